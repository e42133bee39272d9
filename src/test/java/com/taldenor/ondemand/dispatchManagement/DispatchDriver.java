/*
 * Puts the app into the state the dispatch management screen needs, then works that screen as a
 * driver would. onRoute runs first in every test. It resets the store, the event bus and the
 * dispatch repository, signs in the BackendRule's user, and downloads his first route and its
 * three dispatches through the app's own route service. It then binds the location tracking
 * service. dispatch, manage, open, arrive and choose all read the store onRoute filled. The
 * backend answers on other threads, so waitFor keeps running the main looper until a condition
 * holds, and most helpers wait through it.
 */
package com.taldenor.ondemand.dispatchManagement;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.taldenor.ondemand.AccountDriver;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.SubStatusEntity;
import com.taldenor.ondemand.helpers.PermissionHelper;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.DatabaseContentProvider;
import com.taldenor.ondemand.models.DispatchRepositories;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.services.LocationTrackingService;
import com.taldenor.ondemand.tasks.SyncAccountDataTask;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.server.BackendRule;

/**
 * The backend stand-in's driver on his assigned route (301, guides G1001-G1003), as the route
 * screen finds him before it opens the dispatch management screen.
 */
public final class DispatchDriver {

    /**
     * Only static helpers; never instantiated.
     */
    private DispatchDriver() {
    }

    /**
     * A fresh store, the driver signed in as LoginActivity stores him (his push subscription,
     * which needs Firebase, left out), and the route downloaded as the start-route screen does.
     * Returns the route's local id.
     */
    public static long onRoute(BackendRule backend) throws Exception {
        // The backend's state is also written by the threads that answer requests, so it is
        // changed only while holding its lock. The permission must change before sign-in downloads
        // the user.
        synchronized (backend.state()) {
            // Chat subscribes to push messages, which need Firebase.
            backend.state().users.get(BackendRule.USER_ID).getAsJsonObject("permissions").addProperty("chat_enabled", false);
        }
        // Registers the app's content provider under its authority, so code that queries it during
        // sign-in and download finds it.
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.taldenor.ondemand");
        // A fresh process: AsyncTask's serial executor is not held by a task an earlier test left waiting.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        // The driver works the screens by touch: a field that loses focus does not take it back.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // Grants every permission PermissionHelper lists, so no screen stops to ask for one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.permissions());
        // Store deleted, sticky events dropped and the dispatch repository singleton reset, so
        // nothing from an earlier test carries into this one.
        Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        EventBus.getDefault().removeAllStickyEvents();
        DispatchRepositories.resetDispatchInstance();
        UserModel user = AccountDriver.loggedIn();
        new UserModelImp(user).createOrUpdateUser();
        // The user is stored and marked last logged before the session is reloaded, the same order
        // RouteDaoTest's setUp follows.
        UserModelImp.setCurrentUserAsLastLogged(user);
        UserSession.getUserInstance().reload();

        // execute() sends the request synchronously on this thread and body() is the parsed JSON;
        // only the first entry of response.routes is used.
        JsonObject routes = TaldenorApplication.getAppComponent().getRouteService()
                .getRoutesJson(user.getUniqueHash()).execute().body();
        RouteViewModel viewModel = new RouteViewModel.Factory(0).create(RouteViewModel.class);
        viewModel.createRouteFromJson(routes.getAsJsonObject("response").getAsJsonArray("routes")
                .get(0).getAsJsonObject());
        // Downloading the dispatches answers asynchronously, so getRouteId is read here and the
        // store is polled below.
        viewModel.downloadDispatches();
        long routeId = viewModel.getRouteId();
        // Waits until exactly three dispatches of this route are stored, or fails after waitFor's
        // deadline.
        waitFor(() -> realm().where(DispatchEntity.class).equalTo("route.routeId", routeId).count() == 3);
        bindLocationTracking();
        return routeId;
    }

