/*
 * Builds JSON request bodies for the app's REST endpoints, sends them through a shared Volley
 * queue, and uploads files to an S3 bucket. Each public request method builds a Gson JsonObject,
 * resolves its URL with getAbsoluteUrl and hands both to one of two private makeRequest overloads,
 * picked by callback type (the ResponseHandler class or the ApiResponse interface). makeRequest
 * either blocks on a RequestFuture or queues the request with listeners, then routes the outcome
 * through handlerSuccess and handlerFailed. Every request gets its headers from getHttpHeaders,
 * which reads this instance's session key, so setSessionKey must run before calls that need the
 * user to be identified. The ApiResponse path keeps its callback in a field shared by all requests
 * on the instance, and destroyCallback clears it.
 */
package com.taldenor.ondemand.network;

import android.content.Context;
import android.content.SyncResult;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.diagnostics.DiagnosticData;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.exceptions.NoConnectionException;
import com.taldenor.ondemand.helpers.AuthHelper;
import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.helpers.S3Helper;
import com.taldenor.ondemand.helpers.SessionTokenValidator;
import com.taldenor.ondemand.models.ChatMessage;
import com.taldenor.ondemand.models.Dispatch;
import com.taldenor.ondemand.models.Group;
import com.taldenor.ondemand.models.Route;
import com.taldenor.ondemand.models.Truck;
import com.taldenor.ondemand.models.Waypoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/*
This class is an implementation of S3 and volley to handle data requests
 */
public class ApiManager2 {
    /**
     * Log tag used by every Timber call in this class except a few untagged ones.
     */
    private static final String TAG = "ApiManager2";
    /**
     * Device label sent as the X-DEVICE-NAME header, built once per process by joining the
     * manufacturer and model with " - ".
     */
    private static final String DEVICE = Build.MANUFACTURER + " - " + Build.MODEL;
    /**
     * Android release string, sent as the X-OS-VERSION header.
     */
    private static final String OS = Build.VERSION.RELEASE;
    /**
     * The single S3 bucket that uploadFileToS3 writes to; object keys are the UploadFolder prefix
     * followed by the file name.
     */
    public static final String BUCKET_NAME = "taldenor-general";
    /**
     * Initial per-attempt timeout for asynchronous requests. With DefaultRetryPolicy and a backoff
     * multiplier of 2, each retry adds twice the current timeout, so the attempts wait 5000,
     * 15000, 45000 ms and so on, for up to 5 retries.
     */
    public static final int SHORT_TIMEOUT_MS = 5000;
    /**
     * Sent as the X-UNIQUE-HASH header when non-empty, and passed along with the no-auth broadcast
     * when the server reports the user as unauthenticated.
     */
    private String mSessionKey;
    /**
     * Used to reach the request queue singleton, the network availability check, the Cognito
     * provider and the logout broadcast.
     */
    public Context mContext;
    /**
     * Read by both synchronous branches of makeRequest as the limit passed to future.get with
     * TimeUnit.SECONDS; setTimeout replaces it for later calls.
     */
    private int timeout = 5 * 60 * 1000;//seconds to wait for sync requests
    /**
     * Written by the ApiResponse makeRequest on every call and read by all of that overload's
     * success and failure paths, so a later ApiResponse request on the same instance receives the
     * results of earlier requests that are still pending.
     */
    private ApiResponse mApiResponseCallbacks;
    /**
     * Cognito credentials from S3Helper, used only to build the TransferManager in uploadFileToS3.
     */
    private CognitoCachingCredentialsProvider mCognitoProvider;


    /**
     * Starts with an empty session key, so no X-UNIQUE-HASH header is sent until setSessionKey
     * supplies one.
     */
    public ApiManager2(Context context) {
        mContext = context;
        mSessionKey = "";
        mCognitoProvider = S3Helper.getCredProvider(mContext);
    }

    /**
     * Same as the one-argument constructor, but requests carry the given session key from the
     * first call.
     */
    public ApiManager2(Context context, String sessionKey) {
        mContext = context;
        mSessionKey = sessionKey;
        mCognitoProvider = S3Helper.getCredProvider(mContext);
    }


    /**
     * After this, handlerSuccess and handlerFailed for ApiResponse return early, so responses that
     * arrive later are dropped instead of reaching a callback that no longer applies.
     */
    public void destroyCallback() {
        mApiResponseCallbacks = null;
    }


