/*
 * Gson model holding the server id of a created chat message.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The chat message the server created for a sent message; its id is stored on the local copy.
 */
public class ChatCreation {

    /**
     * Gson fills this from "id"; it stays 0 when the key is missing.
     */
    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }
}
