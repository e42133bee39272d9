/*
 * Host contract that updates sync progress with a visibility value, and that registers and
 * unregisters broadcast receivers with an intent filter.
 */
package com.taldenor.ondemand.interfaces;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface SyncProgressHandler {
    void updateSync(int visibility);

    Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

    void unregisterReceiver(BroadcastReceiver receiver);
}
