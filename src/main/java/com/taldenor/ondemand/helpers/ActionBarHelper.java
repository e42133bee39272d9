/*
 * Builds the options menus shared by several activities: a users submenu for switching between
 * authenticated accounts, a "more" overflow submenu filled from a list of item codes, and the
 * home/up icon on the support action bar. Switching user writes the chosen id to preferences,
 * marks that user as last logged, reloads the session, and only then relaunches the current
 * activity's class with route_id 0 and finishes the current one. The item codes below are the
 * values addMenu matches against; any other code, MENU_DIAGNOSTICS included, adds nothing there.
 */
package com.taldenor.ondemand.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.ActivationCodeActivity;
import com.taldenor.ondemand.activities.TaldenorActivity;
import com.taldenor.ondemand.activities.ChatActivity;
import com.taldenor.ondemand.activities.CompatPreferenceActivity;
import com.taldenor.ondemand.activities.SettingsActivity;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.sync.DeprecatedSyncAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

@Deprecated
public class ActionBarHelper {

    private static final String TAG = "ActionBarHelper";
    /**
     * Item codes read by addMenu by plain equality, so each value must stay distinct from the
     * others.
     */
    public final static int MENU_DIAGNOSTICS = 3;
    private final static int MENU_REFRESH = 1;
    public final static int MENU_SETTINGS = 2;
    public final static int MENU_CHAT = 4;

    /**
     * Adds a submenu shown always with the user icon, one entry per authenticated user titled
     * "name (account)", and a final entry for adding a user. The entry whose id equals the current
     * user's id gets a check icon and no click listener here; every other entry switches to its
     * user.
     */
    public static void addUsersSubmenu(Activity act, UserModel user, Menu menu) {
        Timber.tag(TAG).d("addUsersSubmenu");
        SubMenu subMenu = menu.addSubMenu(R.string.users_menu_title);

        MenuItem item = subMenu.getItem();

        item.setIcon(R.drawable.ic_user);

        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);

