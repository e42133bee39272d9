/*
 * Tracks one sync attempt for a SyncProgressHandler. reset registers a broadcast receiver, marks
 * the status INIT and arms a 30-second timeout; broadcasts and the timeout then move the status
 * on. unregisterSyncReceiver ends tracking with CANCEL. Every change passes through updateStatus,
 * which forwards it to the handler.
 */
package com.taldenor.ondemand.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.taldenor.ondemand.interfaces.SyncProgressHandler;

public class SyncProgressHelper {

    private SyncProgressHandler handler;
    private SyncProgressReceiver receiver;
    private int currentStatus =SyncProgressReceiver.SYNC_STATUS_INIT;

    private Handler timeoutHandler;
    private Runnable timeoutRunnable;

    public SyncProgressHelper(SyncProgressHandler handler) {
        this.handler = handler;
    }

    public void unregisterSyncReceiver() {
        if (receiver != null) {
            handler.unregisterReceiver(receiver);
            receiver = null;
        }

        updateStatus(SyncProgressReceiver.SYNC_STATUS_CANCEL);

        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    private void registerSyncReceiver() {
        if (receiver == null) {
            receiver = new SyncProgressReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast without the status extra counts as still in progress.
                    int status = intent.getIntExtra(KEY_SYNC_STATUS, SYNC_STATUS_IN_PROGRESS);
                    updateStatus(status);
                }
            };
        }

        SyncProgressReceiver.registerReceiver(handler, receiver);
    }

    public void reset() {
        registerSyncReceiver();
        updateStatus(SyncProgressReceiver.SYNC_STATUS_INIT);
        // Cancelling the previous timeout first leaves only one pending, so an old attempt cannot
        // mark the new one failed.
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        setupTimeoutHandler();
    }

    private void setupTimeoutHandler() {
        int timeoutInMillis = 30 * 1000; // 30 seconds

        int delay = timeoutInMillis;
        // new Handler() binds to the calling thread's Looper, so reset must be called on a thread
        // that has one, such as the main thread.
        timeoutHandler = new Handler();
        timeoutRunnable = () -> {
            updateStatus(SyncProgressReceiver.SYNC_STATUS_FAILED);
        };
        timeoutHandler.postDelayed(timeoutRunnable, delay);
    }

    private void updateStatus(int status) {
        // from these statuses only the init status can be set
        switch (currentStatus) {
            case SyncProgressReceiver.SYNC_STATUS_FAILED: // fall through
            case SyncProgressReceiver.SYNC_STATUS_CANCEL: // fall through
            case SyncProgressReceiver.SYNC_STATUS_OK:
                if (status != SyncProgressReceiver.SYNC_STATUS_INIT) {
                    return;
                }
        }

        currentStatus = status;
        if (handler != null) {
            handler.updateSync(status);
        }
    }
}
