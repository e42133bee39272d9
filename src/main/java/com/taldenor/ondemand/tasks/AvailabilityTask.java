/*
 * Sends the user's availability flag, with an optional place id and coordinates, to the server in
 * one blocking call and reports the outcome through the default EventBus. A caller builds an
 * instance with Builder, calls doInBackground on a worker thread, then passes its result to
 * onPostExecute. The class is not an AsyncTask, so nothing runs these steps or picks their threads
 * for the caller. A start event is posted first, and a sticky change event carries the outcome.
 */
package com.taldenor.ondemand.tasks;

import android.content.Context;
import android.location.Location;

import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.events.ChangeAvailabilityRequest;
import com.taldenor.ondemand.events.StartAvailabilityRequest;
import com.google.gson.JsonObject;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AvailabilityTask {
    private static final String TAG = AvailabilityTask.class.getSimpleName();

    private final Context mApplicationContext;
    private final String mUserSessionToken;
    private final long mPlaceId;
    private final boolean mIsAvailable;
    private Location mUserCurrentLocation;

    @Inject
    GeneralDataService generalDataService;

    private AvailabilityTask(Builder builder) {
        mApplicationContext = builder.mApplicationContext;
        mUserSessionToken = builder.mUserSessionToken;
        mUserCurrentLocation = builder.mUserCurrentLocation;
        mPlaceId = builder.mPlaceId;
        mIsAvailable = builder.mIsAvailable;

        // The service is fetched from the application component right here, so the @Inject field
        // is filled without a members injector, and the component must be available before any
        // task is built.
        generalDataService = TaldenorApplication.getAppComponent().getGeneralDataService();
    }

    /**
     * Returns false when the context or token is missing, the requested availability flag when the
     * server answers with a success status, and null when the response is not successful or the
     * call throws IOException. A false result can therefore mean either a skipped request or a
     * successful request to become unavailable.
     */
    public Boolean doInBackground(Void... params) {
        // Posted before the checks, so listeners see a start event even when the task returns
        // early without making a request.
        EventBus.getDefault().post(new StartAvailabilityRequest());
        // Don't perform the server request if the context or user token hasn't been set.
        if (mApplicationContext == null
                || mUserSessionToken == null) {
            Timber.tag(TAG).d("cannot perform task with a null context or token ");
            return false;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("available", mIsAvailable);

        // Zero is the Builder default and means no place was set, so the key is left out; for
        // example, mPlaceId(42) adds place_id 42.
        if (mPlaceId != 0) {
            jsonObject.addProperty("place_id", mPlaceId);
        }

        if (mUserCurrentLocation != null) {
            jsonObject.addProperty("latitude", mUserCurrentLocation.getLatitude());
            jsonObject.addProperty("longitude", mUserCurrentLocation.getLongitude());
        }

        Timber.tag(TAG).d("json request %s", jsonObject.toString());


        try {
            // execute() blocks the calling thread until the response arrives, so this must not run
            // on the main thread.
            if (generalDataService.postUserAvailability(mUserSessionToken, jsonObject).execute().isSuccessful()) {
                return mIsAvailable;
            }
            // Failure is announced here with a null sticky event. If the caller then hands the
            // null result to onPostExecute, a second null event follows.
            EventBus.getDefault().postSticky(new ChangeAvailabilityRequest(null));
        } catch (IOException e) {
            EventBus.getDefault().postSticky(new ChangeAvailabilityRequest(null));
            e.printStackTrace();
        }

        return null;
    }

    public void onPostExecute(Boolean result) {
        // Sticky, so a subscriber that registers later still receives the last outcome.
        EventBus.getDefault().postSticky(new ChangeAvailabilityRequest(result));
    }


    /**
     * Builder pattern implementation
     */
    public static final class Builder {
        /**
         * Required through the constructor; the other fields stay null, zero or false unless their
         * setters are called.
         */
        private final Context mApplicationContext;
        private String mUserSessionToken;
        private Location mUserCurrentLocation;
        private long mPlaceId;
        private boolean mIsAvailable;

        public Builder(@Nonnull Context applicationContext) {
            mApplicationContext = applicationContext;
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
        public Builder mPlaceId(long mPlaceId) {
            this.mPlaceId = mPlaceId;
            return this;
        }

        @Nonnull
        public Builder mIsAvailable(boolean mIsAvailable) {
            this.mIsAvailable = mIsAvailable;
            return this;
        }

        @Nonnull
        public AvailabilityTask build() {
            return new AvailabilityTask(this);
        }
    }
}
