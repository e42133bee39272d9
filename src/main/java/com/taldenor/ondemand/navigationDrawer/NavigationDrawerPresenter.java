/*
 * Carries out the navigation drawer's actions for the screen that hosts it. It links the drawer to
 * the toolbar's toggle icon, hands out the drawer's menu, starts the chat, profile, settings and
 * login screens, and lists authenticated users. Switching to a stored user relaunches the login
 * screen, either bare or primed with that user's credentials.
 */
package com.taldenor.ondemand.navigationDrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.ChatActivity;
import com.taldenor.ondemand.activities.LoginActivity;
import com.taldenor.ondemand.activities.SettingsActivity;
import com.taldenor.ondemand.activities.TaldenorActivity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.User;
import com.taldenor.ondemand.profile.ProfileActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

public class NavigationDrawerPresenter implements NavigationDrawerContract.UserActionsListener {

    public static final String TAG = NavigationDrawerPresenter.class.getSimpleName();
    private static final String ROUTE_ID = "KEY_ROUTE_ID";
    private final NavigationDrawerContract.View mNavDrawerView;

    public NavigationDrawerPresenter(NavigationDrawerContract.View navDrawerView,
                                     RouteService routeService) {
        mNavDrawerView = navDrawerView;
    }

    public NavigationDrawerPresenter(NavigationDrawerContract.View mNavDrawerView) {
        this.mNavDrawerView = mNavDrawerView;
    }

    @Override
    public void setNavigationDrawer(Activity activity, DrawerLayout mNavDrawer, Toolbar toolbar) {
        // The toggle draws the drawer indicator on the toolbar and opens or closes the drawer when
        // it is tapped; the two strings are its accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity,
                mNavDrawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // Registered as a listener so the indicator follows the drawer as it slides.
        mNavDrawer.addDrawerListener(toggle);
        // Matches the indicator to the drawer's current open or closed state, which it would
        // otherwise not reflect until the drawer next moves.
        toggle.syncState();
    }

    @Override
    public Menu getDrawerMenu(NavigationView navigationView) {
        return navigationView.getMenu();
    }

    @Override
    public boolean chatIntent(Context context) {
        final Intent intent = new Intent(context, ChatActivity.class);
        context.startActivity(intent);
        // Always true, marking the tap as handled.
        return true;
    }

    @Override
    public boolean profileIntent(Context context) {
        final Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean settingsIntent(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        // Started for a result, so the calling activity receives it under
        // TaldenorActivity.REQUEST_CODE_SETTINGS.
        activity.startActivityForResult(intent, TaldenorActivity.REQUEST_CODE_SETTINGS);
        return true;
    }

    @Override
    public boolean addNewUser(Activity activity) {
        final Intent intent = new Intent(activity, LoginActivity.class);
        // The current activity is finished first so it leaves the back stack, and back from the
        // login screen does not return to it; the activity object can still start the intent
        // afterwards.
        activity.finish();
        activity.startActivity(intent);
        return true;
    }

    @Override
    public List<User> getCurrentActiveUserList() {
        return User.getAuthenticatedUsers();
    }

    @Override
    public void startActivityWithUser(AppCompatActivity activity, UserModel user) {
        // A user with a null or empty activation code gets a plain login screen; NEW_TASK with
        // CLEAR_TASK drops every activity in the task first.
        if (TextUtils.isEmpty(user.getActivationCode())) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            return;
        }

        // Otherwise the login screen receives the user's name, activation code and cluster URL as
        // extras, and CLEAR_TOP removes activities above an existing login instance.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("KEY_USERNAME", user.getUserNameCredential());
        intent.putExtra("ACTIVATION_CODE_KEY", user.getActivationCode());
        intent.putExtra("ACTIVATION_CODE_CLUSTER_URL_KEY", user.getActivationCodeClusterURL());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d(TAG, "startActivityWithUser: intent");
        activity.startActivity(intent);
    }
}
