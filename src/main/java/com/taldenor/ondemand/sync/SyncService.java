package com.taldenor.ondemand.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import timber.log.Timber;

/**
 * Bound service that hands the system the binder of one process-wide sync adapter.
 */
public class SyncService extends Service {
    private static final String TAG = "SyncService";
    private static final String ACTION_BIND_SYNC = "android.content.DeprecatedSyncAdapter";
    // Storage for an instance of the sync adapter
    private static SyncAdapter syncAdapter;
    // Object to use as a thread-safe lock
    private static final Object sSyncAdapterLock = new Object();

    @Override
    public void onCreate() {
        super.onCreate();

        /*
         * Create the sync adapter as a singleton.
         */

        synchronized (sSyncAdapterLock) {
            // Only one adapter exists per process, built on the application context so it does not
            // keep this service alive.
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        /*
         * Get the object that allows external processes to call onPerformSync(). The object is
         * created in the base class code when the SyncAdapter constructors call
         * super().
         */
        if (syncAdapter != null) {
            try {
                // Returning null when the adapter is missing or throws means the system cannot run
                // a sync through this binding.
                return syncAdapter.getSyncAdapterBinder();
            } catch (Exception ex) {
                Timber.tag(TAG).e(ex, "onBind: Error binding service");
            }
        }
        return null;
    }
}
