/*
 * Test helpers that bring the app to a given point of a route by calling its own services, view
 * models and DAOs instead of driving its screens. signIn must come first: it sets up the content
 * providers, empties the Realm store and logs the user in. assignedRoute, routeWithDispatches and
 * startedRoute then build on each other, each adding one step. The class also runs the sync
 * adapter directly, opens screens and tracks them for closeScreens, and offers waitFor, which
 * pumps the main looper while background replies arrive. All Realm access goes through the one
 * configuration from RealmConfigurationHelper.
 */
package com.taldenor.ondemand.routeManagement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldenor.ondemand.AccountDriver;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.helpers.DispatchConstants;
import com.taldenor.ondemand.helpers.PermissionHelper;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.DatabaseContentProvider;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.services.AccountService;
import com.taldenor.ondemand.sync.SyncAdapter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The seed driver of the backend stand-in on a route, reached the way the app gets there: signed
 * in as LoginActivity stores the user, the assigned route taken from GET v2/routes as
 * RouteSelectionActivity builds it, its dispatches downloaded as StartRouteActivity does.
 */
public final class OnRouteDriver {

    /**
     * Server web id of the seeded route; tests compare stored routes against it.
     */
    public static final long ROUTE_WEB_ID = 301;
    /**
     * Sync authority used both to look up the requested sync and to run the adapter, so the two
     * must agree.
     */
    private static final String AUTHORITY = "com.taldenor.ondemand.sync.data";

    private OnRouteDriver() {
    }

