package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.snackbarText;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Fragments.DispatchListStepFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendRule;

/**
 * Step 1 of the pre-route flow for a route the office sent without a truck.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverInfoStepTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void nextNeedsATruckAndTheChosenOneGoesOnTheRoute() throws Exception {
        PreRouteDriver.signIn(backend);
        synchronized (backend.state()) {
            backend.state().routes.get((long) PreRouteDriver.ROUTE_WEB_ID).addProperty("truck_id", 0);
        }
        RouteFlowActivity flow = PreRouteDriver.openRouteFlow();
        RecyclerView routes = flow.findViewById(R.id.recycler_view);
        waitFor(() -> routes.getAdapter().getItemCount() == 1);
        idle();
        flow.findViewById(R.id.next_button).performClick();
        idle();
        TextView truck = flow.findViewById(R.id.truck_assigned);
        assertEquals(View.GONE, truck.getVisibility());

        flow.findViewById(R.id.next_button).performClick();
        assertEquals(flow.getString(R.string.empty_truck_assigned), snackbarText(flow));

        // GET v2/trucks fills the picker; the second truck of the seed's account is chosen.
        flow.findViewById(R.id.choice_truck).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView trucks = picker.findViewById(R.id.recycler_view);
        waitFor(() -> trucks.findViewHolderForAdapterPosition(1) != null);
        trucks.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("PRTZ45", truck.getText().toString());
        assertEquals(2, PreRouteDriver.viewModel(flow).getRoute().getTruck().getId());
        flow.findViewById(R.id.next_button).performClick();
        idle();
        assertTrue(flow.getSupportFragmentManager().findFragmentById(R.id.route_flow_fragment_main) instanceof DispatchListStepFragment);
    }
}
