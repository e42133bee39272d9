/*
 * Sends JSON requests through a Volley queue with a common set of headers, either blocking or
 * asynchronously. The blocking methods add a CustomJsonRequest whose RequestFuture serves as both
 * listeners. They wait on it for up to REQUEST_TIME_OUT milliseconds, convert the org.json reply
 * into a Gson JsonObject, and return null on any failure or timeout. The asynchronous methods hand
 * the converted reply or the error to a weakly held callback. Every failure passes through
 * sendLogoutBroadcast, which broadcasts a logout when the server's error body reports the session
 * as not authenticated.
 */
package com.taldenor.ondemand.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.taldenor.ondemand.helpers.AuthHelper;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.models.UserSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public final class NetworkManager {

    private static final String TAG = NetworkManager.class.getSimpleName();

    /**
     * Read as milliseconds by both the blocking calls and the retry policies, so sync waits 5 s
     * while async tries time out after 5000 ms.
     */
    private final int REQUEST_TIME_OUT = 5000;

    /**
     * Held weakly so this manager does not keep the callback's owner alive. It is null after the
     * two-argument constructor, and once cleared, asynchronous replies are only logged.
     */
    private WeakReference<OnNetworkRequestCallback> mNetworkCallback;

    // Sync is for those request that requires synchronous task behavior.
    // Should not call this methods on the main thread
    private CustomVolleyRequestQueue mRequestQueue;

    /**
     * Sent as X-UNIQUE-HASH on every request when it is not null or empty.
     */
    private String mSessionKey;

    /**
     * Used only to send the logout broadcast.
     */
    private Context mContext;

    public NetworkManager(Context context, String uniqueSessionKey, OnNetworkRequestCallback networkRequestCallback) {
        this(context, uniqueSessionKey);
        mNetworkCallback = new WeakReference<>(networkRequestCallback);
    }

    /**
     * Rejects a null context, since both the queue lookup and the logout broadcast need it.
     */
    public NetworkManager(Context context, String uniqueSessionKey) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        mContext = context;
        mSessionKey = uniqueSessionKey;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context);
    }

    public static String getAbsoluteUrl(String path) {
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        return String.format("%s%s", HostSelectionInterceptor.getHostPath(), path);
    }

    /**
     * Built fresh on every call from the current fields; X-UNIQUE-HASH is left out when the
     * session key is null or empty, and the device name joins manufacturer and model with a dash.
     */
    private Map<String, String> getHttpHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-NEW-AUTH", "true");
        headers.put("X-APP-VERSION", "4.3.77");
        String deviceName = Build.MANUFACTURER + " - " + Build.MODEL;
        headers.put("X-DEVICE-NAME", deviceName);
        headers.put("X-OS-VERSION", Build.VERSION.RELEASE);
        if (!TextUtils.isEmpty(mSessionKey)) {
            headers.put("X-UNIQUE-HASH", mSessionKey);
        }
        return headers;
    }


    /**
     * Returns the reply as a Gson object, or null when the request fails, times out or the thread
     * is interrupted, since every exception from get is caught.
     */
    public final JsonObject makeGetSyncRequest(String requestUrl) {
        if (requestUrl == null) {
            throw new IllegalArgumentException("request Url cannot be null");
        }
        Timber.tag(TAG).d(String.format("makeGetSyncRequest: %s", requestUrl));
        RequestFuture<JSONObject> requestFuture = RequestFuture.newFuture();
        // method 0 is GET
        CustomJsonRequest request = new CustomJsonRequest(0, requestUrl, null,
                requestFuture, requestFuture, getHttpHeaders());
        mRequestQueue.addToRequestQueue(request);
        try {
            JSONObject response = requestFuture.get(REQUEST_TIME_OUT, TimeUnit.MILLISECONDS);
            if (response != null) {
                Timber.tag(TAG).d(String.format("makeGetSyncRequest: response success %s", response));
                JsonParser parser = new JsonParser();
                // The org.json reply is converted to Gson by printing it and parsing the text
                // again.
                return parser.parse(response.toString()).getAsJsonObject();
            }
        } catch (Exception e) {
            // A failed request surfaces as an ExecutionException whose cause is the VolleyError,
            // which sendLogoutBroadcast unwraps; timeouts and interrupts carry no VolleyError and
            // broadcast nothing.
            sendLogoutBroadcast(e);
            Timber.tag(TAG).e(e, "makeGetRequest: error");
        }
        return null;
    }

    /**
     * Same blocking flow as makeGetSyncRequest, but with a caller-chosen Volley method code and an
     * optional body; a null or unconvertible body sends the request with no body.
     */
    public final JsonObject makeSyncRequest(int requestMethod, String requestUrl,
                                            JsonObject jsonRequestBody) {
        if (requestUrl == null) {
            throw new IllegalArgumentException("request Url cannot be null");
        }
        Timber.tag(TAG).d(String.format("makeSyncRequest: %s", requestUrl));
        RequestFuture<JSONObject> requestFuture = RequestFuture.newFuture();
        JSONObject jsonObject = buildJsonBody(jsonRequestBody);
        // This request supports network response
        CustomJsonRequest request = new CustomJsonRequest(requestMethod, requestUrl, jsonObject,
                requestFuture, requestFuture, getHttpHeaders());

        mRequestQueue.addToRequestQueue(request);
        try {
            JSONObject response = requestFuture.get(REQUEST_TIME_OUT, TimeUnit.MILLISECONDS);
            if (response != null) {
                Timber.tag(TAG).d(String.format("makeSyncRequest: response success %s", response));
                JsonParser parser = new JsonParser();
                return parser.parse(response.toString()).getAsJsonObject();
            }
        } catch (Exception e) {
            sendLogoutBroadcast(e);
            Timber.tag(TAG).e(e, "makeSyncRequest: error");
        }
        return null;
    }

    /**
     * For endpoints that may answer with an empty body, which the plain JSON parse would reject. A
     * zero-length body is replaced by {}, so the call returns an empty JsonObject instead of null.
     */
    public final JsonObject makeSyncRequestVoid(int requestMethod, String requestUrl,
                                                JsonObject jsonRequestBody) {
        if (requestUrl == null) {
            throw new IllegalArgumentException("request Url cannot be null");
        }
        Timber.tag(TAG).d(String.format("makeSyncRequest: %s", requestUrl));
        RequestFuture<JSONObject> requestFuture = RequestFuture.newFuture();
        JSONObject jsonObject = buildJsonBody(jsonRequestBody);
        // This request does not support network response (Void)
        CustomJsonRequest request = new CustomJsonRequest(requestMethod, requestUrl, jsonObject,
                requestFuture, requestFuture, getHttpHeaders()) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    if (response.data.length == 0) {
                        // If UTF8 were unsupported, the exception is printed and the original
                        // empty response is parsed, which fails as a parse error.
                        byte[] responseData = "{}".getBytes("UTF8");
                        response = new NetworkResponse(
                                response.statusCode,
                                responseData,
                                response.headers,
                                response.notModified
                        );
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return super.parseNetworkResponse(response);
            }
        };

        mRequestQueue.addToRequestQueue(request);
        try {
            JSONObject response = requestFuture.get(REQUEST_TIME_OUT, TimeUnit.MILLISECONDS);
            if (response != null) {
                Timber.tag(TAG).d(String.format("makeSyncRequest: response success %s", response));
                JsonParser parser = new JsonParser();
                return parser.parse(response.toString()).getAsJsonObject();
            }
        } catch (Exception e) {
            sendLogoutBroadcast(e);
            Timber.tag(TAG).e(e, "makeSyncRequest: error");
        }
        return null;
    }

    /**
     * Enqueues the request and returns at once; success and failure arrive later on the listeners
     * below, and both recheck the weak callback before using it.
     */
    private void makeAsyncRequest(int method, String requestURL, JsonObject requestModel) {
        if (requestURL == null) {
            throw new IllegalArgumentException("Request URL cannot be null");
        }
        Timber.tag(TAG).d(String.format("makeGetSyncRequest: %s", requestURL));

        Response.Listener<JSONObject> responseListener = (JSONObject response) -> {
            Timber.tag(TAG).d("onResponse: %s", response.toString());
            if (mNetworkCallback != null && mNetworkCallback.get() != null) {
                JsonParser parser = new JsonParser();
                mNetworkCallback.get().onSuccess(parser.parse(response.toString()).getAsJsonObject());
            }
        };

        Response.ErrorListener errorListener = (VolleyError error) -> {
            sendLogoutBroadcast(error);
            if (mNetworkCallback != null && mNetworkCallback.get() != null) {
                mNetworkCallback.get().onFailure(error);
            }
        };
        JSONObject jsonObjectRequest = buildJsonBody(requestModel);
        // getHeaders is overridden so the headers, including the session key, are built when
        // Volley sends the request.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(method, requestURL, jsonObjectRequest,
                responseListener, errorListener) {
            @Override
            public Map getHeaders() throws AuthFailureError {
                return getHttpHeaders();
            }
        };
        // Starts at a 5000 ms timeout and allows five retries. Under Volley's DefaultRetryPolicy
        // the timeout grows by twice its value on each retry, giving 5000, 15000, 45000 ms and so
        // on, so one call can run for minutes before failing.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_OUT, 5, 2));
        mRequestQueue.addToRequestQueue(jsonRequest);
    }

    /**
     * Asynchronous request with no body whose reply must be a JSON array; the reply reaches
     * onSuccess as a Gson JsonArray, and errors take the same path as in makeAsyncRequest.
     */
    public final void makeAsyncRequestArray(int method, String requestURL) {
        if (requestURL == null) {
            throw new IllegalArgumentException("Request URL cannot be null");
        }
        Timber.tag(TAG).d(String.format("makeGetSyncRequest: %s", requestURL));

        Response.Listener<JSONArray> responseListener = (JSONArray response) -> {
            Timber.tag(TAG).d("onResponse: %s", response.toString());
            if (mNetworkCallback != null && mNetworkCallback.get() != null) {
                JsonParser parser = new JsonParser();
                mNetworkCallback.get().onSuccess(parser.parse(response.toString()).getAsJsonArray());
            }
        };

        Response.ErrorListener errorListener = (VolleyError error) -> {
            sendLogoutBroadcast(error);
            if (mNetworkCallback != null && mNetworkCallback.get() != null) {
                mNetworkCallback.get().onFailure(error);
            }
        };

        JsonArrayRequest jsonRequest = new JsonArrayRequest(method, requestURL, null,
                responseListener, errorListener) {
            @Override
            public Map getHeaders() throws AuthFailureError {
                return getHttpHeaders();
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIME_OUT, 5, 2));
        mRequestQueue.addToRequestQueue(jsonRequest);
    }

    /**
     * Converts Gson to org.json through the JSON text; a null input, or one that fails to convert,
     * yields null, and the request then goes out without a body.
     */
    private JSONObject buildJsonBody(JsonObject jsonRequestBody) {
        if (jsonRequestBody == null) {
            return null;
        }
        Timber.tag(TAG).d("buildJsonBody: %s", jsonRequestBody);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonRequestBody.toString());
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "buildJsonBody: error building json request");
        }
        return jsonObject;
    }

    /**
     * Public entry to the asynchronous path for requests without a body.
     */
    public void makeAsyncRequest(int method, String requestURL) {
        makeAsyncRequest(method, requestURL, null);
    }

    private void sendLogoutBroadcast(Exception e) {
        if (e == null) {
            Timber.tag(TAG).d("sendLogoutBroadcast: Error is null");
            return;
        }
        //broadcast a logout when the server reports the session as not authenticated
        Throwable cause = e instanceof VolleyError ? e : e.getCause();
        // Errors from the async listeners are VolleyErrors themselves, not wrappers, so they are
        // checked directly rather than through their cause.
        if (cause instanceof VolleyError) {
            VolleyError volleyError = (VolleyError) cause;
            // Only errors that carry a server reply with a body can be checked; timeouts and
            // connection errors stop here.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                JsonParser parser = new JsonParser();
                try {
                    // The body must be a JSON object such as {"response":{"authenticated":false}}.
                    // Any other shape, a missing authenticated field or a missing logged user
                    // throws inside this try and is only logged.
                    final JsonObject errorObject = parser.parse(new String(volleyError.networkResponse.data)).getAsJsonObject();
                    Timber.tag(TAG).d("json error %s", errorObject);
                    if (ObjectHelper.hasJsonObjectKey(errorObject, "response")) {
                        JsonElement response = errorObject.get("response");
                        Boolean authenticated = response.getAsJsonObject().get("authenticated").getAsBoolean();
                        // Only an explicit false broadcasts; {"response":{"authenticated":true}}
                        // does nothing.
                        if (!authenticated) {
                            // The broadcast carries the unique hash of the currently logged user,
                            // not this manager's session key.
                            AuthHelper.sendNoAuthBroadcast(mContext, UserSession.getUserInstance().getLoggedUser().getUniqueHash());
                        }
                    }
                } catch (Exception ex) {
                    Timber.tag(TAG).e(ex);
                }
            }
        }
    }
}
