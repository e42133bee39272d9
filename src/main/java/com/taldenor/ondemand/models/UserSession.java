/*
 * Lazily creates one shared UserModelImp on first request and returns it from then on; the
 * synchronized getter keeps concurrent first calls from creating two instances.
 */
package com.taldenor.ondemand.models;

import com.taldenor.ondemand.models.RealmModels.UserModelImp;

import timber.log.Timber;

public class UserSession {

    public static final String TAG = "DispatchRepositories";
    private static UserModelImp sUserModelImp = null;

    private UserSession() {
    }

    public synchronized static UserModelImp getUserInstance() {
        if(sUserModelImp == null){
            Timber.tag(TAG).d("Creating a new instance of the User");
            sUserModelImp = new UserModelImp();
        }
        return sUserModelImp;
    }


}
