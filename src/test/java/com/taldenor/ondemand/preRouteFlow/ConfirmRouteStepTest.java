package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.RouteBaseActivity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.services.LocationTrackingService;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendRule;

/**
 * Step 3 of the pre-route flow: starting the route with the position the tracking service reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ConfirmRouteStepTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void startStoresTheRouteAsStartedAndOpensTheRouteScreen() throws Exception {
        PreRouteDriver.signIn(backend);
        Application app = RuntimeEnvironment.getApplication();
        LocationTrackingService tracking = PreRouteDriver.bindableLocationTracking();
        RouteFlowActivity flow = PreRouteDriver.atGuideList();
        flow.findViewById(R.id.next_button).performClick();
        idle();

        flow.findViewById(R.id.start_route_button).performClick();
        tracking.onLocationChanged(PreRouteDriver.position(-33.4489, -70.6693));
        idle();

        Intent routeScreen = PreRouteDriver.startedRouteScreen();
        assertNotNull(routeScreen);
        long routeId = routeScreen.getLongExtra(RouteBaseActivity.KEY_ROUTE_ID, 0);
        RouteEntity stored = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())
                .where(RouteEntity.class).equalTo("routeId", routeId).findFirst();
        assertEquals(PreRouteDriver.ROUTE_WEB_ID, stored.getWebId());
        assertTrue(stored.isStarted());
        assertEquals(3, stored.getDispatches().size());
        assertEquals(-33.4489, stored.getStartLatitude(), 1e-6);
        assertNotNull(stored.getStartWaypoint());
        assertTrue(app.getSharedPreferences(app.getString(R.string.route_flow_preferences), Context.MODE_PRIVATE)
                .getBoolean("ROUTE_FORCE_SYNC", false));
    }
}
