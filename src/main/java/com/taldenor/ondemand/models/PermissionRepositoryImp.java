/*
 * Answers yes/no permission questions for the current session user. The Permissions object is
 * fetched once, when the instance is built. Every query returns false when that object was null,
 * so a user without permissions has each of these features off.
 */
package com.taldenor.ondemand.models;

import com.taldenor.ondemand.models.RealmModels.Permissions;

import timber.log.Timber;

public class PermissionRepositoryImp {
    private static final String TAG = PermissionRepositoryImp.class.getSimpleName();
    private Permissions mUserPermissions;

    public PermissionRepositoryImp() {
        // Logs either the permissions or a note that they are missing. The null case is still
        // kept, and the query methods handle it.
        mUserPermissions = UserSession.getUserInstance().getPermission();
        if(mUserPermissions != null){
            Timber.tag(TAG).d(mUserPermissions.toString());
        }else{
            Timber.tag(TAG).d("mUserPermissions is null!!");
        }
    }

    public boolean availabilityEnabled(){
        return mUserPermissions != null && mUserPermissions.isAvailabilityEnabled();
    }

    public boolean canLeaveEmptySubStatus(){
        return mUserPermissions != null &&  mUserPermissions.isAllowEmptySuccessSubstatus();
    }

    public boolean alertsEnabled(){
        return mUserPermissions != null && mUserPermissions.isAlertsEnabled();
    }

    public boolean chatEnabled() {
        return mUserPermissions != null && mUserPermissions.isChatEnabled();
    }

    public boolean isAutoNotificationsActivated() {
        return mUserPermissions != null && mUserPermissions.isAutoNotifications();
    }
}