    /** A fresh store, no sticky events left by another test, and the driver signed in. */
    public static void signIn() {
        // Android creates the manifest's providers (legacy tables, WorkManager) before the app.
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.taldenor.ondemand");
        // WorkManager stays initialized for the JVM, and initializing it a second time throws
        // IllegalStateException, so the provider is set up only once.
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider.class, "com.taldenor.ondemand.androidx-startup");
        }
        // The app keeps one Realm configuration for the JVM's life: empty its store, as a new install.
        Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        // The driver has already let the app use the location, as Splash asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.permissions());
        // Left in place, sticky events would carry one test's state to the next test's
        // subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        UserModel user = AccountDriver.loggedIn();
        // Stores the user through the app's own login path, so later helpers can read its unique
        // hash from UserSession.
        new UserModelImp(user).loginNewUser();
    }

    /** The stand-in's assigned routes, as the JSON array the route selection screen is given. */
    public static JsonArray assignedRoutes() throws Exception {
        // The blocking execute() means the routes are available on return. The reply nests the
        // array under response, then routes.
        JsonObject reply = TaldenorApplication.getAppComponent().getRouteService()
                .getRoutesJson(UserSession.getUserInstance().getLoggedUser().getUniqueHash()).execute().body();
        return reply.getAsJsonObject("response").getAsJsonArray("routes");
    }

    /** The assigned route stored locally, as the route selection screen stores it; its local id. */
    public static long assignedRoute() throws Exception {
        // Factory(0) gives a view model with no route yet. createRouteFromJson stores the first
        // assigned route and sets its local id.
        RouteViewModel viewModel = new RouteViewModel.Factory(0).create(RouteViewModel.class);
        viewModel.createRouteFromJson(assignedRoutes().get(0).getAsJsonObject());
        return viewModel.getRouteId();
    }

    /** The assigned route stored locally with its dispatches; returns its local id. */
    public static long routeWithDispatches() throws Exception {
        long routeId = assignedRoute();
        new RouteViewModel.Factory(routeId).create(RouteViewModel.class).downloadDispatches();
        // downloadDispatches finishes in the background, so this waits until the route holds its
        // three dispatches or the 60-second limit fails the test.
        waitFor(() -> route(routeId).getDispatches().size() == 3);
        return routeId;
    }

    /** As routeWithDispatches, then started as the start-route summary does. */
    public static long startedRoute() throws Exception {
        long routeId = routeWithDispatches();
        // Marks the route as started directly through the DAO, without the summary screen.
        new RouteDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()))
                .setRouteAsStarted(routeId);
        return routeId;
    }

    /** Every dispatch delivered and synced, except the pickup-and-drop guide, not picked up. */
    public static void manageAll(long routeId) {
        // All status changes happen in one transaction, which Realm requires for writes to managed
        // objects.
        Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()).executeTransaction(realm -> {
            for (DispatchEntity dispatch : route(routeId).getDispatches()) {
                // Pickups become failed and everything else becomes delivered; every dispatch is
                // then flagged as synced with 1.
                dispatch.setStatusCode(dispatch.isPickup() ? DispatchConstants.STATUS_CODE_FAILED
                        : DispatchConstants.STATUS_CODE_DELIVERED);
                dispatch.setSynced(1);
            }
        });
    }

    /** Runs the sync adapter with the extras of the last sync the app requested, as the framework does. */
    public static void runRequestedSync() {
        Bundle extras = ShadowContentResolver.getStatus(AccountService.GetAccount(), AUTHORITY).syncExtras;
        // onPerformSync is called on the test thread with the account, the stored extras and a
        // fresh SyncResult.
        new SyncAdapter(RuntimeEnvironment.getApplication(), true)
                .onPerformSync(AccountService.GetAccount(), extras, AUTHORITY, null, new SyncResult());
    }

    /** Runs the sync adapter for the given parts (SyncUtils' extras), as a periodic sync would. */
    public static void runSync(String... parts) {
        Bundle extras = new Bundle();
        // Each part name becomes a true boolean extra. For example, runSync("a", "b") gives
        // {a=true, b=true}.
        for (String part : parts) extras.putBoolean(part, true);
        new SyncAdapter(RuntimeEnvironment.getApplication(), true)
                .onPerformSync(AccountService.GetAccount(), extras, AUTHORITY, null, new SyncResult());
    }

    /**
     * Realm's findFirst returns null when no route has that local id.
     */
    public static RouteEntity route(long routeId) {
        return Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())
                .where(RouteEntity.class).equalTo("routeId", routeId).findFirst();
    }

    /**
     * Matches through the dispatchGuide link. It returns null when no dispatch has the code, and
     * the first match when several do.
     */
    public static DispatchEntity dispatch(String guideCode) {
        return Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())
                .where(DispatchEntity.class).equalTo("dispatchGuide.code", guideCode).findFirst();
    }

    /**
     * Screens opened through open, kept so closeScreens can take them down. The list is static, so
     * it spans tests until it is cleared.
     */
    private static final List<ActivityController<?>> OPEN_SCREENS = new ArrayList<>();

    /** A screen opened as Android opens it: created, started, resumed and shown. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPEN_SCREENS.add(controller);
        return controller.get();
    }

    /** Every screen a test opened taken down, so none counts as showing in the next test. */
    public static void closeScreens() {
        // Pausing, stopping and then destroying each screen follows Android's order for leaving
        // it, so no screen stays resumed.
        for (ActivityController<?> controller : OPEN_SCREENS) controller.pause().stop().destroy();
        OPEN_SCREENS.clear();
    }

    /** The intent RouteMainActivity.launchRouteActivity starts. */
    public static Intent routeScreenIntent(long routeId) {
        RouteMainActivity.launchRouteActivity(RuntimeEnvironment.getApplication(), routeId);
        return startedActivity();
    }

    /** The activity started last, taken off both of Robolectric's lists of started activities. */
    public static Intent startedActivity() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The launch is recorded on both lists. Taking it off the for-result list keeps a later
        // getNextStartedActivityForResult from returning this launch.
        app.getNextStartedActivityForResult();
        return app.getNextStartedActivity();
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds; replies from the stand-in come on io threads. */
    public static void waitFor(Condition condition) throws InterruptedException {
        // Gives up after 60 seconds of wall-clock time with an AssertionError, which fails the
        // test.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // Idling runs the callbacks the io threads posted to the main looper. The 20 ms sleep
            // lets those threads progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
