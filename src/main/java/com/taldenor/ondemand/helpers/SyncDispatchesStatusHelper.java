/*
 * Counts how many of the given dispatches have synced set to 1. It then broadcasts the total,
 * synced and unsynced counts in one local intent, which stays inside the app process.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.receivers.SyncDispatchesStatusReceiver;

import java.util.List;

/**
 * Tells the route screen how far the sync of the managed dispatches has got, through the local
 * broadcast that its SyncDispatchesStatusReceiver listens to.
 */
public class SyncDispatchesStatusHelper {

    public static void refreshSyncDispatchesStatusReceiver(Context context, List<DispatchEntity> dispatches) {
        int synced = 0;
        for (DispatchEntity dispatch : dispatches) {
            // Only the value 1 counts as synced; any other value lands in the unsynced count.
            if (dispatch.getSynced() == 1) {
                synced++;
            }
        }
        Intent intent = new Intent(SyncDispatchesStatusReceiver.ON_PROGRESS_SYNC_DISPATCHES_ACTION);
        intent.putExtra(SyncDispatchesStatusReceiver.SYNC_ADAPTER_TOTAL_DISPATCHES_BUNDLE, dispatches.size());
        intent.putExtra(SyncDispatchesStatusReceiver.SYNC_ADAPTER_TOTAL_DISPATCHES_SYNCED_SUCCESS_BUNDLE, synced);
        // For example, 10 dispatches with 7 synced send 10, 7 and 3. An empty list sends three
        // zeros, and a null list throws in the loop above.
        intent.putExtra(SyncDispatchesStatusReceiver.SYNC_ADAPTER_TOTAL_DISPATCHES_UNSYNCED_BUNDLE, dispatches.size() - synced);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
