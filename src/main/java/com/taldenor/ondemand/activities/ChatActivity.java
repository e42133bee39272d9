/*
 * Shows a chat between the logged-in user and the web side, backed by a Realm-based ChatMessageDao
 * and the Retrofit ChatService. On resume it registers a receiver for NEW_MESSAGE_ACTION
 * broadcasts. If the adapter is empty, it also adds the locally stored recent messages and then
 * the downloaded server history. sendMessage shows the typed message at once, posts it to the
 * server and stores the server-assigned id when the post succeeds. The user's stored messages are
 * deleted in onCreate (when any exist) and in every onStop, so what the screen shows lives in
 * ChatAdapter's in-memory list.
 */
package com.taldenor.ondemand.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.dao.ChatMessageDao;
import com.taldenor.ondemand.data.entity.ChatMessageEntity;
import com.taldenor.ondemand.data.entity.GetChatCreationResponse;
import com.taldenor.ondemand.data.entity.GetChatResponse;
import com.taldenor.ondemand.data.services.ChatService;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.models.UserSession;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Simple chat activity, it shows the user's messages in a RecyclerView and scrolls to the bottom of the list
 * when a new message is inserted into the list.
 */
public class ChatActivity extends TaldenorActivity {

    /**
     * Also used as the Timber tag for every log line in this screen.
     */
    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Source value that marks a message as coming from the web side; it selects the left-aligned
     * "received" layout.
     */
    private static final String CHAT_WEB_SOURCE = "Web";
    /**
     * Passed to ChatMessageDao.last both to detect leftover messages in onCreate and to fetch
     * local messages in loadChatMessages.
     */
    private static final int INITIAL_COUNT = 20;

    /**
     * Intent extra whose text is placed in the input fully selected, with the keyboard shown, so
     * typing replaces it.
     */
    public static final String EMERGENCY_MESSAGE = "emergency_message";
    /**
     * Intent extra whose text is placed in the input with a trailing space and the cursor at the
     * end.
     */
    public static final String KEY_PRELOADED_TEXT = "preloaded_text";

    /**
     * Filled by the app component in onCreate; it must not be used before that inject call.
     */
    @Inject
    ChatService mChatService;


    private RecyclerView mRecyclerView;
    private EditText mChatInput;

    private ProgressBar mProgressBar;

    private ChatAdapter mChatAdapter;
    private Realm mRealm;
    private ChatMessageDao mChatMessageDao;
    /**
     * Outline around the input whose drawable switches with the input's focus.
     */
    private LinearLayout llMessageLayout;

    /**
     * Prevents double registration and an unregister of a receiver that was never registered;
     * unregisterReceiver throws in that case.
     */
    private boolean mReceiverRegistered;
    private boolean mShowInputSoftKeyboard;

    /**
     * On a new-message broadcast, cancels the notification named in the intent, appends the user's
     * last stored message and scrolls to the bottom.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearNotification(intent);
            insertMessage(ChatMessageDao.readLast(getCurrentUser()));
            resortChatMessages();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("onCreate: Starting Activity");
        setContentView(R.layout.activity_chat);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Injection has to happen before sendMessage or receiveChatMessages use mChatService.
        TaldenorApplication.getAppComponent().inject(this);

        mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
        mChatAdapter = new ChatAdapter();
        mRecyclerView = (RecyclerView)findViewById(R.id.chats_view);
        mRecyclerView.setAdapter(mChatAdapter);

        mChatInput = (EditText)findViewById(R.id.chat_input);

        // Must come after mChatInput is looked up, because preloadText writes into it.
        preloadText(getIntent().getExtras());
        llMessageLayout = findViewById(R.id.chats_linear);

        // The activity owns this Realm and closes it in onDestroy.
        mRealm = Realm.getDefaultInstance();

        mChatMessageDao = new ChatMessageDao(mRealm);
        // Clears messages left in Realm from an earlier visit before anything is loaded.
        if (ChatMessageDao.last(mCurrentUserSession.getLoggedUser(), INITIAL_COUNT).size() > 0) {
            ChatMessageDao.deleteMessagesFromRealm(mCurrentUserSession.getLoggedUser());
        }

        mChatInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llMessageLayout.setBackground(ChatActivity.this.getDrawable(R.drawable.bg_round_corner_outline_3e3b39_4));
                } else {
                    llMessageLayout.setBackground(ChatActivity.this.getDrawable(R.drawable.bg_round_corner_outline_aaa_4));
                }
            }
        });
    }

    /**
     * Runs on every loadChatMessages call, which means on every resume with a logged-in user, so
     * the emergency text is placed in the input again each time.
     */
    private void checkEmergencyMessage() {
        String emergencyMessage = getIntent().getStringExtra(EMERGENCY_MESSAGE);
        if (!TextUtils.isEmpty(emergencyMessage)) {
            mChatInput.setText(emergencyMessage);
            mChatInput.setSelection(0, emergencyMessage.length());
            showSearchKeyBoard(mChatInput);
        }
    }

