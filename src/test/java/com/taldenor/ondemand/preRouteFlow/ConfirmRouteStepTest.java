/*
 * Covers step 3 of the pre-route flow. The first test makes the driver unavailable, so Start must
 * first detour through the DriverLocation map screen. That screen's result is handed back to the
 * flow by hand, and a position is then reported to the bound tracking service. The test then
 * checks the stored route: the local route that Realm keeps for the opened route screen must be
 * started, with its dispatches, start point and sync flag. The second test checks that Next on the
 * last step changes nothing.
 */
package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.BackgroundDriver.fix;
import static com.taldenor.ondemand.BackgroundDriver.simulate;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.taldenor.ondemand.AccountDriver;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.RouteBaseActivity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.location.DriverLocation;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Fragments.ConfirmRouteStepFragment;
import com.taldenor.ondemand.services.LocationTrackingService;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendRule;

/**
 * Step 3 of the pre-route flow: an unavailable driver becomes available on the map, then the route
 * starts with the position the tracking service reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ConfirmRouteStepTest {

    /**
     * Holds the backend state for each test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void startStoresTheRouteAsStartedAndOpensTheRouteScreen() throws Exception {
        PreRouteDriver.signIn(backend);
        // Overrides the available flag that signIn stored, so Start has to take the availability
        // detour.
        UserSession.getUserInstance().setUserAvailable(false);
        AccountDriver.startWorkManager();
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted so the app's location paths run instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix uses the same coordinates that are later reported to the tracking service, so
        // the stored start latitude can be compared with them.
        simulate(fix(-33.4489, -70.6693, System.currentTimeMillis()));
        // Must be registered before the flow binds the service, because the registered binder is
        // what bindService returns.
        LocationTrackingService tracking = PreRouteDriver.bindableLocationTracking();
        RouteFlowActivity flow = PreRouteDriver.atGuideList();
        // Next on the guide list leads to the confirm step.
        flow.findViewById(R.id.next_button).performClick();
        idle();

        // Start asks an unavailable driver to change that; the map answers the flow when he has.
        flow.findViewById(R.id.start_route_button).performClick();
        idle();
        // The snackbar's action opens the map for a result; find searches the whole decor view for
        // the action button.
        PreRouteDriver.find(flow.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_action).performClick();
        // The intent is kept so the map can be built from it and its result returned under the
        // same request.
        Intent toMap = shadowOf(flow).getNextStartedActivityForResult().intent;
        DriverLocation map = Robolectric.buildActivity(DriverLocation.class, toMap).setup().get();
        idle();
        map.findViewById(R.id.availableButton).performClick();
        waitFor(map::isFinishing);
        // Robolectric does not deliver activity results itself, so the map's result code and data
        // are passed to the flow as the system would.
        shadowOf(flow).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The route starts from a position reported to the tracking service; here it is reported
        // directly.
        tracking.onLocationChanged(PreRouteDriver.position(-33.4489, -70.6693));
        idle();

        // Drains the started intents until it reaches the RouteMainActivity one.
        Intent routeScreen = PreRouteDriver.startedRouteScreen();
        assertNotNull(routeScreen);
        // The route screen carries the local routeId, which is the key used to look up the Realm
        // record.
        long routeId = routeScreen.getLongExtra(RouteBaseActivity.KEY_ROUTE_ID, 0);
        RouteEntity stored = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())
                .where(RouteEntity.class).equalTo("routeId", routeId).findFirst();
        assertEquals(PreRouteDriver.ROUTE_WEB_ID, stored.getWebId());
        assertTrue(stored.isStarted());
        // The assigned route starts with three dispatches, and all three are stored with it.
        assertEquals(3, stored.getDispatches().size());
        // Latitudes are compared within 1e-6 degrees.
        assertEquals(-33.4489, stored.getStartLatitude(), 1e-6);
        assertNotNull(stored.getStartWaypoint());
        // The flow leaves a forced-sync flag in its preferences file once the route has started.
        assertTrue(app.getSharedPreferences(app.getString(R.string.route_flow_preferences), Context.MODE_PRIVATE)
                .getBoolean("ROUTE_FORCE_SYNC", false));
    }

    /** Step 3 is the last one: Next there leaves the flow on the confirm step. */
    @Test
    public void nextOnTheConfirmStepStaysOnIt() throws Exception {
        // Signs in the same way as the first test, but without the availability detour.
        PreRouteDriver.signIn(backend);
        // Registered before step 3 is reached, as in the first test.
        PreRouteDriver.bindableLocationTracking();
        RouteFlowActivity flow = PreRouteDriver.atGuideList();
        flow.findViewById(R.id.next_button).performClick();
        idle();
        // The second Next is pressed on the confirm step itself.
        flow.findViewById(R.id.next_button).performClick();
        idle();

        // The main container still holds the confirm fragment, so the last step has no next step.
        assertTrue(flow.getSupportFragmentManager().findFragmentById(R.id.route_flow_fragment_main)
                instanceof ConfirmRouteStepFragment);
    }
}
