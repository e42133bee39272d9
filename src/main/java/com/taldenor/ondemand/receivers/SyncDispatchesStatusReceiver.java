/*
 * Tracks dispatch sync progress reported by broadcast. Each received intent with extras overwrites
 * the three counters. A listener passed at construction, if not null, gets the new values. Callers
 * can read the counters, check whether any is non-zero, or clear the success and unsynced counts
 * between runs.
 */
package com.taldenor.ondemand.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SyncDispatchesStatusReceiver extends BroadcastReceiver {

    public static final String ON_PROGRESS_SYNC_DISPATCHES_ACTION = "ON_PROGRESS_SYNC_DISPATCHES_ACTION";
    public static final String SYNC_ADAPTER_TOTAL_DISPATCHES_BUNDLE = "SYNC_ADAPTER_TOTAL_DISPATCHES_BUNDLE";
    public static final String SYNC_ADAPTER_TOTAL_DISPATCHES_SYNCED_SUCCESS_BUNDLE = "SYNC_ADAPTER_TOTAL_DISPATCHES_SYNCED_SUCCESS_BUNDLE";
    public static final String SYNC_ADAPTER_TOTAL_DISPATCHES_UNSYNCED_BUNDLE = "SYNC_ADAPTER_TOTAL_DISPATCHES_UNSYNCED_BUNDLE";
    private SyncDispatchesStatusListener listener;

    /**
     * Counters hold the values from the last broadcast, or values set or reset by callers, and
     * start at 0.
     */
    int totalDispatches = 0;
    int totalOfDispatchesSyncedSuccess = 0;
    int totalOfDispatchesUnsynced = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without extras leaves the previous counters untouched.
        if (intent.getExtras() == null) return;

        // Any missing key reads as 0.
        totalDispatches = intent.getIntExtra(SYNC_ADAPTER_TOTAL_DISPATCHES_BUNDLE, 0);
        totalOfDispatchesSyncedSuccess = intent
                .getIntExtra(SYNC_ADAPTER_TOTAL_DISPATCHES_SYNCED_SUCCESS_BUNDLE, 0);
        totalOfDispatchesUnsynced = intent
                .getIntExtra(SYNC_ADAPTER_TOTAL_DISPATCHES_UNSYNCED_BUNDLE, 0);

        if (listener != null) {
            listener.onProgressUpdated(totalDispatches, totalOfDispatchesSyncedSuccess, totalOfDispatchesUnsynced);
        }
    }

    public SyncDispatchesStatusReceiver(SyncDispatchesStatusListener listener) {
        this.listener = listener;
    }

    public void setTotalDispatches(int totalDispatches) {
        this.totalDispatches = totalDispatches;
    }

    public int getTotalDispatches() {
        return totalDispatches;
    }

    public int getTotalOfDispatchesSyncedSuccess() {
        return totalOfDispatchesSyncedSuccess;
    }

    public int getTotalOfDispatchesUnsynced() {
        return totalOfDispatchesUnsynced;
    }

    /**
     * True if any counter is non-zero.
     */
    public boolean hasDispatchesSyncInfoUpdated(){
        return totalOfDispatchesUnsynced != 0
                || totalOfDispatchesSyncedSuccess != 0
                || totalDispatches != 0;
    }

    /**
     * totalDispatches is kept, so after reset counts of 10, 7, 3 become 10, 0, 0 and
     * hasDispatchesSyncInfoUpdated still returns true.
     */
    public void resetDispatchesSyncStatusValues(){
        totalOfDispatchesSyncedSuccess = 0;
        totalOfDispatchesUnsynced = 0;
    }

    public interface SyncDispatchesStatusListener {
        void onProgressUpdated(int totalDispatches, int totalOfDispatchesSyncedSuccess, int totalOfDispatchesUnsynced);
    }
}
