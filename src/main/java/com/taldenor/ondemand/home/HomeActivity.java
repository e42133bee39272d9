/*
 * Runs the home screen of a signed-in driver who has no active route. onCreate sends a user
 * without a session to login; otherwise it injects the route service, builds a HomeDataLoader and
 * a NavigationDrawerPresenter on it, fills the drawer in a fixed order and starts both location
 * trackers. Server actions first check the network, then run through the loader with a Listener:
 * onLoaded updates the screen and onFailed shows a connection snackbar. The no-auth receiver is
 * registered on each resume and unregistered on each pause.
 */
package com.taldenor.ondemand.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.LoginActivity;
import com.taldenor.ondemand.activities.RouteSelectionActivity;
import com.taldenor.ondemand.activities.SettingsActivity;
import com.taldenor.ondemand.activities.TaldenorActivity;
import com.taldenor.ondemand.adapters.StoreSelectionAdapter;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.dialogs.NewListDialogFragment;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.location.AvailabilitySwitchCustomView;
import com.taldenor.ondemand.location.DriverLocation;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserPermission;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.navigationDrawer.NavigationDrawerContract;
import com.taldenor.ondemand.navigationDrawer.NavigationDrawerPresenter;
import com.taldenor.ondemand.navigationDrawer.UserItemMenu;
import com.taldenor.ondemand.receivers.NoAuthReceiver;
import com.taldenor.ondemand.services.LocationTrackingAvailabilityService;
import com.taldenor.ondemand.startRoute.StartRouteActivity;
import com.taldenor.ondemand.sync.SendPreWayPointsService;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Start screen of a logged driver without an active route: the navigation drawer (profile, create
 * route, chat, settings and the accounts), the availability switch with the button into the
 * assigned routes, and the driver's store.
 */
public class HomeActivity extends TaldenorActivity implements NavigationDrawerContract.View {

    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * The tag under which the truck picker is added to the fragment manager.
     */
    private static final String TRUCKS_DIALOG = "trucks_dialog";

    @Inject
    RouteService mRouteService;

    /**
     * Set by HomeActivity_MembersInjector along with the route service; Home's own calls all go
     * through mRouteService.
     */
    @Inject
    GeneralDataService mGeneralDataService;

    private NavigationDrawerContract.UserActionsListener mNavDrawerPresenter;
    private HomeDataLoader mHomeDataLoader;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private AvailabilitySwitchCustomView mAvailabilityView;
    private TextView mStoreName;
    private StoreSelectionAdapter mStoreAdapter;
    private NoAuthReceiver mNoAuthReceiver;
    /**
     * False while the drawer shows the main items; toggleAccountMenu flips it.
     */
    private boolean mAccountMenuShown = false;

    /**
     * CLEAR_TOP drops the screens above an older home (the availability map, a closed route), so
     * the driver never goes back into them.
     */
    public static void launchHomeActivity(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK lets a context that is not an activity, such as a service, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Home needs a session; without one the driver signs in first.
        if (getCurrentUser() == null) {
            LoginActivity.launchLoginActivity(this);
            finish();
            // Returning before setContentView leaves mAvailabilityView null, which onResume and
            // onPause test to skip their work.
            return;
        }
        setContentView(R.layout.activity_home);
        // Injection must come before the loader and presenter below are built, since both take
        // mRouteService.
        TaldenorApplication.getAppComponent().inject(this);
        // The lock check on resume (TaldenorActivity) runs for the screens a driver rests on.
        setCallUserApi(true);

        mHomeDataLoader = new HomeDataLoader(mRouteService);
        // The presenter has to exist before addNavigationDrawer and getDrawerMenu run, because
        // both call it.
        mNavDrawerPresenter = new NavigationDrawerPresenter(this, mRouteService);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.nav_view);
        addNavigationDrawer(findViewById(R.id.toolbar));

        // The items added in code go in after the menu is fetched. Their order values, 1 to 3,
        // keep profile, create route and chat in that order within the main group.
        Menu menu = mNavDrawerPresenter.getDrawerMenu(mNavigationView);
        addNavDrawerProfileItem(menu);
        addNavDrawerCreateRouteItem(menu);
        addNavDrawerChatItem(menu);
        addCurrentActiveUserList(menu);
        navigationItemsActions();

        mAvailabilityView = findViewById(R.id.availability_view);
        mAvailabilityView.mStartUserRoute.setOnClickListener(v -> showAssignedRoutes());
        // A click (not a checked change) so that showing the stored state never opens the map.
        mAvailabilityView.mSwitchCompat.setOnClickListener(v -> DriverLocation.launchDriverLocationActivty(this));

