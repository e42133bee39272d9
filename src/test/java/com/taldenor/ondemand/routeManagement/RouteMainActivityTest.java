/*
 * Runs RouteMainActivity on a route that OnRouteDriver signs in and starts before each test, with
 * BackendRule serving that route. After each test, OnRouteDriver closes the screens it opened.
 * Tests click pending rows, menu items and buttons, then check three things: the intents the
 * screen started, taken from ShadowActivity's queue; the local route, read through
 * OnRouteDriver.route; and the server's records, read from backend.state() under its monitor.
 * Syncs run only when a test calls runSync or runRequestedSync, so server changes happen at known
 * points. KEY_DELIVER_FIRST_ONLY is committed to default preferences mid-test to switch which rows
 * may open.
 */
package com.taldenor.ondemand.routeManagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.dispatchManagement.DispatchDriver;
import com.taldenor.ondemand.dispatchManagement.DispatchManagementActivity;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.sync.SyncUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendRule;

/**
 * The route screen on a started route of the backend stand-in's driver.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteMainActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        // Closes the screens OnRouteDriver.open started, so no activity outlives its test.
        OnRouteDriver.closeScreens();
    }

    /**
     * The local id of the started route, set before each test and passed to routeScreenIntent and
     * route().
     */
    private long routeId;

    @Before
    public void startedRoute() throws Exception {
        OnRouteDriver.signIn();
        // Called after signIn. It returns the local route id that every test uses.
        routeId = OnRouteDriver.startedRoute();
    }

    /**
     * Any pending dispatch opens from the list and the map; with the setting "deliver first
     * dispatch only" on, only the next one does.
     */
    @Test
    public void showsTheTabsAndManagesOnlyTheNextDispatchWhenSetSo() throws Exception {
        RouteMainActivity activity =
                OnRouteDriver.open(RouteMainActivity.class, OnRouteDriver.routeScreenIntent(routeId));
        TabLayout tabs = activity.findViewById(R.id.route_tabs);
        // There are four tabs. The first tab's label carries the pending count, 3 here.
        assertEquals(4, tabs.getTabCount());
        assertEquals("On route (3)", tabs.getTabAt(0).getText().toString());
        RecyclerView pending = activity.findViewById(R.id.on_route_list);
        // Rows are bound asynchronously, so the test waits for all three before clicking.
        OnRouteDriver.waitFor(() -> pending.getChildCount() == 3);

        pending.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivityForResult removes the intent it returns, so later calls see only
        // later starts. Row 1 is G1002, and with the setting off it opens directly.
        assertEquals("G1002", shadow.getNextStartedActivityForResult().intent.getStringExtra(DispatchManagementActivity.KEY_DISPATCH_ID));
        // commit writes synchronously, so the very next click already sees the setting on.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(PreferencesManager.KEY_DELIVER_FIRST_ONLY, true).commit();
        pending.getChildAt(1).performClick();
        // With the setting on, the second row starts nothing. Instead, after the looper idles, the
        // screen shows the first_shipment_management text.
        assertNull(shadow.getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DispatchDriver.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.first_shipment_management)));

        pending.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(DispatchManagementActivity.class.getName(), intent.getComponent().getClassName());
        DispatchEntity first = OnRouteDriver.dispatch("G1001");
        assertArrayEquals(new long[]{first.getId()}, intent.getLongArrayExtra(DispatchManagementActivity.KEY_DISPATCHES_IDS));
        // getLongExtra falls back to 0 when an extra is missing, so the route id and the guide
        // group id of -1 must be present, not defaulted.
        assertEquals(routeId, intent.getLongExtra(DispatchManagementActivity.KEY_ROUTE_ID, 0));
        assertEquals(-1, intent.getLongExtra(DispatchManagementActivity.KEY_GUIDE_GROUP_ID, 0));
        assertEquals("G1001", intent.getStringExtra(DispatchManagementActivity.KEY_DISPATCH_ID));

        // The map tab: one marker per dispatch address.
        tabs.getTabAt(3).select();
        // Idling lets the tab switch add the map fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The map fragment is nested. It is found by tag "tab_map" in the activity's manager, then
        // by MapDispatchesInRouteFragment.TAG in that fragment's child manager.
        SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tab_map").getChildFragmentManager().findFragmentByTag(MapDispatchesInRouteFragment.TAG);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, map[0].getMarkers().size());

        // With the setting off again, a later dispatch's card under its marker opens it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(PreferencesManager.KEY_DELIVER_FIRST_ONLY, false).commit();
        // Each marker's tag holds the list of dispatches at that address. The marker whose first
        // dispatch is G1002 is clicked, which fills floating_dispatches_list.
        for (Marker marker : map[0].getMarkers()) {
            if (((List<DispatchEntity>) marker.getTag()).get(0).getDispatchGuide().getCode().equals("G1002")) map[0].clickMarker(marker);
        }
        RecyclerView cards = activity.findViewById(R.id.floating_dispatches_list);
        // Measuring and laying the list out at 600 by 400 gives it child views. Without a layout,
        // getChildAt(0) would have no view to click.
        cards.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 600, 400);
        cards.getChildAt(0).findViewById(R.id.floating_dispatch_view_id).performClick();
        assertEquals("G1002", shadow.getNextStartedActivityForResult().intent.getStringExtra(DispatchManagementActivity.KEY_DISPATCH_ID));
    }

    /**
     * With "deliver first dispatch only" on, the dispatch after one swiped off the top of the list
     * is the next one, even before the server has answered the delete.
     */
    @Test
    public void theDispatchAfterASwipedAwayFirstOneOpens() throws Exception {
        RouteMainActivity activity =
                OnRouteDriver.open(RouteMainActivity.class, OnRouteDriver.routeScreenIntent(routeId));
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(PreferencesManager.KEY_DELIVER_FIRST_ONLY, true).commit();
        RecyclerView pending = activity.findViewById(R.id.on_route_list);
        OnRouteDriver.waitFor(() -> pending.getChildCount() == 3);

        // As ItemTouchHelper reports a swipe of the first row.
        ((OnRouteAdapter) pending.getAdapter()).onItemDismiss(0);
        // After the dismiss, row 1 shows G1002, which must count as the first dispatch while the
        // delete is still pending.
        pending.getChildAt(1).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals("G1002", started.intent.getStringExtra(DispatchManagementActivity.KEY_DISPATCH_ID));
        // The route holds two dispatches once the removal has been stored locally.
        OnRouteDriver.waitFor(() -> OnRouteDriver.route(routeId).getDispatches().size() == 2);
    }

    /** The drops of G1003 the stand-in holds on the route. */
    private List<JsonObject> serverDrops() {
        // Matches are copied inside the lock, so callers can read the returned list after the lock
        // is released.
        List<JsonObject> drops = new ArrayList<>();
        synchronized (backend.state()) {
            for (JsonObject dispatch : backend.state().dispatchesOf(OnRouteDriver.ROUTE_WEB_ID)) {
                if (dispatch.get("guide").getAsString().equals("G1003") && !dispatch.get("is_pickup").getAsBoolean()) drops.add(dispatch);
            }
        }
        return drops;
    }

    /**
     * Management reports a pickup-and-drop guide picked up (567): its drop joins the route, the
     * route sync creates it once at the server and it takes the server's id; "not picked up"
     * (568) deletes it there too.
     */
    @Test
    public void aPickedUpGuideGetsItsDropDispatch() throws Exception {
        RouteMainActivity activity =
                OnRouteDriver.open(RouteMainActivity.class, OnRouteDriver.routeScreenIntent(routeId));
        RecyclerView pending = activity.findViewById(R.id.on_route_list);
        OnRouteDriver.waitFor(() -> pending.getChildCount() == 3);
        // The clicked row only serves to obtain a started request, which the test then answers
        // with a result.
        pending.getChildAt(0).performClick();
        Intent management = shadowOf(activity).getNextStartedActivityForResult().intent;

        DispatchEntity pickup = OnRouteDriver.dispatch("G1003");
        // receiveResult answers that request with the create-drop code and passes the G1003 pickup
        // as the drop extra.
        shadowOf(activity).receiveResult(management, DispatchManagementActivity.RESULT_CODE_CREATE_DROP_DISPATCH,
                new Intent().putExtra(DispatchManagementActivity.KEY_DROP_DISPATCH, pickup));

        // Exactly one local drop for G1003 must exist right after the result, before any sync.
        List<DispatchEntity> drops = new ArrayList<>();
        for (DispatchEntity dispatch : OnRouteDriver.route(routeId).getDispatches()) {
            if (dispatch.getDispatchGuide().getCode().equals("G1003") && !dispatch.isPickup()) drops.add(dispatch);
        }
        assertEquals(1, drops.size());

        // Syncing twice checks that the second pass does not create another drop at the server.
        // The local drop must then carry the server's id as its webId.
        OnRouteDriver.runSync(SyncUtils.SYNC_ROUTE);
        OnRouteDriver.runSync(SyncUtils.SYNC_ROUTE);
        assertEquals(1, serverDrops().size());
        assertEquals(serverDrops().get(0).get("id").getAsInt(), drops.get(0).getWebId());

        pending.getChildAt(0).performClick();
        management = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The second answer uses the delete-drop code for the same pickup.
        shadowOf(activity).receiveResult(management, DispatchManagementActivity.RESULT_CODE_DELETE_DROP_DISPATCH,
                new Intent().putExtra(DispatchManagementActivity.KEY_DROP_DISPATCH, pickup));
        // Waits for the screen to take the drop off too, so no reply is left in flight.
        OnRouteDriver.waitFor(() -> serverDrops().isEmpty() && OnRouteDriver.route(routeId).getDispatches().stream()
                .noneMatch(dispatch -> dispatch.getDispatchGuide().getCode().equals("G1003") && !dispatch.isPickup()));
        // Drains any main-looper messages left by the last reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchNarrowsThePendingTabToTheMatchingGuides() throws Exception {
        RouteMainActivity activity =
                OnRouteDriver.open(RouteMainActivity.class, OnRouteDriver.routeScreenIntent(routeId));
        RecyclerView pending = activity.findViewById(R.id.on_route_list);
        OnRouteDriver.waitFor(() -> pending.getChildCount() == 3);

        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertTrue(activity.searchBarIsVisible());
        ((EditText) activity.findViewById(R.id.barcode_edit_text)).setText("1002");
        OnRouteDriver.waitFor(() -> pending.getChildCount() == 1);
        assertEquals("G1002", ((TextView) pending.getChildAt(0).findViewById(R.id.guideId)).getText().toString());

        // Back closes the search bar and restores all three rows.
        activity.onBackPressed();
        assertFalse(activity.searchBarIsVisible());
        OnRouteDriver.waitFor(() -> pending.getChildCount() == 3);
    }

    /**
     * In bulk mode, a search starts a new selection over its result: the row selected there is the
     * dispatch that gets managed, whatever was selected in the full list before.
     */
    @Test
    public void bulkManagesTheDispatchSelectedInTheSearchResult() throws Exception {
        RouteMainActivity activity =
                OnRouteDriver.open(RouteMainActivity.class, OnRouteDriver.routeScreenIntent(routeId));
        RecyclerView pending = activity.findViewById(R.id.on_route_list);
        OnRouteDriver.waitFor(() -> pending.getChildCount() == 3);

        shadowOf(activity).clickMenuItem(R.id.action_bulk);
        // The row selected here, before the search, must not reach the managed ids.
        pending.getChildAt(2).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        ((EditText) activity.findViewById(R.id.barcode_edit_text)).setText("1003");
        OnRouteDriver.waitFor(() -> pending.getChildCount() == 1);
        // Only the row selected in the search result counts, so the array must hold exactly the
        // one G1003 id.
        pending.getChildAt(0).performClick();
        activity.findViewById(R.id.bulk_manage_button).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertArrayEquals(new long[]{OnRouteDriver.dispatch("G1003").getId()},
                started.intent.getLongArrayExtra(DispatchManagementActivity.KEY_DISPATCHES_IDS));
    }

    /**
     * With every dispatch managed and synced, "finish route" ends the route; the sync adapter,
     * run as the sync framework runs the requested sync, takes the end to the server and the
     * screen goes back Home.
     */
    @Test
    public void finishingTheRouteGoesHomeOnceTheServerHasIt() throws Exception {
        // Every dispatch is managed and synced first, so the empty state with the finish button
        // shows.
        OnRouteDriver.manageAll(routeId);
        RouteMainActivity activity =
                OnRouteDriver.open(RouteMainActivity.class, OnRouteDriver.routeScreenIntent(routeId));
        Button finish = activity.findViewById(R.id.empty_button);
        assertEquals(View.VISIBLE, finish.getVisibility());

        finish.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed finish run. The route is finished locally before any sync.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OnRouteDriver.route(routeId).isFinished());

        // Runs the sync the finish requested. Only after it does the screen finish, start
        // HomeActivity, and the server route show "ended" as true.
        OnRouteDriver.runRequestedSync();
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), OnRouteDriver.startedActivity().getComponent().getClassName());
        synchronized (backend.state()) {
            assertTrue(backend.state().routes.get(OnRouteDriver.ROUTE_WEB_ID).get("ended").getAsBoolean());
        }
    }

    /** The screen recreated (turned) while the end of the route syncs still goes Home once the server has it. */
    @Test
    public void aScreenRecreatedWhileTheEndSyncsStillGoesHome() throws Exception {
        OnRouteDriver.manageAll(routeId);
        // Built directly rather than through OnRouteDriver.open so it can be recreated. For the
        // same reason the finally block tears it down here.
        ActivityController<RouteMainActivity> controller =
                Robolectric.buildActivity(RouteMainActivity.class, OnRouteDriver.routeScreenIntent(routeId)).setup();
        try {
            controller.get().findViewById(R.id.empty_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The activity is recreated before the sync runs, so the result must reach the new
            // instance, which controller.get() returns.
            controller.recreate();

            OnRouteDriver.runRequestedSync();
            assertTrue(controller.get().isFinishing());
            assertEquals(HomeActivity.class.getName(), OnRouteDriver.startedActivity().getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A route sync that finds the route gone from the server closes the screen and the route. */
    @Test
    public void aRouteDeletedOnTheServerIsClosed() throws Exception {
        RouteMainActivity activity =
                OnRouteDriver.open(RouteMainActivity.class, OnRouteDriver.routeScreenIntent(routeId));
        synchronized (backend.state()) {
            // The route is removed from the server's map before the sync runs.
            backend.state().routes.remove(OnRouteDriver.ROUTE_WEB_ID);
        }

        OnRouteDriver.runSync(SyncUtils.SYNC_ROUTE);
        OnRouteDriver.waitFor(activity::isFinishing);
        // After the sync, the local route no longer exists, so route() returns null.
        assertNull(OnRouteDriver.route(routeId));
        assertEquals(HomeActivity.class.getName(), OnRouteDriver.startedActivity().getComponent().getClassName());
    }
}