    private void showSearchKeyBoard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Example: "Hello" becomes "Hello " with the cursor at 6. Text that already ends in a space is
     * left unchanged, and empty or missing text leaves the input untouched.
     */
    private void preloadText(Bundle extras) {
        if ( extras != null ) {
            if ( extras.containsKey(KEY_PRELOADED_TEXT) ) {
                String preloadedText = extras.getString(KEY_PRELOADED_TEXT);
                if ( TextUtils.isEmpty(preloadedText) ) {
                    return;
                }

                if ( preloadedText.charAt(preloadedText.length()-1) != ' ') {
                    preloadedText += " ";
                }

                mChatInput.setText(preloadedText);

                // move the cursor to end of the line
                mChatInput.setSelection(mChatInput.length());
            }
        }
    }

    /**
     * Does nothing without a "notificationID" extra, so the default of 0 is never used to cancel.
     */
    private void clearNotification(Intent intent) {
        if ( intent.hasExtra("notificationID")) {
            int notificationId = intent.getIntExtra("notificationID", 0);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(notificationId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a logged-in user, the notification that opened the screen is dismissed and the
        // screen closes without loading anything.
        if (mCurrentUserSession.getLoggedUser() == null) {
            clearNotification(getIntent());
            finish();
        } else {
            registerChatReceiver();
            loadChatMessages();
        }
    }

    @Override
    public void onPause() {
        // Unregistering here, paired with registering in onResume, means broadcasts are handled
        // only while the screen is in the foreground.
        unregisterChatReceiver();
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action-bar up arrow behave like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    // callback from the button to send message
    public void sendMessage (View view) {
        // Handler for the send button. The keyboard is hidden first, and the function returns
        // early if no user is logged in.
        mChatInput.clearFocus();
        hideKeyboard(this, mChatInput);

        Timber.tag(TAG).d("sendMessage");

        // This check comes before the input is cleared, so the typed text stays when no user is
        // logged in.
        if (UserSession.getUserInstance() == null|| UserSession.getUserInstance().getLoggedUser() == null)
            return;

        String messageBody = mChatInput.getText().toString().trim();
        mChatInput.setText("");

        // Whitespace-only input, such as "   ", trims to "" and is discarded after the field has
        // been cleared.
        if (messageBody.contentEquals("")) {
            return;
        }


        // The local entity is shown right away, before the server replies; "sent_at" in the
        // request comes from this same entity.
        final ChatMessageEntity chatMessage = mChatMessageDao.createMessageForUser(messageBody, UserSession.getUserInstance().getLoggedUser());
        insertMessage(chatMessage);
        resortChatMessages();
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("body", chatMessage.getMessageBody());
        requestBody.addProperty("sent_at", chatMessage.getSentAt());
        // send message to server
        Call<GetChatCreationResponse> call = mChatService.sendChatMessage(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), requestBody);
        call.enqueue(new Callback<GetChatCreationResponse>() {
            @Override
            public void onResponse(Call<GetChatCreationResponse> call, Response<GetChatCreationResponse> response) {
                // Non-2xx responses are not shown to the user; only onFailure shows a toast.
                if ( response.isSuccessful() ) {
                    final GetChatCreationResponse createChatResponse = response.body();
                    // The server's chat id becomes the message's web id, and the message is then
                    // stored again with that id.
                    int chatId = createChatResponse.getResponse().getChat().getId();

                    chatMessage.setWebId(chatId);
                    // The screen's Realm may be closed by now, so the reply is stored through its own.
                    Realm realm = Realm.getDefaultInstance();
                    // The finally block closes this Realm even if copyOrUpdate throws.
                    try {
                        new ChatMessageDao(realm).copyOrUpdate(chatMessage);
                    } finally {
                        realm.close();
                    }

                    Timber.tag(TAG).d("Chat Created with id %s", chatId);

                }
            }

            @Override
            public void onFailure(Call<GetChatCreationResponse> call, Throwable t) {
                Toast.makeText(ChatActivity.this, getResources().getString(R.string.cant_send_message), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Needs a logged-in user with a unique hash; otherwise it returns without making a request.
     */
    private void receiveChatMessages () {
        Timber.tag(TAG).d("receiveChatMessages");
        Timber.tag(TAG).d("sendMessage");
        // the user may not be logged in yet
        if(UserSession.getUserInstance() == null || UserSession.getUserInstance().getLoggedUser() == null ||UserSession.getUserInstance().getLoggedUser().getUniqueHash()==null)
            return;

        Call<GetChatResponse> call = mChatService.downloadChatMessages(UserSession.getUserInstance().getLoggedUser().getUniqueHash());
        call.enqueue(new Callback<GetChatResponse>() {
            @Override
            public void onResponse(Call<GetChatResponse> call, Response<GetChatResponse> response) {
                if ( response.isSuccessful() ) {
                    final GetChatResponse createChatResponse = response.body();
                    // Downloaded messages are appended in the order the server returns them, after
                    // whatever the adapter already holds.
                    List<ChatMessageEntity> downloadedMessages = createChatResponse.getResponse().getChats();
                    insertMessages(downloadedMessages);
                }

                // The progress bar is hidden after any response, whether it succeeded or not.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GetChatResponse> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(ChatActivity.this, getResources().getString(R.string.cant_download_messages), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Appends each message one at a time, so each gets its own insert notification, and then
     * scrolls to the last item.
     */
    private void insertMessages (List<ChatMessageEntity> downloadedMessages) {
        for (ChatMessageEntity chat : downloadedMessages) {
            insertMessage(chat);
        }
        ChatMessageDao.readAll(UserSession.getUserInstance().getLoggedUser());
        resortChatMessages();
    }

    private void insertMessage (ChatMessageEntity chat) {
        Timber.tag(TAG).d("insertMessage");

        // A null entity is ignored, so callers can pass a lookup result straight in.
        if ( chat == null )
            return;
        mChatAdapter.addMessage(chat);
    }

    /**
     * Loads only when the adapter is empty, that is, on the first resume of this instance. enqueue
     * returns at once and its callback is delivered later on the main thread, so the local
     * messages are added before the downloaded ones.
     */
    private void loadChatMessages () {
        List<ChatMessageEntity> chatMessages = ChatMessageDao.last(mCurrentUserSession.getLoggedUser(), INITIAL_COUNT);
        if (mChatAdapter.getItemCount() == 0) {
            receiveChatMessages();
            insertMessages(chatMessages);
            // On first load, the emergency text is placed 500 ms later on the main looper; later
            // resumes place it immediately.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkEmergencyMessage();
                }
            }, 500);
        } else checkEmergencyMessage();
    }

    /**
     * No sorting happens: the list keeps insertion order and this only scrolls to the end.
     */
    private void resortChatMessages () {
        scrollToBottom();
    }

    private void scrollToBottom() {
        // With 3 items this scrolls to position 2.
        mRecyclerView.scrollToPosition(mChatAdapter.getItemCount() - 1);
    }

    public void registerChatReceiver () {
        if ( ! mReceiverRegistered ) {

            IntentFilter filter = new IntentFilter();
            filter.addAction("NEW_MESSAGE_ACTION");
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            mReceiverRegistered = true;
        }
    }

    public void unregisterChatReceiver () {
        if ( mReceiverRegistered ) {

            unregisterReceiver(receiver);
            mReceiverRegistered = false;
        }
    }

    @Override
    protected void onStop() {

        // We delete messages when user leaving the Chat Activity
        ChatMessageDao.deleteMessagesFromRealm(mCurrentUserSession.getLoggedUser());

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The Realm is closed only here, after onStop has already deleted the stored messages.
        if (mRealm != null) {
            mRealm.close();
        }
        super.onDestroy();
    }

    private void hideKeyboard(Context context, View view) {
        // A null view is skipped; otherwise the keyboard attached to that view's window is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Binds one message into a bubble layout. Web messages show the sender in a left-aligned
     * bubble; all other messages use a right-aligned bubble with white text and no sender.
     */
    public class ChatHolder extends RecyclerView.ViewHolder {
        private TextView mBody;
        private TextView mSender;
        private TextView mSentAt;
        private LinearLayout mMainLayout;
        private LinearLayout mParentLayout;

        public ChatHolder(View itemView) {
            super(itemView);

            mBody = (TextView)itemView.findViewById(R.id.body);
            mSender = (TextView)itemView.findViewById(R.id.sender);
            mSentAt = (TextView)itemView.findViewById(R.id.sent_at);
            mMainLayout = (LinearLayout)itemView.findViewById(R.id.main_layout);
            mParentLayout = (LinearLayout)itemView.findViewById(R.id.parent_layout);

        }

        public void updateUI (ChatMessageEntity chatMessage) {
            mBody.setText(chatMessage.getMessageBody());
            mSentAt.setText(DateManager.getShortDate(chatMessage.getSentAt()));

            // The null check comes first so a message without a source falls through to the
            // right-aligned style.
            if ( chatMessage.getSource() != null && chatMessage.getSource().contentEquals(CHAT_WEB_SOURCE) ) {
                mSender.setText(chatMessage.getSentBy());
                mSender.setVisibility(View.VISIBLE);
                mSender.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.chat_sender));
                mSentAt.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.chat_sent_at));
                mBody.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.chat_body));
                mBody.setGravity(Gravity.LEFT);
                mMainLayout.setBackgroundResource(R.drawable.bubble_left_background);
                mParentLayout.setGravity(Gravity.LEFT);

            } else {
                mBody.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                mBody.setGravity(Gravity.RIGHT);
                mSentAt.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white_opaque));
                mSender.setVisibility(View.GONE);
                mMainLayout.setBackgroundResource(R.drawable.bubble_right_background);
                mParentLayout.setGravity(Gravity.RIGHT);
            }
        }
    }

    /**
     * Append-only message list. Each item's source picks its view type and therefore its layout
     * and holder.
     */
    public class ChatAdapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE_MESSAGE_SENT = 1;
        private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;

        /**
         * Grows only through addMessage; items are never removed or reordered.
         */
        private List<ChatMessageEntity> mMessages;

        public ChatAdapter() {
            mMessages = new ArrayList<ChatMessageEntity>();
        }

        public void addMessage(ChatMessageEntity chatMessage) {
            mMessages.add(chatMessage);
            // Notifies the position of the newly added last item; for example, after adding the
            // fifth message it notifies position 4.
            notifyItemInserted(getItemCount()-1);
        }

        @Override
        public int getItemViewType(int position) {
            ChatMessageEntity message = mMessages.get(position);
            // Same rule as ChatHolder: only a source equal to "Web" counts as received, and null
            // or any other source counts as sent.
            if (message.getSource() != null && message.getSource().contentEquals(CHAT_WEB_SOURCE)) {
                // The message was sent from the web
                return VIEW_TYPE_MESSAGE_RECEIVED;
            } else {
                // The message was sent by the current user
                return VIEW_TYPE_MESSAGE_SENT;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for any view type other than the two defined, but getItemViewType returns
            // only those two.
            RecyclerView.ViewHolder viewHolder = null;

            if (viewType == VIEW_TYPE_MESSAGE_SENT) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_sender_view, parent, false);
                viewHolder = new SentMessageHolder(view);
            } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_receiver_view, parent, false);
                viewHolder = new ReceivedMessageHolder(view);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChatMessageEntity message = mMessages.get(position);

