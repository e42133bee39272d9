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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * WorkManager worker that sends the same client notification as NotifyService, without a
 * foreground notification.
 */
public class NotifyWorkerBackground extends Worker {

    @Inject DispatchService mDispatchService;

    public NotifyWorkerBackground(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

        // Injection in the constructor makes mDispatchService available before WorkManager calls
        // doWork.
        TaldenorApplication.getAppComponent().inject(this);
    }

    private static final String TAG = NotifyWorkerBackground.class.getSimpleName();

    /**
     * Success is returned as soon as the request is enqueued, not when the server answers, so a
     * failed request is never retried by WorkManager.
     */
    @Override
    public Result doWork() {
        callSendNotificationAPI();
        return Result.success();
    }

    private void callSendNotificationAPI() {

        UserModelImp mCurrentUserSession = UserSession.getUserInstance();
        // With no logged user the work ends quietly and still reports success.
        if(mCurrentUserSession.getLoggedUser() == null) {
            return;
        }

        DispatchEntity firstDispatchForActiveRoute =
                UserModelImp.getFirstDispatchForActiveRoute(UserSession.getUserInstance().getLoggedUser());
        final Context activity = getApplicationContext();

        if(firstDispatchForActiveRoute != null) {
            showToastMsg(activity, activity.getString(R.string.notifying_the_client));
            Log.d(TAG, "onHandleIntent: dispatchId" + firstDispatchForActiveRoute.getWebId());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("dispatch_id", firstDispatchForActiveRoute.getWebId());

            // The callbacks run after doWork has returned, so they only show toasts and change no
            // worker state.
            mDispatchService.sendNotification(mCurrentUserSession.getLoggedUser().getUniqueHash(), jsonObject)
                    .enqueue(new Callback<DispatchEntity>() {
                        @Override
                        public void onResponse(Call<DispatchEntity> call, Response<DispatchEntity> response) {
                            if(response.isSuccessful()){
                                showToastMsg(activity, activity.getString(R.string.notifying_client_successful));
                            }
                            else{
                                showToastMsg(activity, activity.getString(R.string.notifying_client_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<DispatchEntity> call, Throwable t) {
                            showToastMsg(activity, activity.getString(R.string.notifying_client_error));
                        }
                    });
        }
    }

    /**
     * Queues one run that waits until the device has a network connection.
     */
    public static void scheduleWork(Context context) {

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotifyWorkerBackground.class)
                .setConstraints(constraints)
                .build();

        // Each call queues a separate request; calling twice can send two notifications.
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    /**
     * Toasts go through the application's current activity on its UI thread, since doWork runs on
     * a background thread. With no current activity the message is dropped.
     */
    private void showToastMsg(Context context, String msg) {
        if(((TaldenorApplication)context.getApplicationContext()).getCurrentActivity() != null) {
            ((TaldenorApplication) context.getApplicationContext()).getCurrentActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The current activity is read again here, as it may have changed
                            // since the check.
                            Toast.makeText(((TaldenorApplication) context.getApplicationContext()).getCurrentActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
            );
        }
    }
}
