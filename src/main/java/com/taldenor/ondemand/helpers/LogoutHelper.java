package com.taldenor.ondemand.helpers;

import android.app.Activity;
import android.content.Intent;

import com.taldenor.ondemand.activities.LoginActivity;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.receivers.LogoutReceiver;

import timber.log.Timber;

public class LogoutHelper {

    private static final String TAG = "LogoutHelper";

    /**
     * Performs a logout and navigates to another authenticated user or to the login screen.
     */
    public static void performLogout(Activity activity, UserModel user) {
        // Always navigates after logging out.
        performLogout(activity, user, true);
    }

    /**
     * Performs a logout.
     *
     * @param navigate An already authenticated user have priority; a new login will only happen when no other authenticated user is available
     */
    private static void performLogout(Activity activity, UserModel user, boolean navigate) {
        Timber.tag(TAG).d("Logging out");

        // Push and Intercom are cleared even when user is null; only the session logout needs a
        // user.
        unsubscribePush(user);

        IntercomHelper.unregisterCurrentUser();

        // The open screens of this user hear of the logout through LogoutReceiver.
        Long userId = 0L;
        if (user != null) {
            userId = user.getId();
            UserSession.getUserInstance().performLogOut();
            if (activity != null) {
                LogoutReceiver.sendBroadcast(activity, userId);
            }
        }

        if (navigate) {
            // Another signed-in user takes priority; the login screen opens only when none is
            // found.
            if (UserModelImp.getAuthenticatedUserCount() > 0) {
                UserModel remainingUser = UserModelImp.getAnyAuthenticatedUser();
                if (remainingUser != null)
                    ActionBarHelper.startActivityWithUser(activity, remainingUser);
                else
                    goToActivationCodeActivity(activity);
            } else {
                goToActivationCodeActivity(activity);
            }
        }
    }


    private static void goToActivationCodeActivity(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // Clearing the task stops Back from returning to screens of the logged-out session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }


    private static void unsubscribePush(UserModel user) {
        NotificationHelper.unsubscribeInBackground();
    }
}
