/*
 * Observer that only writes a debug log line with each dispatch id it is notified about.
 */
package com.taldenor.ondemand.interfaces;

import android.util.Log;

public class DispatchOrderObserver implements Observer<Long> {
    private static final String TAG = DispatchOrderObserver.class.getSimpleName();

    @Override
    public void onDispatchChanged(Long dispatch) {
        Log.d(TAG, "onDispatchChanged: dispatch was changed as first in list" + dispatch);
    }
}