            // The holder's own view type picks the cast, so it always matches the class created in
            // onCreateViewHolder.
            switch (holder.getItemViewType()) {
                case VIEW_TYPE_MESSAGE_SENT:
                    ((SentMessageHolder) holder).bind(message);
                    break;
                case VIEW_TYPE_MESSAGE_RECEIVED:
                    ((ReceivedMessageHolder) holder).bind(message);
            }

        }

        @Override
        public int getItemCount() {
            // mMessages is set in the constructor, so the null branch returns 0 only as a guard.
            return mMessages == null ? 0 : mMessages.size();

        }
    }

    /**
     * Holder for chat_sender_view; it shows the message's sentBy value and its body.
     */
    private class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView tvSenderName, tvSenderMessage;

        SentMessageHolder(View itemView) {
            super(itemView);

            tvSenderName = itemView.findViewById(R.id.tvSenderName);
            tvSenderMessage = itemView.findViewById(R.id.tvSenderMessage);
        }

        void bind(ChatMessageEntity chatMessage) {
            tvSenderName.setText(chatMessage.getSentBy());
            tvSenderMessage.setText(chatMessage.getMessageBody());

        }
    }

    /**
     * Holder for chat_receiver_view; it fills the receiver views with the message's sentBy value
     * and its body.
     */
    private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView tvReceiverName, tvReceiverMessage;

        ReceivedMessageHolder(View itemView) {
            super(itemView);

            tvReceiverName = itemView.findViewById(R.id.tvReceiverName);
            tvReceiverMessage = itemView.findViewById(R.id.tvReceiverMessage);
        }

        void bind(ChatMessageEntity chatMessage) {
            tvReceiverName.setText(chatMessage.getSentBy());
            tvReceiverMessage.setText(chatMessage.getMessageBody());
        }
    }
}
