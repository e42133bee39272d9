/*
 * Feeds push messages straight to a freshly created FirebaseCloudMessagingService and checks what
 * each data type produces. The helper push builds the message data and calls onMessageReceived,
 * and the effects are read back from the Realm store, the shadow NotificationManager and the
 * application's broadcast list. A chat message is stored under the signed-in user, shown as a
 * notification and broadcast. The driver_locked type only broadcasts, and new_dispatches posts one
 * notification.
 */
package com.taldenor.ondemand.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.data.entity.ChatMessageEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendRule;

/**
 * Push messages as Firebase hands them to the app's messaging service: the data payload decides
 * between a chat notification, the driver-locked broadcast and the new-dispatches notice.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseCloudMessagingServiceTest {

    /**
     * The backend rule also supplies BackendRule.USER_ID, the signed-in driver the messages are
     * checked against.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The application whose shadow records the broadcasts and notifications checked below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // The service stores chat messages under the signed-in user, so signing in must come
        // first.
        BackgroundDriver.signIn();
    }

    /**
     * Arguments alternate key, value, key, value; an odd count makes the read of i + 1 throw
     * ArrayIndexOutOfBoundsException.
     */
    private static void push(String... keysAndValues) {
        Bundle data = new Bundle();
        // Every message carries this sender field in addition to the given pairs.
        data.putString("from", "/topics/production_10_101");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A new service instance per push, created and then called directly, the way Firebase
        // would deliver the message.
        Robolectric.buildService(FirebaseCloudMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
    }

    private List<Notification> notifications() {
        // Every notification posted during the current method, read from the shadow manager.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aChatMessageIsStoredNotifiedAndBroadcast() {
        // The chat payload is a JSON string inside the data map, not a set of separate keys.
        push("type", "chat", "payload", "{\"id\":55,\"body\":\"Llámame al llegar\",\"sent_at\":\"2024-05-06 10:00:00 UTC\","
                + "\"sent_by\":\"Central\",\"source\":\"web\"}");

        ChatMessageEntity stored = BackgroundDriver.realm().where(ChatMessageEntity.class).findFirst();
        assertEquals("Llámame al llegar", stored.getMessageBody());
        // The message is filed under the signed-in user, not under the sender named in the
        // payload.
        assertEquals(BackendRule.USER_ID, stored.getUserId());
        Notification notification = notifications().get(0);
        assertEquals("Llámame al llegar", shadowOf(notification).getContentText().toString());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast is checked, since earlier ones may come from signing in.
        Intent broadcast = broadcasts.get(broadcasts.size() - 1);
        assertEquals(FirebaseCloudMessagingService.NEW_MESSAGE_ACTION, broadcast.getAction());
        // The broadcast carries a notification id; the default passed is 0, so 3055 is read from
        // the extra.
        assertEquals(3055, broadcast.getIntExtra("notificationID", 0));
    }

    @Test
    public void aLockedDriverIsBroadcastAndNewDispatchesAreNotified() {
        // A locked-driver push names the user; the broadcast it gives should carry the signed-in
        // user's id.
        push("type", "driver_locked", "user_id", "101");
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent locked = broadcasts.get(broadcasts.size() - 1);
        // The action and extra key are plain strings here, not constants.
        assertEquals("KEY_DRIVER_LOCKED", locked.getAction());
        assertEquals(BackendRule.USER_ID, locked.getLongExtra("KEY_DRIVER_LOCKED_USER_ID", 0));

        // The count of 1 below also covers the driver_locked push above, which must post no
        // notification.
        push("type", "new_dispatches", "count", "3");
        assertEquals(1, notifications().size());
    }
}
