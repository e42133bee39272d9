/*
 * Holds one lazily created PermissionRepositoryImp shared across the app; destroy clears it so the
 * next getInstance builds a new one, and both methods lock on the class.
 */
package com.taldenor.ondemand.models;

import timber.log.Timber;

public class UserPermission {
    private static final String TAG = UserPermission.class.getSimpleName();
    private static PermissionRepositoryImp sUserPermission = null;

    private UserPermission() {
    }

    public synchronized static void destroy(){
        sUserPermission = null;
    }

    public synchronized static PermissionRepositoryImp getInstance(){
        if(sUserPermission == null){
            Timber.tag(TAG).d("getUserInstance: creating a new instance of the permission repository");
            sUserPermission = new PermissionRepositoryImp();
        }
        return sUserPermission;
    }


}
