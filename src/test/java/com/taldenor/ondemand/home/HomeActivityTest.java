/*
 * Opens HomeActivity for a signed-in driver whose requests go to the BackendRule backend. It
 * drives the drawer, the truck and store dialogs, the availability button, connectivity broadcasts
 * and logout. It checks the started intents, toasts, label texts, backend state, sync requests and
 * WorkManager state. Each test calls signIn before openHome because Home reads the session as it
 * starts. After each step the main looper is idled, or waitFor polls a condition for work that
 * finishes later.
 */
package com.taldenor.ondemand.home;

import static com.taldenor.ondemand.BackgroundDriver.realm;
import static com.taldenor.ondemand.BackgroundDriver.signIn;
import static com.taldenor.ondemand.BackgroundDriver.user;
import static com.taldenor.ondemand.BackgroundDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.volley.toolbox.StringRequest;
import com.taldenor.ondemand.BackgroundDriver;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.ChatActivity;
import com.taldenor.ondemand.activities.LoginActivity;
import com.taldenor.ondemand.activities.RouteSelectionActivity;
import com.taldenor.ondemand.activities.TaldenorActivity;
import com.taldenor.ondemand.activities.WalkThroughActivity;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.dao.PlaceDao;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.helpers.LogoutHelper;
import com.taldenor.ondemand.location.AvailabilitySwitchCustomView;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.CustomVolleyRequestQueue;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.profile.ProfileActivity;
import com.taldenor.ondemand.receivers.LogoutReceiver;
import com.taldenor.ondemand.services.AccountService;
import com.taldenor.ondemand.startRoute.StartRouteActivity;
import com.taldenor.ondemand.sync.SyncUtils;
import com.taldenor.ondemand.workers.GeneralDataWorker;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendRule;

