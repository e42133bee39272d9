/*
 * Callback contract for network requests, with separate success handlers for JSON object and JSON
 * array bodies and one failure handler.
 */
package com.taldenor.ondemand.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface OnNetworkRequestCallback {

    void onSuccess(JsonObject responseJson);

    void onSuccess(JsonArray routes);

    void onFailure(Exception e);
}
