/*
 * Detects server reports that the current session lost authorization and reacts to them. A
 * receiver built by getDefaultReceiver holds the session key it was registered with. Each incoming
 * intent goes through isAuthenticated, which compares that key with the intent's session_key
 * extra. A negative result posts an UnauthorizedResponseEvent on the EventBus, except in the first
 * minute after login. showLoginDialog is the separate UI step that lets the user either log out or
 * sign in again.
 */
package com.taldenor.ondemand.receivers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.LoginActivity;
import com.taldenor.ondemand.events.UnauthorizedResponseEvent;
import com.taldenor.ondemand.helpers.LogoutHelper;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.models.UserSession;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class NoAuthReceiver extends BroadcastReceiver {

    public static final String TAG = "NoAuthReceiver";

    public static final String ACTION_NO_AUTH = "com.taldenor.ondemand.action_no_auth";
    public static final String KEY_IS_AUTHENTICATED = "auth_status";
    public static final String KEY_SESSION_KEY = "session_key";

    /**
     * Session key this instance checks intents against; null or empty means every intent counts as
     * authenticated.
     */
    private String sessionKey = null;

    public NoAuthReceiver() {
    }

    public NoAuthReceiver(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * Returns false only when both keys are non-empty, they match and auth_status is false or
     * absent; e.g. own key "abc", intent key "abc", no auth_status gives false, while intent key
     * "xyz", a null intent or a missing key gives true.
     */
    public boolean isAuthenticated(Intent intent) {
        if (intent != null) {
            String intentSessionKey = intent.getStringExtra(KEY_SESSION_KEY);
            if (sessionKey != null && !sessionKey.isEmpty() && intentSessionKey != null && !intentSessionKey.isEmpty()) {
                Timber.tag(TAG).d("isAuthenticated: this session key" + this.sessionKey);
                if (sessionKey.contentEquals(intentSessionKey)) {
                    return intent.getBooleanExtra(KEY_IS_AUTHENTICATED, false);
                }
                return true;
            }
        }
        return true;
    }


    /**
     * Built on the first showLoginDialog call and reused afterwards, so it stays tied to the first
     * Activity passed in.
     */
    private AlertDialog multipleAccountsLoginDialog;

    /**
     * The dialog cannot be cancelled, so the user must either log out the current user or open
     * LoginActivity with validate_session_dialog set; the isShowing check keeps repeated calls
     * from stacking it.
     */
    public void showLoginDialog(Activity context) {
        if (multipleAccountsLoginDialog == null) {
            multipleAccountsLoginDialog = new AlertDialog.Builder(context).setCancelable(false)
                    .setTitle(R.string.security_alert_title_dialog)
                    .setIcon(R.drawable.logobeetrack)
                    .setMessage(R.string.security_alert_message_dialog)
                    .setPositiveButton(R.string.security_alert_accept_option, (dialog, which) -> {
                        dialog.dismiss();
                        LogoutHelper.performLogout(context, UserSession.getUserInstance().getLoggedUser());
                    }).setNegativeButton(R.string.security_alert_reactivate_option, (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("validate_session_dialog", true);
                        context.startActivity(intent);
                    })
                    .create();
        }

        if (!multipleAccountsLoginDialog.isShowing())
            multipleAccountsLoginDialog.show();

    }

    /**
     * Returns an anonymous subclass whose onReceive uses isAuthenticated with the given key; the
     * caller still has to register it.
     */
    public static NoAuthReceiver getDefaultReceiver(Activity context, String sessionKey) {
        Log.d(TAG, "getDefaultReceiver: registering with session key" + sessionKey);


        return new NoAuthReceiver(sessionKey) {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Received auth intent");
                if (isAuthenticated(intent)) {
                    Log.d(TAG, "Authenticated");
                } else {
                    Log.d(TAG, "Not authenticated");
                    PreferencesManager preferencesManager = new PreferencesManager(context, null);

                    // Ignore unauthorized notices during the first minute after login
                    if (preferencesManager.getLastLogin().getTime() >= new Date().getTime() - 1000 * 60) {
                        return;
                    }

                    EventBus.getDefault().post(new UnauthorizedResponseEvent());
                    return;
                }

            }
        };
    }

}
