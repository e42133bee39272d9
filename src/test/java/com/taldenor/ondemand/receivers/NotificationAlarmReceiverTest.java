/*
 * Tests the notification alarm receiver for a driver who is signed in with a started route. Each
 * alarm is scheduled and then fired through the shadow AlarmManager, and the actions of the
 * resulting notification are sent. The notifications or mobile data recorded by the server show
 * what actually reached it. Before signs in and creates the route for every test, and After takes
 * down the screens a test opened, because a showing screen changes what Snooze does. Robolectric
 * does not run started services by itself, so tests build NotifyService from the intent the app
 * started and run its command.
 */
package com.taldenor.ondemand.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.routeManagement.OnRouteDriver;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.services.NotifyService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendRule;

/**
 * The "driver is coming" notice: the alarm shows the driver a notification, Send has the server
 * notify the customer of the next dispatch, Snooze opens the route screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationAlarmReceiverTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The test application; alarms, notifications, started services and started activities are all
     * read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Local id of the started route created in Before, compared with the id the route screen is
     * launched with.
     */
    private long routeId;

    @After
    public void closeScreens() {
        OnRouteDriver.closeScreens();
    }

    @Before
    public void onRoute() throws Exception {
        BackgroundDriver.signIn();
        routeId = BackgroundDriver.assignedStartedRoute();
    }

    /** The alarm fires, as AlarmManager does when it is due; returns the notification shown. */
    private Notification alarmRings() throws Exception {
        new NotificationAlarmReceiver().setAlarm(app, true);
        // Instead of waiting for the alarm time, the next scheduled alarm's PendingIntent is sent
        // directly.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        alarm.operation.send();
        // Idling the main looper delivers the broadcast, so the receiver posts its notification
        // before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first notification of this test and throws if the receiver posted none.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void sendHasTheServerNotifyTheNextCustomer() throws Exception {
        Notification notification = alarmRings();
        // Two actions: index 0 is Send and index 1 is Snooze.
        assertEquals(2, notification.actions.length);

        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs the service for one start request on the
        // test thread.
        Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);

        // The server handles the request on its own threads, so the count is polled under its
        // lock.
        BackgroundDriver.waitFor(() -> {
            synchronized (backend.state()) {
                return backend.state().notifications.size() == 1;
            }
        });
        synchronized (backend.state()) {
            JsonObject sent = backend.state().notifications.get(0);
            assertEquals(4001, sent.get("dispatch_id").getAsLong());
        }
    }

    @Test
    public void snoozeOpensTheRouteScreenWhenNoScreenIsShowing() throws Exception {
        // The app's "a screen is showing" flag is static: a screen left resumed by an earlier
        // test must go to the background first.
        Robolectric.buildActivity(android.app.Activity.class).setup().pause();
        Notification notification = alarmRings();

        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteMainActivity.class.getName(), started.getComponent().getClassName());
        // The extras tell the route screen which route to open and, through KEY_SHOW_NOTIFY, to
        // offer the notice there.
        assertEquals(routeId, started.getLongExtra(RouteMainActivity.KEY_ROUTE_ID, 0));
        assertTrue(started.getBooleanExtra(RouteMainActivity.KEY_SHOW_NOTIFY, false));
    }

    /** Snooze with the route screen in front: the screen offers the notice, "now" sends it. */
    @Test
    public void snoozeWithTheRouteScreenShowingOffersTheNoticeThere() throws Exception {
        Notification notification = alarmRings();
        // Opened through OnRouteDriver so that After closes it. While it shows, Snooze is expected
        // to act inside this screen.
        OnRouteDriver.open(RouteMainActivity.class, OnRouteDriver.routeScreenIntent(routeId));

        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Services started earlier are dropped, so the next started service is the one the
        // dialog's now button requests.
        shadowOf(app).clearStartedServices();
        ShadowDialog.getLatestDialog().findViewById(R.id.auto_notify_now).performClick();
        Robolectric.buildService(NotifyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        BackgroundDriver.waitFor(() -> {
            synchronized (backend.state()) {
                return backend.state().notifications.size() == 1;
            }
        });
    }

    @Test
    public void anUnansweredQuestionNotifiesTheCustomerInTheBackground() throws Exception {
        alarmRings();

        // Nobody presses Send or Snooze for 30 s: NotifyWorkerBackground is queued instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        BackgroundDriver.waitFor(() -> {
            synchronized (backend.state()) {
                return backend.state().notifications.size() == 1;
            }
        });
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The unanswered notification must be gone once the background notice has gone out.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theDiagnosticsAlarmRepeatsAndPostsTheDeviceState() throws Exception {
        // RouteBaseActivity.sendingDeviceInfo for the route on screen.
        new NotificationAlarmReceiver().sendDeviceInfo(app, NotificationAlarmReceiver.requestCodeDiagnostic,
                BackgroundDriver.user().getUniqueHash(), BackgroundDriver.ASSIGNED_ROUTE_WEB_ID);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The diagnostic alarm repeats every 5 minutes: 5 × 60 × 1000 = 300000 ms.
        assertEquals(5 * 60 * 1000, alarm.interval);

        // Firing the alarm once is expected to post exactly one device-state record.
        alarm.operation.send();
        BackgroundDriver.waitFor(() -> {
            synchronized (backend.state()) {
                return backend.state().mobileData.size() == 1;
            }
        });
        synchronized (backend.state()) {
            JsonObject sent = backend.state().mobileData.get(0);
            assertEquals(BackgroundDriver.ASSIGNED_ROUTE_WEB_ID, sent.get("route_id").getAsInt());
            // Only the presence of the battery, signal and gps fields is checked, not their
            // values.
            assertTrue(sent.has("battery_life") && sent.has("signal_level") && sent.has("gps"));
        }
    }
}
