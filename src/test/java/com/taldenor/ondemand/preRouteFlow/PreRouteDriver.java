package com.taldenor.ondemand.preRouteFlow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowViewModel;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendRule;

/**
 * The seed driver of the backend stand-in at the start of the pre-route flow, reached as the app
 * gets there: signed in as LoginActivity stores the user, then RouteFlowActivity's own launcher.
 */
final class PreRouteDriver {

    static final int ROUTE_WEB_ID = 301;

    private PreRouteDriver() {
    }

    /**
     * A fresh store, no sticky events left by another test, and the driver signed in and
     * available. Chat is off: it subscribes to push messages, which need Firebase.
     */
    static void signIn(BackendRule backend) {
        synchronized (backend.state()) {
            backend.state().users.get(BackendRule.USER_ID).getAsJsonObject("permissions").addProperty("chat_enabled", false);
            backend.state().users.get(BackendRule.USER_ID).addProperty("is_available", true);
        }
        Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        EventBus.getDefault().removeAllStickyEvents();
        UserModel user = TaldenorApplication.getAppComponent().getLoginService()
                .loginWithCredentials("https://" + BackendRule.CLUSTER_HOST + "/api/v3/",
                        BackendRule.USERNAME, BackendRule.PASSWORD).blockingGet();
        user.setActivationCode(BackendRule.BUSINESS_CODE);
        user.setActivationCodeClusterURL(BackendRule.CLUSTER_HOST);
        // loginNewUser's storing steps; its push-messaging subscription needs Firebase.
        new UserModelImp(user).createOrUpdateUser();
        UserModelImp.setCurrentUserAsLastLogged(user);
        UserSession.getUserInstance().reload();
    }

    /** The screen as RouteFlowActivity.launchRouteFlowActivity starts it. */
    static RouteFlowActivity openRouteFlow() {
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
        waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getItemCount() == 1);
        idle();
        flow.findViewById(R.id.next_button).performClick();
        idle();
        flow.findViewById(R.id.next_button).performClick();
        idle();
        RecyclerView guides = flow.findViewById(R.id.third_step_recycler_view);
        waitFor(() -> guides.getAdapter().getItemCount() > 0);
        return flow;
    }

    /** Builds the activity the app last started, from the intent it started it with. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static RouteFlowViewModel viewModel(RouteFlowActivity flow) {
        return ViewModelProviders.of(flow).get(RouteFlowViewModel.class);
    }

    /** The text of the snackbar now shown in the activity, or null. */
    static String snackbarText(Activity activity) {
        idle();
        TextView text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds; the stand-in answers on io threads. */
    static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            idle();
            Thread.sleep(20);
        }
    }
}
