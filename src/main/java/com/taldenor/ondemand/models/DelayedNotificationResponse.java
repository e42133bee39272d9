/*
 * Gson model that reads only the "message" field of the reply. @Expose keeps the field when Gson
 * is set to skip fields without that annotation.
 */
package com.taldenor.ondemand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a delayed-arrival notification: the server's message says whether it was sent now
 * ("Successfully Sent") or the client had already been notified.
 */
public class DelayedNotificationResponse {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
