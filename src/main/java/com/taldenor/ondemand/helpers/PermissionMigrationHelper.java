/*
 * Wraps a legacy user record, found or built from its web id, and exposes its permission flags for
 * copying into Realm. It also compares a username with the legacy stored current username.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;

import com.taldenor.ondemand.models.User;

/**
 * Reads the permissions of a user stored by the legacy database, for the move to Realm. A user
 * the legacy tables don't hold keeps the legacy default, every permission.
 */
public class PermissionMigrationHelper {

    private final User mUser;

    public PermissionMigrationHelper(int userWebId) {
        // findOrBuild returns a new record for an unknown id, so the getters always have a user to
        // read, with legacy defaults.
        mUser = User.findOrBuildByWebId((long) userWebId);
    }

    public boolean canAdd() {
        return mUser.canAdd();
    }

    public boolean canHaveEmptySuccessSubstatus() {
        return mUser.canHaveEmptySuccessSubstatus();
    }

    public boolean canDelete() {
        return mUser.canDelete();
    }

    public boolean canDrag() {
        return mUser.canDrag();
    }

    /** The legacy app remembered the signed-in driver by username. */
    public static boolean isLastLoggedUser(Context context, String username) {
        // A null username is never the last logged user. The preferences are opened without a user
        // because only the stored username is read.
        return username != null && username.equals(new PreferencesManager(context, null).getCurrentUsername());
    }
}
