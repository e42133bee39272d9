/*
 * Takes push messages whose JSON payload sits in the com.parse.Data extra and parses it into a
 * JsonObject. If a com.parse.Channel extra is present and non-empty, it is added as a "channel"
 * property. The result goes to NotificationHelper.handlePayload.
 */
package com.taldenor.ondemand.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taldenor.ondemand.helpers.NotificationHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import timber.log.Timber;

public class ParseReceiver extends BroadcastReceiver {
    public static final String KEY_PARSE_CHANNEL = "com.parse.Channel";
    public static final String KEY_PARSE_DATA = "com.parse.Data";
    private static final String TAG = "ParseReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Received message");

        // Missing extras, absent data or non-object JSON all throw and end in the catch below, so
        // a bad message is only logged.
        try {
            String dataStr = intent.getExtras().getString(KEY_PARSE_DATA);
            JsonElement data = new JsonParser().parse(dataStr);
            JsonObject incoming = data.getAsJsonObject();

            String channel = getChannel(intent.getExtras());

            if (!TextUtils.isEmpty(channel)) {
                incoming.addProperty("channel", channel);
            }

            NotificationHelper.handlePayload(incoming, context);
        } catch (Throwable tr) {
            Timber.tag(TAG).e(tr, "onReceive: Parse Error");
        }
    }

    /**
     * Returns null for null extras or a missing key, which the caller treats like an empty
     * channel.
     */
    private String getChannel(Bundle extras) {

        if (extras == null) {
            return null;
        }

        if (!extras.containsKey(KEY_PARSE_CHANNEL)) {
            return null;
        }

        return extras.getString(KEY_PARSE_CHANNEL);
    }
}
