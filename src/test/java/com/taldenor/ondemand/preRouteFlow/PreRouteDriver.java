/*
 * Shared helpers for the pre-route tests. signIn prepares the process: it fixes Retrofit's
 * callback platform, adjusts the user in the backend state, and resets Realm and EventBus, then
 * stores the user as the login does. The open, openRouteFlow and atGuideList helpers take the
 * intents the app started off the application's queue and build the activities from them. Since
 * the backend answers on io threads, every wait goes through waitFor, which alternates main-looper
 * time with real sleeps until a condition holds or 20 seconds pass.
 */
package com.taldenor.ondemand.preRouteFlow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.AccountDriver;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.DatabaseContentProvider;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowViewModel;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.services.LocationTrackingService;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

import standin.server.BackendRule;

/**
 * The seed driver of the backend stand-in at the start of the pre-route flow, reached as the app
 * gets there: signed in as LoginActivity stores the user, then RouteFlowActivity's own launcher.
 */
final class PreRouteDriver {

    /**
     * Web id of the single assigned route, used both as a key in the backend state and as the
     * expected Realm webId.
     */
    static final int ROUTE_WEB_ID = 301;

    private PreRouteDriver() {
    }

    /**
     * A fresh store, no sticky events left by another test, and the driver signed in and
     * available. Chat is off: it subscribes to push messages, which need Firebase.
     */
    static void signIn(BackendRule backend) throws ClassNotFoundException {
        // Runs before anything else so Retrofit's platform is settled before app code builds a
        // Retrofit instance.
        retrofitCallbacksOnTheMainThread();
        // Edits to the backend users are made under the state's lock, like every other access to
        // it.
        synchronized (backend.state()) {
            backend.state().users.get(BackendRule.USER_ID).getAsJsonObject("permissions").addProperty("chat_enabled", false);
            backend.state().users.get(BackendRule.USER_ID).addProperty("is_available", true);
        }
        // The provider is registered under the app's authority so app code that queries it finds
        // it.
        Robolectric.setupContentProvider(DatabaseContentProvider.class, "com.taldenor.ondemand");
        // Deleting the Realm file before the user is stored gives each test an empty store.
        Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        EventBus.getDefault().removeAllStickyEvents();
        // UserSession reads the stored user back only after it has been written and marked as the
        // last one logged in.
        UserModel user = AccountDriver.loggedIn();
        // loginNewUser's storing steps; its push-messaging subscription needs Firebase.
        new UserModelImp(user).createOrUpdateUser();
        UserModelImp.setCurrentUserAsLastLogged(user);
        UserSession.getUserInstance().reload();
    }

    /**
     * On a phone Retrofit hands enqueued calls' callbacks to the main thread; it tells a phone by
     * the VM's name, which here is the JVM's. Its platform is settled once per sandbox, on first
     * load: loaded here as on a phone. The tests get a sandbox of their own
     * (instrumentedPackages "retrofit2") so that no other test loads it first.
     */
    private static void retrofitCallbacksOnTheMainThread() throws ClassNotFoundException {
        // The old value is restored in finally, so the JVM's name is changed only while Platform
        // initializes.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // initialize=true forces Platform's static setup now, and Retrofit's class loader
            // makes it the same class that the app's Retrofit uses.
            Class.forName("retrofit2.Platform", true, Retrofit.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * What the system does when a screen binds the tracking service: creates it and hands over
     * its binder. The service is returned so a test can report a position to it.
     */
    static LocationTrackingService bindableLocationTracking() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate before its binder is taken.
        LocationTrackingService tracking = Robolectric.buildService(LocationTrackingService.class).create().get();
        // From here on, any bindService call for this component receives this binder; onBind is
        // given a null intent.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationTrackingService.class), tracking.onBind(null));
        return tracking;
    }

    /** A fresh position, as the fused provider's updates bring it to the tracking service. */
    static Location position(double latitude, double longitude) {
        Location here = new Location("gps");
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Setting the time to now gives the location a current timestamp rather than zero.
        here.setTime(System.currentTimeMillis());
        return here;
    }

    /** The route screen's intent among those the app started, or null. */
    static Intent startedRouteScreen() {
        Intent started;
        // Each call pops one intent, so intents before the route screen are consumed; null means
        // the queue ran dry.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (started.getComponent().getClassName().equals(RouteMainActivity.class.getName())) return started;
        }
        return null;
    }

    /** The screen as RouteFlowActivity.launchRouteFlowActivity starts it. */
    static RouteFlowActivity openRouteFlow() {
        // The launch only queues an intent on the application; open builds the activity from it.
        RouteFlowActivity.launchRouteFlowActivity(RuntimeEnvironment.getApplication());
        return open(RouteFlowActivity.class);
    }

    /**
     * The flow on its guide list: the single assigned route comes preselected and has its truck, so
     * Next twice reaches it; its dispatches are then downloaded.
     */
    static RouteFlowActivity atGuideList() throws InterruptedException {
        RouteFlowActivity flow = openRouteFlow();
        RecyclerView routes = flow.findViewById(R.id.recycler_view);
        // A bound row is a chosen one: binding the preselected route tells the flow.
        waitFor(() -> row(routes, 0) != null);
        flow.findViewById(R.id.next_button).performClick();
        // Step 2's truck label shows that the first Next has taken effect.
        waitFor(() -> flow.findViewById(R.id.truck_assigned) != null);
        flow.findViewById(R.id.next_button).performClick();
        waitFor(() -> flow.findViewById(R.id.third_step_recycler_view) != null);
        RecyclerView guides = flow.findViewById(R.id.third_step_recycler_view);
        // A non-empty adapter means the dispatch download has arrived.
        waitFor(() -> guides.getAdapter().getItemCount() > 0);
        return flow;
    }

    /** Builds the activity the app last started, from the intent it started it with. */
    static <T extends Activity> T open(Class<T> type) {
        // Takes the next started intent off the application's queue, so each call consumes exactly
        // one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        // setup() carries the activity through create, start and resume until it is visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the activity posted while it started.
        idle();
        return activity;
    }

    /** The bound row at a position, once the list has been laid out. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Returns null while the row is not laid out or bound, which is what the waits poll on.
        return list.findViewHolderForAdapterPosition(position);
    }

    static RouteFlowViewModel viewModel(RouteFlowActivity flow) {
        // The provider is scoped to the activity, so this returns the same view model the flow's
        // fragments use.
        return ViewModelProviders.of(flow).get(RouteFlowViewModel.class);
    }

    /** The text of the snackbar now shown in the activity, or null. */
    static String snackbarText(Activity activity) {
        // Lets a pending show run first, so a snackbar posted just before is found.
        idle();
        TextView text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Depth first, children last to first, so the most recently added match is found first; for
     * example, a newer snackbar over an older one.
     */
    static TextView find(View view, int id) {
        if (view.getId() == id && view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void idle() {
        // Runs only tasks that are already due; delayed ones wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds; the stand-in answers on io threads. */
    static void waitFor(Condition condition) throws InterruptedException {
        // The deadline is measured in wall-clock time, because the backend threads run in real
        // time.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // A frame's worth of time, so layout passes run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The real sleep gives the io threads time to answer before the condition is checked
            // again.
            Thread.sleep(20);
        }
    }
}
