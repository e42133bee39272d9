/*
 * Pushes each syncable user's unsynced routes, dispatches and waypoints to the server through
 * ApiManager2, pulls dispatches back, and reports progress through SyncProgressReceiver
 * broadcasts. onPerformSync gives the user list to performSync, which runs performRouteSync for
 * each unsynced route; that method chains waypoint upload, route creation, dispatch upload,
 * download and deletion, and a final route update, ANDing each step's boolean into one result.
 * Each REST helper passes an anonymous ResponseHandler and then returns the shared mSuccessBoolean
 * field, so a request's handler must have run before its call returns, and requests on one
 * instance must not overlap. Server replies are written to local Route and Dispatch rows by
 * processRouteResponse and its helpers, and failures are counted in the SyncResult stats.
 */
package com.taldenor.ondemand.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.taldenor.activelibrary.query.Set;
import com.taldenor.activelibrary.query.Update;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.DispatchHelper;
import com.taldenor.ondemand.helpers.NotificationHelper;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.models.Dispatch;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.Route;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.models.Waypoint;
import com.taldenor.ondemand.network.ApiManager2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 *
 * ALL OF THIS IS DEPRECATED
 */
@Deprecated
public class DeprecatedSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = DeprecatedSyncAdapter.class.getSimpleName();
    /**
     * Action of the broadcast sent by notifyRoute after each user's routes are processed.
     */
    public static final String ROUTE_RELOAD = "com.taldenor.ondemand.route_reload";
    /**
     * Extra that carries the synced user's unique hash in the ROUTE_RELOAD broadcast.
     */
    public static final String KEY_SESSION_KEY = "session_key";
    /**
     * Bundle flag: when true, performRouteSync returns right after the waypoint upload and leaves
     * the route row untouched.
     */
    private static final String KEY_SYNC_WAYPOINTS_ONLY = "waypoints_only";
    /**
     * Bundle flag: when true, onPerformSync only broadcasts progress and returns without syncing
     * anything.
     */
    public static final String KEY_SYNC_TEST = "sync_test";
    /**
     * Only written to the log by setSyncAutomatically.
     */
    private static final String AUTHORITY = "com.taldenor.ondemand";
    /**
     * ACCOUNT_NAME and ACCOUNT_TYPE are used by getAccount and addAccount to find or create the
     * sync account.
     */
    private static final String ACCOUNT_NAME = "TaldenorAccount";
    private static final String ACCOUNT_TYPE = "com.taldenor.ondemand.authenticator";
    /**
     * Written to syncResult.delayUntil when a run does not fully succeed.
     */
    private static final int SYNC_INTERVAL_SECONDS = 30;
    /**
     * Result slot shared by every REST helper. Each helper resets it to false, its ResponseHandler
     * sets it on success, and the helper returns it after the request, so it holds only the latest
     * request's outcome.
     */
    private boolean mSuccessBoolean = false;


    public DeprecatedSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        Timber.tag(TAG).d("DeprecatedSyncAdapter: initializing");
    }

    /**
     * The hash extra is left out when the user or its hash is null. setPackage limits delivery to
     * receivers in this app's own package.
     */
    private static void notifyRoute(Context context, UserModel userModel) {
        Log.d(TAG, "Reloading route");
        Intent i = new Intent();
        if (userModel != null && userModel.getUniqueHash() != null) {
            i.putExtra(KEY_SESSION_KEY, userModel.getUniqueHash());
        }
        i.setAction(ROUTE_RELOAD);
        i.setPackage(context.getPackageName());
        context.sendBroadcast(i);
    }

    /**
     * Sends the fixed progress value 2. Every per-step progress update in this class goes through
     * this overload.
     */
    private static void notifySyncProgress(Context context) {
        SyncProgressReceiver.sendBroadcast(context, 2);
    }

    private static void notifySyncProgress(Context context, int progress) {
        SyncProgressReceiver.sendBroadcast(context, progress);
    }


    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        Timber.d("Starting sync");

        // For a test request, checkSyncTest has already broadcast progress 2. Progress 0 is then
        // sent and nothing is synced.
        if (checkSyncTest(bundle)) {
            notifySyncProgress(getContext(), 0);
            return;
        }

        // The session user is reloaded first so that its stored state is current before the
        // syncable users are read.
        if (UserSession.getUserInstance() != null) {
            UserSession.getUserInstance().reload();
        }
        List<UserModel> users = UserModelImp.getSyncableUsers();

        boolean success = performSync(users, bundle, syncResult);

        // Broadcasts the overall boolean. On failure, the delay below holds the next sync back by
        // SYNC_INTERVAL_SECONDS.
        SyncProgressReceiver.sendBroadcast(getContext(), success);

        if (!success) {
            // We're having some issue so wait for a moment before rescheduling the sync
            syncResult.delayUntil = SYNC_INTERVAL_SECONDS;
        }
    }

    /**
     * Returns true only if every user synced. A null or empty list counts as success. half_success
     * records whether at least one user succeeded. Example: with users A (true) and B (false), the
     * result is false, but numAuthExceptions is cleared because A succeeded.
     */
    public boolean performSync(List<UserModel> users, Bundle bundle, SyncResult syncResult) {

        boolean half_success = false;
        boolean success = true;

        if (ObjectHelper.isEmpty(users)) {
            Timber.tag(TAG).d("performSync: No users to sync");
            return true;
        }

        // Each user is attempted even after an earlier one fails, so one broken account does not
        // block the others.
        for (UserModel user : users) {

            final boolean res = performSync(user, bundle, syncResult);
            Timber.tag(TAG).d("Synced User : " + user.getName());
            Timber.tag(TAG).d("Sync Result : " + res);
            if (res) {
                half_success = true;
            } else {
                success = false;
            }

        }

        // SyncResult.hasHardError() counts numAuthExceptions, so an auth failure for one user does
        // not mark the whole run as a hard error when another user got through.
        if (half_success) {
            syncResult.stats.numAuthExceptions = 0;
        }
        return success;
    }

    /**
     * Returns false without any network call when the user or its unique hash is null. Otherwise
     * every unsynced route is attempted, and the result is true only if all of them succeeded.
     */
    private boolean performSync(UserModel user, Bundle extras, SyncResult syncResult) {


        Timber.tag(TAG).d("performSync");
        if (user == null) return false;
        Timber.tag(TAG).d("performSync: %s", user.getName());
        boolean allSucceeded = true;
        boolean routeSynced;
        if (user.getUniqueHash() == null) {
            return false;
        }
        // The API client is built per user from that user's unique hash, so requests for different
        // users stay apart.
        ApiManager2 mApiManager = new ApiManager2(getContext().getApplicationContext(), user.getUniqueHash());
        mApiManager.setTimeout(30000);
        Timber.tag(TAG).d("performSync: Current user been synced %s", user.getName());
        UserModelImp userImp = new UserModelImp(user);
        List<Route> routes = userImp.getUnsyncedRoutes();

        // A progress broadcast goes out before each route. A failed route does not stop the loop;
        // allSucceeded just stays false.
        for (Route route : routes) {

            notifySyncProgress(getContext());
            routeSynced = performRouteSync(mApiManager, user, route, extras, syncResult);

            if (!routeSynced && allSucceeded) {
                // if any one of these fails, the whole operation fails
                allSucceeded = false;
            }
        }

        // Listeners are told to reload routes whatever the outcome, because partial progress may
        // have changed local rows.
        notifyRoute(getContext(), user);



        Timber.tag(TAG).d("performSync: Finished Syncing");
        printResults(syncResult);

        // Pending-deletion state is refreshed only after the routes are processed, so a user
        // flagged for deletion is logged out only after its data has been attempted.
        UserSession.getUserInstance().reloadPendingDeletion();

        if (user.isPendingDeletion()) {
            UserSession.getUserInstance().performLogOut();
        }

        return allSucceeded;
    }

    /**
     * The order matters. Waypoints go first, then the route is created if needed, then the route
     * update, new dispatches, dispatch download, deletions, uploads with and without forms, and
     * finally the closing route update. Each step's result is ANDed into success without stopping
     * later steps.
     */
    private boolean performRouteSync(ApiManager2 apiManager, UserModel user, Route route, Bundle extras, SyncResult syncResult) {
        boolean success = true;

        // Waypoints are sent only for routes that already have a server id, because the request is
        // addressed by route.webId.
        if (route.hasWebId()) {
            success = syncWaypoints(apiManager, route.webId, Waypoint.backlog(route.getId(), 100), syncResult) && success;
        }
        // In waypoints-only mode the route's synced flag is never changed and endSync is not
        // called.
        if (extras != null && extras.getBoolean(KEY_SYNC_WAYPOINTS_ONLY, false)) {
            return success;
        }
        // The row is reloaded so that exists reflects the stored synced state before it is
        // overwritten with 2 below. exists gates both syncRoute calls further down.
        route.reload();
        boolean exists = route.synced == 1;
        // Mark the route as currently syncing
        route.synced = 2;
        route.save();
        // Dispatches are reordered only for users without drag permission
        boolean reorderDispatches = false;
        // With a null user, reorderDispatches stays false.
        if (user != null) {
            reorderDispatches = !UserModelImp.getPermission(user.getId()).isCanDrag();
        }
        // When true, downloadDispatches is called with notify false, so dispatches fetched for a
        // route that was just created raise no new-dispatch notification.
        boolean justCreated = false;
        // createRoute stores the server id through processRouteResponse, and the reload below
        // picks it up on this object.
        if (!route.hasWebId()) {
            boolean stepSucceeded = createRoute(apiManager, route, syncResult);
            success = stepSucceeded && success;
            justCreated = true; // we must download dispatches now
            notifySyncProgress(getContext());
            route.reload();
        }
        // If the route still has no server id after creation, none of the later requests can
        // address it, so the method returns early.
        if (!route.hasWebId()) {
            return success;
        }
        // A route that was not already synced and is still open gets its route update before any
        // dispatch work.
        if (!exists && !route.finished) {
            boolean stepSucceeded = syncRoute(apiManager, route, syncResult);
            success = stepSucceeded && success;
            notifySyncProgress(getContext());
        }
        if (route.hasNewDispatches()) {
            boolean stepSucceeded = syncNewDispatches(apiManager, route, route.newDispatches(), syncResult);
            success = stepSucceeded && success;
            notifySyncProgress(getContext());
        }
        // The download flag is stored per user in preferences, so it is shared by every route of
        // that user in this run.
        PreferencesManager preferencesManager = new PreferencesManager(getContext(), user);
        if (preferencesManager.getShouldDownloadDispatches() && !route.finished) {
            // Since the download takes time, we mark this now as false to avoid other threads
            // from downloading also because we are iterating in other threads.

            preferencesManager.setShouldDownloadDispatches(false);
            // The notify argument is the inverse of justCreated, and sort follows the drag
            // permission worked out above.
            if (!downloadDispatches(apiManager, route, syncResult, !justCreated, reorderDispatches)) {
                // Download had failure, mark it as true again
                success = false;
                preferencesManager.setShouldDownloadDispatches(true);
            }
            notifySyncProgress(getContext());
        }
        if (route.hasDeletedDispatches()) {
            boolean stepSucceeded = syncDeletedDispatches(apiManager, route, route.deletedDispatches(), syncResult);
            success = stepSucceeded && success;
            notifySyncProgress(getContext());
        }
        if (route.hasUnsyncedDispatchesWithForm()) {
            // Each dispatch with a form is sent in its own request as a one-element list. A failed
            // one lowers success, but the rest are still sent.
            for (Dispatch dispatch : route.unsyncedDispatchesWithForm()) {
                List<Dispatch> dispatches = new ArrayList<Dispatch>(1);
                dispatches.add(dispatch);
                boolean stepSucceeded = syncDispatches(apiManager, route, dispatches, syncResult);
                success = stepSucceeded && success;

            }
            notifySyncProgress(getContext());
        }
        if (route.hasUnsyncedDispatchesWithoutForm()) {
            // Dispatches without a form go up together in a single request.
            List<Dispatch> dispatches = route.unsyncedDispatchesWithoutForm();
            Timber.tag(TAG).d("Route " + route.webId + ": Uploading " + dispatches.size() + " changes from device to cloud (no form).");
            boolean stepSucceeded = syncDispatches(apiManager, route, dispatches, syncResult);
            success = stepSucceeded && success;
            notifySyncProgress(getContext());
        }
        // The row is reloaded because the earlier steps may have written the finished flag or the
        // finish time.
        route.reload();

        // 600000 ms is ten minutes. If the route finished 5 minutes ago and a step failed,
        // recentlyFinished is true and success is false, so the upload is skipped. If it finished
        // 15 minutes ago, the upload goes ahead. An unparseable finishedAt leaves date null, which
        // counts as not recent.
        if (!exists && route.finished) {
            boolean recentlyFinished = false;
            if (route.finishedAt != null) {
                Date date = DateManager.getLocalDateFromString(route.finishedAt);
                if (date != null && date.getTime() >= System.currentTimeMillis() - 600000L) {
                    recentlyFinished = true;
                }
            }
            if (success || !recentlyFinished) {
                // Here we upload work slots information. This is done if everything else synced
                // or if the route has been finished since some time.
                Timber.tag(TAG).d("Route " + route.webId + ": Updating slots to server.");
                if (!syncRoute(apiManager, route, syncResult)) {
                    Timber.tag(TAG).d("Route " + route.webId + ": Could not upload slots to server.");
                    success = false;
                }
                notifySyncProgress(getContext());
            } // check recently finished
        }
        // endSync receives the combined result of every step above.
        route.endSync(success);
        return success;
    }

    /**
     * Logs the stats only when the result reports an error. A null result or null stats just
     * returns.
     */
    private static void printResults(SyncResult syncResult) {
        Timber.tag(TAG).d("Printing results");
        if (syncResult == null || syncResult.stats == null) {
            Log.d(TAG, "Null stats, returning");
            return;
        }
        if (syncResult.hasError()) {
            Timber.tag(TAG).d("printResults: ");
            Timber.tag(TAG).d("Sync results");

            Timber.tag(TAG).d("Hard error: " + syncResult.hasHardError());
            Timber.tag(TAG).d("Soft error: " + syncResult.hasSoftError());
            Timber.tag(TAG).d("IO exceptions: " + syncResult.stats.numIoExceptions);
            Timber.tag(TAG).d("Num entries: " + syncResult.stats.numEntries);
            Timber.tag(TAG).d("Num inserts: %s", syncResult.stats.numInserts);
            Timber.tag(TAG).d("Too many retries: %s", syncResult.tooManyRetries);
            Timber.tag(TAG).d("Made some progress: %s", syncResult.madeSomeProgress());
        }
    }

    /************************************** REST METHODS  ********************************************/


    private boolean createRoute(ApiManager2 mApiManager, final Route route, final SyncResult syncResult) {
        // Creates the route on the server. Success means processRouteResponse accepted the reply
        // and stored the new server id.
        Log.d(TAG, "createRoute: 1 " + route.toString());
        mSuccessBoolean = false;
        // On failure, checkAuth sees the error body first, and then an IO exception is counted.
        // mSuccessBoolean stays false.
        mApiManager.createRoute(route, true, new ApiManager2.ResponseHandler() {
            @Override
            public void onSuccess(JsonObject json) {
                Log.d(TAG, "onSuccess: create route 1" + json);
                mSuccessBoolean = processRouteResponse(route, json, mApiManager, syncResult);
            }

            @Override
            public void onFailure(Exception e, JsonObject json) {
                Log.d(TAG, "onFailure: " + e);
                mApiManager.checkAuth(getContext(), json, syncResult);
                syncResult.stats.numIoExceptions++;
            }
        });

        // Returns the value set by the handler, which is valid only if the handler ran during the
        // createRoute call.
        return mSuccessBoolean;
    }

    /**
     * Sends the route to the server and applies the reply through processRouteResponse, the same
     * handling createRoute uses.
     */
    private boolean syncRoute(ApiManager2 mApiManager, final Route route, final SyncResult syncResult) {
        Timber.tag(TAG).d(String.format("syncRoute: %s", route));
        mSuccessBoolean = false;

        mApiManager.syncRoute(route, true, new ApiManager2.ResponseHandler() {
            @Override
            public void onSuccess(JsonObject json) {
                Log.d(TAG, "syncRouteSuccess: " + json);
                mSuccessBoolean = processRouteResponse(route, json, mApiManager, syncResult);
            }

            @Override
            public void onFailure(Exception e, JsonObject json) {
                // A failure runs checkAuth and counts an IO exception, leaving the result false.
                mApiManager.checkAuth(getContext(), json, syncResult);
                syncResult.stats.numIoExceptions++;
            }
        });
        return mSuccessBoolean;
    }

    /**
     * Success depends on downloadDispatchesSuccess. A failure goes through responseFailed, which
     * counts an IO exception and runs checkAuth.
     */
    private boolean downloadDispatches(ApiManager2 mApiManager, final Route route, final SyncResult syncResult, final boolean notify, final boolean sort) {
        Timber.tag(TAG).d("downloadDispatches: ");
        mSuccessBoolean = false;

        mApiManager.downloadDispatchesForRoute(route.webId, new ApiManager2.ResponseHandler() {
            @Override
            public void onSuccess(JsonObject json) {
                Timber.tag(TAG).d("onSuccess: " + json);
                mSuccessBoolean = downloadDispatchesSuccess(getContext(), mApiManager, json, route, syncResult, notify, sort);
            }

            @Override
            public void onFailure(Exception e, JsonObject json) {
                Log.d(TAG, "onFailure: " + e);
                responseFailed(json, mApiManager, syncResult);
            }
        }, true);
        return mSuccessBoolean;
    }

    /**
     * Each dispatch in the reply is matched to a local one by server id, then by guide code within
     * the route, and only then built new and counted as received. Example: three entries, one
     * matched by id, one by code and one built new, add 3 to numEntries and raise a notification
     * for 1. An empty array returns true with no notification. A reply without "dispatches" goes
     * to checkAuth and returns false.
     */
    public static boolean downloadDispatchesSuccess(Context context, ApiManager2 apiManager, JsonObject json, Route route, SyncResult syncResult, boolean showNotification, boolean sort) {
        JsonArray dispatches = ObjectHelper.getJsonArray(json, "dispatches");
        if (dispatches != null) {
            if (syncResult != null) {
                syncResult.stats.numEntries += dispatches.size();
            }
            int receivedNewDispatches = 0;
            for (int i = 0; i < dispatches.size(); i++) {

                JsonObject jsonObject = dispatches.get(i).getAsJsonObject();
                Dispatch dispatch = Dispatch.findByWebId(jsonObject.get("id").getAsLong());

                if (dispatch == null) {
                    // Fall back to matching the dispatch by its guide code
                    String code = jsonObject.get("guide").getAsJsonObject().get("code").getAsString();
                    dispatch = route.getDispatchByCode(code);
                }

                if (dispatch == null) {
                    dispatch = Dispatch.findOrBuildByWebId(jsonObject.get("id").getAsLong());
                    receivedNewDispatches++;
                }
                // Every dispatch, matched or new, is attached to this route before its fields are
                // applied.
                dispatch.setRoute(route);

                DispatchHelper.processDispatch(dispatch, jsonObject, false, sort);
            }

            if (showNotification) {
                if (receivedNewDispatches > 0) {
                    NotificationHelper.notifyNewDispatches(context, receivedNewDispatches);
                }
            }
            return true;
        } else {
            apiManager.checkAuth(context, json, syncResult);
        }
        return false;
    }

    /**
     * The reply must contain a "response" object that holds a "route" object. If either is
     * missing, checkAuth examines the whole reply and false is returned.
     */
    public static boolean processRouteResponse(Route route, JsonObject json, ApiManager2 mApiManager, SyncResult syncResult) {
        Timber.d("processRouteResponse: ");
        if (!ObjectHelper.hasJsonObjectKey(json, "response")) {
            mApiManager.checkAuth(mApiManager.mContext, json, syncResult);
            return false;
        }
        JsonObject response = json.get("response").getAsJsonObject();
        if (!ObjectHelper.hasJsonObjectKey(response, "route")) {
            mApiManager.checkAuth(mApiManager.mContext, json, syncResult);
            return false;
        }
        JsonObject routeJson = response.get("route").getAsJsonObject();
        // The server id is stored only when the route has none locally. The WHERE clause also
        // requires WebId to be null or 0 in the table, so an id already saved there is never
        // overwritten. The in-memory webId is updated as well.
        if (!route.hasWebId() && ObjectHelper.hasPrimitiveKey(routeJson, "id")) {
            Long webId = routeJson.get("id").getAsLong();
            new Update(Route.class)
                    .set("WebId = ?", webId)
                    .where("Id = ? AND (WebId IS NULL OR WebId = 0)", route.getId())
                    .execute();
            route.webId = webId;
        }
        // Route created/updated
        syncResult.stats.numInserts++;
        // Dispatch ids are read from the route object, while the pending and deleted lists are
        // read from the enclosing response object.
        processRouteDispatches(routeJson, syncResult);
        processRoutePendingDispatches(response, syncResult);
        processRouteDeletedDispatches(response, syncResult);
        return true;
    }

    /**
     * Links server ids to local dispatches: reference_id is matched against the local Id, the row
     * gets the server WebId and Synced is reset to 0. Rows that already have a WebId are skipped
     * by the WHERE clause. Entries without both keys are still counted in numInserts. Always
     * returns true.
     */
    private static boolean processRouteDispatches(JsonObject route, SyncResult syncResult) {
        if (!ObjectHelper.hasJsonArrayKey(route, "dispatches")) {
            return true;
        }
        JsonArray dispatches = route.get("dispatches").getAsJsonArray();
        if (dispatches == null) {
            return true;
        }
        syncResult.stats.numInserts += dispatches.size();
        for (JsonElement element : dispatches) {
            JsonObject dispatch = element.getAsJsonObject();
            if (ObjectHelper.hasPrimitiveKey(dispatch, "id") && ObjectHelper.hasPrimitiveKey(dispatch, "reference_id")) {
                new Update(Dispatch.class)
                        .set("WebId = ?, Synced = ?", dispatch.get("id").getAsLong(), 0)
                        .where("Id = ? AND (WebId IS NULL OR WebId = 0)", dispatch.get("reference_id").getAsLong())
                        .execute();
            }
        }
        return true;
    }

    private static boolean processRouteDeletedDispatches(JsonObject route, SyncResult syncResult) {
        // Dispatches listed in "deleted_dispatches" are marked for deletion locally.
        Update update = new Update(Dispatch.class)
                .set("PendingDeletion = 1");
        return iterateOverDispatchWebIds(route, "deleted_dispatches", update, syncResult);
    }

    private static boolean processRoutePendingDispatches(JsonObject route, SyncResult syncResult) {
        // Dispatches listed in "pending_dispatches" are marked as not synced locally.
        Update update = new Update(Dispatch.class)
                .set("Synced = ?", 0);
        return iterateOverDispatchWebIds(route, "pending_dispatches", update, syncResult);
    }

    /**
     * A missing or null array changes nothing and returns true. The count added to numUpdates
     * includes entries that are skipped because they are not primitives. The same update object
     * gets a new WebId condition for each id and is executed once per id.
     */
    private static boolean iterateOverDispatchWebIds(JsonObject route, String key, Set update, SyncResult syncResult) {
        JsonArray dispatches = ObjectHelper.getJsonArray(route, key);
        if (dispatches == null) {
            return true;
        }
        syncResult.stats.numUpdates += dispatches.size();
        for (JsonElement element : dispatches) {
            if (!element.isJsonPrimitive()) {
                continue;
            }
            update.where("WebId = ?", element.getAsLong()).execute();
        }
        return true;
    }

    /**
     * An empty or null list returns true without a request and without changing any marks.
     * Otherwise the dispatches are marked 2 for the duration of the request and then marked 1 on
     * success or 0 on failure.
     */
    private boolean syncDispatches(ApiManager2 apiManager2, final Route route, final List<Dispatch> dispatches, final SyncResult syncResult) {
        if (ObjectHelper.isEmpty(dispatches)) {
            return true;
        }
        mSuccessBoolean = false;
        // The client's timeout is raised to 30000 only for this request, and the earlier value is
        // restored right after it.
        int prevTimeout = apiManager2.getTimeout();
        apiManager2.setTimeout(30000);
        Dispatch.markDispatches(dispatches, 2);
        ApiManager2.ResponseHandler responseHandler = new ApiManager2.ResponseHandler() {
            @Override
            public void onSuccess(JsonObject json) {
                // Success needs both a "response" object and a "status" primitive equal to "ok",
                // matched exactly and case-sensitively. Anything else goes through responseFailed.
                if (!ObjectHelper.hasJsonObjectKey(json, "response")) {
                    requestFailed(apiManager2, json);
                    return;
                }
                if (!ObjectHelper.hasPrimitiveKey(json, "status") || !json.get("status").getAsString().contentEquals("ok")) {
                    requestFailed(apiManager2, json);
                    return;
                }
                syncResult.stats.numEntries++;
                mSuccessBoolean = true;
            }

            @Override
            public void onFailure(Exception exception, JsonObject json) {
                requestFailed(apiManager2, json);
            }

            @Override
            public void onFailure(Exception exception) {
                requestFailed(apiManager2, null);
            }

            private void requestFailed(ApiManager2 apiManager2, JsonObject json) {
                responseFailed(json, apiManager2, syncResult);
            }
        };
        apiManager2.syncDispatches(route, dispatches, true, responseHandler);
        apiManager2.setTimeout(prevTimeout);
        // The final mark is applied only after the request returns, so it depends on the handler
        // having set mSuccessBoolean by then.
        Dispatch.markDispatches(dispatches, mSuccessBoolean ? 1 : 0);
        return mSuccessBoolean;
    }

    /**
     * Uploads dispatches created on the device. The reply goes through processRouteResponse, which
     * writes the server ids back onto the local rows by reference_id.
     */
    private boolean syncNewDispatches(ApiManager2 mApiManager, final Route route, final List<Dispatch> dispatches, final SyncResult syncResult) {
        Log.d(TAG, "syncNewDispatches: " + dispatches.size());
        if (ObjectHelper.isEmpty(dispatches)) {
            return true;
        }
        mSuccessBoolean = false;

        mApiManager.syncNewDispatches(route, dispatches, true, new ApiManager2.ResponseHandler() {
            @Override
            public void onSuccess(JsonObject json) {
                Log.d(TAG, "onSuccess: " + json);
                mSuccessBoolean = processRouteResponse(route, json, mApiManager, syncResult);
            }

            @Override
            public void onFailure(Exception e, JsonObject json) {
                Log.d(TAG, "onFailure: " + e);
                responseFailed(json, mApiManager, syncResult);
            }
        });
        return mSuccessBoolean;
    }

    /**
     * Only a reply with a "response" object counts as success. In that case each listed dispatch
     * is destroyed locally and numDeletes grows by the list size. On any failure the local rows
     * are left in place.
     */
    private boolean syncDeletedDispatches(ApiManager2 mApiManager, final Route route, final List<Dispatch> deletedDispatches, final SyncResult syncResult) {
        Log.d(TAG, "syncDeletedDispatches: ");
        if (ObjectHelper.isEmpty(deletedDispatches)) {
            return true;
        }
        mSuccessBoolean = false;
        mApiManager.syncDeletedDispatches(route, deletedDispatches, true, new ApiManager2.ResponseHandler() {
            @Override
            public void onSuccess(JsonObject json) {
                Log.d(TAG, "onSuccess: " + json);
                if (!ObjectHelper.hasJsonObjectKey(json, "response")) {
                    responseFailed(json, mApiManager, syncResult);
                    return;
                }
                syncResult.stats.numDeletes += deletedDispatches.size();
                for (Dispatch dispatch : deletedDispatches) {
                    dispatch.destroy(false);
                }
                mSuccessBoolean = true;
            }

            @Override
            public void onFailure(Exception e, JsonObject json) {

                Timber.tag(TAG).e(e, "onFailure ");
                responseFailed(json, mApiManager, syncResult);
            }
        });
        return mSuccessBoolean;
    }


    /**
     * Counts an IO exception, then returns checkAuth's result for the reply body, which may be
     * null.
     */
    private boolean responseFailed(JsonObject json, ApiManager2 apiManager2, SyncResult syncResult) {
        syncResult.stats.numIoExceptions++;
        return apiManager2.checkAuth(getContext(), json, syncResult);
    }

    /**
     * An empty or null list returns true without a request. A reply with a "response" object
     * deletes the uploaded waypoints locally and adds one to numUpdates.
     */
    private boolean syncWaypoints(ApiManager2 mApiManager, final Long webId, final List<Waypoint> waypoints, final SyncResult syncResult) {
        Log.d(TAG, "syncWaypoints");
        if (ObjectHelper.isEmpty(waypoints)) {
            return true;
        }
        mSuccessBoolean = false;

        mApiManager.updateRouteLocation(webId, waypoints, true, new ApiManager2.ResponseHandler() {
            @Override
            public void onSuccess(JsonObject json) {

                if (json != null)
                    Timber.tag(TAG).d("onSuccess: waypoints" + json.toString());
                // A reply without "response" leaves the result false but counts no IO exception
                // and does not call checkAuth.
                if (!ObjectHelper.hasJsonObjectKey(json, "response")) {
                    return;
                }
                syncResult.stats.numUpdates++;
                Waypoint.destroy(waypoints);
                mSuccessBoolean = true;
            }

            @Override
            public void onFailure(Exception e, JsonObject json) {
                // A transport failure counts an IO exception, and the waypoints stay stored.
                syncResult.stats.numIoExceptions++;
            }
        });

        return mSuccessBoolean;
    }


    /**
     * Kept for the screens that still ask this class for a sync (the refresh menu, connectivity
     * coming back): the legacy adapter is no longer registered with the sync framework, so the
     * request goes to the route SyncAdapter for everything pending, with force as its manual flag.
     */
    public static void requestSync(Context context, boolean force) {
        Timber.tag(TAG).d("Requesting sync, force %s", force);
        SyncUtils.TriggerRefresh(true, true, true, force);
    }

    /**
     * Makes sure an account of ACCOUNT_TYPE exists by looking it up or creating it.
     */
    public static void setSyncAutomatically(Context context, boolean sync) {
        getAccount(context);
        Log.d(TAG, "setSyncAutomatically: authority " + AUTHORITY);
    }

    public static void requestWaypointsSync(Context context) {
        Log.d(TAG, "Requesting waypoints sync");
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", true);
        bundle.putBoolean("ignore_backoff", true);
        bundle.putBoolean("expedited", false);
    }

    public static void requestSyncTest(Context context) {
        Timber.tag(TAG).d("Requesting sync test");
        boolean forceValue = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", forceValue);
        bundle.putBoolean("expedited", true);
        bundle.putBoolean(KEY_SYNC_TEST, true);
    }

    /**
     * Returns the first account of ACCOUNT_TYPE, or creates one named ACCOUNT_NAME when none
     * exists.
     */
    private static Account getAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length <= 0) {
            return addAccount(context, ACCOUNT_NAME, ACCOUNT_TYPE);
        } else {
            return accounts[0];
        }
    }

    /**
     * The Account object is returned even when addAccountExplicitly returns false, for example
     * when the account already exists.
     */
    private static Account addAccount(Context context, String name, String type) {
        Account newAccount = new Account(name, type);

        AccountManager accountManager = AccountManager.get(context);
        if (accountManager.addAccountExplicitly(newAccount, null, null)) {
            Timber.tag(TAG).d("Account added successfully");
        } else {
            Timber.tag(TAG).d("Account not added");
        }
        Timber.tag(TAG).d("Account: " + newAccount);
        return newAccount;
    }

    /**
     * Null extras mean this is not a test. When the test flag is set, progress 2 is broadcast
     * here, before onPerformSync sends 0.
     */
    public boolean checkSyncTest(Bundle extras) {
        if (extras == null) return false;
        boolean isSyncTest = extras.getBoolean(KEY_SYNC_TEST, false);
        if (isSyncTest) {
            notifySyncProgress(getContext());
        }
        return isSyncTest;
    }


}