    /**
     * set the timeout, in seconds, for synchronous requests
     */
    public void setTimeout(int sec) {
        timeout = sec;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Takes effect for requests whose headers are read after this call, because getHttpHeaders
     * reads the field each time.
     */
    public void setSessionKey(String sessionKey) {
        mSessionKey = sessionKey;
    }

    /**
     * Delegates with no SyncResult, so no sync statistics are updated.
     */
    public boolean checkAuth(Context context, JsonObject result) {
        return checkAuth(context, result, null);
    }

    /**
     * Returns false only when the result holds a "response" object whose "authenticated" primitive
     * is false; a missing "response" or "authenticated" counts as authenticated. Example:
     * {"response":{"authenticated":false}} returns false and adds one to
     * stats.stats.numAuthExceptions when stats is given, while {"data":{}} returns true.
     */
    public boolean checkAuth(Context context, JsonObject result, @Nullable SyncResult stats) {
        if (!ObjectHelper.hasJsonObjectKey(result, "response")) return true;

        JsonObject response = result.get("response").getAsJsonObject();
        if (ObjectHelper.hasPrimitiveKey(response, "authenticated"))
            if (!response.get("authenticated").getAsBoolean()) {
                // sync adapter, notify stats
                if (stats != null) stats.stats.numAuthExceptions++;
                return false;
            }
        return true;
    }

    /**
     * The relative paths used in this class have no leading slash, so the joined URL is well
     * formed only if the host path ends with one; for example, a host path ending in "/api/" plus
     * "v2/ping" gives ".../api/v2/ping".
     */
    public static String getAbsoluteUrl(String relativeUrl) {
        return String.format("%s%s", HostSelectionInterceptor.getHostPath(), relativeUrl);
    }

    /**
     * Public GET that sends no body; results go to a ResponseHandler through the deprecated
     * makeRequest.
     */
    public void makeGetRequest(String relativeUrl, ResponseHandler responseHandler, boolean sync) {
        Timber.tag(TAG).d("Get Request to url %s", relativeUrl);
        makeRequest(Request.Method.GET, relativeUrl, responseHandler, null, sync);
    }

    /**
     * Public GET that sends no body; the ApiResponse becomes the shared callback field for this
     * instance.
     */
    public void makeGetRequest(String relativeUrl, ApiResponse responseHandler, boolean sync) {
        Timber.tag(TAG).d("Get Request to url %s", relativeUrl);
        makeRequest(Request.Method.GET, relativeUrl, responseHandler, null, sync);
    }

    /**
     * GET that carries a JSON body, which JsonObjectRequest sends as it is.
     */
    private void makeGetRequest(String relativeUrl, ResponseHandler responseHandler, JsonObject requestBody, boolean sync) {
        Timber.tag(TAG).d("Get Request to url %s", relativeUrl);
        makeRequest(Request.Method.GET, relativeUrl, responseHandler, requestBody, sync);
    }

    private void makePutRequest(String relativeUrl, JsonObject requestBody, ResponseHandler responseHandler, boolean isSynchronous) {
        Timber.tag(TAG).d("making put request to url %s", relativeUrl);
        makeRequest(Request.Method.PUT, relativeUrl, responseHandler, requestBody, isSynchronous);
    }

    private void makePostRequest(String relativeUrl, JsonObject requestBody, ResponseHandler responseHandler, boolean isSynchronous) {
        Timber.tag(TAG).d("Post Request to url: %s", relativeUrl);
        makeRequest(Request.Method.POST, relativeUrl, responseHandler, requestBody, isSynchronous);
    }

    private void makePostRequest(String relativeUrl, JsonObject requestBody, ApiResponse responseHandler, boolean isSynchronous) {
        Timber.d("Post Request to url: %s", relativeUrl);
        makeRequest(Request.Method.POST, relativeUrl, responseHandler, requestBody, isSynchronous);
    }

    /**
     * The URL is used exactly as given, so callers pass strings already built with getAbsoluteUrl.
     * Results go straight to the handler argument, so each request keeps its own callback.
     */
    @Deprecated
    private void makeRequest(int method,
                             String relativeUrl,
                             final ResponseHandler responseHandler,
                             JsonObject requestBody,
                             boolean isSynchronous) {
        String absoluteUrl = relativeUrl;
        Timber.tag(TAG).d(String.format("Request to url: %s", absoluteUrl));
        // Every request shares the one queue held by the CustomVolleyRequestQueue singleton.
        RequestQueue queue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
        // Converts Gson to org.json because JsonObjectRequest takes a JSONObject; a null body or a
        // failed conversion sends the request with no body.
        JSONObject jsonRequest = jsonBodyRequest(requestBody);

        // The synchronous branch blocks the calling thread. Volley delivers results on the main
        // looper, so calling this from the main thread would stall until the timeout.
        if (isSynchronous) {
            Timber.tag(TAG).d("Performing Request: Sync Method ");
            // The future is passed as both the success listener and the error listener, so any
            // outcome completes it.
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            // Headers are supplied through getHeaders, which Volley calls when it performs the
            // request, so they reflect the session key at that moment.
            JsonObjectRequest request = new JsonObjectRequest(method, absoluteUrl, jsonRequest, future, future) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    return getHttpHeaders();
                }
            };

            queue.add(request);

            try {
                // Waits up to timeout seconds for the response.
                JSONObject response = future.get(timeout, TimeUnit.SECONDS);

                // A null response is reported as a failure with a plain Exception and no body.
                if (response != null) {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject asJsonObject = jsonParser.parse(response.toString()).getAsJsonObject();
                    Timber.tag(TAG).d("success in sync request ");
                    handlerSuccess(responseHandler, asJsonObject);
                } else {
                    Timber.d("Error with sync request");
                    handlerFailed(responseHandler, new Exception(), null);
                }

            } catch (InterruptedException | ExecutionException e) {
                if (e.getCause() instanceof VolleyError) sendLogoutBroadcast((VolleyError) e.getCause());
                errorResponse(responseHandler, e);
            } catch (TimeoutException e) {
                // A timeout reports failure with no parsed body and skips the logout check.
                handlerFailed(responseHandler, e, null);
            }

        } else {
            Timber.tag(TAG).d("makeRequest: async method %s", absoluteUrl);
            // Converts org.json to Gson by serialising and reparsing the string, so handlers
            // always receive a Gson JsonObject.
            Response.Listener<JSONObject> successListener = (Response.Listener<JSONObject>) response -> {
                JsonParser parser = new JsonParser();
                JsonObject asJsonObject = parser.parse(response.toString()).getAsJsonObject();
                handlerSuccess(responseHandler, asJsonObject);
            };

            // When the error carries a JSON object body, such as a 422 with {"errors":{}}, that
            // body is first passed to onSuccess, and then onFailure is called with the
            // VolleyError. One failed request can therefore reach the handler twice, so handlers
            // inspect the payload. Bodies that are not JSON objects are only logged.
            Response.ErrorListener errorListener = error -> {
                sendLogoutBroadcast(error);
                if (error != null) {
                    VolleyError cause = error;
                    NetworkResponse networkResponse = cause.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        JsonParser jsonParser = new JsonParser();
                        try {
                            JsonObject asJsonObject = jsonParser.parse(new String(networkResponse.data)).getAsJsonObject();
                            handlerSuccess(responseHandler, asJsonObject);
                        } catch (JsonSyntaxException | IllegalStateException e) {
                            Timber.tag(TAG).e(e);
                        }
                    }
                }
                handlerFailed(responseHandler, error, null);
            };


