/*
 * Keeps chat messages for each user in Realm. It builds messages the user sends, merges messages
 * received as JSON by their web id, lists a user's messages, marks them read, counts them and
 * deletes them. Most methods are static, open a Realm from the shared configuration for each call
 * and close it in a finally block, so they hand back unmanaged copies that callers can keep after
 * the Realm closes. Counting and deleting use the default Realm instead. createMessageForUser is
 * the one public instance method and writes through the Dao base on the constructor's realm.
 */
package com.taldenor.ondemand.data.dao;

import com.taldenor.ondemand.data.entity.ChatMessageEntity;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class ChatMessageDao extends Dao<ChatMessageEntity> {

    private static final String TAG = "ChatMessageDao";

    public ChatMessageDao(Realm realm) {
        super(realm);
    }

    private RealmQuery<ChatMessageEntity> where() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.where(ChatMessageEntity.class);
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Returns an unmanaged copy of the stored message, or a new unsaved one with webId and the
     * next internalId set, so it is saved beside the others. Callers can change it outside a
     * transaction.
     */
    public static ChatMessageEntity findOrBuildByWebId(int webId) {
        Timber.tag(TAG).d("getLastLoggedUser");
        ChatMessageEntity usableMessage;
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            ChatMessageEntity message = realm.where(ChatMessageEntity.class).equalTo("webId", webId).findFirst();
            if (message != null) {
                return realm.copyFromRealm(message);
            } else {
                usableMessage = new ChatMessageEntity();
                usableMessage.setWebId(webId);
                // The internalId is the stored maximum plus one at the moment of the call, not at
                // the moment the message is saved.
                usableMessage.setInternalId(new ChatMessageDao(realm).autoIncrementId(ChatMessageEntity.class, "internalId"));
            }
        } finally {
            if (realm != null) realm.close();
        }
        return usableMessage;
    }

    /**
     * Returns all of the user's stored messages as unmanaged copies, in reverse of query order. A
     * null user gives an empty list.
     */
    public static List<ChatMessageEntity> last(UserModel user, int quantityOfMessages) {
        if (user == null) return new ArrayList<>(0);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<ChatMessageEntity> results = realm.where(ChatMessageEntity.class).equalTo("userId", user.getId()).findAll();
            if (results != null) {
                List<ChatMessageEntity> messages = realm.copyFromRealm(results);
                Collections.reverse(messages);
                return messages;
            } else {
                return Collections.emptyList();
            }
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Takes the first element after the reversal, which is the last one in query order. Returns
     * null when the user has no messages.
     */
    public static ChatMessageEntity last(UserModel user) {
        List<ChatMessageEntity> messages = last(user, 1);
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * Finds the stored counterpart of the last message by webId and marks it read. Errors inside
     * the transaction are logged, not thrown. Returns null when the user has no messages.
     */
    public static ChatMessageEntity readLast(UserModel user) {
        ChatMessageEntity message = last(user);
        if (message != null) {
            Realm realm = null;
            try {
                realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
                realm.executeTransaction(realm1 -> {
                    ChatMessageEntity messageEntity = realm1.where(ChatMessageEntity.class).equalTo("webId", message.getWebId()).findFirst();
                    if (messageEntity != null) {
                        messageEntity.setRead(true);
                        realm1.copyToRealmOrUpdate(messageEntity);
                        // Also sets the flag on the returned copy, so the caller sees the read
                        // state without reloading.
                        message.setRead(true);
                    }
                });
            } catch (Exception e) {
                Timber.tag(TAG).e(e);
            } finally {
                if (realm != null) realm.close();
            }
            return message;
        } else {
            return null;
        }
    }

    public static void readAll(UserModel user) {
        if (user == null) return;
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // The results are fetched on the same Realm before the transaction, so the loop edits
            // managed objects directly with no copy back.
            final RealmResults<ChatMessageEntity> results = realm.where(ChatMessageEntity.class).equalTo("userId", user.getId()).findAll();
            realm.executeTransaction(realm1 -> {
                for (ChatMessageEntity message : results) {
                    message.setRead(true);
                }
            });
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Rejects a null message or user with IllegalStateException. The new message gets the next
     * internalId, the current UTC time and the user's name as sender, and it is marked read. It is
     * then saved through copyOrUpdate and returned.
     */
    public ChatMessageEntity createMessageForUser(String message, UserModel user) {
        if (message == null || user == null) {
            throw new IllegalStateException("can't create a chat message with a null message or user");
        }
        ChatMessageEntity entity = new ChatMessageEntity();
        entity.setInternalId(autoIncrementId(ChatMessageEntity.class, "internalId"));
        entity.setMessageBody(message);
        entity.setSentAt(DateManager.getUTCstring());
        entity.setSentBy(user.getName());
        entity.setUserId(user.getId());
        entity.setRead(true);
        copyOrUpdate(entity);
        return entity;
    }

    /**
     * Accepts either the message object itself or a wrapper holding it under "payload", unwrapping
     * recursively: {payload:{id:7,...}} is handled as {id:7,...}. The message with that web id is
     * updated, or a new one is built, and it is filled from body, sent_at, sent_by and source.
     * Save errors are logged, and the built message is still returned.
     */
    public static ChatMessageEntity getMessage(JsonObject response, UserModel user) {
        if (response == null) return null;
        if (ObjectHelper.hasJsonObjectKey(response,"payload")) {
            return getMessage(response.get("payload").getAsJsonObject(), user);
        }
        final ChatMessageEntity message = findOrBuildByWebId(response.get("id").getAsInt());
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(realm1 -> {
                message.setMessageBody(response.get("body").getAsString());
                message.setSentAt(response.get("sent_at").getAsString());
                message.setSentBy(response.get("sent_by").getAsString());
                message.setSource(response.get("source").getAsString());
                message.setUserId(user.getId());
                realm1.copyToRealmOrUpdate(message);
            });
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        } finally {
            if (realm != null) realm.close();
        }
        return message;
    }

    /**
     * Counts all stored messages for the user in the default Realm.
     */
    public static int getMessagesCount(UserModel user) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmResults<ChatMessageEntity> dispatchesForRoute = realm.where(ChatMessageEntity.class).beginGroup().equalTo("userId", user.getId()).endGroup().findAll();
            return dispatchesForRoute.size();
        } finally {
            if (realm != null)  realm.close();
        }
    }

    /**
     * Deletes all of the user's messages from the default Realm in one transaction.
     */
    public static void deleteMessagesFromRealm(UserModel user) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(realm1 -> {
                realm1.where(ChatMessageEntity.class).beginGroup().equalTo("userId", user.getId()).endGroup().findAll().deleteAllFromRealm();
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

}
