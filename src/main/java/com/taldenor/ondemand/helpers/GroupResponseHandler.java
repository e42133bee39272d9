/*
 * Callback base class whose methods are all empty, so subclasses override only the success,
 * failure or progress events they need.
 */
package com.taldenor.ondemand.helpers;

import com.taldenor.ondemand.models.Dispatch;

import java.util.List;

public class GroupResponseHandler {
    public void onSuccess(List<Dispatch> dispatches) {

    }

    public void onFailure() {

    }

    public void onProgress(int currentProgress) {
    }
}
