/*
 * Opens StartRouteActivity for an assigned route that is stored without its dispatches, and
 * follows it until the route screen is started. Each method binds a LocationTrackingService
 * instance to the screen through the shadow application, waits for the dispatches to download,
 * then presses the start button. In the first method no fix comes, so the driver confirms going on
 * without one. In the second a single fix arrives while the service listens and opens the route
 * screen exactly once.
 */
package com.taldenor.ondemand.startRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.routeManagement.OnRouteDriver;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.services.LocationTrackingService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendRule;

/**
 * The start-route summary of an assigned route stored without its dispatches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRouteActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Closes the screens each method opens, whether it passes or fails.
     */
    @After
    public void closeScreens() {
        OnRouteDriver.closeScreens();
    }

    @Test
    public void downloadsTheDispatchesThenStartsTheRoute() throws Exception {
        OnRouteDriver.signIn();
        // The assigned route is stored locally without its dispatches; the screen has to download
        // them.
        long routeId = OnRouteDriver.assignedRoute();
        // The tracking service the screen binds to, as the system hands it over.
        LocationTrackingService service = Robolectric.buildService(LocationTrackingService.class).create().get();
        // Makes any bindService to LocationTrackingService return this instance's binder, since
        // Robolectric does not bind a real service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocationTrackingService.class), service.onBind(null));
        // As RouteSelectionActivity opens it (StartRouteActivity.startActivityWithRouteId).
        Intent summary = new Intent().putExtra(StartRouteActivity.KEY_ROUTE_ID, routeId);
        // Opens the screen with only the route id; the rest is loaded from storage and the server.
        StartRouteActivity activity = OnRouteDriver.open(StartRouteActivity.class, summary);

        // The count label is a compound view; its text lives in the inner labelTextView.
        TextView count = activity.findViewById(R.id.dispatchesCountLabel).findViewById(R.id.labelTextView);
        // The label reads "3 dispatches" only after the download, so the screen is not used before
        // that.
        OnRouteDriver.waitFor(() -> count.getText().toString().equals("3 dispatches"));

        // Starting the route marks it started right away, before any fix arrives.
        activity.findViewById(R.id.primaryButton).performClick();
        // Started locally before the location question is even answered.
        assertTrue(OnRouteDriver.route(routeId).isStarted());
        // No fix yet: the driver goes on without waiting for the location.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the work that the positive button posted, which starts the route screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the next started activity from the shadow, which consumes it.
        Intent routeScreen = OnRouteDriver.startedActivity();
        assertEquals(RouteMainActivity.class.getName(), routeScreen.getComponent().getClassName());
        // The route screen gets the same local id under "route_id".
        assertEquals(routeId, routeScreen.getLongExtra("route_id", 0));
    }

    @Test
    public void oneFixOpensTheRouteScreenOnce() throws Exception {
        OnRouteDriver.signIn();
        long routeId = OnRouteDriver.assignedRoute();
        // The tracking service running, as the start button starts it, and bound to the screen.
        LocationTrackingService service = Robolectric.buildService(LocationTrackingService.class).create().startCommand(0, 1).get();
        // Binds the screen to a service that has already had a start command, so it asks for
        // location updates.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocationTrackingService.class), service.onBind(null));
        // Same summary intent as in the first method.
        Intent summary = new Intent().putExtra(StartRouteActivity.KEY_ROUTE_ID, routeId);
        StartRouteActivity activity = OnRouteDriver.open(StartRouteActivity.class, summary);
        TextView count = activity.findViewById(R.id.dispatchesCountLabel).findViewById(R.id.labelTextView);
        // The shadow LocationManager shows when the service has registered its listener.
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The service connects from its own thread, then asks for updates on the main one.
        OnRouteDriver.waitFor(() -> count.getText().toString().equals("3 dispatches")
                && !shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        // The start button is pressed only after the GPS listener exists, so the fix below is
        // delivered.
        activity.findViewById(R.id.primaryButton).performClick();
        // One fix, stamped now.
        BackgroundDriver.simulate(BackgroundDriver.fix(-33.4251, -70.6145, System.currentTimeMillis()));
        // Drains what the fix posted, including starting the route screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The first startedActivity call consumes the route screen intent; the next call below
        // must find none.
        Intent routeScreen = OnRouteDriver.startedActivity();
        assertEquals(RouteMainActivity.class.getName(), routeScreen.getComponent().getClassName());
        // One fix opens the route screen once.
        assertNull(OnRouteDriver.startedActivity());
    }
}
