/*
 * Runs LocationTrackingService on a started route and checks that location fixes become stored
 * waypoints at most once per GPS period. The service is started through its own start method, and
 * a first fix is repeated until the service is listening and has stored it. Two more fixes follow,
 * 25 and 50 seconds after the first, with the main looper advanced by the same amounts. Only the
 * first and the 50-second fix become waypoints. The stored points are tagged with the route's
 * server id, and a waypoint sync is requested.
 */
package com.taldenor.ondemand.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.sync.SyncUtils;

import io.realm.RealmResults;

import java.time.Duration;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.server.BackendRule;

/**
 * On-route tracking: the started service follows the location stand-in and stores the route's
 * waypoints at the GPS period, and asks for a waypoint sync.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackingServiceTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void fixesOnRouteBecomeWaypointsAtTheGpsPeriodAndRequestASync() throws Exception {
        BackgroundDriver.signIn();
        BackgroundDriver.assignedStartedRoute();
        Application app = RuntimeEnvironment.getApplication();
        // The service needs fine location to ask for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // Starts the service through its own static helper, so the intent is the one the app would
        // use.
        LocationTrackingService.startLocationTrackingService(app);
        Intent started = shadowOf(app).getNextStartedService();
        // Start flags 0 and start id 1, as for a first start.
        ServiceController<LocationTrackingService> service =
                Robolectric.buildService(LocationTrackingService.class, started).create().startCommand(0, 1);
        // Base time for all the fixes below; their spacing, not the clock, decides which ones are
        // stored.
        long t0 = System.currentTimeMillis();
        // The service connects to the location stand-in from its own thread, then on the main one.
        BackgroundDriver.waitFor(() -> {
            // Repeats the same t0 fix on each poll until one is stored, because the service may
            // not be listening yet when the first one is sent.
            BackgroundDriver.simulate(BackgroundDriver.fix(-33.4251, -70.6145, t0));
            // Exactly one waypoint means the service is now listening and has stored the t0 fix.
            return BackgroundDriver.realm().where(WaypointEntity.class).count() == 1;
        });
        // Within the 30 s GPS period: not stored; after it: stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // Only 25 seconds after the stored fix, inside the 30-second period, so it is not stored.
        BackgroundDriver.simulate(BackgroundDriver.fix(-33.4260, -70.6140, t0 + 25_000));
        // Advances the clock another 25 seconds, to 50 seconds after the stored fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // 50 seconds after t0 is past the period, so this fix becomes the second waypoint.
        BackgroundDriver.simulate(BackgroundDriver.fix(-33.4302, -70.6050, t0 + 50_000));
        // Drains the work the last fix posted before counting.
        shadowOf(Looper.getMainLooper()).idle();

        RealmResults<WaypointEntity> waypoints = BackgroundDriver.realm().where(WaypointEntity.class).findAll();
        // Two waypoints: the ones at t0 and t0 + 50 s; the one at t0 + 25 s was skipped.
        assertEquals(2, waypoints.size());
        // Waypoints are tagged with the route's server id, not the local route id.
        assertEquals(BackgroundDriver.ASSIGNED_ROUTE_WEB_ID, (long) waypoints.get(0).getRouteId());
        // The second waypoint is the 50-second fix, stored with six decimals: -33.4302 becomes
        // "-33.430200".
        assertEquals("-33.430200", waypoints.get(1).getLatitude());
        // The bundle of the requested sync asks for waypoints.
        assertTrue(BackgroundDriver.requestedSync().getBoolean(SyncUtils.SYNC_WAYPOINTS));
        // Destroys the service so its location updates stop before the next method.
        service.destroy();
    }
}
