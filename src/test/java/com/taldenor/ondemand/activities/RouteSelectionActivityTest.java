/*
 * Drives the legacy route-selection screen from start to finish. The test first clears the truck
 * on the route in the backend's shared state. It then opens RouteSelectionActivity with the
 * assigned routes as a JSON extra, taps the single route, picks the first truck in the dialog and
 * confirms. Finally it reads the started activity's intent and checks through OnRouteDriver that
 * the stored route now carries the chosen truck. OnRouteDriver supplies sign-in, opening, waiting
 * and lookups, and closeScreens runs after each test.
 */
package com.taldenor.ondemand.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.routeManagement.OnRouteDriver;
import com.taldenor.ondemand.startRoute.StartRouteActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendRule;

/**
 * Legacy route selection: an assigned route without a truck asks for one, then goes to the
 * start-route summary.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteSelectionActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own BackendRule.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        // Runs after every test, passed or failed, so screens opened through OnRouteDriver do not
        // carry into the next test.
        OnRouteDriver.closeScreens();
    }

    @Test
    public void aRouteWithoutTruckTakesTheChosenTruckToTheSummary() throws Exception {
        OnRouteDriver.signIn();
        // The state object is locked while it is edited, since the backend may read it from
        // another thread.
        synchronized (backend.state()) {
            backend.state().routes.get(OnRouteDriver.ROUTE_WEB_ID).addProperty("truck_id", 0);
        }
        Intent intent = new Intent().putExtra("KEY_ROUTES", OnRouteDriver.assignedRoutes().toString());
        RouteSelectionActivity activity = OnRouteDriver.open(RouteSelectionActivity.class, intent);
        RecyclerView routes = activity.findViewById(R.id.routes_recycler);
        // Clicking sooner would find no child, so this waits until the list has bound exactly one
        // row.
        OnRouteDriver.waitFor(() -> routes.getChildCount() == 1);

        routes.getChildAt(0).performClick();
        // Waiting on isShowing keeps an earlier, dismissed dialog from being read as the truck
        // picker.
        OnRouteDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog trucks = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = trucks.findViewById(R.id.list);
        // Row 0 is checked before the positive button is clicked. Idling the main looper then runs
        // the work the confirmation posts.
        list.performItemClick(list.getChildAt(0), 0, 0);
        trucks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent summary = OnRouteDriver.startedActivity();
        assertEquals(StartRouteActivity.class.getName(), summary.getComponent().getClassName());
        long routeId = summary.getLongExtra(StartRouteActivity.KEY_ROUTE_ID, 0);
        // The truck at list position 0 must equal the identifier stored on the route whose id the
        // summary intent carries. A missing extra reads as 0.
        assertEquals(list.getItemAtPosition(0), OnRouteDriver.route(routeId).getTruck().getIdentifier());
    }
}
