/*
 * Runs the dispatch management screen end to end against BackendRule. It covers arriving,
 * confirming a delivery, the checks that block a status choice or a commit, managing two guides at
 * once, the pickup-and-drop results handed back to the route screen, and the help pages. Each test
 * calls onRoute first, places the device with deviceAt where an arrival needs it, and opens the
 * screen with manage and open. It then works the screen with arrive, choose and clicks. Results
 * are read from the result code, the screen's texts, the local store and the backend's state,
 * which is read under its lock.
 */
package com.taldenor.ondemand.dispatchManagement;

import static com.taldenor.ondemand.dispatchManagement.DispatchDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import androidx.appcompat.app.AlertDialog;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.helpViews.DispatchHelpActivity;
import com.taldenor.ondemand.helpViews.ItemsHelpActivity;
import com.taldenor.ondemand.helpers.DispatchConstants;
import com.taldenor.ondemand.itemsManagment.ItemsManagementActivity;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class DispatchManagementActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void arrivingWithinFiftyMetresReportsTheArrival() throws Exception {
        long routeId = onRoute(backend);
        // The position must be set before the screen opens, so the arrival is reported from this
        // point.
        deviceAt(-33.4252, -70.6145);
        DispatchManagementActivity screen = open(manage(routeId, "G1001", "G1001"));
        arrive(screen);
        synchronized (backend.state()) {
            // The server's record for the dispatch must hold an arrival naming that dispatch.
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
        // choose takes a row position; passing the status code as the position means the delivered
        // row sits at the index equal to its code.
        choose(screen, screen.getString(R.string.select_status), DispatchConstants.STATUS_CODE_DELIVERED);
        screen.findViewById(R.id.commit_dispatch_section).performClick();

        // Committing a delivery finishes the screen with RESULT_OK. The dispatch is stored as
        // delivered but unsynced, and exactly one waypoint is stored for the route.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        DispatchEntity delivered = dispatch("G1002");
        assertEquals(DispatchConstants.STATUS_CODE_DELIVERED, delivered.getStatusCode());
        assertEquals(DispatchConstants.SYNC_STATUS_UNSYNCED, delivered.getSynced());
        assertEquals(1, realm().where(WaypointEntity.class).equalTo("routeId", routeId).count());
    }

    @Test
    public void choosingAStatusBeforeArrivingAsksForTheArrival() throws Exception {
        long routeId = onRoute(backend);
        DispatchManagementActivity screen = open(manage(routeId, "G1002", "G1002"));
        // No arrive() here, so choosing a status comes before any confirmed arrival.
        screen.findViewById(R.id.status_selector).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.text_must_confirm_your_arrival)));
        // The status selector dialog must never have been shown under its tag.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.select_status)));
    }

    @Test
    public void aFailureWithoutItsRequiredSubStatusIsNotConfirmed() throws Exception {
        // The permission must change before onRoute signs the user in, so the downloaded user
        // carries it.
        synchronized (backend.state()) {
            backend.state().users.get(BackendRule.USER_ID).getAsJsonObject("permissions")
                    .addProperty("allow_empty_success_substatus", false);
        }
        long routeId = onRoute(backend);
        // Downloads the account's sub statuses, so the failed status has sub statuses the screen
        // can require.
        withAccountData();
        deviceAt(-33.4302, -70.6050);
        DispatchManagementActivity screen = open(manage(routeId, "G1002", "G1002"));
        arrive(screen);
        screen.findViewById(R.id.status_selector).performClick();
        choose(screen, screen.getString(R.string.select_status), DispatchConstants.STATUS_CODE_FAILED);
        screen.findViewById(R.id.commit_dispatch_section).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The commit is refused: the required sub status message is shown, the screen stays open
        // and the dispatch keeps its in-route status.
        assertTrue(texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.required_substatus_message)));
        assertFalse(screen.isFinishing());
        assertEquals(DispatchConstants.STATUS_CODE_IN_ROUTE, dispatch("G1002").getStatusCode());
    }

    /**
     * Two deliveries at once: the driver is at the first address only, whose geofence reports the
     * arrival for both; both are then delivered together (end type 1, bulk).
     */
    @Test
    public void twoDeliveriesAreManagedTogether() throws Exception {
        long routeId = onRoute(backend);
        deviceAt(-33.4251, -70.6145);
        // "2 guides" is the header text; both guide codes must show in the bulk list.
        DispatchManagementActivity screen = open(manage(routeId, "2 guides", "G1001", "G1002"));
        assertTrue(texts(screen.findViewById(R.id.bulk_shipment_list)).containsAll(Arrays.asList("G1001", "G1002")));
        screen.findViewById(R.id.arrive_section).performClick();
        // Waits for the server's arrival answer, as arrive does.
        waitFor(() -> screen.findViewById(R.id.commit_dispatch_section).getVisibility() == View.VISIBLE);
        synchronized (backend.state()) {
            // The second guide must also have an arrival time on the server, though the device is
            // only at the first address.
            assertTrue(backend.state().dispatches.get(4002L).has("arrived_at"));
        }
        screen.findViewById(R.id.status_selector).performClick();
        choose(screen, screen.getString(R.string.select_status), DispatchConstants.STATUS_CODE_DELIVERED);
        screen.findViewById(R.id.commit_dispatch_section).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        for (String guide : new String[]{"G1001", "G1002"}) {
            // Each guide is read back separately from the store after the single commit.
            assertEquals(DispatchConstants.STATUS_CODE_DELIVERED, dispatch(guide).getStatusCode());
            assertEquals(1, dispatch(guide).getEndType());
        }
    }

    @Test
    public void aDeliveryAndAPickupCannotBeManagedTogether() throws Exception {
        long routeId = onRoute(backend);
        // A delivery and a pickup together make the screen show its blocking page instead of the
        // tabs.
        DispatchManagementActivity screen = open(manage(routeId, "2 guides", "G1001", "G1003"));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.forbidden_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.viewPager).getVisibility());
        assertEquals(screen.getString(R.string.error_massive_management),
                ((TextView) screen.findViewById(R.id.bulk_error_title)).getText().toString());
        // The blocking page's back button closes the screen.
        screen.findViewById(R.id.bulk_backbutton).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * G1003 is the pickup of a pickup-and-drop guide: picked up, the route screen is asked to add
     * its drop (567); once the drop is on the route, not picked up asks to take it back (568).
     */
    @Test
    public void aPickupAndDropAsksTheRouteToAddThenRemoveItsDrop() throws Exception {
        long routeId = onRoute(backend);
        DispatchManagementActivity screen = open(manage(routeId, "G1003", "G1003"));
        screen.findViewById(R.id.status_selector).performClick();
        choose(screen, screen.getString(R.string.select_status), DispatchConstants.STATUS_CODE_DELIVERED);
        screen.findViewById(R.id.commit_dispatch_section).performClick();
        // The commit shows a notice that must be accepted before the result is set.
        accept();

        assertEquals(DispatchManagementActivity.RESULT_CODE_CREATE_DROP_DISPATCH, shadowOf(screen).getResultCode());
        // The result intent carries the pickup dispatch itself, whose guide the route screen uses
        // to build the drop.
        DispatchEntity pickup = shadowOf(screen).getResultIntent().getParcelableExtra(DispatchManagementActivity.KEY_DROP_DISPATCH);
        assertEquals("G1003", pickup.getDispatchGuide().getCode());

        // What the route screen does with that result.
        RouteViewModel route = new RouteViewModel.Factory(routeId).create(RouteViewModel.class);
        // Builds the drop from the pickup's guide and adds it to the route, as the route screen
        // would, before the screen is opened again on the same guide.
        route.addDropDispatchToCurrentRoute(route.setPickUpAndDropDispatch(pickup.getDispatchGuide()));

        screen = open(manage(routeId, "G1003", "G1003"));
        screen.findViewById(R.id.status_selector).performClick();
        choose(screen, screen.getString(R.string.select_status), DispatchConstants.STATUS_CODE_FAILED);
        screen.findViewById(R.id.commit_dispatch_section).performClick();
        accept();

        // With the drop on the route, choosing failed asks for the drop to be removed instead.
        assertEquals(DispatchManagementActivity.RESULT_CODE_DELETE_DROP_DISPATCH, shadowOf(screen).getResultCode());
    }

    /** OK on the pickup-and-drop notice. */
    private static void accept() {
        // Idling first lets the notice be shown before the latest dialog is taken and its OK
        // pressed; the idle after runs what the press posted.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHelpMenusOpenTheirHelpPages() throws Exception {
        long routeId = onRoute(backend);
        deviceAt(-33.4251, -70.6145);
        DispatchManagementActivity screen = open(manage(routeId, "G1001", "G1001"));
        // The help menu starts DispatchHelpActivity; that page is then built from the recorded
        // intent to check its text.
        shadowOf(screen).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(DispatchHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(screen.getString(R.string.dispatch_help_text), ((TextView) Robolectric
                .buildActivity(DispatchHelpActivity.class, help).setup().get().findViewById(R.id.help_text)).getText().toString());

        arrive(screen);
        // The item section opens ItemsManagementActivity for a result, and only after arrival; the
        // recorded intent is used to build it.
        screen.findViewById(R.id.item_section).performClick();
        ItemsManagementActivity items = Robolectric.buildActivity(ItemsManagementActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(items).clickMenuItem(R.id.item_action_help);
        help = shadowOf(items).getNextStartedActivity();
        assertEquals(ItemsHelpActivity.class.getName(), help.getComponent().getClassName());
        // Only built and set up: the check is that the items help page starts without throwing.
        Robolectric.buildActivity(ItemsHelpActivity.class, help).setup();
    }
}
