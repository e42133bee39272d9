/*
 * Handles geofence transition intents on the IntentService worker thread. When a dwell happens at
 * the geofence for the active route's first dispatch, it schedules GeoFenceWorker through
 * WorkManager. onHandleIntent drops null intents, errored events, events with no logged user and
 * non-dwell transitions. It then compares each triggering geofence's request id with the
 * dispatch's web id. A match must pass a NotificationRepositoryImp check before sendGeofenceJob
 * enqueues unique work that carries the web id.
 */
package com.taldenor.ondemand.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.models.RealmModels.NotificationRepositoryImp;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.workers.GeoFenceWorker;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class GeoFenceService extends IntentService {

	/*=================================================================================================================*/
	/*                                                 DECLARATION                                                     */
	/*=================================================================================================================*/
	private static final String TAG = GeoFenceService.class.getSimpleName();

	private UserModel mCurrentUser;
	private static final String JOB_GEOFENCE = "JOB_GEOFENCE";
	private static final String KEY_WEB_ID = "KEY_WEB_ID";

	public GeoFenceService() {
		super("GeoFenceService");
		// Captured once, when the service instance is created. The dwell path below reads the
		// logged user again from UserSession.
		mCurrentUser = UserSession.getUserInstance().getLoggedUser();
	}

	/**
	 * Called asynchronously by Android
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Timber.tag(TAG).d("onHandleIntent: Geofence received");

		if (intent == null) {
			Log.d(TAG, "onHandleIntent: intent is null");
			return;
		}

		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
		// Handling errors

		if (geofencingEvent.hasError()) {
			Timber.tag(TAG).d("onHandleIntent: geoFence has error %s", geofencingEvent.getErrorCode());
			return;
		}

		// Uses the user captured at construction; without one there is no route to match, so the
		// event is dropped.
		if (this.mCurrentUser == null) return;

		// Only dwell transitions are handled
		if (geofencingEvent.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_DWELL) {
			// Get the geofences that were triggered. A single event can trigger multiple
			// geofences.
			List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
			DispatchEntity activeRouteDispatch = UserModelImp.getFirstDispatchForActiveRoute(UserSession.getUserInstance().getLoggedUser());

			// Without a dispatch on an active route there is nothing to compare against, so the
			// event is ignored.
			if (activeRouteDispatch == null) return;
			Timber.tag(TAG).d("onHandleIntent: receiving geofence from api");
			for (Geofence geofence : triggeringGeofences) {
				Timber.tag(TAG).d("onHandleIntent: %s", geofence.getRequestId());
				// A geofence matches when its request id equals the dispatch web id as text.
				// Example: web id 1234 matches request id "1234".
				if (geofence.getRequestId().equals(String.valueOf(activeRouteDispatch.getWebId()))) {
					if (!UserSession.getUserInstance().getActiveRoutes().isEmpty()) {
						try {
							NotificationRepositoryImp notificationRepository = new NotificationRepositoryImp();
							Timber.tag(TAG).d("added geoFence making request");
							// Work is enqueued only when this check returns true. Any exception
							// from the repository is logged, and the loop moves on to the next
							// geofence.
							if (notificationRepository.checkIfDispatchWasNotifiedByGeoFence(activeRouteDispatch)) {
								sendGeofenceJob(String.valueOf(activeRouteDispatch.getWebId()));
							}
						} catch (Exception ex) {
							Timber.tag(TAG).e(ex);
						}
					}
				}
			}
		} else {
			Timber.tag(TAG).d("onHandleIntent: the geofence is no a Dwell type");
		}
	}

	private void sendGeofenceJob(String id) {

		Timber.tag(TAG).d("Sync account data");
		Data data = new Data.Builder()
				.putString(KEY_WEB_ID, id)
				.build();
		Constraints constraintsBuilder = new Constraints.Builder()
				.setRequiredNetworkType(NetworkType.CONNECTED).build();
		// GeoFenceWorker runs 300 ms after enqueueing, and only while a network connection is
		// available; the web id is passed under KEY_WEB_ID.
		OneTimeWorkRequest local = new OneTimeWorkRequest.Builder(GeoFenceWorker.class)
				.setInitialDelay(300L, TimeUnit.MILLISECONDS)
				.addTag(JOB_GEOFENCE)
				.setInputData(data)
				.setConstraints(constraintsBuilder)
				.build();

		// Unique work named JOB_GEOFENCE with REPLACE cancels any pending or running request of
		// that name. When several matches arrive in quick succession, only the last id is
		// processed.
		WorkManager.getInstance(getApplicationContext())
				.enqueueUniqueWork(JOB_GEOFENCE, ExistingWorkPolicy.REPLACE, local);

	}
}
