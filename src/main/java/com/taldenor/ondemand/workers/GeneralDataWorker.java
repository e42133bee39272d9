/*
 * Syncs the logged user's account data by calling SyncAccountDataTask's pre-execute, background
 * and post-execute steps directly, in that order, on the worker thread.
 */
package com.taldenor.ondemand.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.tasks.SyncAccountDataTask;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Syncs the logged user's account data.
 */
public class GeneralDataWorker extends Worker {

    private static final String TAG = "GeneralDataWorker";

    public GeneralDataWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        if (isStopped())
            return Result.failure();

        Timber.tag(TAG).d("Starting Job");
        // The task takes a list, so the single logged user is wrapped in a one-element list; this
        // worker does not check that user for null.
        List<UserModel> user = new ArrayList<>();
        user.add(UserSession.getUserInstance().getLoggedUser());

        SyncAccountDataTask syncAccountDataTask = new SyncAccountDataTask(getApplicationContext(), user);
        syncAccountDataTask.onPreExecute();
        Boolean aBoolean = syncAccountDataTask.doInBackground();
        syncAccountDataTask.onPostExecute(aBoolean);
        // Returns success whatever the task produced.
        return Result.success();
    }
}
