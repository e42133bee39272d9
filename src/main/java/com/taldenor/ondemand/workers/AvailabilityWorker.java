/*
 * Reports whether the logged-in user is available, with a location and place id taken from the
 * input Data, by running AvailabilityTask synchronously on the worker thread. It fails without
 * running the task when the work is stopped or no user is logged in.
 */
package com.taldenor.ondemand.workers;

import android.content.Context;
import android.location.Location;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.tasks.AvailabilityTask;

import timber.log.Timber;

/**
 * Runs an availability task with the user's availability status, location and place.
 */
public class AvailabilityWorker extends Worker {

    public static final String JOB_AVAILABILITY = "JOB_AVAILABILITY";

    /**
     * Input Data keys read by doWork; a missing key falls back to false or 0.
     */
    public static final String KEY_IS_AVAILABLE = "KEY_IS_AVAILABLE";

    public static final String KEY_USER_LOCATION_LAT = "KEY_USER_LOCATION_LAT";

    public static final String KEY_USER_LOCATION_LONG = "KEY_USER_LOCATION_LONG";

    public static final String KEY_PLACE_ID = "KEY_PLACE_ID";

    private static final String TAG = "AvailabilityWorker";

    public AvailabilityWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        if (isStopped())
            return Result.failure();

        Timber.tag(TAG).d("Starting Job");
        if (UserSession.getUserInstance().getLoggedUser() == null) {
            Timber.tag(TAG).d("Couldn't execute availability job because getLoggedUser is null");
            return Result.failure();
        }

        Data inputData = getInputData();
        boolean isAvailable = inputData.getBoolean(KEY_IS_AVAILABLE, false);
        // Missing coordinates default to 0, so input without them reports the point at latitude 0,
        // longitude 0.
        Double latitude = inputData.getDouble(KEY_USER_LOCATION_LAT, 0);
        Double longitude = inputData.getDouble(KEY_USER_LOCATION_LONG, 0);
        long placeId = inputData.getLong(KEY_PLACE_ID, 0);
        Location coords = new Location("");
        coords.setLatitude(latitude);
        coords.setLongitude(longitude);

        AvailabilityTask task = new AvailabilityTask.Builder(getApplicationContext())
                .mIsAvailable(isAvailable)
                .mUserCurrentLocation(coords)
                .mPlaceId(placeId)
                .mUserSessionToken(UserSession.getUserInstance().getLoggedUser().getUniqueHash())
                .build();

        // doInBackground and onPostExecute are called directly, in that order. Only a null result
        // counts as failure, so a false result still runs onPostExecute and returns success.
        Boolean taskResult = task.doInBackground();
        if (taskResult != null) {
            task.onPostExecute(taskResult);
            return Result.success();
        }
        return Result.failure();
    }
}
