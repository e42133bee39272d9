/*
 * Checks that a driver whose permissions enable the simplified route skips the pre-route steps.
 * Once the flow has downloaded the three dispatches and a location fix arrives, the route screen
 * is started and the route is stored locally as started with its dispatches. The permission is set
 * on the server's user before sign-in, so the user the app signs in already carries it.
 */
package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

import standin.server.BackendRule;

/**
 * The simplified pre-route of a driver with a single assigned route: the route starts by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class SimplifiedPreRouteTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theOnlyRouteStartsWithoutTheSteps() throws Exception {
        synchronized (backend.state()) {
            backend.state().users.get(BackendRule.USER_ID).getAsJsonObject("permissions").addProperty("enable_simplified_route", true);
        }
        PreRouteDriver.signIn(backend);
        // The tracking service is kept so the test can hand it a location fix itself, instead of
        // relying on a real location source.
        LocationTrackingService tracking = PreRouteDriver.bindableLocationTracking();
        RouteFlowActivity flow = PreRouteDriver.openRouteFlow();

        // The fix is sent only after all three dispatches are in the view model. That way the
        // automatic start does not depend on timing between the download and the location.
        waitFor(() -> PreRouteDriver.viewModel(flow).getRouteDispatches().size() == 3);
        tracking.onLocationChanged(PreRouteDriver.position(-33.4251, -70.6145));
        idle();

        Intent routeScreen = PreRouteDriver.startedRouteScreen();
        assertNotNull(routeScreen);
        // The route screen's intent carries the local route id. With 0 as the default, a missing
        // extra would match no route and leave stored null.
        RouteEntity stored = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())
                .where(RouteEntity.class).equalTo("routeId", routeScreen.getLongExtra(RouteBaseActivity.KEY_ROUTE_ID, 0)).findFirst();
        assertEquals(PreRouteDriver.ROUTE_WEB_ID, stored.getWebId());
        assertTrue(stored.isStarted());
        assertEquals(3, stored.getDispatches().size());
    }
}
