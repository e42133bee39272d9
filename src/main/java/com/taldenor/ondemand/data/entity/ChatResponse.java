/*
 * Gson wrapper for the "chats" list of messages; getChats returns null, not an empty list, when
 * the key is missing.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatResponse {

    @SerializedName("chats")
    @Expose
    private List<ChatMessageEntity> chats = null;

    public List<ChatMessageEntity> getChats() {
        return chats;
    }

    public void setChats(List<ChatMessageEntity> chats) {
        this.chats = chats;
    }

}
