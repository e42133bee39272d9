/*
 * Shows the screen where the driver sets availability. At first creation it chooses between a map
 * fragment and a place-list fragment, depending on whether the GPS or network location provider is
 * enabled. The two launchers differ only by the KEY_START_ROUTE extra. onCreate hands that extra
 * to the fragment, which then returns a result instead of opening home.
 */
package com.taldenor.ondemand.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.TaldenorActivity;

/**
 * Screen where the driver changes availability: MapViewFragment over the map in R.id.mapHolder,
 * or, when the device has no location provider on, LocationNotFoundFragment with the account's
 * places. Started after login and from home, or for a result when a route is about to start.
 */
public class DriverLocation extends TaldenorActivity {

    private static final String KEY_START_ROUTE = "KEY_START_ROUTE";
    /**
     * The request code passed to startActivityForResult. A caller compares against it in its
     * result handling to recognise this screen's answer.
     */
    public static final int REQUEST_CODE_AVAILABILITY = 125;

    public static void launchDriverLocationActivty(Context context) {
        context.startActivity(new Intent(context, DriverLocation.class));
    }

    /**
     * Opened for a result from an activity, so the route flow learns whether the driver became
     * available (the fragments set RESULT_OK or RESULT_CANCELED and finish instead of going home).
     */
    public static void launchDriverLocationActivtyStartRoute(Context context) {
        Intent intent = new Intent(context, DriverLocation.class);
        intent.putExtra(KEY_START_ROUTE, true);
        // Only an Activity can receive a result. Any other context starts the screen in a new
        // task, and no result comes back to the caller.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_AVAILABILITY);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_location);
        // After recreation the fragment manager restores the fragment already in the container.
        if (savedInstanceState == null) {
            // A missing extra reads as false, meaning a plain launch that ends by going home.
            boolean startRoute = getIntent().getBooleanExtra(KEY_START_ROUTE, false);
            // The choice is made once, at creation. Turning location on or off later does not
            // switch fragments.
            Fragment fragment = isLocationEnabled()
                    ? MapViewFragment.newInstance(false, startRoute)
                    : LocationNotFoundFragment.newInstance(startRoute);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.driver_location_content, fragment)
                    .commit();
        }
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A null manager counts as location off. Either the GPS or the network provider being
        // enabled is enough.
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
