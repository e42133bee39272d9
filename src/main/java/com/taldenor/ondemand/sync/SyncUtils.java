package com.taldenor.ondemand.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.taldenor.ondemand.services.AccountService;

/**
 * Account setup and sync requests for the app's content authority, with flags in the bundle
 * choosing which parts get synced.
 */
public class SyncUtils {

    public static final String SYNC_ROUTE = "SYNC_ROUTE";
    public static final String SYNC_DISPATCHES = "SYNC_DISPATCHES";
    public static final String SYNC_WAYPOINTS = "SYNC_WAYPOINTS";
    public static final String SYNC_MANUAL = "SYNC_MANUAL";
    public static final String SYNC_PICKUP_AND_DROP = "SYNC_PICKUP_AND_DROP";
    public static final String ROUTE_FORCE_SYNC = "ROUTE_FORCE_SYNC";
    // Content provider authority
    private static final String CONTENT_AUTHORITY = "com.taldenor.ondemand.sync.data";

    // Update frequency (in seconds)
    private static final long SYNC_FREQUENCY = 60 * 15;      // 15 minutes

    private static final String PREF_SETUP_COMPLETE = "setup_complete";

    /**
     * Create an entry for this application in the system account list, if it isn't already there.
     *
     * @param context Context
     */
    public static void CreateSyncAccount(Context context) {
        // Create account, if it's missing. (Either first run, or user has deleted account.)
        boolean setupComplete = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(PREF_SETUP_COMPLETE, false);

        // Get an instance of the Android account manager
        Account account = AccountService.GetAccount();
        AccountManager accountManager =
                (AccountManager) context.getSystemService(
                        Context.ACCOUNT_SERVICE);
        // addAccountExplicitly returns false when the account already exists, so syncability and
        // periodic sync are configured only on first creation.
        if (accountManager.addAccountExplicitly(account, null, null)) {

            ContentResolver.setIsSyncable(account,CONTENT_AUTHORITY,1);

            ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);

            /*
             * Schedule periodic syncs
             */
            ContentResolver.addPeriodicSync(account, CONTENT_AUTHORITY, new Bundle(), SYNC_FREQUENCY);
        } else if (setupComplete) {
            // An existing account with completed setup skips the first full refresh; an existing
            // account without the flag still gets one.
            return;
        }
        // The flag is set only after the refresh has been requested, and commit writes it
        // synchronously.
        TriggerRefresh(true, true, true);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(PREF_SETUP_COMPLETE, true).commit();

    }

    /**
     * Helper method to trigger an immediate sync ("refresh").
     *
     * <p>This should only be used when we need to preempt the normal sync schedule. Typically, this
     * means the user has pressed the "refresh" button.
     *
     * Note that SYNC_AUTOMATICALLY cannot be combined with SYNC_EXTRAS_MANUAL. Please read docs
     * on {@link ContentResolver#requestSync(android.accounts.Account, String, android.os.Bundle)}
     * for more information.
     */
    public static void TriggerRefresh(boolean syncRoute, boolean syncDispatches, boolean syncWaypoints) {
        Bundle b = new Bundle();
        // MANUAL together with EXPEDITED puts this request ahead of the periodic schedule.
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        b.putBoolean(SYNC_ROUTE, syncRoute);
        b.putBoolean(SYNC_DISPATCHES, syncDispatches );
        b.putBoolean(SYNC_WAYPOINTS, syncWaypoints);

        Account account = AccountService.GetAccount();
        ContentResolver.requestSync(account, CONTENT_AUTHORITY, b);
    }

    /**
     * Helper method to trigger an immediate sync ("refresh").
     *
     * <p>This should only be used when we need to preempt the normal sync schedule. Typically, this
     * means the user has pressed the "refresh" button.
     *
     * Note that SYNC_AUTOMATICALLY cannot be combined with SYNC_EXTRAS_MANUAL. Please read docs
     * on {@link ContentResolver#requestSync(android.accounts.Account, String, android.os.Bundle)}
     * for more information.
     */
    public static void TriggerRefresh(boolean syncRoute, boolean syncDispatches, boolean syncWaypoints, boolean force) {
        Bundle b = new Bundle();
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        b.putBoolean(SYNC_ROUTE, syncRoute);
        b.putBoolean(SYNC_DISPATCHES, syncDispatches );
        b.putBoolean(SYNC_WAYPOINTS, syncWaypoints);
        // The force value is stored under SYNC_MANUAL, which is separate from the framework's
        // manual extra.
        b.putBoolean(SYNC_MANUAL, force);

        Account account = AccountService.GetAccount();
        ContentResolver.requestSync(account, CONTENT_AUTHORITY, b);
    }

    /**
     * Helper method to trigger an immediate sync ("refresh") to force sync of Route
     *
     * <p>This should only be used when we need to preempt the normal sync schedule. Typically, this
     * means the user has pressed the "refresh" button.
     *
     * Note that SYNC_AUTOMATICALLY cannot be combined with SYNC_EXTRAS_MANUAL. Please read docs
     * on {@link ContentResolver#requestSync(android.accounts.Account, String, android.os.Bundle)}
     * for more information.
     */
    public static void TriggerRefreshForce(boolean syncRoute, boolean syncDispatches, boolean syncWaypoints, boolean syncRouteForce) {
        Bundle b = new Bundle();
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        b.putBoolean(SYNC_ROUTE, syncRoute);
        b.putBoolean(SYNC_DISPATCHES, syncDispatches );
        b.putBoolean(SYNC_WAYPOINTS, syncWaypoints);
        // ROUTE_FORCE_SYNC is a separate key from SYNC_MANUAL, so the sync side must read the
        // right one.
        b.putBoolean(ROUTE_FORCE_SYNC, syncRouteForce);

        Account account = AccountService.GetAccount();
        ContentResolver.requestSync(account, CONTENT_AUTHORITY, b);
    }
}
