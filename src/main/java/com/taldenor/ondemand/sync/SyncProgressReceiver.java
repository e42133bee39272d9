/*
 * Defines the sync-progress broadcast: an action string plus an int status extra, sent only to
 * this app's own package. Senders call sendBroadcast, and listeners register through a
 * SyncProgressHandler with a filter for the action. getStatusString turns a status into a string
 * resource id. The base onReceive does nothing; listeners such as the one in SyncProgressHelper
 * override it.
 */
package com.taldenor.ondemand.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.interfaces.SyncProgressHandler;

public class SyncProgressReceiver extends BroadcastReceiver {
    public static final String TAG = "SyncDoneReceiver";
    public static final String ACTION_SYNC_PROGRESS = "com.taldenor.ondemand.action_sync_progress";

    public static final int SYNC_STATUS_OK = 0;
    public static final int SYNC_STATUS_FAILED = 1;
    public static final int SYNC_STATUS_IN_PROGRESS = 2;
    public static final int SYNC_STATUS_INIT = 3;
    /**
     * Values 0 to 5 travel as the KEY_SYNC_STATUS extra; SyncProgressHelper treats OK, FAILED and
     * CANCEL as final.
     */
    public static final int SYNC_STATUS_UNKNOWN_ERROR = 4;
    public static final int SYNC_STATUS_CANCEL = 5;

    public static final String KEY_SYNC_STATUS = "sync_status";

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    public static void sendBroadcast(Context context, boolean success) {
        sendBroadcast(context, success ? SyncProgressReceiver.SYNC_STATUS_OK : SyncProgressReceiver.SYNC_STATUS_FAILED);
    }

    public static void sendBroadcast(Context context, int status) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SYNC_PROGRESS);
        intent.putExtra(KEY_SYNC_STATUS, status);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void registerReceiver(SyncProgressHandler handler, SyncProgressReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SYNC_PROGRESS);
        handler.registerReceiver(receiver, intentFilter);
    }

    /**
     * Returns a string resource id, not text; IN_PROGRESS and INIT have their own strings, while
     * UNKNOWN_ERROR, CANCEL and any unlisted value fall back to the OK string.
     */
    public static int getStatusString(int status) {
        int result = R.string.sync_status_ok;
        switch (status) {
            case SyncProgressReceiver.SYNC_STATUS_OK:
                break;
            case SyncProgressReceiver.SYNC_STATUS_FAILED:
                result = R.string.sync_status_failed;
                break;
            case SyncProgressReceiver.SYNC_STATUS_IN_PROGRESS:
                result = R.string.sync_status_in_progress;
                break;
            case SyncProgressReceiver.SYNC_STATUS_INIT:
                result = R.string.sync_status_init;
                break;
        }
        return result;
    }
}
