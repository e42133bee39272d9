/*
 * Fetches a real truck through the app's own route service and launches the create-route entry of
 * RouteFlowActivity with it. It then checks that the new local route opens directly on the
 * dispatch list. Finally, it adds guides and presses back, which should raise a confirmation
 * dialog whose positive button finishes the flow.
 */
package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.AddGuidesActivity;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Fragments.DispatchListStepFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendRule;

/**
 * A route built on the phone around a chosen truck: it opens on the guide list, and leaving it
 * after adding guides asks first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class CreateRouteTest {

    /**
     * Holds the backend state for the test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theTruckMakesTheRouteAndBackAfterAddingGuidesAsks() throws Exception {
        PreRouteDriver.signIn(backend);
        // The call runs synchronously with execute(), so the test gets the same TruckEntity the
        // app builds; index 1 is the truck with identifier PRTZ45.
        TruckEntity truck = TaldenorApplication.getAppComponent().getRouteService()
                .getTrucks(UserSession.getUserInstance().getLoggedUser().getUniqueHash()).execute()
                .body().getResponse().getTrucks().get(1);
        // Any started activity can launch the flow; a bare one is enough.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RouteFlowActivity.launchRouteFlowActivityCreateRouteWithTruck(home, truck);
        // Builds the flow from the intent the launcher just started.
        RouteFlowActivity flow = PreRouteDriver.open(RouteFlowActivity.class);

        RouteEntity route = PreRouteDriver.viewModel(flow).getRoute();
        // A web id of 0 with a positive local id marks a route that so far exists only on the
        // phone.
        assertEquals(0, route.getWebId());
        assertTrue(route.getRouteId() > 0);
        assertEquals("PRTZ45", route.getTruck().getIdentifier());
        // A created route skips the route and truck steps and opens on the dispatch list.
        assertTrue(flow.getSupportFragmentManager().findFragmentById(R.id.route_flow_fragment_main) instanceof DispatchListStepFragment);

        flow.findViewById(R.id.add_guides_button).performClick();
        // Building AddGuidesActivity consumes its started intent; the flow stays the activity that
        // receives the back press.
        PreRouteDriver.open(AddGuidesActivity.class);
        // Back after adding guides does not finish the flow straight away; it shows a dialog
        // first.
        flow.onBackPressed();
        idle();
        Dialog notCreated = ShadowDialog.getLatestDialog();
        assertTrue(notCreated.isShowing());
        // Confirming the dialog is what finishes the flow.
        notCreated.findViewById(R.id.dialog_positive_button).performClick();
        idle();
        assertTrue(flow.isFinishing());
    }
}
