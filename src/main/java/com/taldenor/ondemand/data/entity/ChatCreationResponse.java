/*
 * Gson wrapper that maps the "chat" key of a response to a ChatCreation; getChat returns null when
 * the key is absent.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper holding a {@link ChatCreation}.
 */

public class ChatCreationResponse {

    @SerializedName("chat")
    @Expose
    private ChatCreation chat;

    public ChatCreation getChat() {
        return chat;
    }

    public void setChat(ChatCreation chat) {
        this.chat = chat;
    }

}
