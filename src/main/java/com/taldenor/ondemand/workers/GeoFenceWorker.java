/*
 * Runs GeoFenceTask synchronously on the worker thread for a web id read from the input Data.
 */
package com.taldenor.ondemand.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.taldenor.ondemand.tasks.GeoFenceTask;

import timber.log.Timber;

public class GeoFenceWorker extends Worker {

    /**
     * The key is private, so code outside this class must build the input with the same literal
     * string.
     */
    private final static String KEY_WEB_ID = "KEY_WEB_ID";

    private static final String TAG = "GeoFenceWorker";

    public GeoFenceWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        if (isStopped())
            return Result.failure();

        Timber.tag(TAG).d("Starting Worker");
        Data input = getInputData();
        // A missing key yields null, which is passed to the task unchecked.
        String webId = input.getString(KEY_WEB_ID);
        GeoFenceTask geoFenceTask = new GeoFenceTask(getApplicationContext(), webId);
        geoFenceTask.doInBackground();
        // Success is returned whatever the task did.
        return Result.success();
    }
}
