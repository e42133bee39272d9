/*
 * Opens the grouping screen from the toolbar on the guide list and builds it from the intent the
 * flow started for a result. The test picks the first chip and confirms, then hands the RESULT_OK
 * and its intent back to the flow. It expects the route to hold one group per distinct address.
 */
package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Fragments.GroupDispatchesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.server.BackendRule;

/**
 * Grouping the route's guides before the route starts: by address, confirmed back to the flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class GroupDispatchesTest {

    /**
     * Holds the backend state for the test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void groupsByAddressComeBackToTheRoute() throws Exception {
        PreRouteDriver.signIn(backend);
        RouteFlowActivity flow = PreRouteDriver.atGuideList();
        Toolbar toolbar = flow.findViewById(R.id.toolbar);
        // Fires the menu item as if it were tapped in the toolbar.
        toolbar.getMenu().performIdentifierAction(R.id.group_guides, 0);
        idle();
        ShadowActivity.IntentForResult request;
        // The flow may have started other screens for a result before, so requests are popped
        // until the grouping one.
        do {
            request = shadowOf(flow).getNextStartedActivityForResult();
        } while (!request.intent.getComponent().getClassName().equals(GroupDispatchesActivity.class.getName()));
        GroupDispatchesActivity grouping = org.robolectric.Robolectric
                .buildActivity(GroupDispatchesActivity.class, request.intent).setup().get();
        RecyclerView chips = grouping.findViewById(R.id.chip_group_id);
        // The chips are bound asynchronously, so the test waits until the first one exists.
        waitFor(() -> PreRouteDriver.row(chips, 0) != null);
        // The first chip is the address.
        PreRouteDriver.row(chips, 0).itemView.performClick();
        idle();
        grouping.findViewById(R.id.confirm_group_guide_selection_button_id).performClick();

        // Confirming sets the result on the grouping screen; the next lines check it and forward
        // it.
        Intent result = shadowOf(grouping).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(grouping).getResultCode());
        // The result is delivered under the original request intent, as the system would deliver
        // it.
        shadowOf(flow).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        // The three guides of the seed's route have three different addresses.
        assertEquals(3, PreRouteDriver.viewModel(flow).getRoute().getDispatchGroup().size());
        // Grouping keeps all three dispatches in the list.
        assertEquals(3, PreRouteDriver.viewModel(flow).getDispatches().getValue().size());
    }
}
