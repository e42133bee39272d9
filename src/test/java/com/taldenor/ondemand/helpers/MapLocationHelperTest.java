/*
 * Checks the single callback that MapLocationHelper.getCurrentLocation gives its listener. It
 * delivers the device's last GPS fix when there is one. With no fix and location turned off, it
 * delivers null and opens the location settings. setUp opens a plain FragmentActivity, grants fine
 * location and keeps the shadow LocationManager. askForCurrentLocation records the result and the
 * call count, then idles the main looper so that posted work has run before the assertions.
 */
package com.taldenor.ondemand.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The driver's current position, which the map screens and availability requests start from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapLocationHelperTest {

    private FragmentActivity activity;
    private LocationManager locationManager;
    /**
     * A one-element array lets the lambda store the location, since captured locals must be
     * effectively final. calls is a field for the same reason.
     */
    private final Location[] received = new Location[1];
    private int calls;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // Fine location is granted before any request is made.
        shadowOf((Application) activity.getApplicationContext())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    private void askForCurrentLocation() {
        new MapLocationHelper(activity).getCurrentLocation(location -> {
            received[0] = location;
            calls++;
        });
        // Runs everything posted to the main looper, so a listener called asynchronously has fired
        // before the test checks calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCurrentLocationIsTheDevicesLastFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.4489);
        fix.setLongitude(-70.6693);
        fix.setTime(System.currentTimeMillis());
        // Registers the fix, stamped with the current time, as the GPS provider's last known
        // location.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        askForCurrentLocation();

        // The listener must be called exactly once, not once for the fix and again for a later
        // update.
        assertEquals(1, calls);
        assertEquals(-33.4489, received[0].getLatitude(), 1e-9);
        assertEquals(-70.6693, received[0].getLongitude(), 1e-9);
    }

    @Test
    public void withoutAFixAndWithLocationOffTheListenerGetsNullAndTheLocationSettingsOpen() {
        // No last known location is set in this test, so turning location off leaves no fix at
        // all.
        shadowOf(locationManager).setLocationEnabled(false);

        askForCurrentLocation();

        assertEquals(1, calls);
        assertNull(received[0]);
        // The settings screen is started through the application context, so the application's
        // shadow holds the intent.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf((Application) activity.getApplicationContext())
                        .getNextStartedActivity().getAction());
    }
}
