/*
 * Declares the two halves of the navigation drawer's view and presenter pairing. The View builds
 * the drawer's toolbar hookup and menu entries, and the UserActionsListener carries out what those
 * entries trigger.
 */
package com.taldenor.ondemand.navigationDrawer;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.User;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

public interface NavigationDrawerContract {
    /**
     * Each method that takes a Menu adds entries to, or toggles entries in, the drawer menu passed
     * in.
     */
    interface View {
        void addNavigationDrawer(Toolbar toolbar);

        void navigationItemsActions();

        void addCurrentActiveUserList(Menu menuNav);

        void addNavDrawerProfileItem(Menu menuNav);

        void addNavDrawerCreateRouteItem(Menu menuNav);

        void addNavDrawerChatItem(Menu menuNav);

        void toggleAccountMenu(Menu menu);
    }

    /**
     * Implemented by NavigationDrawerPresenter, which starts the target screens.
     */
    interface UserActionsListener {
        void setNavigationDrawer(Activity activity, DrawerLayout mNavDrawer, Toolbar toolbar);

        Menu getDrawerMenu(NavigationView navigationView);

        boolean chatIntent(Context context);

        boolean profileIntent(Context context);

        boolean settingsIntent(Activity activity);

        boolean addNewUser(Activity activity);

        List<User> getCurrentActiveUserList();

        void startActivityWithUser(AppCompatActivity activity, UserModel userModel);
    }


}
