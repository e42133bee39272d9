package com.taldenor.ondemand.dispatchManagement;

import static com.taldenor.ondemand.dispatchManagement.DispatchDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.helpers.DispatchConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.BackendRule;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class DispatchManagementActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void arrivingWithinFiftyMetresReportsTheArrival() throws Exception {
        long routeId = onRoute(backend);
        deviceAt(-33.4252, -70.6145);
        DispatchManagementActivity screen = open(manage(routeId, "G1001", "G1001"));
        arrive(screen);
        synchronized (backend.state()) {
            assertEquals(4001L, backend.state().dispatches.get(4001L).getAsJsonObject("arrival").get("dispatch_id").getAsLong());
        }
    }

    @Test
    public void confirmingADeliveryStoresItUnsyncedWithAWaypoint() throws Exception {
        long routeId = onRoute(backend);
        deviceAt(-33.4302, -70.6050);
        DispatchManagementActivity screen = open(manage(routeId, "G1002", "G1002"));
        arrive(screen);
        screen.findViewById(R.id.status_selector).performClick();
        choose(screen, screen.getString(R.string.select_status), DispatchConstants.STATUS_CODE_DELIVERED);
        screen.findViewById(R.id.commit_dispatch_section).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        DispatchEntity delivered = dispatch("G1002");
        assertEquals(DispatchConstants.STATUS_CODE_DELIVERED, delivered.getStatusCode());
        assertEquals(DispatchConstants.SYNC_STATUS_UNSYNCED, delivered.getSynced());
        assertEquals(1, realm().where(WaypointEntity.class).equalTo("routeId", routeId).count());
    }

    private static DispatchManagementActivity open(Intent intent) {
        DispatchManagementActivity screen = Robolectric.buildActivity(DispatchManagementActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps "I have arrived" and waits for the server's answer to open the confirm section. */
    private static void arrive(DispatchManagementActivity screen) throws Exception {
        screen.findViewById(R.id.arrive_section).performClick();
        waitFor(() -> screen.findViewById(R.id.commit_dispatch_section).getVisibility() == View.VISIBLE);
    }
}