    /** What the system does when a screen binds the tracking service: creates it and hands over its binder. */
    private static void bindLocationTracking() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationTrackingService.class)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Built through Robolectric so the service's onCreate runs. Its binder is then registered
        // for an intent equal to this one, so a screen's bindService gets this very service.
        LocationTrackingService service = Robolectric.buildService(LocationTrackingService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(RuntimeEnvironment.getApplication(), LocationTrackingService.class),
                service.onBind(intent));
    }

    /**
     * The account's sub statuses, places, form and permissions downloaded, as the app does after
     * signing in (GeneralDataWorker); the sub statuses are written when their pages arrive.
     */
    public static void withAccountData() throws Exception {
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        // The task gets the application context and a one-element list holding the signed-in user.
        SyncAccountDataTask task = new SyncAccountDataTask(RuntimeEnvironment.getApplication(), Collections.singletonList(user));
        // A worker's thread, as GeneralDataWorker runs it: its Volley requests answer on the main looper.
        Thread worker = new Thread(task::doInBackground);
        worker.start();
        // Both conditions are needed: the thread must have ended, and at least one sub status must
        // be stored, since those are written only when their pages arrive on the main looper.
        waitFor(() -> !worker.isAlive() && realm().where(SubStatusEntity.class).count() > 0);
        // Reloaded once the download is finished, after the sync has written its data.
        UserSession.getUserInstance().reload();
    }

    public static Realm realm() {
        // Opens the app's store on the calling thread with the same configuration the app uses.
        return Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
    }

    public static DispatchEntity dispatch(String guideCode) {
        // Returns an unmanaged copy of the first dispatch whose guide has this code, so later
        // writes by the screen do not change what a test has already read.
        return realm().copyFromRealm(realm().where(DispatchEntity.class)
                .equalTo("dispatchGuide.code", guideCode).findFirst());
    }

    /** The intent RouteMainActivity.startDispatchActivity starts for these guides. */
    public static Intent manage(long routeId, String header, String... guideCodes) {
        long[] ids = new long[guideCodes.length];
        // Ids are collected in the order the guide codes are given.
        for (int i = 0; i < ids.length; i++) ids[i] = dispatch(guideCodes[i]).getId();
        // Mirrors the route screen's intent. The header string goes in KEY_DISPATCH_ID, and
        // ON_INFO_FRAGMENT false opens the management tab; DispatchInfoFragmentTest overrides it
        // to true.
        return new Intent(RuntimeEnvironment.getApplication(), DispatchManagementActivity.class)
                .putExtra(DispatchManagementActivity.KEY_DISPATCHES_IDS, ids)
                .putExtra(DispatchManagementActivity.KEY_ROUTE_ID, routeId)
                .putExtra(DispatchManagementActivity.KEY_GUIDE_GROUP_ID, -1L)
                .putExtra(DispatchManagementActivity.KEY_DISPATCH_ID, header)
                .putExtra(DispatchManagementActivity.ON_INFO_FRAGMENT, false);
    }

    /** The device's position, as the location stand-in reads it. */
    public static void deviceAt(double latitude, double longitude) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Enables the GPS provider and sets its last known fix; the fix is stamped with the
        // current time so it is the newest reading.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    public static DispatchManagementActivity open(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume and makes it visible.
        DispatchManagementActivity screen = Robolectric.buildActivity(DispatchManagementActivity.class, intent).setup().get();
        // The selection is checked on a background task; the tabs or the blocking page follow it.
        ViewPager tabs = screen.findViewById(R.id.viewPager);
        // Waits for whichever of the two outcomes the selection check produces. The idle
        // afterwards runs work posted by that outcome before the test goes on.
        waitFor(() -> tabs.getAdapter() != null || screen.findViewById(R.id.forbidden_container).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps "I have arrived" and waits for the server's answer to open the confirm section. */
    public static void arrive(DispatchManagementActivity screen) throws Exception {
        screen.findViewById(R.id.arrive_section).performClick();
        // The confirm section turns visible only after the server has answered the arrival, so
        // this waits on the answer.
        waitFor(() -> screen.findViewById(R.id.commit_dispatch_section).getVisibility() == View.VISIBLE);
    }

    /** The driver picks the given row of the selector dialog shown under this tag. */
    public static void choose(FragmentActivity screen, String dialogTag, int position) {
        // Idling first lets a dialog shown by the preceding click be attached before it is looked
        // up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(dialogTag);
        ListView list = dialog.getDialog().findViewById(R.id.list_holder);
        // Clicks the row with a freshly built view for that position and uses the position as the
        // item id. The idle after lets the selection's handlers run.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts on screen, snackbars included. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE (INVISIBLE or GONE) contributes nothing, and neither do its
        // children.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped, so the list holds only texts a person could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so texts appear in the order of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Like a boolean supplier, but holds() may throw checked exceptions, such as those from store
     * queries or server calls.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds: the stand-in answers on other threads. */
    public static void waitFor(Condition condition) throws Exception {
        // A 20-second deadline. The condition is checked before each idle, so one that already
        // holds returns at once without running the looper.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            // The 20 ms pause gives the threads answering requests time to post their results
            // before the next idle.
            Thread.sleep(20);
        }
    }
}