/**
 * Home as Splash and Login open it, for the seed's driver signed in against the backend stand-in
 * (no active route; availability, chat and store changes enabled for that driver).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * A new backend is set up for each test. Its state is shared with the threads that serve
     * requests, so the store test reads it under the state's lock.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * setup() runs the activity through its start-up callbacks to resume, and idling the main
     * looper lets posted work run before Home is returned.
     */
    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Matches items by comparing their titles with the string resource and runs the action through
     * the MenuBuilder, then idles. Visibility is not checked. A missing title throws an
     * AssertionError instead of passing quietly.
     */
    private static void clickDrawerItem(HomeActivity home, int title) {
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(home.getString(title))) {
                ((MenuBuilder) menu).performItemAction(item, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure message names the title that was looked for.
        throw new AssertionError("no drawer item " + home.getString(title));
    }

    private static String nextStarted(HomeActivity home) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each intent is
        // seen once. A null result means nothing was started.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Lays out a dialog's list so its rows exist, then taps one. */
    private static void tapRow(RecyclerView list, int position) {
        // A fixed 600×900 layout creates the first rows. getChildAt indexes laid-out children, so
        // position must be a row that fits on screen, here 0 or 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 900);
        list.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensForASignedInDriverWithoutRoute() {
        signIn();
        UserModel user = user();
        HomeActivity home = openHome();

        assertFalse(home.isFinishing());
        assertEquals(user.getName(), ((TextView) home.findViewById(R.id.userName)).getText().toString());
        AvailabilitySwitchCustomView availability = home.findViewById(R.id.availability_view);
        // Availability is enabled for this driver, who is not available yet: no route to start.
        assertTrue(availability.mSwitchCompat.isShown());
        // The switch is shown but unchecked, and the start-route button stays disabled until the
        // driver is available.
        assertFalse(availability.mSwitchCompat.isChecked());
        assertFalse(availability.mStartUserRoute.isEnabled());
        // The driver has no store yet, so the label shows home_store_none.
        assertEquals(home.getString(R.string.home_store_none),
                ((TextView) home.findViewById(R.id.store_name)).getText().toString());
    }

    @Test
    public void drawerItemsOpenProfileChatSettingsAndTheAccounts() {
        signIn();
        HomeActivity home = openHome();

        clickDrawerItem(home, R.string.nav_profile);
        assertEquals(ProfileActivity.class.getName(), nextStarted(home));
        clickDrawerItem(home, R.string.chat_activity_title);
        assertEquals(ChatActivity.class.getName(), nextStarted(home));
        clickDrawerItem(home, R.string.title_activity_settings);
        // Settings is opened for a result, and the request code must be REQUEST_CODE_SETTINGS.
        assertEquals(TaldenorActivity.REQUEST_CODE_SETTINGS,
                shadowOf(home).getNextStartedActivityForResult().requestCode);

        // The header switches the drawer to the accounts; adding one leaves home for the login.
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).performClick();
        Menu menu = drawer.getMenu();
        // After the header tap the same menu shows the account items, with settings hidden and
        // add-user visible.
        assertFalse(menu.findItem(R.id.nav_settings).isVisible());
        assertTrue(menu.findItem(R.id.nav_add_user).isVisible());
        clickDrawerItem(home, R.string.users_menu_add_user);
        assertEquals(LoginActivity.class.getName(), nextStarted(home));
        // Opening the login for a new account also finishes Home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void createRoutePicksATruckThenOpensTheWalkthroughOrTheRouteFlow() throws Exception {
        signIn();
        HomeActivity home = openHome();

        clickDrawerItem(home, R.string.nav_create_route);
        // The picker fragment is not there right after the click, so the test waits until the
        // "trucks_dialog" tag is found.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("trucks_dialog") != null);
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("trucks_dialog");
        tapRow(picker.getDialog().findViewById(R.id.recycler_view), 0);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent walkthrough = shadowOf(home).getNextStartedActivity();
        assertEquals(WalkThroughActivity.class.getName(), walkthrough.getComponent().getClassName());
        // The chosen truck travels to the walkthrough as the KEY_TRUCK parcelable.
        assertNotNull(walkthrough.getParcelableExtra("KEY_TRUCK"));

        // Once the walkthrough is skipped, the truck goes straight to the route flow.
        home.getSharedPreferences(home.getString(R.string.route_flow_preferences), Context.MODE_PRIVATE)
                .edit().putBoolean(home.getString(R.string.skip_walkthrough), true).commit();
        clickDrawerItem(home, R.string.nav_create_route);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("trucks_dialog") != null);
        picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("trucks_dialog");
        // Row 1 this time, which shows that any truck goes to the route flow once the walkthrough
        // is skipped.
        tapRow(picker.getDialog().findViewById(R.id.recycler_view), 1);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RouteFlowActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void acceptingTheTruckPickerWithoutATruckIsRefused() throws Exception {
        signIn();
        HomeActivity home = openHome();

        clickDrawerItem(home, R.string.nav_create_route);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("trucks_dialog") != null);
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("trucks_dialog");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Accepting with no row tapped shows must_select_one_truck and starts nothing.
        assertEquals(home.getString(R.string.must_select_one_truck), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));
        // The dialog stays open so that a truck can still be picked.
        assertTrue(picker.getDialog().isShowing());
    }

    @Test
    public void anAvailableDriverOpensTheAssignedRoutes() throws Exception {
        signIn();
        // Set before Home opens, so the availability switch starts checked.
        UserSession.getUserInstance().setUserAvailable(true);
        HomeActivity home = openHome();

        AvailabilitySwitchCustomView availability = home.findViewById(R.id.availability_view);
        assertTrue(availability.mSwitchCompat.isChecked());
        availability.mStartUserRoute.performClick();
        Intent[] next = new Intent[1];
        // The route list comes later, so the intent is caught in a one-element array from inside
        // the polled condition.
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);

        assertEquals(RouteSelectionActivity.class.getName(), next[0].getComponent().getClassName());
        // KEY_ROUTES holds the routes as a JSON string, and it must include route 301.
        assertTrue(next[0].getStringExtra("KEY_ROUTES").contains("\"id\":301"));

        // Route 301 already has its truck: the selection goes back Home, which goes on to its summary.
        RouteSelectionActivity selection = Robolectric.buildActivity(RouteSelectionActivity.class, next[0]).setup().get();
        RecyclerView routes = selection.findViewById(R.id.routes_recycler);
        // Waits until the one route row has been bound before tapping it.
        waitFor(() -> routes.getChildCount() == 1);
        routes.getChildAt(0).performClick();
        Intent back = shadowOf(selection).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        // The second Home starts the route summary at once, without any tap.
        Intent summary = shadowOf(again).getNextStartedActivity();
        assertEquals(StartRouteActivity.class.getName(), summary.getComponent().getClassName());
        // The KEY_ROUTE_ID extra is a local id that BackgroundDriver.route resolves back to web id
        // 301.
        assertEquals(301, BackgroundDriver.route(summary.getLongExtra(StartRouteActivity.KEY_ROUTE_ID, 0)).getWebId());
    }

    @Test
    public void theDriverPicksTheirStore() throws Exception {
        signIn();
        UserModel user = user();
        // The account's places, as the account data sync stores them.
        List<PlaceEntity> places = TaldenorApplication.getAppComponent().getGeneralDataService()
                .getPlaces(user.getUniqueHash(), 30).blockingFirst().body();
        new PlaceDao(realm()).createPlacesFromList(places, user.getAccountId());
        HomeActivity home = openHome();

        home.findViewById(R.id.store_change_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 is "Tienda Providencia", which the label must show once the change has gone
        // through.
        tapRow(dialog.findViewById(R.id.recycler_view), 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView storeName = home.findViewById(R.id.store_name);
        waitFor(() -> "Tienda Providencia".equals(storeName.getText().toString()));

        synchronized (backend.state()) {
            // The backend records the choice as place_id 2 on the driver's user entry.
            assertEquals(2, backend.state().users.get(BackendRule.USER_ID).get("place_id").getAsLong());
        }
    }

    @Test
    public void connectivityBackRequestsASyncAndConnectivityLostDropsPendingRequests() {
        signIn();
        HomeActivity home = openHome();
        // Baseline count of sync requests for this account and authority, so the next check does
        // not depend on how many syncs start-up asked for.
        int requests = ShadowContentResolver.getStatus(AccountService.GetAccount(), BackgroundDriver.SYNC_AUTHORITY, true).syncRequests;

        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A connectivity broadcast while online adds exactly one sync request, and its extras set
        // SYNC_ROUTE to true.
        assertEquals(requests + 1, ShadowContentResolver.getStatus(AccountService.GetAccount(), BackgroundDriver.SYNC_AUTHORITY, true).syncRequests);
        assertTrue(BackgroundDriver.requestedSync().getBoolean(SyncUtils.SYNC_ROUTE));

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next connectivity broadcast counts as a loss.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StringRequest pending = new StringRequest("https://" + BackendRule.CLUSTER_HOST + "/api/v3/", reply -> { }, error -> { });
        CustomVolleyRequestQueue.getInstance(home).getRequestQueue().add(pending);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A request still waiting in the shared Volley queue is cancelled on the loss.
        assertTrue(pending.isCanceled());
    }

    @Test
    public void aLogoutBroadcastCancelsTheOpenScreensWorkUnlessItIsForAnotherDriver() throws Exception {
        signIn();
        UserModel user = user();
        HomeActivity home = openHome();
        WorkManager work = WorkManager.getInstance(home);
        OneTimeWorkRequest sync = new OneTimeWorkRequest.Builder(GeneralDataWorker.class)
                .setInitialDelay(Duration.ofHours(1)).build();
        work.enqueue(sync);
        // Waits until WorkManager knows the request before any logout is sent.
        waitFor(() -> work.getWorkInfoById(sync.getId()).get() != null);

        // A logout for another user id (this driver's id plus 1) leaves the work enqueued.
        LogoutReceiver.sendBroadcast(home, user.getId() + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfoById(sync.getId()).get().getState());

        // Signing out elsewhere (here a second screen of this driver) reaches the open home.
        LogoutHelper.performLogout(Robolectric.buildActivity(HomeActivity.class).setup().get(), user);
        // Logging this driver out from a second Home cancels the work, which the test waits to see
        // as CANCELLED.
        waitFor(() -> work.getWorkInfoById(sync.getId()).get().getState() == WorkInfo.State.CANCELLED);
    }
}
