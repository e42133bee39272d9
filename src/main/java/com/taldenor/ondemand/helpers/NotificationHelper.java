/*
 * Turns push payloads into notifications or in-app broadcasts, and builds the app's own
 * notifications. Every notification goes through ensureChannel first, so the channel exists before
 * the builder's channel id is used on Android O and later. Fixed ids mean a new notification of
 * the same kind replaces the last one. Chat notifications get one id per message.
 */
package com.taldenor.ondemand.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.ChatActivity;
import com.taldenor.ondemand.activities.SplashActivity;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.dao.ChatMessageDao;
import com.taldenor.ondemand.data.entity.ChatMessageEntity;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.receivers.NotificationActionReceiver;
import com.taldenor.ondemand.services.FirebaseCloudMessagingService;

import timber.log.Timber;

/**
 * Push messages and the app's own notifications. A push payload carries a {@code type}:
 * {@code chat} (the message, possibly under {@code payload}), {@code driver_locked}
 * ({@code user_id}) or {@code new_dispatches} ({@code count}).
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    /**
     * Fixed id, so each new driver question replaces the previous one and cancelNotificationToUser
     * can remove it.
     */
    public static final int NOTIFY_USER_ID = 2001;
    public static final int NEW_DISPATCHES_ID = 2002;
    /**
     * Chat notifications use this base plus the message's web id. Web id 42 gives 3042, so
     * separate messages stack instead of replacing each other.
     */
    private static final int CHAT_ID_BASE = 3000;

    /** Lets Firebase fetch the push token; throws when Firebase is not initialised. */
    public static void init() {
        // With auto-init on, Firebase generates and refreshes the messaging token on its own.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    /** Firebase (un)subscribes asynchronously; the topic is the logged user's, read now. */
    public static void subscribeInBackground() {
        FirebaseCloudMessagingService.subscribeUserToMessagingService();
    }

    public static void unsubscribeInBackground() {
        FirebaseCloudMessagingService.unsubscribeUserToMessagingService();
    }

    public static void handlePayload(JsonObject payload, Context context) {
        // A missing or non-primitive type becomes the empty string, which reaches the default
        // branch and is only logged.
        String type = ObjectHelper.hasPrimitiveKey(payload, "type") ? payload.get("type").getAsString() : "";
        Timber.tag(TAG).d("handlePayload: %s", type);
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        switch (type) {
            case "chat":
                // Chat messages are dropped when nobody is signed in, because the message is built
                // for a user.
                if (user == null) return;
                ChatMessageEntity message = ChatMessageDao.getMessage(payload, user);
                // The same id is also the PendingIntent request code in notify, so each message's
                // tap intent stays distinct.
                int notificationId = CHAT_ID_BASE + message.getWebId();
                notify(context, notificationId, context.getString(R.string.new_message),
                        message.getMessageBody(), new Intent(context, ChatActivity.class));
                Intent chatIntent = new Intent(FirebaseCloudMessagingService.NEW_MESSAGE_ACTION);
                // Setting the package limits the broadcast to this app's receivers. The id lets a
                // receiver refer to the notification just posted.
                chatIntent.setPackage(context.getPackageName());
                chatIntent.putExtra("notificationID", notificationId);
                context.sendBroadcast(chatIntent);
                break;
            case "driver_locked":
                Intent lockedIntent = new Intent("KEY_DRIVER_LOCKED");
                lockedIntent.setPackage(context.getPackageName());
                // getAsLong throws when user_id is missing or not a number, so a malformed lock
                // payload fails here.
                lockedIntent.putExtra("KEY_DRIVER_LOCKED_USER_ID", payload.get("user_id").getAsLong());
                context.sendBroadcast(lockedIntent);
                break;
            case "new_dispatches":
                notifyNewDispatches(context, payload.get("count").getAsInt());
                break;
            default:
                Timber.tag(TAG).d("handlePayload: ignored %s", payload);
        }
    }

    public static void notifyNewDispatches(Context context, int count) {
        // count both chooses the plural form and fills the placeholder. For example, 3 selects the
        // form for several items and prints 3.
        notify(context, NEW_DISPATCHES_ID, context.getString(R.string.app_name),
                context.getResources().getQuantityString(R.plurals.dispatch_group_count, count, count),
                new Intent(context, SplashActivity.class));
    }

    /** The ongoing notification of the foreground services. */
    public static Notification getNotification(Context context, String text) {
        // The channel must exist before a notification on it is shown on Android O and later.
        ensureChannel(context);
        return new NotificationCompat.Builder(context, FirebaseCloudMessagingService.TALDENOR_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    /**
     * Asks the driver whether to tell the next customer now (Send) or later (Snooze). A new
     * question is unanswered: NotificationAlarmReceiver notifies in the background if it stays so.
     */
    public static void updateNotificationToUser(Context context, String text) {
        // Marks the new question as unanswered before it is shown, so the background check treats
        // it as pending.
        TaldenorApplication.setNotificationWasDismissed(false);
        ensureChannel(context);
        Notification notification = new NotificationCompat.Builder(context, FirebaseCloudMessagingService.TALDENOR_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .addAction(0, context.getString(R.string.send), actionIntent(context, FirebaseCloudMessagingService.NOTIFICATION_ACTION_SEND))
                .addAction(0, context.getString(R.string.snooze), actionIntent(context, FirebaseCloudMessagingService.NOTIFICATION_ACTION_SNOOZE))
                .build();
        // Posting under the fixed id replaces any earlier question still shown.
        manager(context).notify(NOTIFY_USER_ID, notification);
    }

    public static void cancelNotificationToUser(Context context) {
        manager(context).cancel(NOTIFY_USER_ID);
    }

    private static PendingIntent actionIntent(Context context, String action) {
        Intent intent = new Intent(context, NotificationActionReceiver.class).setAction(action);
        // The action's hash is the request code, so Send and Snooze get separate PendingIntents.
        // FLAG_UPDATE_CURRENT refreshes an existing one. FLAG_IMMUTABLE is required when targeting
        // Android 12 and later.
        return PendingIntent.getBroadcast(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void notify(Context context, int id, String title, String text, Intent target) {
        ensureChannel(context);
        // Using the notification id as request code keeps the tap intents of different
        // notifications from overwriting each other under FLAG_UPDATE_CURRENT.
        PendingIntent content = PendingIntent.getActivity(context, id, target,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager(context).notify(id, new NotificationCompat.Builder(context, FirebaseCloudMessagingService.TALDENOR_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(content)
                .setAutoCancel(true)
                .build());
    }

    private static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so calling
            // this before every notification is harmless.
            manager(context).createNotificationChannel(new NotificationChannel(
                    FirebaseCloudMessagingService.TALDENOR_CHANNEL_ID,
                    FirebaseCloudMessagingService.NOTIFICATION_CHANNEL, NotificationManager.IMPORTANCE_HIGH));
        }
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
