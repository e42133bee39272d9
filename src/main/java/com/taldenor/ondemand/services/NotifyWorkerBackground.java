/*
 * Sends the same client notification as NotifyService, but as WorkManager work that runs only once
 * the device has a network connection. scheduleWork enqueues a one-time request. WorkManager then
 * constructs the worker, whose constructor injects mDispatchService, and calls doWork on a
 * background thread. doWork makes a blocking Retrofit call and turns its outcome into the worker
 * result held in mResult. Toasts are posted to the current activity's UI thread, so nothing is
 * shown while no activity is current.
 */
package com.taldenor.ondemand.services;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.DispatchService;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import retrofit2.Response;

public class NotifyWorkerBackground extends Worker {

    @Inject DispatchService mDispatchService;

    public NotifyWorkerBackground(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

        // Injection in the constructor means mDispatchService is set before WorkManager calls
        // doWork.
        TaldenorApplication.getAppComponent().inject(this);
    }

    private static final String TAG = NotifyWorkerBackground.class.getSimpleName();

    /**
     * Starts as success, so a run with no logged user or no dispatch to notify ends as success and
     * is not retried.
     */
    private Result mResult = Result.success();

    /**
     * The request is sent synchronously; a failed request or a server error makes WorkManager
     * retry the work.
     */
    @Override
    public Result doWork() {
        callSendNotificationAPI();
        return mResult;
    }

    private void callSendNotificationAPI() {

        // With no logged user there is nothing to send; returning leaves mResult at success.
        UserModelImp mCurrentUserSession = UserSession.getUserInstance();
        if(mCurrentUserSession.getLoggedUser() == null) {
            return;
        }

        DispatchEntity firstDispatchForActiveRoute =
                UserModelImp.getFirstDispatchForActiveRoute(UserSession.getUserInstance().getLoggedUser());
        final Context activity = getApplicationContext();

        // When the active route has no dispatch, no request or toast happens and the result stays
        // success.
        if(firstDispatchForActiveRoute != null) {
            showToastMsg(activity, activity.getString(R.string.notifying_the_client));
            Log.d(TAG, "onHandleIntent: dispatchId" + firstDispatchForActiveRoute.getWebId());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("dispatch_id", firstDispatchForActiveRoute.getWebId());

            // The request runs on the worker thread, so its outcome decides the worker result.
            try {
                Response<DispatchEntity> response = mDispatchService
                        .sendNotification(mCurrentUserSession.getLoggedUser().getUniqueHash(), jsonObject)
                        .execute();
                if(response.isSuccessful()){
                    showToastMsg(activity, activity.getString(R.string.notifying_client_successful));
                }
                else{
                    showToastMsg(activity, activity.getString(R.string.notifying_client_error));
                    // A refused request (4xx) would be refused again; only server errors are retried.
                    mResult = response.code() >= 500 ? Result.retry() : Result.failure();
                }
            } catch (Exception e) {
                showToastMsg(activity, activity.getString(R.string.notifying_client_error));
                // Any exception from execute, such as a network IOException, is treated as
                // transient and retried under WorkManager's backoff.
                mResult = Result.retry();
            }
        }
    }

    /**
     * Each call enqueues a new, independent request, so calling twice can send two notifications.
     */
    public static void scheduleWork(Context context) {

        // The CONNECTED constraint holds the work back until some network is available.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotifyWorkerBackground.class)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(context).enqueue(workRequest);
    }

    /**
     * doWork runs off the main thread, so the toast is posted to the current activity's UI thread.
     * The activity is fetched again inside run, and nothing is posted when none is current at the
     * time of the check.
     */
    private void showToastMsg(Context context, String msg) {
        if(((TaldenorApplication)context.getApplicationContext()).getCurrentActivity() != null) {
            ((TaldenorApplication) context.getApplicationContext()).getCurrentActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(((TaldenorApplication) context.getApplicationContext()).getCurrentActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
            );
        }
    }
}
