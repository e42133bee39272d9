/*
 * Sends an app-internal broadcast announcing that authentication was lost, carrying auth_status
 * false and the session key for receivers in this package.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class AuthHelper {

    private static final String TAG = "AuthHelper";
    /**
     * HTTP status code for unauthorized responses.
     */
    public static final int UNAUTHORIZED_CODE = 401;

    public static void sendNoAuthBroadcast(Context context, String sessionKey) {
        Timber.tag(TAG).d("sendNoAuthBroadcast: sending no auth broadcast%s", sessionKey);
        Intent intent = new Intent()
                .setAction("com.taldenor.ondemand.action_no_auth");
        intent.putExtra("auth_status", false);
        intent.putExtra("session_key", sessionKey);

        // Restricting the intent to this package keeps other apps from receiving it.
        intent.setPackage(context.getPackageName());

        context.sendBroadcast(intent);
    }
}
