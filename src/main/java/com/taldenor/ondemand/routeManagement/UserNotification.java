/*
 * Callbacks for notifying a customer and for reporting whether that notification succeeded or
 * failed.
 */
package com.taldenor.ondemand.routeManagement;

import android.content.Context;

import com.taldenor.ondemand.models.RealmModels.UserModel;

public interface UserNotification {
    void notifyCustomer(UserModel userModel, Context context);

    void showNotifySuccessfulMessage(int dispatchId);

    void showNotifyFailedMessage(int Message);
}
