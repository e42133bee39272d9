/*
 * Callback that receives a clicked item together with its list position.
 */
package com.taldenor.ondemand.routeManagement;

public interface DispatchClickListener<T> {
  void onClick(T data, int position);
}
