/*
 * Tests a driver becoming available in two ways: from the map screen that Home's switch opens, and
 * from the tracking service that Home starts for a driver who is already available. Positions come
 * from BackgroundDriver.simulate(fix(...)), and each post lands in backend.state().availabilities,
 * which the tests read under the state's lock. WorkManager and the service run on their own
 * threads. So the tests alternate advancing Robolectric's main looper with real-time waits until a
 * condition or a deadline holds.
 */
package com.taldenor.ondemand.location;

import static com.taldenor.ondemand.BackgroundDriver.fix;
import static com.taldenor.ondemand.BackgroundDriver.signIn;
import static com.taldenor.ondemand.BackgroundDriver.simulate;
import static com.taldenor.ondemand.BackgroundDriver.user;
import static com.taldenor.ondemand.BackgroundDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.models.DatabaseContentProvider;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.services.LocationTrackingAvailabilityService;
import com.taldenor.ondemand.workers.AvailabilityWorker;
import com.taldenor.ondemand.workers.GeneralDataWorker;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendRule;

/**
 * The availability switch on home: the map screen, then the availability request queued for
 * WorkManager and posted to the backend stand-in; and the position Home's tracking service sends
 * for an available driver.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverLocationTest {

    /**
     * Backend state for this test only; its availabilities list starts empty.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Home's switch opens the map the way a tap does. */
    private DriverLocation openMapFromHome() {
        // The network must be up before Home is built, because the availability request is queued
        // with a connectivity constraint.
        online();
        // The location permission is granted before Home exists, so the switch's path runs with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((AvailabilitySwitchCustomView) home.findViewById(R.id.availability_view)).mSwitchCompat.performClick();
        // The shadow records the switch's navigation; the test checks that it targets
        // DriverLocation and builds the map screen from that same intent.
        Intent toMap = shadowOf(home).getNextStartedActivity();
        assertEquals(DriverLocation.class.getName(), toMap.getComponent().getClassName());
        DriverLocation map = Robolectric.buildActivity(DriverLocation.class, toMap).setup().get();
        // Idling runs the work the new screen posted during setup, before the test touches its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    /** The device on a working connection, as WorkManager checks it for the request's constraint. */
    private static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network marked available, reported as the active one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Internet and validated are attached to the active network, so a capability check on
        // either one finds the device online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Test
    public void becomingAvailablePostsThePositionAndReturnsHome() throws Exception {
        signIn();
        simulate(fix(-33.4263, -70.6110, System.currentTimeMillis()));
        DriverLocation map = openMapFromHome();

        map.findViewById(R.id.availableButton).performClick();
        // The request waits 300 ms in WorkManager before it is sent.
        long deadline = System.currentTimeMillis() + 20_000;
        // Each round advances the main looper by 100 ms and sleeps 20 ms of real time to let
        // WorkManager's threads progress. The loop ends when the map screen finishes and fails
        // after 20 s of wall-clock time.
        while (!map.isFinishing()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        JsonObject posted;
        synchronized (backend.state()) {
            // The first post must mark the driver available at the simulated fix, within 1e-6
            // degrees.
            posted = backend.state().availabilities.get(0);
        }
        assertTrue(posted.get("available").getAsBoolean());
        assertEquals(-33.4263, posted.get("latitude").getAsDouble(), 1e-6);
        // The local user model is updated as well as the server, and the map screen then started
        // Home.
        assertTrue(user().isAvailable());
        assertEquals(HomeActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    /** The driver keeps reporting the position while the clock runs, until the stand-in has count sends. */
    private void sentWhileDriving(double latitude, double longitude, int count) throws Exception {
        // Each attempt feeds a fix stamped with the current time, then advances the main looper by
        // 30 s before checking the count under the lock.
        waitFor(() -> {
            simulate(fix(latitude, longitude, System.currentTimeMillis()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            synchronized (backend.state()) {
                return backend.state().availabilities.size() >= count;
            }
        });
        synchronized (backend.state()) {
            // The count must be exactly the expected one, so an extra send fails the test. The
            // latest post must carry this call's latitude.
            assertEquals(count, backend.state().availabilities.size());
            JsonObject posted = backend.state().availabilities.get(count - 1);
            assertTrue(posted.get("available").getAsBoolean());
            assertEquals(latitude, posted.get("latitude").getAsDouble(), 1e-6);
        }
    }

    @Test
    public void onHomeAnAvailableDriversPositionIsSentEveryFiveMinutes() throws Exception {
        signIn();
        // The driver is marked available before Home is built, and Home then starts the tracking
        // service.
        UserSession.getUserInstance().setUserAvailable(true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Robolectric records startService without running it, so the recorded intent is found and
        // the service is created and started by hand with start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(LocationTrackingAvailabilityService.class.getName()))
                .findFirst().get();
        ServiceController<LocationTrackingAvailabilityService> service = Robolectric.buildService(
                LocationTrackingAvailabilityService.class, started).create().startCommand(0, 1);

        // The service connects its location client from its own thread; the driver keeps moving.
        sentWhileDriving(-33.4263, -70.6110, 1);
        sentWhileDriving(-33.4569, -70.5981, 2);

        // A period while he is not available, run on the service's thread, sends nothing; the one
        // after it sends again.
        UserSession.getUserInstance().setUserAvailable(false);
        // periodicHandler is a private static field, read by reflection. Advancing its own looper
        // by five minutes while unavailable must leave the count at 2.
        Field handler = LocationTrackingAvailabilityService.class.getDeclaredField("periodicHandler");
        handler.setAccessible(true);
        shadowOf(((Handler) handler.get(null)).getLooper()).idleFor(Duration.ofMinutes(5));
        synchronized (backend.state()) {
            assertEquals(2, backend.state().availabilities.size());
        }
        UserSession.getUserInstance().setUserAvailable(true);
        sentWhileDriving(-33.4012, -70.5789, 3);
        // Destroying the service runs its teardown before the test ends.
        service.destroy();
    }

    @Test
    public void withoutAPositionNothingIsSent() {
        // No fix is simulated here, so the map has no position when the button is tapped.
        signIn();
        DriverLocation map = openMapFromHome();

        map.findViewById(R.id.availableButton).performClick();
        // One second of looper time lets any queued work run before the test checks that there is
        // no post and no navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(map.getString(R.string.getting_location), ShadowToast.getTextOfLatestToast());
        synchronized (backend.state()) {
            assertTrue(backend.state().availabilities.isEmpty());
        }
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void withLocationOffTheDriverPicksAPlaceInstead() throws Exception {
        signIn();
        // The account's data as sign-in and Settings download it, into the store the list reads.
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // getResult() only waits for the enqueue, so the test then polls until the worker has
        // finished and the account has three enabled places stored.
        OneTimeWorkRequest accountData = OneTimeWorkRequest.from(GeneralDataWorker.class);
        work.enqueue(accountData).getResult().get();
        BackgroundDriver.waitFor(() -> work.getWorkInfoById(accountData.getId()).get().getState().isFinished()
                && UserModelImp.getEnabledPlaces(user().getAccountId()).size() == 3);
        // Location is switched off before the map opens, so the screen shows
        // LocationNotFoundFragment with the place list.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(false);

        DriverLocation screen = openMapFromHome();

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.driver_location_content)
                instanceof LocationNotFoundFragment);
        RecyclerView places = screen.findViewById(R.id.places_list);
        // The list fills asynchronously, so the test waits until position 1 has a bound view
        // holder before reading it.
        BackgroundDriver.waitFor(() -> places.findViewHolderForAdapterPosition(1) != null);
        View providencia = places.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Tienda Providencia", ((TextView) providencia.findViewById(R.id.placeName)).getText().toString());
        providencia.performClick();
        // Picking a place queues unique availability work; the test waits until one run of it has
        // finished.
        BackgroundDriver.waitFor(() -> work.getWorkInfosForUniqueWork(AvailabilityWorker.JOB_AVAILABILITY).get()
                .stream().anyMatch(availability -> availability.getState().isFinished()));
        // The answer's event reaches the open screens before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (backend.state()) {
            // The post names the chosen place by its id, which is 2 for the row at position 1.
            assertEquals(2, backend.state().availabilities.get(0).get("place_id").getAsInt());
        }
    }
}
