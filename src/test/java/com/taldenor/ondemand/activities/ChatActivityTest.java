/*
 * Tests the chat screen for a driver signed in through AccountDriver, against BackendRule's
 * server. The first test checks the office's seeded message, then sends a padded message and
 * checks its trimmed body on the server and its web id in Realm. It then shows that a blank
 * message is dropped. The second test feeds two chat pushes straight into the messaging service
 * and checks that both appear and are stored. BackgroundDriver.waitFor pumps the looper while
 * replies come in.
 */
package com.taldenor.ondemand.activities;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.taldenor.ondemand.AccountDriver;
import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.ChatMessageEntity;
import com.taldenor.ondemand.services.FirebaseCloudMessagingService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendRule;

/**
 * The chat with the office as the drawer opens it for the signed-in driver, against the backend
 * stand-in: the office's messages on one side, the driver's on the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out yet, so callers
     * wait for the holder before they read it.
     */
    private static String shown(RecyclerView chats, int position, int textId) {
        return ((TextView) chats.findViewHolderForAdapterPosition(position).itemView.findViewById(textId))
                .getText().toString();
    }

    private int serverChats() {
        // The lock is the state object itself, because the backend's threads change its chat list.
        synchronized (backend.state()) {
            return backend.state().chats.size();
        }
    }

    /** The server's id stored on the driver's message, 0 until the reply. */
    private static int sentWebId() {
        ChatMessageEntity message = BackgroundDriver.realm().where(ChatMessageEntity.class)
                .equalTo("messageBody", "Voy en camino").findFirst();
        // Both "no such message yet" and "stored without a server id" give 0, and callers treat
        // either as not yet sent.
        return message == null ? 0 : message.getWebId();
    }

    @Test
    public void listsTheChatSendsAMessageAndDropsAnEmptyOne() throws Exception {
        AccountDriver.signIn();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        RecyclerView chats = chat.findViewById(R.id.chats_view);
        // The only item expected at first is the office message from the backend's seed.
        BackgroundDriver.waitFor(() -> chats.getAdapter().getItemCount() == 1);
        assertEquals("Buenos días, hoy salen 3 guías.", shown(chats, 0, R.id.tvReceiverMessage));
        assertEquals("Oficina", shown(chats, 0, R.id.tvReceiverName));

        ((EditText) chat.findViewById(R.id.chat_input)).setText("  Voy en camino ");
        // The input carries leading and trailing spaces, and the assertions below expect the
        // trimmed body locally and on the server.
        chat.findViewById(R.id.chat_send_button).performClick();
        // The wait is on the stored web id, because it is set only once the server has replied.
        BackgroundDriver.waitFor(() -> sentWebId() != 0);
        JsonObject sent;
        synchronized (backend.state()) {
            // The last chat on the server is taken to be the one this test just sent.
            sent = backend.state().chats.get(backend.state().chats.size() - 1);
        }
        assertEquals("Voy en camino", sent.get("body").getAsString());
        assertEquals(sent.get("id").getAsInt(), sentWebId());
        BackgroundDriver.waitFor(() -> chats.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Voy en camino", shown(chats, 1, R.id.tvSenderMessage));

        int before = serverChats();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("   ");
        chat.findViewById(R.id.chat_send_button).performClick();
        BackgroundDriver.waitFor(() -> true);
        // Still two rows after the blank send: nothing was added to the list, and the server count
        // below is unchanged too.
        assertEquals(2, chats.getAdapter().getItemCount());
        assertEquals(before, serverChats());
    }

    @Test
    public void twoMessagesPushedByTheOfficeAppear() throws Exception {
        AccountDriver.signIn();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        RecyclerView chats = chat.findViewById(R.id.chats_view);
        BackgroundDriver.waitFor(() -> chats.getAdapter().getItemCount() == 1);

        // The ids differ, so the second push is not taken as the first one again.
        push(900, "Cliente llamó, entregar después de las 15");
        push(901, "Portón verde");

        BackgroundDriver.waitFor(() -> chats.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Cliente llamó, entregar después de las 15", shown(chats, 1, R.id.tvReceiverMessage));
        assertEquals("Portón verde", shown(chats, 2, R.id.tvReceiverMessage));
        // The store holds exactly the two pushed messages, so the office message listed at the
        // start is shown without being counted here.
        assertEquals(2, BackgroundDriver.realm().where(ChatMessageEntity.class).count());
    }

    /** The push as Firebase delivers it: string values, the message under "payload". */
    private static void push(int id, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "chat");
        // The body is concatenated into the JSON as is, so a body must not contain quotes or
        // backslashes.
        data.put("payload", "{\"id\": " + id + ", \"body\": \"" + body + "\","
                + " \"sent_at\": \"2024-05-06T10:00:00.000-0400\", \"sent_by\": \"Oficina\", \"source\": \"Web\"}");
        // A new service is built for each push, and onMessageReceived is called directly in place
        // of Firebase's delivery.
        Robolectric.buildService(FirebaseCloudMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
    }
}
