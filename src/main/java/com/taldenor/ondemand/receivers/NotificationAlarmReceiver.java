/*
 * Drives two alarm-based flows, told apart by a boolean extra. sendDeviceInfo arms an inexact
 * repeating alarm, about every five minutes, whose intents carry a session token and route id, and
 * each firing sends diagnostic data through ApiManager2. setAlarm arms a one-shot alarm without
 * that flag. When it fires, the receiver shows a timer notification and waits 30 seconds. Unless
 * NotificationActionReceiver has marked the notification dismissed by then, it schedules
 * NotifyWorkerBackground, and it cancels the notification in either case. cancelAlarm removes a
 * repeating alarm by request code.
 */
package com.taldenor.ondemand.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.helpers.NotificationHelper;
import com.taldenor.ondemand.network.ApiManager2;
import com.taldenor.ondemand.services.NotifyWorkerBackground;
import com.google.gson.JsonObject;

import timber.log.Timber;

public class NotificationAlarmReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = NotificationAlarmReceiver.class.getSimpleName();
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    public static final int requestCodeDiagnostic = 9999;
    private static final String KEY_IS_DIAGNOSTIC_DATA = "KEY_IS_DIAGNOSTIC_DATA";
    private static final String KEY_SESSION_TOKEN = "KEY_SESSION_TOKEN";
    private static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    private static final long FIVE_MINUTES = 1000 * 60 * 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.tag(TAG).d("Received notification");

        boolean isForDiagnostic = intent.getBooleanExtra(KEY_IS_DIAGNOSTIC_DATA, false);

        if (isForDiagnostic) {

            // Extras cannot be null here, because the diagnostic flag was read as true from them.
            String token = intent.getExtras().getString(KEY_SESSION_TOKEN);
            // Falls back to 0 if the route id extra is missing.
            long routeId = intent.getExtras().getLong(KEY_ROUTE_ID);

            ApiManager2 api = new ApiManager2(context.getApplicationContext(), token);
            api.sendDiagnosticData(context, routeId, new ApiManager2.ResponseHandler() {
                @Override
                public void onSuccess(JsonObject payload) {
                    Log.d(TAG, "onSuccess: Receiver" + (payload!=null?payload.toString():null));
                }

                @Override
                public void onFailure(Exception e, JsonObject request) {
                    Timber.tag(TAG).e(e, "onFailure");
                }

                @Override
                public void onFailure(Exception e) {
                    Timber.tag(TAG).e(e, "onFailure");
                }
            });
        } else {
            NotificationHelper.updateNotificationToUser(context, context.getString(R.string.timer_notification));

            // The timer runs on after onReceive returns; ticks are ignored and only the 30000 ms
            // finish matters.
            new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // The flag is set by NotificationActionReceiver when the user presses a
                    // notification action within the 30 seconds.
                    if (!TaldenorApplication.isNotificationWasDismissed()) {
                        Timber.tag(TAG).d("is notification visible");
                        NotifyWorkerBackground.scheduleWork(context);
                    }
                    NotificationHelper.cancelNotificationToUser(context);
                }
            }.start();
        }

    }

    private void setAlarm(Context context, int minutes) {
        Timber.tag(TAG).d("setAlarm");
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        intent.putExtra(KEY_IS_DIAGNOSTIC_DATA, false);
        // Request code 0 with the same component yields a matching PendingIntent each time, so a
        // new set call replaces any earlier one-shot alarm. Android 12 and later require an
        // explicit mutability flag.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        // One-shot alarm that fires after the given number of minutes
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() +
                        minutes * 60 * 1000, alarmIntent);
    }

    public void setAlarm(Context context, boolean force) {
        // force gives 0 minutes, so the alarm fires at once; otherwise 5 * 60 * 1000 = 300000 ms
        // from now.
        int minutes = force ? 0 : 5;
        setAlarm(context, minutes);
    }

    public void sendDeviceInfo(Context context, final int requestCode, String token, long routeId) {

        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        intent.putExtra(KEY_IS_DIAGNOSTIC_DATA, true);
        intent.putExtra(KEY_SESSION_TOKEN, token);
        intent.putExtra(KEY_ROUTE_ID, routeId);
        // FLAG_NO_CREATE returns null instead of creating, which tells whether an alarm for this
        // request code already exists.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_NO_CREATE : PendingIntent.FLAG_NO_CREATE;
        // Extras are ignored when PendingIntents are matched, so a later call with another token
        // or route finds the existing one and changes nothing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);

        if (pendingIntent == null) {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // A trigger time of 0 in RTC is already past, so the first send happens as soon as
            // possible, then roughly every 300000 ms.
            alarm.setInexactRepeating(AlarmManager.RTC, 0, FIVE_MINUTES, pendingIntent);
        }

    }

    public void cancelAlarm(Context context, int requestCode) {
        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_NO_CREATE : PendingIntent.FLAG_NO_CREATE;
        // An intent without extras still matches the one built in sendDeviceInfo, because matching
        // ignores extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null) {
            alarm.cancel(pendingIntent);
        }
    }

}