        mStoreName = findViewById(R.id.store_name);
        findViewById(R.id.store_change_button).setOnClickListener(v -> showStoreDialog());

        // Built once with the current user's hash, then registered and unregistered on each resume
        // and pause.
        mNoAuthReceiver = NoAuthReceiver.getDefaultReceiver(this, getCurrentUser().getUniqueHash());

        // Splash and Login stop both trackers and the route start stops the availability one: a
        // signed-in driver without a route is tracked from here (the availability service sends
        // only while he counts as available).
        SendPreWayPointsService.initSendPreWaypointsService(this);
        LocationTrackingAvailabilityService.initLocationTrackingAvailabilityService(this);

        // RouteSelectionActivity comes back here with a chosen route that already had its truck:
        // the driver goes on to its start summary.
        Long chosenRoute = mHomeDataLoader.loadChosenRoute(getCurrentUser().getId());
        // savedInstanceState is null only on a fresh start, so rotating or recreating the screen
        // does not open the route start again.
        if (savedInstanceState == null && chosenRoute != null) {
            StartRouteActivity.startActivityWithRouteId(this, chosenRoute);
        }
    }

    /**
     * Availability and store are read again on every resume because the map screen and the store
     * dialog change them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A screen that finished in onCreate for lack of a session has no views to update and no
        // receiver to register.
        if (mAvailabilityView == null) {
            return;
        }
        showAvailability();
        showStore();
        // RECEIVER_NOT_EXPORTED keeps other apps from sending this action to the receiver.
        registerReceiver(mNoAuthReceiver, new IntentFilter(NoAuthReceiver.ACTION_NO_AUTH), RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        // Uses the same test as onResume, so every unregister matches a register; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (mAvailabilityView != null) {
            unregisterReceiver(mNoAuthReceiver);
        }
        super.onPause();
    }

    /**
     * Settings returns ASSETS_SYNCED after the account data was downloaded again; the drawer and
     * permissions may have changed, so the screen is rebuilt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are needed. A cancelled return, or one without the flag, leaves the
        // screen as it is.
        if (requestCode == REQUEST_CODE_SETTINGS && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra(SettingsActivity.ASSETS_SYNCED, false)) {
            recreate();
        }
    }

    @Override
    public void addNavigationDrawer(Toolbar toolbar) {
        // The toolbar becomes the action bar before the presenter receives it.
        setSupportActionBar(toolbar);
        mNavDrawerPresenter.setNavigationDrawer(this, mDrawerLayout, toolbar);

        UserItemMenu header = new UserItemMenu(this);
        header.setUserName(getCurrentUser().getName());
        header.setUserCompany(getCurrentUser().getAccountName());
        // Tapping the header swaps the drawer between the main items and the accounts.
        header.setOnClickListener(v -> toggleAccountMenu(mNavigationView.getMenu()));
        mNavigationView.addHeaderView(header);
    }

    /**
     * Items of the menu resource (settings, add user); the items added in code carry their own
     * click listeners.
     */
    @Override
    public void navigationItemsActions() {
        mNavigationView.setNavigationItemSelectedListener(item -> {
            // The drawer is closed before the switch, so it shuts even for an item that is not
            // handled.
            mDrawerLayout.closeDrawer(GravityCompat.START);
            switch (item.getItemId()) {
                case R.id.nav_settings:
                    return mNavDrawerPresenter.settingsIntent(this);
                case R.id.nav_add_user:
                    return mNavDrawerPresenter.addNewUser(this);
                default:
                    // Returning false for ids not handled here leaves the item unselected.
                    return false;
            }
        });
    }

    /**
     * One entry per stored user, shown when the header is tapped; the active user is only marked,
     * any other opens the login for that user.
     */
    @Override
    public void addCurrentActiveUserList(Menu menuNav) {
        for (final UserModel user : UserModelImp.getAuthenticatedUsers()) {
            // Locale.US keeps the format fixed whatever the device language: user X in account Y
            // shows as "X (Y)".
            String title = String.format(Locale.US, "%s (%s)", user.getName(), user.getAccountName());
            MenuItem item = menuNav.add(R.id.nav_group_accounts, Menu.NONE, 0, title);
            // The current user gets no click listener of its own. Tapping it falls through to the
            // drawer's item listener, which closes the drawer and returns false.
            if (user.getId() == getCurrentUser().getId()) {
                item.setIcon(R.drawable.ic_check_small_black);
            } else {
                item.setIcon(R.drawable.ic_user_account);
                item.setOnMenuItemClickListener(i -> {
                    mNavDrawerPresenter.startActivityWithUser(this, user);
                    // Returning true consumes the click, so the drawer's item listener does not
                    // also receive it.
                    return true;
                });
            }
        }
        // The group is hidden at first so the drawer opens on the main items, matching
        // mAccountMenuShown being false.
        menuNav.setGroupVisible(R.id.nav_group_accounts, false);
    }

    @Override
    public void addNavDrawerProfileItem(Menu menuNav) {
        menuNav.add(R.id.nav_group_main, Menu.NONE, 1, R.string.nav_profile)
                .setIcon(R.drawable.ic_user_account)
                .setOnMenuItemClickListener(i -> mNavDrawerPresenter.profileIntent(this));
    }

    @Override
    public void addNavDrawerCreateRouteItem(Menu menuNav) {
        menuNav.add(R.id.nav_group_main, Menu.NONE, 2, R.string.nav_create_route)
                .setIcon(R.drawable.ic_vehicle)
                .setOnMenuItemClickListener(i -> {
                    // This item handles its own click, so it closes the drawer itself.
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                    createRoute();
                    return true;
                });
    }

    /**
     * Chat is offered only when the account has it enabled.
     */
    @Override
    public void addNavDrawerChatItem(Menu menuNav) {
        // The permission is read once, when the drawer is built. A change in the chat permission
        // shows only after the screen is recreated.
        if (!UserPermission.getInstance().chatEnabled()) {
            return;
        }
        menuNav.add(R.id.nav_group_main, Menu.NONE, 3, R.string.chat_activity_title)
                .setIcon(R.drawable.ic_chat_black)
                .setOnMenuItemClickListener(i -> mNavDrawerPresenter.chatIntent(this));
    }

    /**
     * The drawer shows either the main items or the accounts, never both.
     */
    @Override
    public void toggleAccountMenu(Menu menu) {
        // Starting from false, the first tap hides the main group and shows the accounts; the
        // second tap restores the main items.
        mAccountMenuShown = !mAccountMenuShown;
        menu.setGroupVisible(R.id.nav_group_main, !mAccountMenuShown);
        menu.setGroupVisible(R.id.nav_group_accounts, mAccountMenuShown);
    }

    /**
     * Without the availability permission the switch stays hidden and the route button enabled.
     * With it, the switch shows whether the driver is still available (marks expire after 22
     * hours) and the route button follows it.
     */
    private void showAvailability() {
        boolean availabilityEnabled = UserPermission.getInstance().availabilityEnabled();
        mAvailabilityView.isAvailable(!availabilityEnabled);
        if (availabilityEnabled) {
            boolean available = UserModelImp.isStillAvailable();
            mAvailabilityView.mSwitchCompat.setChecked(available);
            mAvailabilityView.switchAvailable(available);
        }
    }

    /**
     * Create route: the account's trucks, then the truck picker, which goes on to the walkthrough
     * or straight to the route flow.
     */
    private void createRoute() {
        // Checked before the request, so an offline tap shows the no-connection snackbar at once.
        if (!TaldenorApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mAvailabilityView);
            return;
        }
        mHomeDataLoader.loadTrucks(getCurrentUser().getUniqueHash(), new HomeDataLoader.Listener<ArrayList<TruckEntity>>() {
            @Override
            public void onLoaded(ArrayList<TruckEntity> trucks) {
                // The picker is shown only when isPaused() is false; a result arriving otherwise
                // is dropped.
                if (!isPaused()) {
                    NewListDialogFragment.newInstance(trucks).show(getSupportFragmentManager(), TRUCKS_DIALOG);
                }
            }

            @Override
            public void onFailed() {
                // Any loader failure shows the same connection error, whatever the cause.
                SnackbarHelper.showSimpleSnackBar(HomeActivity.this, mAvailabilityView, R.string.connection_error);
            }
        });
    }

    /**
     * The routes the office assigned to the driver, listed by RouteSelectionActivity.
     */
    private void showAssignedRoutes() {
        if (!TaldenorApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mAvailabilityView);
            return;
        }
        mHomeDataLoader.loadAssignedRoutes(getCurrentUser().getUniqueHash(), new HomeDataLoader.Listener<JsonArray>() {
            @Override
            public void onLoaded(JsonArray routes) {
                // An empty array means no assigned route. The driver gets a notice instead of an
                // empty list screen.
                if (routes.size() == 0) {
                    SnackbarHelper.showSimpleSnackBar(HomeActivity.this, mAvailabilityView, R.string.empty_routes);
                    return;
                }
                Intent intent = new Intent(HomeActivity.this, RouteSelectionActivity.class);
                // The routes travel as JSON text, so RouteSelectionActivity has to read them back
                // under this same key.
                intent.putExtra("KEY_ROUTES", routes.toString());
                startActivity(intent);
            }

            @Override
            public void onFailed() {
                SnackbarHelper.showSimpleSnackBar(HomeActivity.this, mAvailabilityView, R.string.connection_error);
            }
        });
    }

    /**
     * The store row is shown when the driver has a store or may choose one; only the latter gets
     * the change button.
     */
    private void showStore() {
        UserModel user = getCurrentUser();
        // Null permissions count as not allowed to change the store.
        boolean canChange = user.getPermissions() != null && user.getPermissions().getAllowUserToChangeStore();
        // With canChange false and placeId 5, the row shows without the button. With canChange
        // false and placeId 0, the whole row is hidden.
        findViewById(R.id.store_section).setVisibility(canChange || user.getPlaceId() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.store_change_button).setVisibility(canChange ? View.VISIBLE : View.GONE);
        // A null or empty place name shows the none text.
        mStoreName.setText(TextUtils.isEmpty(user.getPlaceName()) ? getString(R.string.home_store_none) : user.getPlaceName());
    }

    private void showStoreDialog() {
        // Stores are read for the account when the dialog opens, with no network check, unlike the
        // server calls.
        final ArrayList<PlaceEntity> stores = mHomeDataLoader.loadStores(getCurrentUser().getAccountId());
        // Reuses the truck picker layout, whose list and search field ids serve the stores here.
        View view = View.inflate(this, R.layout.custom_view_select_truck, null);
        RecyclerView storeList = view.findViewById(R.id.recycler_view);
        // The adapter checks the tapped row; a full rebind unchecks the one tapped before.
        mStoreAdapter = new StoreSelectionAdapter(new ArrayList<>(stores), position -> mStoreAdapter.updateSelection(position));
        storeList.setLayoutManager(new LinearLayoutManager(this));
        storeList.setAdapter(mStoreAdapter);
        EditText search = view.findViewById(R.id.search_truck);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter holds its own copy, and the untouched stores list is passed on every
                // keystroke, so each filter starts from the full list.
                mStoreAdapter.filterStores(s.toString(), stores);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The dialog is not kept, so each opening builds a fresh adapter and selection; the null
        // negative listener just dismisses it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_place)
                .setView(view)
                .setPositiveButton(R.string.accept, (dialog, which) -> changeStore(mStoreAdapter.getSelectedStoreId(), mStoreAdapter.getSelectedStore()))
                .setNeutralButton(R.string.home_store_remove, (dialog, which) -> changeStore(0, null))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Links the driver to the store, or unlinks when placeName is null, on the server first; the
     * user keeps the store only once the server took it. Accepting with no row tapped (id 0) is
     * refused.
     */
    private void changeStore(final int placeId, final String placeName) {
        // For example, changeStore(0, "North") stops here, while changeStore(0, null) goes on and
        // removes the store.
        if (placeName != null && placeId == 0) {
            Toast.makeText(this, R.string.home_store_must_select, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TaldenorApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mStoreName);
            return;
        }
        HomeDataLoader.Listener<Void> listener = new HomeDataLoader.Listener<Void>() {
            @Override
            public void onLoaded(Void data) {
                Timber.tag(TAG).d("Store changed to %d", placeId);
                // The local user is updated only in the success callback, so a failed request
                // leaves the shown store unchanged.
                UserSession.getUserInstance().setUserPlaceIdAndName(placeId, placeName);
                showStore();
            }

            @Override
            public void onFailed() {
                SnackbarHelper.showSimpleSnackBar(HomeActivity.this, mStoreName, R.string.connection_error);
            }
        };
        // placeName decides the request: non-null assigns placeId, and null removes the current
        // link.
        if (placeName != null) {
            mHomeDataLoader.assignStore(getCurrentUser().getUniqueHash(), placeId, listener);
        } else {
            mHomeDataLoader.removeStore(getCurrentUser().getUniqueHash(), listener);
        }
    }
}
