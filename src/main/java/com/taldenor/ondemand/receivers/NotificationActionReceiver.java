/*
 * Handles taps on the user notification's action buttons. A send action cancels the notification
 * and starts NotifyService. A snooze action cancels it and either opens the last active route
 * screen when no activity is visible or tells the visible screen through a local KEY_SHOW_MORE
 * broadcast. Any received intent then sets the application's notification-dismissed flag, which
 * the 30-second timer in NotificationAlarmReceiver reads before scheduling background work.
 */
package com.taldenor.ondemand.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.helpers.NotificationHelper;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.services.NotifyService;

import timber.log.Timber;

public class NotificationActionReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationActionReceiver.class.getSimpleName();
    public static final String KEY_SHOW_MORE = "KEY_SHOW_MORE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.tag(TAG).d("onReceive: action notification %s", intent);
        String action = intent.getAction();
        if ("NOTIFICATION_ACTION_SEND".equals(action)) {
            Timber.tag(TAG).d("Pressed YES");

            NotificationHelper.cancelNotificationToUser(context);

            Intent shareIntent = new Intent(context, NotifyService.class);
            context.startService(shareIntent);
        } else if ("NOTIFICATION_ACTION_SNOOZE".equals(action)) {
            Timber.tag(TAG).d("Pressed NO");

            NotificationHelper.cancelNotificationToUser(context);
            if(!TaldenorApplication.isActivityVisible()){
                startRouteActivity(context);
            }else {
                Intent routeIntent = new Intent(KEY_SHOW_MORE);
                routeIntent.setPackage(context.getPackageName());
                LocalBroadcastManager.getInstance(context).sendBroadcast(routeIntent);
            }



        }
        // Runs for every intent, even one with an unrecognised action, so the pending timer in
        // NotificationAlarmReceiver will skip NotifyWorkerBackground.
        TaldenorApplication.setNotificationWasDismissed(true);
    }

    /**
     * Stops silently when nobody is logged in or that user has no stored last active route.
     */
    private void startRouteActivity(Context context) {
        if (UserSession.getUserInstance().getLoggedUser() == null)
            return;

        Long lastActiveRouteId = UserModelImp
                .getLastActiveRouteId(UserSession.getUserInstance().getLoggedUser().getId());

        if (lastActiveRouteId == null)
            return;
        RouteMainActivity.launchRouteActivity(context, lastActiveRouteId.intValue(), true);
    }
}
