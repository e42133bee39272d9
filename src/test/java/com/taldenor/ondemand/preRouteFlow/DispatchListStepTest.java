/*
 * Checks the dispatch list step. The first test adds 37 copies of one dispatch to the backend
 * route, 40 in all. That exceeds one 30-item page, so the list is only complete if the Link
 * header's next page is followed, and the test checks the slot order. The second test creates a
 * route on the phone and adds two guides through AddGuidesActivity. It then deletes both through
 * each row's popup menu and confirmation dialog, and lets the last snackbar time out before
 * checking the view model.
 */
package com.taldenor.ondemand.preRouteFlow;

import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.idle;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.row;
import static com.taldenor.ondemand.preRouteFlow.PreRouteDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.AddGuidesActivity;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.BackendRule;

/**
 * Step 2 of the pre-route flow: the route's dispatches, 30 a page, followed through the Link
 * header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class DispatchListStepTest {

    /**
     * Holds the backend state for each test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void allPagesOfTheRouteAreListedInSlotOrder() throws Exception {
        PreRouteDriver.signIn(backend);
        // Runs under the state's lock so the backend threads never see a half-filled dispatch map.
        synchronized (backend.state()) {
            JsonObject model = backend.state().dispatchesOf(PreRouteDriver.ROUTE_WEB_ID).get(2);
            // Slots 4 to 40 give 37 new dispatches; with the route's three that is 40, so 30
            // arrive on the first page and 10 on the second.
            for (int slot = 4; slot <= 40; slot++) {
                // Each copy is a deep copy of the route's third dispatch, so changing id and slot
                // on one leaves the others untouched.
                JsonObject dispatch = model.deepCopy();
                long id = backend.state().nextId();
                dispatch.addProperty("id", id);
                dispatch.addProperty("slot", slot);
                backend.state().dispatches.put(id, dispatch);
            }
        }
        RouteFlowActivity flow = PreRouteDriver.atGuideList();
        RecyclerView guides = flow.findViewById(R.id.third_step_recycler_view);

        // Reaching 40 rows proves that the second page was fetched as well.
        waitFor(() -> guides.getAdapter().getItemCount() == 40);
        assertEquals(40, PreRouteDriver.viewModel(flow).getRouteDispatches().size());
        // Sorted by slot, the first row is the first original dispatch, G1001.
        assertEquals("G1001", PreRouteDriver.viewModel(flow).getDispatches().getValue().get(0).getDispatchGuide().getCode());
        // Index 39 holds slot 40, the highest seeded, so the order runs through both pages.
        assertEquals(40, PreRouteDriver.viewModel(flow).getDispatches().getValue().get(39).getSlot());
    }

    @Test
    public void twoGuidesDeletedOneAfterTheOtherBothLeaveTheRoute() throws Exception {
        PreRouteDriver.signIn(backend);
        // The second truck, fetched synchronously through the app's route service.
        TruckEntity truck = TaldenorApplication.getAppComponent().getRouteService()
                .getTrucks(UserSession.getUserInstance().getLoggedUser().getUniqueHash()).execute()
                .body().getResponse().getTrucks().get(1);
        RouteFlowActivity.launchRouteFlowActivityCreateRouteWithTruck(Robolectric.buildActivity(Activity.class).setup().get(), truck);
        RouteFlowActivity flow = PreRouteDriver.open(RouteFlowActivity.class);
        // Each round waits for AddGuidesActivity to finish, so the next Add tap starts a fresh
        // screen whose intent open can consume.
        for (String code : new String[] {"G2001", "G2002"}) {
            flow.findViewById(R.id.add_guides_button).performClick();
            AddGuidesActivity add = PreRouteDriver.open(AddGuidesActivity.class);
            ((EditText) add.findViewById(R.id.input_add_guide)).setText(code);
            add.findViewById(R.id.add_guide_button).performClick();
            waitFor(add::isFinishing);
        }
        RecyclerView guides = flow.findViewById(R.id.third_step_recycler_view);
        // Both added guides are listed once the adapter counts two rows.
        waitFor(() -> guides.getAdapter().getItemCount() == 2);
        assertEquals(2, PreRouteDriver.viewModel(flow).getRouteDispatches().size());

        // The first row's options, Delete, then yes; the second delete's snackbar replaces the first.
        for (int deleted = 0; deleted < 2; deleted++) {
            // Row 0 each time, because deleting the first guide moves the second up to position 0.
            waitFor(() -> row(guides, 0) != null);
            row(guides, 0).itemView.findViewById(R.id.driverActions).performClick();
            idle();
            // The popup menu's window: its decor, background, then the list of View and Delete.
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            // The last window view is the newest one, the popup; its child 0 is the background,
            // whose child 0 is the list.
            ViewGroup popup = (ViewGroup) ((ViewGroup) windows.get(windows.size() - 1)).getChildAt(0);
            ((ListView) popup.getChildAt(0)).performItemClick(null, 1, 1);
            // The positive button of the confirmation dialog carries out the delete.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // Past the second snackbar's LENGTH_LONG.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Neither code is still recorded as created on the route.
        assertFalse(PreRouteDriver.viewModel(flow).guideCodeIsCreated("G2001"));
        assertFalse(PreRouteDriver.viewModel(flow).guideCodeIsCreated("G2002"));
    }
}
