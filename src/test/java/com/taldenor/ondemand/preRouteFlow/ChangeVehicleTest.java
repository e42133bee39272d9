/*
 * Brings RouteFlowActivity to the truck step through PreRouteDriver, opens VehicleProblemActivity
 * by tapping the assigned truck, and checks both the screen and the route record the BackendRule
 * server holds. The success test picks a truck, sends it, and reads the server's route under the
 * monitor of backend.state(). The failure test keeps the server down while the truck screen loads
 * and expects the progress bar to go and a no-connection snackbar to appear. @Config loads
 * retrofit2 through Robolectric's instrumenting class loader.
 */
package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.VehicleProblemActivity;

import java.io.Closeable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.BackendRule;

/**
 * Changing the truck of an assigned route from the truck step: the route is synced to the server
 * with the new truck and the same driver, and the step shows the new truck. A truck list that
 * cannot be fetched ends the wait with a message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ChangeVehicleTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The route flow at the truck step of the driver's assigned route. */
    private RouteFlowActivity atTruckStep() throws Exception {
        // Signs in against this test's server. The steps are: wait for the first route row, press
        // Next, then wait for the truck step's view.
        PreRouteDriver.signIn(backend);
        RouteFlowActivity flow = PreRouteDriver.openRouteFlow();
        RecyclerView routes = flow.findViewById(R.id.recycler_view);
        // findViewById returns null until the view exists, so waiting for a non-null value marks
        // the step as shown.
        waitFor(() -> PreRouteDriver.row(routes, 0) != null);
        flow.findViewById(R.id.next_button).performClick();
        waitFor(() -> flow.findViewById(R.id.truck_assigned) != null);
        return flow;
    }

    @Test
    public void tappingTheTruckChangesItAndKeepsTheDriver() throws Exception {
        RouteFlowActivity flow = atTruckStep();
        TextView truck = flow.findViewById(R.id.truck_assigned);
        truck.performClick();
        // open returns the activity that the tap started.
        VehicleProblemActivity screen = PreRouteDriver.open(VehicleProblemActivity.class);

        Spinner trucks = screen.findViewById(R.id.spinner);
        // The spinner gets its adapter once the truck list has arrived, which separates loading
        // from the selection.
        waitFor(() -> trucks.getAdapter() != null);
        // The placeholder row keeps Send off.
        assertFalse(screen.findViewById(R.id.send_button).isEnabled());
        // The asserts below expect position 2 to yield truck id 2, shown as "PRTZ45".
        trucks.setSelection(2);
        // Idling lets the spinner's selection callback run before the Send button is checked.
        idle();
        assertTrue(screen.findViewById(R.id.send_button).isEnabled());
        screen.findViewById(R.id.send_button).performClick();

        // The screen finishing marks the end of the send. The truck step's text is then read from
        // the same TextView taken before the tap.
        waitFor(screen::isFinishing);
        assertEquals("PRTZ45", truck.getText().toString());
        // Reading under the state's monitor keeps the route record from changing mid-read while
        // the server may still be handling requests.
        synchronized (backend.state()) {
            // The key is cast to long because routes is looked up by Long here. An int key would
            // box to Integer, which never equals a Long key.
            JsonObject route = backend.state().routes.get((long) PreRouteDriver.ROUTE_WEB_ID);
            assertEquals(2, route.get("truck_id").getAsLong());
            assertEquals(BackendRule.USER_ID, route.get("truck_driver_id").getAsLong());
        }
    }

    @Test
    public void aTruckListThatCannotBeFetchedStopsTheProgressAndSaysSo() throws Exception {
        RouteFlowActivity flow = atTruckStep();
        // The server stays down from the tap until the assertions end, so the truck list request
        // fails.
        try (Closeable down = backend.takeDown()) {
            flow.findViewById(R.id.truck_assigned).performClick();
            VehicleProblemActivity screen = PreRouteDriver.open(VehicleProblemActivity.class);

            // The progress bar going to GONE marks the failed load as handled. The snackbar is
            // checked only after that.
            waitFor(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            assertEquals(screen.getString(R.string.no_internet_connection), PreRouteDriver.snackbarText(screen));
        }
    }
}
