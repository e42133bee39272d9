/*
 * Deletes routes that the Route model reports as purgeable from the local database. It runs either
 * on an AsyncTask worker thread or synchronously through performSynced on the caller's thread.
 */
package com.taldenor.ondemand.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.taldenor.ondemand.models.Route;

import java.util.List;

/**
 * This task will purge the routes that can be removed from the local database
 */

public class DBCleaner extends AsyncTask<Void, Void, Void> {

    public static final String TAG = DBCleaner.class.getSimpleName();

    @Override
    protected Void doInBackground(Void... params) {
        performSynced();
        return null;
    }

    /**
     * Runs on the calling thread. The web-id query runs only when the first list was non-empty and
     * only after those deletions, so it sees the database as they left it.
     */
    public static void performSynced() {
        List<Route> purgeable = Route.purgeable();

        if (purgeable != null && !purgeable.isEmpty()) {

            Log.d(TAG, "Purging routes: " + purgeable.size());

            for (Route r : purgeable) {
                r.performDeleteSafe();
            }

            List<Route> purgeableByWebId = Route.purgeableByWebId();

            if (purgeableByWebId != null && !purgeableByWebId.isEmpty()) {
                for (Route r : purgeableByWebId) {
                    r.performDeleteSafe();
                }
            }
        }
    }
}
