/*
 * Generic observer that receives a value of type T when a dispatch changes.
 */
package com.taldenor.ondemand.interfaces;

public interface Observer<T> {
    void onDispatchChanged(T dispatch);
}
