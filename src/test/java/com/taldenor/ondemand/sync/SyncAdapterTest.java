/*
 * Runs the sync adapter against the backend held by BackendRule for four route situations: a route
 * started offline, a started route with waypoints, a dispatch delivered with a proof form, and a
 * route removed at the server. Each method sets up local data through BackgroundDriver, requests a
 * sync through SyncUtils, and runs the adapter with the bundle that was requested. The outcome is
 * then read from the server's state under its lock and from the local records. The synced flags
 * show which records the adapter marked as sent.
 */
package com.taldenor.ondemand.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.data.dao.WaypointDao;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.events.RouteDeletedFromWeb;
import com.taldenor.ondemand.services.AccountService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendRule;
import standin.server.State;

/**
 * The route sync: the route screen sets up the sync account, the app requests syncs, and the sync
 * framework runs SyncAdapter through SyncService against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Every scenario needs a signed-in driver for the account and the server calls.
     */
    @Before
    public void signIn() {
        BackgroundDriver.signIn();
    }

    @Test
    public void aRouteStartedOfflineIsCreatedOnTheServer() throws Exception {
        // A route started with no server copy yet, so its web id is still unset.
        long routeId = BackgroundDriver.offlineStartedRoute();

        // RouteBaseActivity.onCreate: the account, a periodic sync and a first full refresh.
        SyncUtils.CreateSyncAccount(RuntimeEnvironment.getApplication());
        // The periodic sync runs every 900 seconds, that is 15 minutes.
        assertEquals(900, ContentResolver.getPeriodicSyncs(AccountService.GetAccount(),
                BackgroundDriver.SYNC_AUTHORITY).get(0).period);
        // Runs the sync that creating the account requested.
        BackgroundDriver.runSync(BackgroundDriver.requestedSync());

        // Re-read after the sync, since the adapter writes the web id back into the record.
        RouteEntity route = BackgroundDriver.route(routeId);
        // A nonzero web id means the server created the route and its id was stored locally.
        assertNotEquals(0, route.getWebId());
        synchronized (backend.state()) {
            // The server's copy is found by the web id the route just received.
            JsonObject created = backend.state().routes.get((long) route.getWebId());
            assertTrue(created.get("started").getAsBoolean());
            assertEquals(BackendRule.USER_ID, created.get("truck_driver_id").getAsLong());
            // The truck id is sent as 1.
            assertEquals(1, created.get("truck_id").getAsLong());
        }
    }

    @Test
    public void anOnRouteSyncSendsTheStartAndTheWaypointsInBatchesOfFive() throws Exception {
        long routeId = BackgroundDriver.assignedStartedRoute();
        // Seven waypoints, so the batches of five are one full batch of five and one of two.
        for (int i = 0; i < 7; i++) {
            // Each point is 0.001 further in latitude and one minute later; point 1 is at -33.45 +
            // 0.001 = -33.449.
            WaypointDao.createWaypoint(BackgroundDriver.fix(-33.45 + i * 0.001, -70.66, 1_700_000_000_000L + i * 60_000),
                    BackgroundDriver.ASSIGNED_ROUTE_WEB_ID);
        }

        // All three flags set, so the start and the waypoints go in the same sync.
        SyncUtils.TriggerRefresh(true, true, true);
        // Runs the adapter with the bundle just requested.
        BackgroundDriver.runSync(BackgroundDriver.requestedSync());

        synchronized (backend.state()) {
            assertTrue(backend.state().routes.get((long) BackgroundDriver.ASSIGNED_ROUTE_WEB_ID).get("started").getAsBoolean());
            // All seven reach the server across both batches.
            assertEquals(7, backend.state().waypoints.size());
            // Point 1 arrives in order and with six decimals: "-33.449000".
            assertEquals("-33.449000", backend.state().waypoints.get(1).get("latitude").getAsString());
        }
        // Sent waypoints are deleted locally.
        assertEquals(0, BackgroundDriver.realm().where(WaypointEntity.class).count());
        // The route is marked synced once its start has been sent.
        assertEquals(1, BackgroundDriver.route(routeId).getSynced());
    }

    @Test
    public void aDeliveredDispatchGoesWithItsProofUploadedFirst() throws Exception {
        long routeId = BackgroundDriver.assignedStartedRoute();
        // The evaluation form the delivery proof is filled from.
        JsonObject form;
        synchronized (backend.state()) {
            // Account 10's form, read under the state's lock.
            form = backend.state().accounts.get(10L).getAsJsonObject("evaluation");
        }
        // Delivers G1001 with a filled form and a photo; the returned name is the key of the
        // stored answer.
        String answer = BackgroundDriver.deliverWithProof("G1001", routeId, form, "photo-g1001.jpg");

        // Requests only the sync the delivery needs.
        SyncUtils.TriggerRefresh(false, true, false);
        // Runs the adapter with that bundle.
        BackgroundDriver.runSync(BackgroundDriver.requestedSync());

        synchronized (backend.state()) {
            // The uploads bucket keeps objects by key; the photo and the answer JSON are both
            // expected in it.
            Map<String, State.S3Object> bucket = backend.state().buckets.get("example-uploads-bucket");
            assertTrue(bucket.containsKey("mobile_evaluations/images/photo-g1001.jpg"));
            // The answer JSON is read back as text and must name the photo.
            String proof = new String(bucket.get("mobile_evaluations/evaluations_json/" + answer).data);
            assertTrue(proof, proof.contains("photo-g1001.jpg"));
            // The server's copy of G1001, found by its server id 4001.
            JsonObject delivered = backend.state().dispatches.get(4001L);
            // The status code sent for the delivery is 1.
            assertEquals(1, delivered.get("status_code").getAsInt());
            // The dispatch points at the stored answer by its full URL, so the proof was uploaded
            // before the dispatch was sent.
            assertEquals("https://storage.example/mobile_evaluations/evaluations_json/" + answer,
                    delivered.get("evaluation_path").getAsString());
        }
        // Only the delivered dispatch is marked synced.
        assertEquals(1, BackgroundDriver.dispatch("G1001").getSynced());
        // G1002 was not delivered, so it is left unsynced.
        assertEquals(0, BackgroundDriver.dispatch("G1002").getSynced());
    }

    @Test
    public void aRouteTheServerNoLongerHasIsReportedDeleted() throws Exception {
        // A started route whose server copy is removed next.
        long routeId = BackgroundDriver.assignedStartedRoute();
        // Removed under the state's lock.
        synchronized (backend.state()) {
            backend.state().routes.remove((long) BackgroundDriver.ASSIGNED_ROUTE_WEB_ID);
        }

        // Only the route part is requested.
        SyncUtils.TriggerRefresh(true, false, false);
        BackgroundDriver.runSync(BackgroundDriver.requestedSync());

        // The adapter reports the deletion as a sticky event, so it can be read after the sync has
        // returned.
        RouteDeletedFromWeb deleted = EventBus.getDefault().getStickyEvent(RouteDeletedFromWeb.class);
        // The event names the route by its server id.
        assertEquals(BackgroundDriver.ASSIGNED_ROUTE_WEB_ID, (int) deleted.getValue());
        // The route stays local and is not marked synced.
        assertEquals(0, BackgroundDriver.route(routeId).getSynced());
    }
}
