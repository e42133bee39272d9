/*
 * No-argument callback that signals a task has completed.
 */
package com.taldenor.ondemand.interfaces;

public interface OnTaskCompleteCallback {
    void onTaskCompleted();
}
