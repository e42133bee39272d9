/*
 * Back-press hook that returns a boolean result to its caller.
 */
package com.taldenor.ondemand.interfaces;

public interface OnBackPressHandle {
  boolean onBackPressed();
}
