/*
 * Runs as an Android AsyncTask that marks the user available on the server, adding the current
 * coordinates when a location was given. Builder collects the token and optional location, execute
 * runs doInBackground off the main thread, and onPostExecute only logs the boolean result on the
 * main thread. Unlike AvailabilityTask, it posts no events and sends no place id.
 */
package com.taldenor.ondemand.tasks;

import android.location.Location;
import android.os.AsyncTask;

import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.services.GeneralDataService;
import com.google.gson.JsonObject;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import timber.log.Timber;

/**
 * Marks the user as available and sends the current location
 */
public class AvailableUserLocationTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = AvailableUserLocationTask.class.getSimpleName();

    private String mUserSessionToken;
    private Location mUserCurrentLocation;

    @Inject
    GeneralDataService generalDataService;

    private AvailableUserLocationTask(Builder builder) {
        mUserSessionToken = builder.mUserSessionToken;
        mUserCurrentLocation = builder.mUserCurrentLocation;

        // Same direct lookup as AvailabilityTask, so the instance is usable without its members
        // injector.
        generalDataService = TaldenorApplication.getAppComponent().getGeneralDataService();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Don't perform the server request if the user token hasn't been set.
        if (mUserSessionToken == null) {
            Timber.tag(TAG).d("cannot perform task with a null user token ");
            return false;
        }

        JsonObject jsonObject = new JsonObject();
        // Always true here, so this task cannot mark a user unavailable; AvailabilityTask carries
        // a caller-chosen flag instead.
        jsonObject.addProperty("available", true);

        // Without a location only the availability flag is sent, for example {"available":true}.
        if (mUserCurrentLocation != null) {
            jsonObject.addProperty("latitude", mUserCurrentLocation.getLatitude());
            jsonObject.addProperty("longitude", mUserCurrentLocation.getLongitude());
        }

        Timber.tag(TAG).d("json request %s", jsonObject.toString());


        try {
            Timber.tag(TAG).d("Post User availability request...");
            return generalDataService.postUserAvailability(mUserSessionToken, jsonObject).execute().isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Timber.tag(TAG).d("Post User availability response: " + result);
    }

    // region Builder pattern

    /**
     * Builder pattern implementation
     */
    public static final class Builder {
        /**
         * Both fields start null; building without a token yields a task that returns false
         * without contacting the server.
         */
        private String mUserSessionToken;
        private Location mUserCurrentLocation;

        public Builder() {
        }

        @Nonnull
        public Builder mUserSessionToken(@Nonnull String mUserSessionToken) {
            this.mUserSessionToken = mUserSessionToken;
            return this;
        }

        @Nonnull
        public Builder mUserCurrentLocation(@Nonnull Location mUserCurrentLocation) {
            this.mUserCurrentLocation = mUserCurrentLocation;
            return this;
        }

        @Nonnull
        public AvailableUserLocationTask build() {
            return new AvailableUserLocationTask(this);
        }
    }

    // endregion Builder pattern
}
