/*
 * Single no-argument callback that signals results have been published.
 */
package com.taldenor.ondemand.interfaces;

public interface ItemsAdapterCallback {

  void onResultsPublished();
}
