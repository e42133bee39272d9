package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.events.ChangeVehicleEvent;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.VehicleProblemActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendRule;

/**
 * Changing the truck of an assigned route: the route is synced to the server with the new truck.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ChangeVehicleTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** Stands for the truck step, which takes the sticky event when it comes back. */
    public static class Announced {
        ChangeVehicleEvent event;

        @Subscribe
        public void onChangeVehicle(ChangeVehicleEvent event) {
            this.event = event;
        }
    }

    @Test
    public void theChosenTruckIsSyncedAndAnnounced() throws Exception {
        PreRouteDriver.signIn(backend);
        RouteEntity route = TaldenorApplication.getAppComponent().getRouteService()
                .getRoutes(UserSession.getUserInstance().getLoggedUser().getUniqueHash()).execute()
                .body().getResponse().getRoutes().get(0);
        VehicleProblemActivity.launchVehicleProblemActivity(RuntimeEnvironment.getApplication(),
                VehicleProblemActivity.CHANGE_VEHICLE, route);
        VehicleProblemActivity screen = PreRouteDriver.open(VehicleProblemActivity.class);

        Spinner trucks = screen.findViewById(R.id.spinner);
        waitFor(() -> trucks.getAdapter() != null);
        // The placeholder row keeps Send off.
        assertFalse(screen.findViewById(R.id.send_button).isEnabled());
        trucks.setSelection(2);
        idle();
        assertTrue(screen.findViewById(R.id.send_button).isEnabled());
        Announced announced = new Announced();
        EventBus.getDefault().register(announced);
        screen.findViewById(R.id.send_button).performClick();

        waitFor(screen::isFinishing);
        EventBus.getDefault().unregister(announced);
        assertEquals("PRTZ45", announced.event.getValue().getIdentifier());
        synchronized (backend.state()) {
            assertEquals(2, backend.state().routes.get((long) PreRouteDriver.ROUTE_WEB_ID).get("truck_id").getAsLong());
        }
    }
}
