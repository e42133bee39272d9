/*
 * Sends a geofence event for one dispatch id to the server's v2/events endpoint through
 * NetworkManager.makeSyncRequest, using a NetworkManager built from the logged-in user's unique
 * hash. The caller constructs it with a context and dispatch web id, then calls doInBackground off
 * the main thread, since it is not an AsyncTask.
 */
package com.taldenor.ondemand.tasks;

import android.content.Context;

import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.NetworkManager;
import com.google.gson.JsonObject;

import timber.log.Timber;

/**
 * Task will be used to make synchronous requests to the event controller in case of geofence calls
 */

public class GeoFenceTask {
    private static final String TAG = GeoFenceTask.class.getSimpleName();

    private String dispatchWebId;
    private final Context mApplicationContext;


    public GeoFenceTask(Context applicationContext, String webId) {
        mApplicationContext = applicationContext;
        dispatchWebId = webId;
    }

    /**
     * A logged user must exist, since its hash is read without a null check; the result is always
     * null, whatever the request's outcome.
     */
    public Boolean doInBackground(Void... params) {
        //GEO FENCE EVENT
        JsonObject geofenceJsonRequest = new JsonObject();
        geofenceJsonRequest.addProperty("dispatch_id", dispatchWebId);

        NetworkManager networkManager = new NetworkManager(mApplicationContext,
                UserSession.getUserInstance().getLoggedUser().getUniqueHash());

        Timber.tag(TAG).d("added geofence making request");
        networkManager.makeSyncRequest(1, NetworkManager.getAbsoluteUrl("v2/events"), geofenceJsonRequest);

        return null;
    }
}
