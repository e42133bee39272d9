package com.taldenor.ondemand.dispatchManagement;

import static com.taldenor.ondemand.dispatchManagement.DispatchDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taldenor.ondemand.R;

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
        DispatchManagementActivity screen = Robolectric.buildActivity(DispatchManagementActivity.class,
                manage(routeId, "G1001", "G1001")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.arrive_section).performClick();
        waitFor(() -> {
            synchronized (backend.state()) {
                return backend.state().dispatches.get(4001L).has("arrived_at");
            }
        });
        waitFor(() -> screen.findViewById(R.id.commit_dispatch_section).getVisibility() == android.view.View.VISIBLE);
    }
}