        for (final UserModel userModel : UserModelImp.getAuthenticatedUsers()) {
            Timber.tag(TAG).d("addUsersSubmenu: user " + user.toString());

            // Locale.US keeps the pattern independent of the device locale; a user named Ana with
            // account north gives "Ana (north)".
            String title = String.format(Locale.US, "%s (%s)", userModel.getName(), userModel.getAccountName());

            if (user.getId() == userModel.getId()) {
                MenuItem subMenuItem = subMenu.add(title);
                subMenuItem.setIcon(R.drawable.ic_check_small_black);
                MenuItemCompat.setShowAsAction(subMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            } else {
                subMenu.add(title)
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                Timber.tag(TAG).d("onMenuItemClick: " + user.toString());
                                // act has the static type Activity, so this picks the Activity
                                // overload of startActivityWithUser, not the TaldenorActivity one.
                                ActionBarHelper.startActivityWithUser(act, userModel);
                                return true;
                            }
                        });
            }
        }

        MenuItem subMenuItem = subMenu.add(R.string.users_menu_add_user)
                .setIcon(R.drawable.ic_add_user_black)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent = new Intent(act,
                                ActivationCodeActivity.class);
                        // finish only schedules the close, so startActivity still launches from
                        // this activity; the add-user screen then replaces it instead of stacking
                        // on top.
                        act.finish();
                        act.startActivity(intent);
                        return true;
                    }
                });
        MenuItemCompat.setShowAsAction(subMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    /**
     * Steps run in a fixed order: preferences and session are updated before the intent is built,
     * so the relaunched activity starts already reading the chosen user.
     */
    static void startActivityWithUser(TaldenorActivity instance, UserModel user) {
        PreferencesManager preferencesManager = new PreferencesManager(instance, null);
        // Concatenating with "" stores the id as its decimal text, e.g. id 42 becomes "42".
        preferencesManager.setCurrentUsername("" + user.getId());

        UserModelImp.setCurrentUserAsLastLogged(user);
        UserSession.getUserInstance().reload();

        // getClass() gives the runtime class, so a subclass relaunches itself rather than a base
        // type.
        Intent intent = new Intent(instance, instance.getClass());
        intent.putExtra("route_id", 0L);

        // CLEAR_TOP removes any activities stacked above an existing instance of this class in the
        // task, and NEW_TASK lets the launch start or join a task for it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d(TAG, "startActivityWithUser: intent");

        instance.finish();
        instance.startActivity(intent);
    }

    /**
     * Does the same as the TaldenorActivity overload, but for any Activity.
     */
    static void startActivityWithUser(Activity instance, UserModel user) {
        PreferencesManager preferencesManager = new PreferencesManager(instance, null);
        preferencesManager.setCurrentUsername("" + user.getId());

        UserModelImp.setCurrentUserAsLastLogged(user);
        UserSession.getUserInstance().reload();

        // The relaunch also targets the runtime class, with the same extra and flags as the
        // TaldenorActivity overload.
        Intent intent = new Intent(instance, instance.getClass());
        intent.putExtra("route_id", 0L);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d(TAG, "startActivityWithUser: intent");

        instance.finish();
        instance.startActivity(intent);
    }

    /**
     * Reuses the given submenu or creates a "more" one, and in both cases resets the overflow icon
     * and the always-shown flag. Codes are processed in list order, so a repeated code adds its
     * item twice. A null list returns the submenu with nothing added, and the return value lets
     * the caller keep appending.
     */
    public static SubMenu addMenu(final Activity ctx, Menu menu,
                                  List<Integer> items, SubMenu subMenu) {
        if (subMenu == null) {
            subMenu = menu.addSubMenu(ctx.getString(R.string.more));
        }
        subMenu.setIcon(R.drawable.ic_dots_overflow);
        MenuItemCompat.setShowAsAction(subMenu.getItem(),
                MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (items == null)
            return subMenu;

        for (int item : items) {
            if (item == MENU_REFRESH) {
                addMenuRefresh(ctx, subMenu);
            } else if (item == MENU_CHAT) {
                // The chat entry needs a session, a permission object and chat enabled; if any is
                // missing the code is skipped without error.
                if (UserSession.getUserInstance() != null
                        && UserSession.getUserInstance().getPermission() != null
                        && UserSession.getUserInstance().getPermission().isChatEnabled())
                    addMenuChat(ctx, subMenu);
            } else if (item == MENU_SETTINGS) {
                addMenuSettings(ctx, subMenu);
            }
        }

        return subMenu;
    }

    /**
     * Copies the app's default.realm file to the external storage root, overwriting any earlier
     * copy, then opens a mailto send chooser with that copy attached as a file Uri. Any exception,
     * including a missing source or no handling app, is swallowed and nothing is shown.
     */
    private static void sendRealmFile(Context instance) {
        try {
            Environment.getDataDirectory();
            File externalStorage = Environment.getExternalStorageDirectory();

            String backupDBPath = String.format("/data/data/%s/files/default.realm", instance.getPackageName());
            File currentDB = new File(backupDBPath);
            File backupDB = new File(externalStorage, "default.realm");

            String[] destinos = {"dev@mail.example"};

            FileChannel src = new FileInputStream(currentDB).getChannel();
            FileChannel dst = new FileOutputStream(backupDB).getChannel();
            // Copies src.size() bytes starting at position 0 into the truncated output file.
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();

            Uri urlDB = Uri.fromFile(backupDB);

            // Existence is checked only after the copy; a missing source has already thrown when
            // it was opened and ended in the catch.
            if (currentDB.exists()) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, destinos);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Wolverine Cube");
                intent.putExtra(Intent.EXTRA_STREAM, urlDB);
                instance.startActivity(intent);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Same copy-and-send flow as sendRealmFile, but for the SQLite database file, written out as
     * backupname.db.
     */
    private static void sendSQliteDB(Context instance) {
        try {
            Environment.getDataDirectory();
            File externalStorage = Environment.getExternalStorageDirectory();
            String backupDBPath = "/data/data/" + instance.getPackageName() + "/databases/Taldenor-2.db";
            File currentDB = new File(backupDBPath);
            File backupDB = new File(externalStorage, "backupname.db");

            String[] destinos = {"dev@mail.example"};
            FileChannel src = new FileInputStream(currentDB).getChannel();
            FileChannel dst = new FileOutputStream(backupDB).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();

            Uri urlDB = Uri.fromFile(backupDB);

            if (currentDB.exists()) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, destinos);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Wolverine Cube");
                intent.putExtra(Intent.EXTRA_STREAM, urlDB);
                instance.startActivity(intent);
            }


        } catch (Exception ignored) {

        }
    }

    /**
     * The refresh item asks DeprecatedSyncAdapter for a sync, passing true, each time it is
     * tapped.
     */
    public static void addMenuRefresh(final Activity ctx, SubMenu subMenu) {
        subMenu.add(ctx.getString(R.string.refresh))
                .setIcon(R.drawable.ic_refresh)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        DeprecatedSyncAdapter.requestSync(ctx, true);
                        return true;
                    }
                });
    }

    public static void addMenuChat(final Activity activity, SubMenu subMenu) {
        // With ctx typed as Activity this resolves to the Activity three-argument overload, not
        // the TaldenorActivity one.
        addMenuChat(activity, subMenu, null);
    }

    /**
     * Chooses this overload when the caller's static type is TaldenorActivity. Extras are copied
     * into the chat intent only when they are non-null.
     */
    public static void addMenuChat(final TaldenorActivity ctx, SubMenu subMenu, Bundle extras) {
        MenuItem item = subMenu.add(ctx.getString(R.string.chat_activity_title))
                .setIcon(R.drawable.ic_chat_black);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(ctx, ChatActivity.class);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                ctx.startActivity(intent);
                return true;
            }
        });
    }

    /**
     * The Bundle reference is kept and its contents are copied into the intent at click time, so
     * changes made to that Bundle before the tap are included.
     */
    public static void addMenuChat(final Activity ctx, SubMenu subMenu, Bundle extras) {
        subMenu.add(ctx.getString(R.string.chat_activity_title))
                .setIcon(R.drawable.ic_chat_black)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent = new Intent(ctx, ChatActivity.class);
                        if (extras != null) {
                            intent.putExtras(extras);
                        }
                        ctx.startActivity(intent);
                        return true;
                    }
                });
    }

    private static void addMenuSettings(final Activity ctx, SubMenu subMenu) {
        addMenu(ctx, subMenu,
                R.string.title_activity_settings,
                R.drawable.ic_settings,
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent i = new Intent(ctx, SettingsActivity.class);
                        // Starting for result with REQUEST_CODE_SETTINGS sends the settings result
                        // back to ctx's onActivityResult under that code.
                        ctx.startActivityForResult(i, TaldenorActivity.REQUEST_CODE_SETTINGS);
                        return true;
                    }
                });
    }

    /**
     * Private overload that resolves the string resource and adds one item with its icon and
     * listener; it differs from the public addMenu only by its parameter list.
     */
    private static void addMenu(Activity ctx, SubMenu subMenu, int strName,
                                int icon, MenuItem.OnMenuItemClickListener listener) {
        subMenu.add(ctx.getString(strName))
                .setIcon(icon)
                .setOnMenuItemClickListener(listener);
    }

    public static void setupHomeIcon(TaldenorActivity activity) {
        // Shows the home icon and hides the up arrow.
        setupHomeIcon(activity, false);
    }

    public static void setupHomeIcon(CompatPreferenceActivity activity, boolean up) {
        setupHomeIcon(activity.getSupportActionBar(), up);
    }

    public static void setupHomeIcon(AppCompatActivity activity, boolean up) {
        setupHomeIcon(activity.getSupportActionBar(), up);
    }

    /**
     * A null action bar, as with a theme that has none, makes this a no-op. The two flags are
     * always set opposite: up true shows the back arrow and hides the home icon, false does the
     * reverse.
     */
    private static void setupHomeIcon(ActionBar actionBar, boolean up) {
        if (actionBar == null)
            return;
        actionBar.setDisplayHomeAsUpEnabled(up);
        actionBar.setDisplayShowHomeEnabled(!up);
    }
}
