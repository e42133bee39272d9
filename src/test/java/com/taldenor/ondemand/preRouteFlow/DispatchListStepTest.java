package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendRule;

/**
 * Step 2 of the pre-route flow: the route's dispatches, 30 a page, followed through the Link
 * header.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchListStepTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void allPagesOfTheRouteAreListedInSlotOrder() throws Exception {
        PreRouteDriver.signIn(backend);
        synchronized (backend.state()) {
            JsonObject model = backend.state().dispatchesOf(PreRouteDriver.ROUTE_WEB_ID).get(2);
            for (int slot = 4; slot <= 40; slot++) {
                JsonObject dispatch = model.deepCopy();
                long id = backend.state().nextId();
                dispatch.addProperty("id", id);
                dispatch.addProperty("slot", slot);
                backend.state().dispatches.put(id, dispatch);
            }
        }
        RouteFlowActivity flow = PreRouteDriver.atGuideList();
        RecyclerView guides = flow.findViewById(R.id.third_step_recycler_view);

        waitFor(() -> guides.getAdapter().getItemCount() == 40);
        assertEquals(40, PreRouteDriver.viewModel(flow).getRouteDispatches().size());
        assertEquals("G1001", PreRouteDriver.viewModel(flow).getDispatches().getValue().get(0).getDispatchGuide().getCode());
        assertEquals(40, PreRouteDriver.viewModel(flow).getDispatches().getValue().get(39).getSlot());
    }
}
