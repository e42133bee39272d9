/*
 * Sends device diagnostic data for a session token and route id, both read from the input Data, by
 * running SendDeviceInfoTask synchronously on the worker thread.
 */
package com.taldenor.ondemand.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.taldenor.ondemand.tasks.SendDeviceInfoTask;

import timber.log.Timber;

public class DiagnosticDataWorker extends Worker {

    public static final String KEY_SESSION_TOKEN = "KEY_SESSION_TOKEN";

    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";

    private static final String TAG = "DiagnosticDataWorker";

    public DiagnosticDataWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        if (isStopped())
            return Result.failure();

        Timber.tag(TAG).d("Starting Worker");
        Data input = getInputData();
        // A missing token key yields null and a missing route id yields 0; neither is checked
        // before the task runs.
        String userSessionToken = input.getString(KEY_SESSION_TOKEN);
        long routeId = input.getLong(KEY_ROUTE_ID, 0);
        SendDeviceInfoTask sendDeviceInfoTask = new SendDeviceInfoTask(getApplicationContext(), userSessionToken, routeId);
        sendDeviceInfoTask.doInBackground();
        // Success is returned whatever the task did.
        return Result.success();
    }
}
