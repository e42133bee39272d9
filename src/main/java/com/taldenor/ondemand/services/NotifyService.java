/*
 * Notifies the client about the first dispatch on the logged-in user's active route. It runs as a
 * started service that reports progress and outcome through toasts and then stops itself. onCreate
 * fills mDispatchService from the app component before any start command runs. onStartCommand
 * looks up the dispatch and posts its web id as "dispatch_id" through an asynchronous Retrofit
 * call. It calls stopSelf from whichever callback ends the request, or at once when there is no
 * dispatch.
 */
package com.taldenor.ondemand.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.helpers.NotificationHelper;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.DispatchService;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifyService extends Service {

  /**
   * Set by the app component in onCreate; onStartCommand needs it to be present.
   */
  @Inject DispatchService mDispatchService;

  private static final String TAG = NotifyService.class.getSimpleName();
  private static final String KEY_DISPATCH_TO_NOTIFY = "KEY_DISPATCH_TO_NOTIFY";

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    TaldenorApplication.getAppComponent().inject(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    UserModelImp mCurrentUserSession = UserSession.getUserInstance();
    if(mCurrentUserSession.getLoggedUser() == null) {
      stopSelf();
    }

    // From Android O on, a service started in the foreground must call startForeground promptly;
    // the id 1010 identifies the ongoing notification it shows.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      startForeground(
          1010,
          NotificationHelper.getNotification(getApplicationContext(),getString(R.string.timer_notification))
      );

    DispatchEntity firstDispatchForActiveRoute =
        UserModelImp.getFirstDispatchForActiveRoute(UserSession.getUserInstance().getLoggedUser());
    // The application context outlives the service, so the callbacks below can still show toasts
    // after the service has stopped.
    final Context activity = getApplicationContext();

    if(firstDispatchForActiveRoute != null) {
      Toast.makeText(getApplicationContext(), getString(R.string.notifying_the_client), Toast.LENGTH_LONG).show();
      Log.d(TAG, "onHandleIntent: dispatchId" + firstDispatchForActiveRoute.getWebId());
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("dispatch_id", firstDispatchForActiveRoute.getWebId());

      // The logged user's unique hash goes in the call, and the body carries only the dispatch web
      // id.
      mDispatchService.sendNotification(mCurrentUserSession.getLoggedUser().getUniqueHash(), jsonObject)
          .enqueue(new Callback<DispatchEntity>() {
            @Override
            public void onResponse(Call<DispatchEntity> call, Response<DispatchEntity> response) {
              if(response.isSuccessful()){
                Toast.makeText(activity, R.string.notifying_client_successful, Toast.LENGTH_LONG).show();
              }
              else{
                Toast.makeText(activity, R.string.notifying_client_error, Toast.LENGTH_LONG).show();
              }
              // Stopping only here, after the response, keeps the service alive while the request
              // is in flight.
              stopSelf();
            }

            @Override
            public void onFailure(Call<DispatchEntity> call, Throwable t) {
              Toast.makeText(activity, R.string.notifying_client_error, Toast.LENGTH_LONG).show();
              stopSelf();
            }
          });
    } else {
      stopSelf();
    }

    // START_NOT_STICKY means the system does not recreate the service with a null intent if it is
    // killed.
    return START_NOT_STICKY;

  }
}
