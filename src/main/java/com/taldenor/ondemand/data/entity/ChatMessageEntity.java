/*
 * Holds one chat message in Realm. It combines fields parsed from JSON (id, sent_by, sent_at,
 * source and body) with local-only state: its own primary key, a read flag and the owning user id.
 * The primary key is internalId, kept apart from the JSON id stored in webId. The string constants
 * name Realm fields for queries.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The object will be used to hold chat message info.
 */

@RealmClass
public class ChatMessageEntity extends RealmObject {

    /**
     * Realm field names used in queries; they must stay equal to the Java field names below, not
     * the JSON keys.
     */
    public static final String USER_ID = "userId";
    public static final String INTERNAL_ID = "internalId";
    public static final String WEB_ID = "webId";

    //Local primary key
    @PrimaryKey
    private long internalId;

    /**
     * The JSON id is stored in webId, not in the primary key. internalId has no JSON annotation
     * and is set through setInternalId.
     */
    @SerializedName("id")
    @Expose
    private int webId;

    @SerializedName("sent_by")
    @Expose
    private String sentBy;

    @SerializedName("sent_at")
    @Expose
    private String sentAt;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("body")
    @Expose
    private String messageBody;

    private boolean read;
    private long userId;

    public ChatMessageEntity() {
        this.read = false;
    }

    public long getInternalId() {
        return internalId;
    }

    public void setInternalId(long internalId) {
        this.internalId = internalId;
    }

    public int getWebId() {
        return webId;
    }

    public void setWebId(int webId) {
        this.webId = webId;
    }

    public String getSentBy() {
        return sentBy;
    }

    public void setSentBy(String sentBy) {
        this.sentBy = sentBy;
    }

    public String getSentAt() {
        return sentAt;
    }

    public void setSentAt(String sentAt) {
        this.sentAt = sentAt;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ChatMessageEntity{" +
                "internalId=" + internalId +
                ", webId=" + webId +
                ", sentBy='" + sentBy + '\'' +
                ", sentAt='" + sentAt + '\'' +
                ", source='" + source + '\'' +
                ", messageBody='" + messageBody + '\'' +
                ", read=" + read +
                ", userId=" + userId +
                '}';
    }
}
