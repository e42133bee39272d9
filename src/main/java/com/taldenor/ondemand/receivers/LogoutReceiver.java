/*
 * Lets any part of the app announce a logout by sending an app-scoped broadcast, optionally
 * carrying the user's id; the receiver's own onReceive does nothing.
 */
package com.taldenor.ondemand.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogoutReceiver extends BroadcastReceiver {

    public static final String ACTION_LOGOUT = "com.taldenor.ondemand.logout";

    public LogoutReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static void sendBroadcast(final Context context) {
        sendBroadcast(context, null);
    }

    public static void sendBroadcast(final Context context, Long userId) {
        Intent logout = new Intent().setAction(ACTION_LOGOUT);
        if (userId != null) {
            logout.putExtra("user_id", userId);
        }
        // Restricting the intent to the app's own package keeps other installed apps from
        // receiving it.
        logout.setPackage(context.getPackageName());
        context.sendBroadcast(logout);
    }
}
