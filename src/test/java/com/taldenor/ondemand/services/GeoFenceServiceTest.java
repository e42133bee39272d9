/*
 * Checks arrival detection on a started route, from the route screen to an event on the server.
 * The screen is opened with location permission, one fix is placed at the next dispatch's address,
 * and the main looper is advanced past the default alert time. The GeoFenceService intent started
 * by then is run by hand, and the arrival event is awaited in the server's state. The event has to
 * name the dispatch at that address.
 */
package com.taldenor.ondemand.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendRule;

/**
 * Arrival by geofence: the route screen watches the next dispatch's address; once the driver has
 * stayed there for the alert time, GeoFenceService queues GeoFenceWorker, which posts the event.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceServiceTest {

    /**
     * The server's events list starts empty for each method, which the wait below relies on.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void stayingAtTheNextDispatchSendsTheArrivalEvent() throws Exception {
        // Signing in must come before the route is assigned to the driver.
        BackgroundDriver.signIn();
        // Assigns and starts a route; its first dispatch is the one at the address used below.
        long routeId = BackgroundDriver.assignedStartedRoute();
        Application app = RuntimeEnvironment.getApplication();
        // Without fine location granted, the screen would not set up location watching.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Builds and starts the screen's intent through the app's own launcher instead of by hand.
        RouteMainActivity.launchRouteActivity(app, routeId);
        // The started intent is taken from the shadow and run through the full activity lifecycle
        // with setup.
        Robolectric.buildActivity(RouteMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // At G1001's address for longer than the default alert time (20 minutes).
        BackgroundDriver.simulate(BackgroundDriver.fix(-33.4251, -70.6145, System.currentTimeMillis()));
        // Advances the main looper's clock 21 minutes, one past the 20-minute default, so the stay
        // is long enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        // Stays null unless a GeoFenceService intent was started.
        Intent transition = null;
        // Drains every started service and keeps the last one aimed at GeoFenceService; other
        // services may have been started on the way.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(GeoFenceService.class.getName())) transition = started;
        }
        // Runs the intent service's handler directly on this thread with the geofence intent.
        Robolectric.buildIntentService(GeoFenceService.class, transition).create().handleIntent();

        // The event is posted from the worker's thread, so the count is polled, under the state's
        // lock each time.
        BackgroundDriver.waitFor(() -> {
            synchronized (backend.state()) {
                return backend.state().events.size() == 1;
            }
        });
        synchronized (backend.state()) {
            // The event's dispatch_id is the server's id for G1001, the dispatch at that address.
            assertEquals("4001", backend.state().events.get(0).get("dispatch_id").getAsString());
        }
    }
}
