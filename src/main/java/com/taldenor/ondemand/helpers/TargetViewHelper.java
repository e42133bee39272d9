/*
 * Shows the group guides hint as an alert dialog at most once. It records the showing in shared
 * preferences, so later calls return early.
 */
package com.taldenor.ondemand.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.taldenor.ondemand.R;

/**
 * One-time hints that point the driver at a feature the first time it becomes available. Each
 * hint is shown once per installation; a flag in the route flow preferences remembers it.
 */
public class TargetViewHelper {

    private static final String KEY_GROUP_GUIDE_TARGET_VIEW_SHOWN = "group_guide_target_view_shown";

    /**
     * Points at the toolbar's group guides item (menuItemId) the first time the guide list can be
     * grouped. Nothing is shown when the activity is finishing or the item is not on the toolbar.
     */
    public static void showGroupGuideTargetView(Activity activity, Toolbar toolbar, int menuItemId) {
        // The menu item check makes the hint wait until the toolbar actually offers the item.
        // These early returns write no flag, so a later call can still show the hint.
        if (activity == null || activity.isFinishing() || toolbar == null
                || toolbar.getMenu().findItem(menuItemId) == null) {
            return;
        }
        // The file name is read from a string resource, so code reading this flag must use the
        // same file and key.
        SharedPreferences preferences = activity.getSharedPreferences(
                activity.getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_GROUP_GUIDE_TARGET_VIEW_SHOWN, false)) {
            return;
        }
        // Marked before showing, so a second event while the hint is up does not stack another.
        preferences.edit().putBoolean(KEY_GROUP_GUIDE_TARGET_VIEW_SHOWN, true).apply();

        // Because the flag is already saved, dismissing the dialog in any way, not just by OK,
        // still counts as shown.
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.ic_guide)
                .setTitle(R.string.group_guides_target_view_title)
                .setMessage(R.string.group_guides_target_view_description)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
