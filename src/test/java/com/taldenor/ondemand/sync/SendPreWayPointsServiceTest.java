/*
 * Checks the pre-route waypoint flow of SendPreWayPointsService. startedByHome signs in, sets up
 * HomeActivity and takes the service intent Home started; the service is then built from that
 * intent. storeTwoFixes waits until the service listens for GPS and sends two fixes, each stored
 * as a waypoint under the user id. A waypoint sync then sends them to the server as "pre-route"
 * points and deletes them locally. The second method recreates the service with two start commands
 * and checks that each point still reaches the server only once.
 */
package com.taldenor.ondemand.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.home.HomeActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.server.BackendRule;

/**
 * Waypoints before a route: Home starts the service, which stores the driver's fixes under his id,
 * and the next sync sends them as "pre-route" waypoints and drops them locally.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPreWayPointsServiceTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void fixesBeforeARouteAreSentAsPreRouteWaypoints() throws Exception {
        // The intent comes from Home, so the service runs with exactly the extras Home gives it.
        Intent started = startedByHome();
        // Flags 0 and start id 1 for the first start.
        ServiceController<SendPreWayPointsService> service =
                Robolectric.buildService(SendPreWayPointsService.class, started).create().startCommand(0, 1);
        storeTwoFixes();
        // Both fixes are stored under the user's id, not under a route.
        assertEquals(2, BackgroundDriver.realm().where(WaypointEntity.class).equalTo("userId", BackendRule.USER_ID).count());

        // Requests a sync through the app's own trigger, whose bundle is read back next.
        SyncUtils.TriggerRefresh(false, false, true);
        // Runs the sync adapter with the bundle that was just requested.
        BackgroundDriver.runSync(BackgroundDriver.requestedSync());
        // The upload finishes on another thread; local waypoints being gone marks its end.
        BackgroundDriver.waitFor(() -> BackgroundDriver.realm().where(WaypointEntity.class).count() == 0);
        // Server state is read under its lock.
        synchronized (backend.state()) {
            assertEquals(2, backend.state().waypoints.size());
            JsonObject first = backend.state().waypoints.get(0);
            // Sent with the "pre-route" type and the user's id as the path id.
            assertEquals("pre-route", first.get("waypoint_type").getAsString());
            assertEquals(BackendRule.USER_ID, first.get("path_id").getAsLong());
        }
        service.destroy();
    }

    @Test
    public void twoStartCommandsUploadEachStoredWaypointOnce() throws Exception {
        // A fresh Home-started intent, used for both service instances below.
        Intent started = startedByHome();
        ServiceController<SendPreWayPointsService> first =
                Robolectric.buildService(SendPreWayPointsService.class, started).create().startCommand(0, 1);
        storeTwoFixes();
        // Destroying the first instance leaves both waypoints stored and not yet sent.
        first.destroy();

        // Recreated (START_STICKY), it gets the restart's start command and Home's; the upload runs.
        ServiceController<SendPreWayPointsService> service = Robolectric
                .buildService(SendPreWayPointsService.class, started).create().startCommand(0, 1).startCommand(0, 2);
        // The upload deletes the local points once sent; zero left means it has finished.
        BackgroundDriver.waitFor(() -> BackgroundDriver.realm().where(WaypointEntity.class).count() == 0);
        // A second upload would leave with the first; give it time to land before counting.
        Thread.sleep(1_000);
        // Still exactly two at the server: the two start commands did not upload the same points
        // twice.
        synchronized (backend.state()) {
            assertEquals(2, backend.state().waypoints.size());
        }
        service.destroy();
    }

    /** A signed-in driver's Home starts the service; the intent it started. */
    private static Intent startedByHome() {
        // Home starts the service only for a signed-in driver.
        BackgroundDriver.signIn();
        // Runs Home through its lifecycle so it starts its services.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Of all the services started, takes the first aimed at SendPreWayPointsService; get()
        // throws if Home started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(SendPreWayPointsService.class.getName()))
                .findFirst().get();
    }

    /** Two fixes 15 s apart, each stored as a waypoint. */
    private static void storeTwoFixes() throws Exception {
        // Base time; the second fix is stamped 15 seconds after it.
        long t0 = System.currentTimeMillis();
        // The service sets its location updates up on its own thread; one fix once it listens.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Waits until a GPS listener is registered, since a fix sent earlier would be missed.
        BackgroundDriver.waitFor(() -> !shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // The first fix.
        BackgroundDriver.simulate(BackgroundDriver.fix(-33.4489, -70.6693, t0));
        // Waits for the first fix to be stored before moving the clock.
        BackgroundDriver.waitFor(() -> BackgroundDriver.realm().where(WaypointEntity.class).count() == 1);
        // Advances the main looper's clock by the 15 seconds between the fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The second fix, 15 seconds later, which is also stored.
        BackgroundDriver.simulate(BackgroundDriver.fix(-33.4400, -70.6600, t0 + 15_000));
        // Drains what the second fix posted so it is stored before the caller counts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
