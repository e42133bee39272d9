package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.snackbarText;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Fragments.DriverInfoStepFragment;
import com.taldenor.ondemand.preRouteFlow.Holders.SelectRouteViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendRule;

/**
 * Step 0 of the pre-route flow: the driver's assigned routes from GET v2/routes.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectRouteStepTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void nextNeedsAChosenRouteAndThenShowsItsTruck() throws Exception {
        PreRouteDriver.signIn(backend);
        // A single assigned route comes preselected; with two the driver must choose.
        synchronized (backend.state()) {
            JsonObject second = backend.state().routes.get((long) PreRouteDriver.ROUTE_WEB_ID).deepCopy();
            second.addProperty("id", 302);
            backend.state().routes.put(302L, second);
        }
        RouteFlowActivity flow = PreRouteDriver.openRouteFlow();
        RecyclerView routes = flow.findViewById(R.id.recycler_view);
        waitFor(() -> routes.getAdapter().getItemCount() == 2);
        idle();

        flow.findViewById(R.id.next_button).performClick();
        assertEquals(flow.getString(R.string.select_an_option), snackbarText(flow));

        ((SelectRouteViewHolder) routes.findViewHolderForAdapterPosition(0)).getRadioButton().performClick();
        assertEquals(PreRouteDriver.ROUTE_WEB_ID, PreRouteDriver.viewModel(flow).getRoute().getWebId());

        flow.findViewById(R.id.next_button).performClick();
        idle();
        assertTrue(flow.getSupportFragmentManager().findFragmentById(R.id.route_flow_fragment_main) instanceof DriverInfoStepFragment);
        assertEquals("HJKL21", ((TextView) flow.findViewById(R.id.truck_assigned)).getText().toString());
    }
}
