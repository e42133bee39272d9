/*
 * Runs two Robolectric tests of background work against the BackendRule backend, each signing in
 * through BackgroundDriver first. One test turns on the test user's auto_notifications permission,
 * opens RouteMainActivity on a started route, and calls runJobsAfter with 20 minutes. It then
 * waits for a one-shot alarm aimed at NotificationAlarmReceiver that is already due. The other
 * test enqueues DiagnosticDataWorker by hand and waits until the backend holds one mobile data
 * record for the assigned route. Every read or write of backend.state() holds its monitor.
 */
package com.taldenor.ondemand.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.receivers.NotificationAlarmReceiver;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.server.BackendRule;

/**
 * Work the app hands to WorkManager: the route screen's time notification, and the diagnostics
 * worker.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkersTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theRouteScreenSetsTheCustomerNoticeAlarmAfterTheNotificationTime() throws Exception {
        synchronized (backend.state()) {
            // The flag goes into the user's permissions before signIn and the route screen launch,
            // so it is in place before either of them runs.
            backend.state().users.get(BackendRule.USER_ID).getAsJsonObject("permissions")
                    .addProperty("auto_notifications", true);
        }
        BackgroundDriver.signIn();
        long routeId = BackgroundDriver.assignedStartedRoute();
        RouteMainActivity.launchRouteActivity(app, routeId);
        // The intent that launchRouteActivity started is taken from the application's shadow, and
        // setup() drives that activity through its lifecycle.
        Robolectric.buildActivity(RouteMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // TimeNotificationWorker is due after the default notification time (20 minutes).
        BackgroundDriver.runJobsAfter(Duration.ofMinutes(20));
        BackgroundDriver.waitFor(() -> customerNoticeAlarm(alarms) != null);
        // Due means the trigger time is at or before the current elapsed-realtime clock.
        assertTrue(customerNoticeAlarm(alarms).triggerAtTime <= SystemClock.elapsedRealtime());
    }

    /** The one-shot alarm for NotificationAlarmReceiver (the diagnostics alarm repeats). */
    private static ShadowAlarmManager.ScheduledAlarm customerNoticeAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Matches by the class name in the intent saved in the alarm's PendingIntent. Returns
            // the first match, or null while none is scheduled, which is what waitFor polls on.
            if (alarm.interval == 0 && shadowOf(alarm.operation).getSavedIntent().getComponent()
                    .getClassName().equals(NotificationAlarmReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void theDiagnosticsWorkerPostsTheDeviceStateOfItsRoute() throws Exception {
        BackgroundDriver.signIn();
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(DiagnosticDataWorker.class)
                .setInputData(new Data.Builder()
                        .putString(DiagnosticDataWorker.KEY_SESSION_TOKEN, BackgroundDriver.user().getUniqueHash())
                        .putLong(DiagnosticDataWorker.KEY_ROUTE_ID, BackgroundDriver.ASSIGNED_ROUTE_WEB_ID)
                        .build())
                .build());

        BackgroundDriver.waitFor(() -> {
            synchronized (backend.state()) {
                // Exactly one record is wanted; with two or more the condition stays false.
                return backend.state().mobileData.size() == 1;
            }
        });
        synchronized (backend.state()) {
            assertEquals(BackgroundDriver.ASSIGNED_ROUTE_WEB_ID, backend.state().mobileData.get(0).get("route_id").getAsInt());
        }
    }
}
