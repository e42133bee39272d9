/*
 * Reports device diagnostics for a route to the server's v2/mobile_data endpoint: signal level,
 * battery, available space and GPS state, stamped with the current ISO 8601 time. The caller
 * builds it with a context, session token and route id, then calls doInBackground off the main
 * thread, since it makes a sync request and is not an AsyncTask.
 */
package com.taldenor.ondemand.tasks;

import android.content.Context;

import com.taldenor.ondemand.diagnostics.DiagnosticData;
import com.taldenor.ondemand.helpers.SessionTokenValidator;
import com.taldenor.ondemand.network.NetworkManager;
import com.google.gson.JsonObject;

import timber.log.Timber;

public class SendDeviceInfoTask {
    private static final String TAG = SendDeviceInfoTask.class.getSimpleName();

    private final Context mApplicationContext;
    private final String userSessionToken;
    private final long routeId;

    public SendDeviceInfoTask(Context applicationConext, String userSessionToken, long routeId) {
        mApplicationContext = applicationConext;
        this.userSessionToken = userSessionToken;
        this.routeId = routeId;
    }

    /**
     * Returns false when the context or token is null, or when the validator reports the user hash
     * token invalid. Otherwise it sends the request and returns true, because the outcome of
     * makeSyncRequest is not read.
     */
    public Boolean doInBackground(Void... params) {
        // Don't perform the server request if the context or user token hasn't been set.
        if (mApplicationContext == null
                || userSessionToken == null) {
            Timber.tag(TAG).d("cannot perform task with a null context or token");
            return false;
        }

        // Checked after the null test, so an expired token stops the task before any diagnostics
        // are gathered.
        if(!SessionTokenValidator.getInstance().isUserHashTokenIsValid()){
            Timber.tag(TAG).d("cannot perform send device info task with a user token that is expired");
            return false;
        }

        JsonObject jsonRequest = new JsonObject();

        // Send the data
        jsonRequest.addProperty("route_id", routeId);
        jsonRequest.addProperty("sent_at", DiagnosticData.getISO8601StringForCurrentDate());
        jsonRequest.addProperty("signal_level", DiagnosticData.getSignalLevel(mApplicationContext));
        jsonRequest.addProperty("battery_life", DiagnosticData.getBatteryLevel(mApplicationContext));
        jsonRequest.addProperty("disk_remaining", DiagnosticData.phoneAvailableSpace(true));
        jsonRequest.addProperty("gps", DiagnosticData.isGPSActive(mApplicationContext));

        // Make request
        new NetworkManager(mApplicationContext, userSessionToken).makeSyncRequest(1,
                NetworkManager.getAbsoluteUrl("v2/mobile_data"),
                jsonRequest);

        return true;
    }
}
