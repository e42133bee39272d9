package com.taldenor.ondemand.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.models.RealmModels.NotificationRepositoryImp;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.receivers.NotificationAlarmReceiver;

import timber.log.Timber;

/**
 * Check if the first dispatch of the active route needs a time based notification and sets the notification alarm.
 */
public class TimeNotificationWorker extends Worker {

    private static final String TAG = "TimeNotificationWorker";

    public TimeNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        if (isStopped())
            return Result.failure();

        // Runs even without a logged user; a null dispatch makes the check return without doing
        // anything.
        DispatchEntity firstDispatchInRoute = UserModelImp.getFirstDispatchForActiveRoute(UserSession.getUserInstance().getLoggedUser());
        checkIfNeedsNotification(getApplicationContext(), firstDispatchInRoute);
        return Result.success();
    }

    /**
     * Checks if the first dispatch of the active routes needs a notification and sets an alarm if it's the case.
     * @param context Context
     * @param dispatch Dispatch
     */
    private void checkIfNeedsNotification(Context context, DispatchEntity dispatch) {
        Timber.tag(TAG).d("checkIfNeedsNotification: checking if the first dispatch needs a time notification");
        // With no active routes there is nothing to notify about.
        if (UserSession.getUserInstance().getActiveRoutes() == null)
            return;

        if (dispatch == null)
            return;

        try {
            // Dispatches that already have a waypoint get no time-based alarm.
            if (dispatch.getWaypointEntity() != null)
                return;

            NotificationRepositoryImp notificationRepository = new NotificationRepositoryImp();
            // A dispatch already notified by closeness is not notified a second time by time.
            if (notificationRepository.checkIfDispatchWasNotifiedByCloseness(dispatch))
                return;

            NotificationAlarmReceiver receiver = new NotificationAlarmReceiver();
            receiver.setAlarm(context, true);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
    }
}