            JsonObjectRequest request = new JsonObjectRequest(method, absoluteUrl, jsonRequest, successListener, errorListener) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    return getHttpHeaders();
                }
            };
            // Only the asynchronous branch sets this policy: a 5000 ms first attempt, up to 5
            // retries, and a timeout that triples after each try. The synchronous branch keeps the
            // request's default policy.
            request.setRetryPolicy(new DefaultRetryPolicy(SHORT_TIMEOUT_MS, 5, 2f));
            queue.add(request);
        }

    }

    /**
     * The callback is stored in the instance field before anything else, and every handler call
     * below reads the field rather than the parameter.
     */
    private void makeRequest(int method, String relativeUrl, ApiResponse mApiResponse, JsonObject requestBody, boolean isSynchronous) {
        mApiResponseCallbacks = mApiResponse;
        RequestQueue queue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
        JSONObject jsonRequest = jsonBodyRequest(requestBody);

        if (isSynchronous) {
            Timber.tag(TAG).d("Performing Request: Sync Method ");
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            // The future is again both listener and error listener; the request differs from the
            // ResponseHandler variant only in where its callbacks are read from.
            JsonObjectRequest request = new JsonObjectRequest(method, relativeUrl, jsonRequest, future, future) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    return getHttpHeaders();
                }
            };

            queue.add(request);

            try {
                // Uses the same timeout-in-seconds limit as the ResponseHandler variant.
                JSONObject response = future.get(timeout, TimeUnit.SECONDS);

                if (response != null) {
                    Timber.tag(TAG).d("Success: Sync Method ");
                    JsonParser jsonParser = new JsonParser();
                    JsonObject asJsonObject = jsonParser.parse(response.toString()).getAsJsonObject();
                    handlerSuccess(mApiResponseCallbacks, asJsonObject);
                } else {
                    Timber.d("Error with sync request");
                    handlerFailed(mApiResponseCallbacks, new Exception(), null);
                }

            } catch (InterruptedException | ExecutionException e) {
                // The same unwrap-and-logout check as the ResponseHandler variant, after which the
                // error body, if any, goes to the shared callback.
                if (e.getCause() instanceof VolleyError) sendLogoutBroadcast((VolleyError) e.getCause());
                errorResponse(mApiResponseCallbacks, e);
            } catch (TimeoutException e) {
                handlerFailed(mApiResponseCallbacks, e, null);
            }

        } else {
            // Asynchronous path: listeners run later on Volley's delivery thread and read the
            // callback field at that time, not when the request was queued.
            Timber.tag(TAG).d(String.format("makeRequest: Async Method %s", relativeUrl));
            Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Timber.tag(TAG).d("succes async request");
                    JsonParser parser = new JsonParser();
                    JsonObject asJsonObject = parser.parse(response.toString()).getAsJsonObject();
                    handlerSuccess(mApiResponseCallbacks, asJsonObject);
                }
            };

            // Mirrors the ResponseHandler error listener: a JSON object error body reaches
            // onSuccess first, then onFailure is always called with the VolleyError.
            Response.ErrorListener errorListener = error -> {
                Timber.tag(TAG).d("failure async request");
                sendLogoutBroadcast(error);
                if (error != null) {
                    VolleyError cause = error;
                    NetworkResponse networkResponse = cause.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        JsonParser jsonParser = new JsonParser();
                        try {
                            JsonObject asJsonObject = jsonParser.parse(new String(networkResponse.data)).getAsJsonObject();
                            handlerSuccess(mApiResponseCallbacks, asJsonObject);
                        } catch (JsonSyntaxException | IllegalStateException e) {
                            Timber.tag(TAG).e(e);
                        }
                    }
                }
                handlerFailed(mApiResponseCallbacks, error, null);
            };


            JsonObjectRequest request = new JsonObjectRequest(method, relativeUrl, jsonRequest, successListener, errorListener) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    return getHttpHeaders();
                }
            };
            // The same retry schedule as the ResponseHandler variant: 5000 ms, tripling per retry,
            // up to 5 retries.
            request.setRetryPolicy(new DefaultRetryPolicy(SHORT_TIMEOUT_MS, 5, 2f));
            queue.add(request);
        }
    }

    /**
     * The null check is what lets destroyCallback silence later responses.
     */
    private void handlerSuccess(ApiResponse mApiResponse, JsonObject response) {
        if (mApiResponse == null) return;
        Timber.tag(TAG).d("handlerSuccess: json response %s", response);
        mApiResponse.onSuccess(response);
    }

    /**
     * Always calls the two-argument onFailure, so an ApiResponse implementation's one-argument
     * onFailure is never reached from this class.
     */
    private void handlerFailed(ApiResponse mApiResponse, Exception e, JsonObject object) {
        if (mApiResponse == null) return;
        mApiResponse.onFailure(e, object);
    }

    /**
     * Only a VolleyError cause with a response body is parsed. A JSON object body goes to
     * onSuccess, while a body that is not JSON or is an array throws JsonSyntaxException or
     * IllegalStateException and is just logged. onFailure with the original exception follows in
     * every case.
     */
    private void errorResponse(final ResponseHandler responseHandler, final Exception error) {
        if (error.getCause() instanceof VolleyError) {
            VolleyError cause = (VolleyError) error.getCause();
            NetworkResponse networkResponse = cause.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                String jsonErrorMsg = new String(networkResponse.data);
                JsonParser jsonParser = new JsonParser();

                try {
                    JsonObject asJsonObject = jsonParser.parse(jsonErrorMsg).getAsJsonObject();
                    handlerSuccess(responseHandler, asJsonObject);
                } catch (JsonSyntaxException | IllegalStateException e) {
                    Timber.tag(TAG).e(e);
                }
            }
        }
        handlerFailed(responseHandler, error, null);
    }

    /**
     * Same flow as the ResponseHandler overload, except that both callbacks are read from the
     * mApiResponseCallbacks field.
     */
    private void errorResponse(ApiResponse mApiResponse, final Exception error) {
        if (error.getCause() instanceof VolleyError) {
            VolleyError cause = (VolleyError) error.getCause();
            NetworkResponse networkResponse = cause.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                String jsonErrorMsg = new String(networkResponse.data);
                JsonParser jsonParser = new JsonParser();

                try {
                    JsonObject asJsonObject = jsonParser.parse(jsonErrorMsg).getAsJsonObject();
                    handlerSuccess(mApiResponseCallbacks, asJsonObject);
                } catch (JsonSyntaxException | IllegalStateException e) {
                    Timber.tag(TAG).e(e);
                }
            }
        }
        handlerFailed(mApiResponseCallbacks, error, null);
    }


    /**
     * A new map is built on every getHeaders call, so retries and later requests pick up the
     * current session key.
     */
    private Map getHttpHeaders() {
        Map headers = new HashMap();

        // TextUtils.isEmpty already covers both null and "", so a null or empty key simply leaves
        // this header out.
        if (!TextUtils.isEmpty(mSessionKey) && !mSessionKey.equals(""))
            headers.put("X-UNIQUE-HASH", mSessionKey);
        // These four headers are sent on every request, whether or not a session key is set.
        headers.put("X-NEW-AUTH", "true");
        headers.put("X-APP-VERSION", "4.3.77");
        headers.put("X-DEVICE-NAME", DEVICE);
        headers.put("X-OS-VERSION", OS);

        return headers;
    }

    /**
     * Returns null for a null input, or when org.json rejects the Gson text; either way the
     * request goes out with no body.
     */
    private JSONObject jsonBodyRequest(JsonObject jsonObject) {
        Timber.tag(TAG).d("Json Request%s", jsonObject);
        if (jsonObject == null) return null;
        try {

            JSONObject requestObject = new JSONObject(jsonObject.toString());
            Timber.tag(TAG).d("json request: %s", requestObject);
            return requestObject;
        } catch (JSONException e) {
            return null;
        }
    }


    /**
     * Broadcasts a logout only when the error body is a JSON object whose "response" object has
     * "authenticated" set to false. A body that is not JSON, or a "response" without
     * "authenticated", throws inside the try and is only logged; an error without a body does
     * nothing.
     */
    private void sendLogoutBroadcast(VolleyError e) {
        if (e.networkResponse != null && e.networkResponse.data != null) {
            JsonParser jsonParser = new JsonParser();
            try {
                JsonObject asJsonObject = jsonParser.parse(new String(e.networkResponse.data)).getAsJsonObject();
                if (ObjectHelper.hasJsonObjectKey(asJsonObject, "response")) {
                    JsonObject response = (JsonObject) asJsonObject.get("response");
                    Boolean isAuthenticated = response.get("authenticated").getAsBoolean();
                    if (isAuthenticated != null && !isAuthenticated)
                        AuthHelper.sendNoAuthBroadcast(mContext, mSessionKey);
                }
            } catch (Exception ex) {
                Timber.tag(TAG).e(ex);
            }
        }
    }

    /**
     * Base callback with default no-op behaviour. The two-argument onFailure, the one this class
     * calls, forwards to the one-argument form, so subclasses can override either; the default
     * one-argument form prints the stack trace.
     */
    public static class ResponseHandler {
        public void onSuccess(JsonObject response) {
        }

        public void onFailure(Exception e) {
            if (e != null) e.printStackTrace();
        }

        public void onFailure(Exception e, JsonObject response) {
            onFailure(e);
        }
    }


    /**
     * Callback used by the ApiResponse request methods. Implementations must supply all three
     * methods, but this class calls only onSuccess and the two-argument onFailure.
     */
    public interface ApiResponse {
        void onSuccess(JsonObject json);

        void onFailure(Exception e);

        void onFailure(Exception e, JsonObject response);
    }

    //Made for pages that send callbacks.
    private void handlerFailed(ResponseHandler responseHandler, Exception e, JsonObject o) {
        // A null handler makes the failure a silent no-op.
        if (responseHandler == null) return;
        responseHandler.onFailure(e, o);
    }

    private void handlerSuccess(ResponseHandler responseHandler, JsonObject json) {
        // A null handler makes the success a silent no-op.
        if (responseHandler == null) return;
        responseHandler.onSuccess(json);
    }

    // Requests for user management

    public void loginWithCredentials(String login, String pass, ApiResponse responseHandler) {
        loginWithCredentials(login, pass, responseHandler, false);
    }

    /**
     * Posts the username and password as a JSON body to v2/authenticate. It works before a session
     * key exists because the session header is simply left out when the key is empty.
     */
    public void loginWithCredentials(String login, String pass, ApiResponse responseHandler, boolean isSynchronous) {
        Timber.tag(TAG).d(String.format("Logging with Username %s", login));

        JsonObject json = new JsonObject();
        json.addProperty("username", login);
        json.addProperty("password", pass);

        makePostRequest(getAbsoluteUrl("v2/authenticate"), json, responseHandler, isSynchronous);
    }

    /*
     * Requests for driver behavior, sent as mobile data
     */

    public void sendDiagnosticData(Context ctx, long routeId, ResponseHandler responseHandler) {
        // With an expired user token this returns without calling the handler, so callers get no
        // callback at all.
        if (!SessionTokenValidator.getInstance().isUserHashTokenIsValid()) {
            Timber.tag(TAG).d("cannot perform send diagnostic data task with a user token that is expired");
            return;
        }
        JsonObject json = new JsonObject();
        // The route id and an ISO 8601 send time are combined with signal, battery, free disk
        // space and GPS readings taken from DiagnosticData at call time.
        json.addProperty("route_id", routeId);
        json.addProperty("sent_at", DiagnosticData.getISO8601StringForCurrentDate());
        json.addProperty("signal_level", DiagnosticData.getSignalLevel(ctx));
        json.addProperty("battery_life", DiagnosticData.getBatteryLevel(ctx));
        json.addProperty("disk_remaining", DiagnosticData.phoneAvailableSpace(true));
        json.addProperty("gps", DiagnosticData.isGPSActive(ctx));

        makePostRequest(getAbsoluteUrl("v2/mobile_data"), json, responseHandler, false);
    }


    /**
     * Validates a truck identifier with the server.
     *
     * @param identifier the truck identifier
     */
    public void validateNewTruck(String identifier, ResponseHandler responseHandler) {
        // Posts {"identifier": identifier} to v2/trucks, asynchronously.
        JsonObject json = new JsonObject();
        json.addProperty("identifier", identifier);
        makePostRequest(getAbsoluteUrl("v2/trucks"), json, responseHandler, false);
    }


    /**
     * Downloads the available trucks.
     *
     * @param responseHandler callback in case of failure or success.
     */
    public void downloadAvailableTrucks(ApiResponse responseHandler) {
        Timber.tag(TAG).d("Downloading Available trucks");
        // Asynchronous GET whose results go to the shared ApiResponse callback.
        makeGetRequest(getAbsoluteUrl("v2/trucks"), responseHandler, false);
    }

    /**
     * @param routeId         The route id
     * @param responseHandler json with dispatch
     */
    @Deprecated
    public void downloadDispatchesForRoute(final Long routeId, final ResponseHandler responseHandler, boolean isSynchronous) {
        // Locale.ENGLISH keeps the %d digits ASCII whatever the device locale, so route 42 always
        // becomes "v3/routes/42/dispatches".
        makeGetRequest(getAbsoluteUrl(String.format(Locale.ENGLISH, "v3/routes/%d/dispatches", routeId)), responseHandler, isSynchronous);
    }

    public void downloadDispatchesForRoute(final int routeId, final ApiResponse responseHandler, boolean isSynchronous) {
        // The same endpoint as the deprecated overload, but with an int id and the ApiResponse
        // callback path.
        makeGetRequest(getAbsoluteUrl(String.format(Locale.ENGLISH, "v3/routes/%d/dispatches", routeId)), responseHandler, isSynchronous);
    }

    public void downloadDispatchesForGroup(final Group group, final ApiResponse responseHandler, boolean isSynchronous) {
        // A null group or one without a valid category returns without calling the handler.
        if (group == null || !group.hasValidCategory()) {
            Timber.tag(TAG).d("Bad group, failing");
            return;
        }
        // Trimming happens before encoding, so a group named " North Zone " becomes "North%20Zone"
        // in the path.
        String groupSlug = group.name.trim();
        // The trimmed name is URL-encoded before it becomes a path segment.
        groupSlug = Uri.encode(groupSlug);
        makeGetRequest(getAbsoluteUrl("v2/categories/" + group.categoryId() + "/groups/" + groupSlug), responseHandler, isSynchronous);
    }

    public void ping(final ApiResponse responseHandler) {
        // Asynchronous GET to v2/ping; the result goes to the shared callback field.
        makeGetRequest(getAbsoluteUrl("v2/ping"), responseHandler, false);
    }

    public void ping(final ResponseHandler responseHandler) {
        // Asynchronous GET to v2/ping; the result goes straight to this handler.
        makeGetRequest(getAbsoluteUrl("v2/ping"), responseHandler, false);
    }

    public void downloadChats(ApiResponse responseHandler) {
        // Asynchronous GET to v2/chats with no body.
        makeGetRequest(getAbsoluteUrl("v2/chats"), responseHandler, false);
    }

    /**
     * @param message         message to send
     * @param responseHandler jsonobject
     */
    @Deprecated
    public void sendChatMessage(ChatMessage message, ApiResponse responseHandler) {
        // Sends the message body and its sent time as given by the ChatMessage fields.
        JsonObject json = new JsonObject();
        json.addProperty("body", message.messageBody);
        json.addProperty("sent_at", message.sentAt);

        makePostRequest(getAbsoluteUrl("v2/chats"), json, responseHandler, false);
    }

    /**
     * Call createRoute to the app
     * Calls jsonobject on success
     *
     * @param route           route
     * @param isSynchronous   whether the request runs synchronously
     * @param responseHandler id the creation are successful or not..
     */
    public void createRoute(final Route route, boolean isSynchronous, final ResponseHandler responseHandler) {
        Timber.tag(TAG).d("createRoute: build json");
        // Builds {"route":{dispatch_date, started, started_at, ended, ended_at, truck_id,
        // dispatches:[...]}}, with the dispatches in orderedDispatches order. Each dispatch sends
        // its local getId value as reference_id, together with its guide number and slot.
        JsonObject json = new JsonObject();
        JsonObject jsonRoute = new JsonObject();
        jsonRoute.addProperty("dispatch_date", route.dispatchDate);
        jsonRoute.addProperty("started", route.started);
        jsonRoute.addProperty("started_at", route.startedAt);
        jsonRoute.addProperty("ended", route.finished);
        jsonRoute.addProperty("ended_at", route.finishedAt);
        Truck truck = route.getTruck();
        // truck_id is omitted entirely when the route has no truck.
        if (truck != null)
            jsonRoute.addProperty("truck_id", truck.webId);

        JsonArray jsonDispatches = new JsonArray();
        for (Dispatch dispatch : route.orderedDispatches()) {
            JsonObject jsonDispatch = new JsonObject();
            jsonDispatch.addProperty("reference_id", dispatch.getId());
            jsonDispatch.addProperty("guide_number", dispatch.guideNumber);
            jsonDispatch.addProperty("slot", dispatch.slot);
            jsonDispatches.add(jsonDispatch);
        }
        jsonRoute.add("dispatches", jsonDispatches);
        json.add("route", jsonRoute);


        Timber.tag(TAG).d("create route with json %s", json);
        makePostRequest(getAbsoluteUrl("v2/routes"), json, responseHandler, isSynchronous);
    }


    /**
     * Calls sync route to the app
     * Calls jsonobject on success
     *
     * @param route           route to be sync
     * @param isSynchronous   whether the request runs synchronously
     * @param responseHandler id the sync are successful or not..
     */
    public void syncRoute(@NonNull final Route route, boolean isSynchronous, final ResponseHandler responseHandler) {
        // A route not yet known to the server is skipped without calling the handler.
        if (route.webId == null) {
            return;
        }

        JsonObject json = new JsonObject();
        JsonObject jsonRoute = new JsonObject();

        // started and ended are added only when true, so a false flag leaves the key out of the
        // body instead of sending false.
        if (route.started) {
            jsonRoute.addProperty("started", true);
            jsonRoute.addProperty("started_at", route.startedAt);
        }

        if (route.finished) {
            jsonRoute.addProperty("ended", true);
            jsonRoute.addProperty("ended_at", route.finishedAt);
        }

        JsonArray jsonDispatches = new JsonArray();

        for (Dispatch dispatch : route.orderedDispatches()) {
            // Dispatches without a server id are left out; the rest send only their id and slot.
            if (dispatch.webId == null) {
                continue;
            }

            JsonObject jsonDispatch = new JsonObject();
            jsonDispatch.addProperty("id", dispatch.webId);
            jsonDispatch.addProperty("slot", dispatch.slot);

            jsonDispatches.add(jsonDispatch);
        }

        jsonRoute.add("dispatches", jsonDispatches);
        json.add("route", jsonRoute);

        // PUT to the route's own server path, for example v2/routes/7 for webId 7.
        makePutRequest(getAbsoluteUrl("v2/routes/" + route.webId), json, responseHandler, isSynchronous);
    }

    public void checkDispatch(String barcodeText, ApiResponse responseHandler) {
        // An empty or null barcode returns without calling the handler.
        if (TextUtils.isEmpty(barcodeText)) {
            return;
        }

        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        String url = "v3/dispatches?code=" + Uri.encode(barcodeText);
        url = getAbsoluteUrl(url);
        sanitizer.parseUrl(url);

        // Uri.encode escapes reserved characters, so the barcode "A B/1" is sent as code=A%20B%2F1
        // and cannot add extra query parameters.
        url = "v3/dispatches?code=" + Uri.encode(barcodeText);
        makeGetRequest(getAbsoluteUrl(url), responseHandler, false);
    }

    public void updateRouteLocation(long routeId, List<Waypoint> locationHistory, boolean isSynchronous, final ResponseHandler responseHandler) {
    }


    /**
     * Perform the sync
     * Return jsonobject on success and failed on failures.
     *
     * @param route           route
     * @param dispatches      dispatches to sync
     * @param isSynchronous
     * @param responseHandler result of this request
     */
    public void syncDispatches(@NonNull final Route route, @Nullable final List<Dispatch> dispatches, boolean isSynchronous, @NonNull final ResponseHandler responseHandler) {
        // A null or empty list returns without calling the handler. Each dispatch with a server id
        // and a non-null toJson is added to the array, and its evaluation images and JSON are
        // uploaded to S3 first. A NoConnectionException clears uploadImages but the loop goes on,
        // so later dispatches still try their uploads.
        if (ObjectHelper.isEmpty(dispatches)) return;
        Timber.d("syncDispatches: Starting Dispatch sync");
        boolean uploadImages = true;
        JsonArray dispatchArray = new JsonArray();
        for (Dispatch dispatch : dispatches) {
            if (dispatch.webId == null) {
                continue;
            }

            JsonObject dispatchJson = dispatch.toJson();
            if (dispatchJson == null) continue;
            dispatchArray.add(dispatchJson);

            //Upload Images to S3
            ApiManager2 manager = new ApiManager2(mContext.getApplicationContext(), mSessionKey);
            if (dispatch.evaluationAnswerName != null) {
                try {
                    dispatch.uploadEvaluationsImagesToS3(route.getId(), manager);
                    // The evaluation stored under evaluationAnswerName is written to a file and
                    // then uploaded.
                    dispatch.uploadJsonEvaluationToS3(manager, EvaluationPackager.createFileFromRealm(mContext, dispatch.evaluationAnswerName));
                } catch (NoConnectionException ignored) {
                    uploadImages = false;
                }
            }
        }
        // dispatches are only sent when every evaluation upload succeeded
        if (route.hasWebId() && uploadImages) {
            JsonObject json = new JsonObject();
            JsonObject jsonRoute = new JsonObject();
            jsonRoute.add("dispatches", dispatchArray);
            json.add("route", jsonRoute);

            Timber.tag(TAG).d("syncDispatches: Json Request %s", json.toString());
            // The dispatches_s3 endpoint receives {"route":{"dispatches":[...]}}, built from each
            // dispatch's own toJson.
            String url = "v2/routes/" + route.webId + "/dispatches_s3";
            makePutRequest(getAbsoluteUrl(url), json, responseHandler, isSynchronous);
        } else {
            handlerFailed(responseHandler, new Exception(), null);
        }
    }


    public void syncDeletedDispatches(Route route, List<Dispatch> deletedDispatches, boolean isSyncronous, final ResponseHandler responseHandler) {
        // Empty or null input returns without calling the handler. Only server ids are sent, so
        // deleted dispatches with webIds 12, null, 15 produce {"route":{"dispatches":[12,15]}}.
        if (ObjectHelper.isEmpty(deletedDispatches)) return;
        //Make json request and send the array .
        JsonObject json = new JsonObject();
        JsonObject jsonRoute = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        for (Dispatch dispatch : deletedDispatches) {
            if (dispatch.webId != null) {
                JsonPrimitive webId = new JsonPrimitive(dispatch.webId);
                jsonArray.add(webId);
            }
        }

        jsonRoute.add("dispatches", jsonArray);
        json.add("route", jsonRoute);
        // Without a route server id there is no URL to post to, so the handler is told it failed.
        if (route.hasWebId()) {
            makePostRequest(getAbsoluteUrl("v2/routes/" + route.webId + "/dispatches/delete"), json, responseHandler, isSyncronous);
        } else {
            handlerFailed(responseHandler, new Exception(), null);
        }
    }


    public void syncNewDispatches(final Route route, final List<Dispatch> newDispatches, boolean isSynchronous, final ResponseHandler responseHandler) {
        // Empty or null input returns without a callback. Unlike the deleted sync, every dispatch
        // is included whether or not it has a server id, keyed by its local getId as reference_id.
        if (ObjectHelper.isEmpty(newDispatches)) return;

        //Make json request and send the array .
        JsonObject json = new JsonObject();
        JsonObject jsonRoute = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        for (Dispatch newDispatch : newDispatches) {
            JsonObject jsonDispatch = new JsonObject();
            jsonDispatch.addProperty("slot", newDispatch.slot);
            jsonDispatch.addProperty("guide_number", newDispatch.guideNumber);
            jsonDispatch.addProperty("reference_id", newDispatch.getId());
            jsonArray.add(jsonDispatch);
        }

        jsonRoute.add("dispatches", jsonArray);
        json.add("route", jsonRoute);

        if (route.hasWebId()) {
            makePostRequest(getAbsoluteUrl("v2/routes/" + route.webId + "/dispatches"), json, responseHandler, isSynchronous);
        } else {
            handlerFailed(responseHandler, new Exception(), null);
        }
    }

    /**
     * Request to send notification to member.
     *
     * @param dispatch        dispatch
     * @param responseHandler callback
     */
    public void notifyDispatch(DispatchEntity dispatch, ApiResponse responseHandler) {
        // POST with no body; the dispatch's server id becomes the last path segment.
        String url = "v2/send_notification/" + dispatch.getWebId();
        makePostRequest(getAbsoluteUrl(url), null, responseHandler, false);
    }

    public void notifyDispatchNew(@Nullable final Long webId, ResponseHandler responseHandler) {
        // A null webId is stored by Gson as JSON null, so the body becomes {"dispatch_id":null}.
        JsonObject json = new JsonObject();
        json.addProperty("dispatch_id", webId);
        makePostRequest(getAbsoluteUrl("v2/notifications/"), json, responseHandler, false);
    }


    /**
     * Gets user info after login.
     * Have been asigned auth token.
     *
     * @param isSynchronous
     * @param responseHandler Json
     */
    public void syncUserData(boolean isSynchronous, final ResponseHandler responseHandler) {
        // GET v2/user, sync or async as asked; it relies on the session key already being set on
        // this instance.
        makeGetRequest(getAbsoluteUrl("v2/user"), responseHandler, isSynchronous);
    }


    /**
     * @param waypoints {@link JsonArray} containing all the waypoints that are used in current active route,
     *                  this parameter must be in the {"waypoints": []} format.
     * @param origin    {@link JsonObject} representing the {"origin": {"lat": lat": lng": lng"}}
     */

    public void reorder(@NonNull JsonArray waypoints, @Nullable JsonObject origin, ResponseHandler responseHandler) {
        // Wraps the given array under "waypoints" and adds "origin" only when it is non-null.
        JsonObject json = new JsonObject();
        json.add("waypoints", waypoints);
        if (origin != null) json.add("origin", origin);
        // Always synchronous, so the caller blocks for up to the configured timeout. Sent as a
        // POST, since Volley sends no body with a GET.
        makePostRequest(getAbsoluteUrl("v2/reorder"), json, responseHandler, true);
    }

    /**
     * Sends the report to the server
     *
     * @param report          report to send
     * @param responseHandler callback in case of failure or success.
     */
    public void sendReport(JSONObject report, final ResponseHandler responseHandler) {
        // Converts org.json to Gson through its string form; the cast holds because
        // JSONObject.toString always yields a JSON object.
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonReport = (JsonObject) jsonParser.parse(report.toString());
        makePostRequest(getAbsoluteUrl("v2/report"), jsonReport, responseHandler, false);
    }

    /**
     * Key prefixes for S3 uploads. toString returns the prefix, which uploadFileToS3 joins with
     * the file name, so IMAGE_FOLDER and "a.jpg" give the key "mobile_evaluations/images/a.jpg".
     */
    public enum UploadFolder {
        IMAGE_FOLDER("mobile_evaluations/images/"),
        JSON_FOLDER("mobile_evaluations/evaluations_json/"),
        PICTURES_FOLDER("truck_driver_pictures/");

        private final String text;

        UploadFolder(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }


    /****
     *  |General purpose requests
     *
     */

    /**
     * Uploads any file to a generic folder under our s3 account
     *
     * @param file the file(s) to be uploaded
     * @return a boolean with the result status
     * @throws NoConnectionException
     */
    public boolean uploadFileToS3(@Nullable File file, @NonNull UploadFolder folderType, boolean deleteAfterUpload) throws NoConnectionException {
        // A null file returns false before the network check, so it never throws.
        if (file == null) return false;
        Timber.tag(TAG).i(String.format("uploadFileToS3: Uploading file %s to bucket %s %s", file.getName(), BUCKET_NAME, folderType.toString()));

        // Without a network connection this throws before any S3 client is created.
        if (!TaldenorApplication.isNetworkAvailable(mContext)) {
            throw new NoConnectionException();
        }

        try {
            // A TransferManager is made per call and waitForCompletion blocks until the upload
            // ends, so this must run off the main thread.
            TransferManager transferManager = new TransferManager(mCognitoProvider);
            Upload upload = transferManager.upload(BUCKET_NAME, folderType.toString() + file.getName(), file);
            upload.waitForCompletion();
            Timber.tag(TAG).d("uploadFileToS3: success %s", file.getName());
            transferManager.shutdownNow();
            // The file is deleted only after a completed upload, so a failed upload leaves it on
            // disk for a later try.
            if (deleteAfterUpload) {
                Timber.tag(TAG).d("Deleting file form filesystem :%s", file.getName());
                FileUtils.recursiveDelete(file);
            }
            return true;
        } catch (Exception e) {
            // thrown if can't connect
            if (e instanceof AmazonClientException) {
                throw new NoConnectionException();
            } else {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Synchronous PUT to v2/change_picture that sends the picture string with picture_approved set
     * to false; it blocks for up to the configured timeout.
     */
    void sendProfilePicture(String s, ResponseHandler responseHandler) {
        JsonObject json = new JsonObject();
        json.addProperty("picture", s);
        json.addProperty("picture_approved", false);
        makePutRequest(getAbsoluteUrl("v2/change_picture"), json, responseHandler, true);
    }


}
