/*
 * Runs a background sync pass that pushes the logged driver's locally stored work to the backend.
 * It sends pre-route waypoints, the active route (created on the server while it has no web id,
 * updated otherwise), dispatch evidence images and dispatch records, and the route waypoints of
 * every authenticated user. onPerformSync reads boolean flags from the sync extras and drives
 * these steps in order over one Realm instance. Image upload runs first, and
 * uploadAllDispatchImagesToS3 then hands the same dispatch list to syncDispatches, which finishes
 * by looking for pickups whose drop dispatch still has to be created. Results reach screens
 * through EventBus events, many of them sticky.
 */
package com.taldenor.ondemand.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.taldenor.ondemand.Util;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.dao.BulkPickupDao;
import com.taldenor.ondemand.data.dao.DispatchDao;
import com.taldenor.ondemand.data.dao.GuideDao;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.dao.WaypointDao;
import com.taldenor.ondemand.data.entity.BulkPickupEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.RouteResponseV2;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.events.CreatePendingDropDispatchesEvent;
import com.taldenor.ondemand.events.FinishRouteEvent;
import com.taldenor.ondemand.events.ForceSyncEvent;
import com.taldenor.ondemand.events.ImagesSyncProgressEvent;
import com.taldenor.ondemand.events.ResetSyncedDispatchesStatusEvent;
import com.taldenor.ondemand.events.RouteDeletedFromWeb;
import com.taldenor.ondemand.events.SyncDataManuallyEvent;
import com.taldenor.ondemand.events.SyncDispatchesFromWebAfterBulkPickUpEvent;
import com.taldenor.ondemand.events.SyncDispatchesFromWebEvent;
import com.taldenor.ondemand.helpers.AWSHelperUploader;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.helpers.SessionTokenValidator;
import com.taldenor.ondemand.helpers.SyncDispatchesStatusHelper;
import com.taldenor.ondemand.models.RealmModels.RealmApi;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.ApiManager2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private final static String TAG = SyncAdapter.class.getSimpleName();

    /**
     * Device label sent with waypoint and dispatch requests: maker M and model X1 give "M - X1".
     */
    private static final String DEVICE = Build.MANUFACTURER + " - " + Build.MODEL;
    private static final String OS = Build.VERSION.RELEASE;

    /**
     * Batch size for waypoint uploads: 12 pending waypoints go out as requests of 5, 5 and then
     * the remaining 2.
     */
    private static final int MAX_WAYPOINTS_REQUEST = 5;

    /**
     * Filled by the application component in the two-argument constructor; all route, dispatch and
     * waypoint requests in this class go through it.
     */
    @Inject RouteService mRouteService;

    /**
     * Keeps a second pass on this instance from starting while one runs. It is set before any work
     * and cleared in the finally block, so an exception cannot leave it set.
     */
    private boolean isSyncing = false;
    /**
     * Collects the waypoints the backend accepted during one syncWaypoints call, batch by batch.
     * They are deleted locally and the list is cleared at the end of that call.
     */
    private List<WaypointEntity> waypointsSyncSuccess;
    /**
     * Makes syncDispatches skip a call that arrives while an earlier one is still in progress.
     */
    private boolean syncDispatchesIsRunning;
    private boolean syncDispatchesImagesIsRunning;

    /**
     * Both flags are copied from the SYNC_MANUAL and ROUTE_FORCE_SYNC extras at the start of each
     * pass. They decide whether the sticky SyncDataManuallyEvent and ForceSyncEvent are posted
     * once the matching steps finish.
     */
    private boolean mSyncManual;
    private boolean mRouteForceSync;
    private static final String ROUTE_FORCE_SYNC = "ROUTE_FORCE_SYNC";
    private static final int MAX_RETRY_UPDATE_IMAGES = 30;
    private static final int RETRY_DELAY_IMAGES_MILLS = 5 * 60 * 1000; // 5 minutes

    /**
     * Starts with an empty success list and gets its RouteService from the application component,
     * so sync calls can run right after construction.
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        waypointsSyncSuccess = new ArrayList<>();
        TaldenorApplication.getAppComponent().inject(this);
    }

    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Timber.tag(TAG).d("Performing Sync in new Sync Adapter");
        // A pass already in progress wins: the new request is dropped rather than queued, and its
        // extras are never read.
        if (isSyncing) {
            return;
        }
        mSyncManual = extras.getBoolean("SYNC_MANUAL");
        mRouteForceSync = extras.getBoolean(ROUTE_FORCE_SYNC);

        Realm realm = null;
        try {
            isSyncing = true;
            // One Realm instance serves the whole pass and is closed in finally, so the RouteDao
            // built from it is only valid inside this call.
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RouteDao routeDao = new RouteDao(realm);
            boolean syncRoute = extras.getBoolean("SYNC_ROUTE");
            boolean syncDispatches = extras.getBoolean("SYNC_DISPATCHES");
            boolean syncWaypoints = extras.getBoolean("SYNC_WAYPOINTS");

            // The session is reloaded before the logged user is read, so the id and hash used
            // below come from that reload.
            UserSession.getUserInstance().reload();
            UserModel user = UserSession.getUserInstance().getLoggedUser();


            List<WaypointEntity> waypointsByUserId = WaypointDao.getWaypointsByUserId(user.getId());
            // This request is asynchronous, so the route steps below run while the server has not
            // yet answered it.
            callUserPreRouteWayPointsSyncApi(waypointsByUserId, user);

            RouteEntity route = null;
            // Falls back to the route awaiting finish only when no active route id is stored. When
            // both are null, the route and dispatch steps are skipped and only the waypoint step
            // can still run.
            Long routeLastActive = UserModelImp.getLastActiveRouteId(user.getId()) != null ? UserModelImp.getLastActiveRouteId(user.getId()) : UserModelImp.getRouteIdToFinish(user.getId());
            if (routeLastActive != null) {
                Timber.tag(TAG).d("Current UniqueHash %s", UserSession.getUserInstance().getLoggedUser().getUniqueHash());
                route = routeDao.findByIdSync(routeLastActive);
                if (route != null && syncRoute) {
                    Timber.tag(TAG).d("Sync Route %s", route.toString());
                    // A web id of 0 means the server has never received this route, so it is
                    // created with its full payload. Otherwise an update goes out: only the new
                    // dispatches when there are any, else the whole route.
                    if (route.getWebId() == 0) {
                        syncCreateRoute(user.getUniqueHash(), route.getRouteId(), route.syncAsJsonNewRoute(), routeDao);
                    } else {
                        if (route.hasNewDispatches()) {
                            Timber.tag(TAG).d("New Dispatches %s", route.syncAsJsonNewDispatches());
                            syncRoutes(user.getUniqueHash(), route.getWebId(), route.syncAsJsonNewDispatches(), route.getFinishedAt());
                        } else {
                            // The route stays the logged driver's: his id goes out as
                            // truck_driver_id.
                            syncRoutes(user.getUniqueHash(), route.getWebId(), route.syncAsJson((int) user.getId()), route.getFinishedAt());
                        }
                    }
                }

                // Dispatches are sent only for a route the server knows (web id not 0). Images go
                // first, and uploadAllDispatchImagesToS3 then calls syncDispatches itself.
                if (syncDispatches && route != null && route.getWebId() != 0) {
                    Timber.tag(TAG).d("Route Ended : %s", route.isEnded());
                    final RealmResults<DispatchEntity> dispatchesList = routeDao.getDispatchesForRouteBySlot(routeLastActive);
                    if (dispatchesList != null) {
                        // Marks image upload as in progress; uploadAllDispatchImagesToS3 posts the
                        // matching false event on both its normal and exception paths.
                        EventBus.getDefault().post(new ImagesSyncProgressEvent(true));
                        uploadAllDispatchImagesToS3(route.getWebId(),route.getRouteId(), dispatchesList, user);
                    }
                }

            }

            if (syncWaypoints) {
                List<UserModel> usersList = UserModelImp.getAuthenticatedUsers();
                if (usersList != null && !usersList.isEmpty()) {
                    for (UserModel userModel : usersList) {
                        // Each authenticated user's waypoints go out under that user's own hash
                        // and last active route. Users with no stored route id, or whose route is
                        // no longer found locally, are skipped.
                        Long routeLastActiveId = UserModelImp.getLastActiveRouteId(userModel.getId());
                        if (routeLastActiveId != null && routeDao.findByIdSync(routeLastActiveId) != null) {
                            final RouteEntity routeEntity = routeDao.findByIdSync(routeLastActiveId);
                            // Waypoints are looked up by the route's web id, and that same id is
                            // sent as the route id of each batch.
                            RealmResults<WaypointEntity> waypointEntityList = new WaypointDao(realm).getFromRoute(routeEntity.getWebId());
                            Timber.tag(TAG).d("UserName %s", userModel.getName());
                            Timber.tag(TAG).d("RouteWebId sync waypoint %d", routeEntity.getWebId());
                            syncWaypoints(userModel.getUniqueHash(), waypointEntityList, routeEntity.getWebId());
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception ends the rest of the pass quietly, while steps already done keep their
            // effects; the finally block still resets the guard and closes Realm.
            e.printStackTrace();
        } finally {
            isSyncing = false;
            if (realm != null) {
                Timber.tag(TAG).d("Close on perform sync");
                realm.close();
            }
        }
    }


    /**
     * Sends all of the user's pre-route waypoints in one asynchronous request marked waypoint_type
     * pre-route. Exactly those waypoints are deleted locally, and only on a 2xx reply, so on
     * failure they stay stored for the next pass.
     */
    private void callUserPreRouteWayPointsSyncApi(List<WaypointEntity> waypointsByUserId, UserModel user) {
        if (waypointsByUserId == null || waypointsByUserId.isEmpty()) {
            //No Waypoints to sync
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("waypoints", WaypointDao.toJsonArray(waypointsByUserId));
        jsonObject.addProperty("waypoint_type", "pre-route");

        try {
            // The second argument carries the user's id here, whereas route waypoint batches pass
            // the route's web id in the same position.
            Call<JsonObject> jsonObjectCall = mRouteService.waypointsSync(
                    user.getUniqueHash(),
                    user.getId(),
                    jsonObject,
                    "4.3.77",
                    DEVICE,
                    OS
            );
            jsonObjectCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if(response.isSuccessful()){
                        WaypointDao.deleteWaypoints(waypointsByUserId);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes dispatches one request each, group by group. A group's evaluation JSON file is
     * uploaded to S3 first; its dispatches are sent only if that upload succeeds or there is no
     * file, otherwise each is marked unsynced. Every request blocks, so this returns only after
     * all groups are done.
     */
    private synchronized void syncDispatches(String uniqueHash, final int routeId, final long idRouteLastActive, List<DispatchEntity> dispatchesList) {
        if(syncDispatchesIsRunning){
            Timber.tag(TAG).d("Syncing Dispatches is still running, so it wont run again until the current process finishes");
        } else {
            syncDispatchesIsRunning = true;
            Timber.tag(TAG).d("Syncing Dispatches");

            // Status indicators are reset and refreshed before sending and refreshed again after
            // all groups, so screens see both the pending and the final per-dispatch state.
            EventBus.getDefault().post(new ResetSyncedDispatchesStatusEvent());
            SyncDispatchesStatusHelper.refreshSyncDispatchesStatusReceiver(getContext(), dispatchesList);

            //group dispatches by evaluation answer
            Map<String, List<DispatchEntity>> groupDispatchSyncJsonObjectsByEvaluationAnswer = Util.groupDispatchesByEvaluationAnswer(dispatchesList, true);
            if(!groupDispatchSyncJsonObjectsByEvaluationAnswer.isEmpty()) {
                for (Map.Entry<String, List<DispatchEntity>> entry : groupDispatchSyncJsonObjectsByEvaluationAnswer.entrySet()) {

                    List<DispatchEntity> dispatchListEachGroup = entry.getValue();

                    try {
                        if (!dispatchListEachGroup.isEmpty()) { //first try to upload the evaluation json file to s3
                            // Only the first dispatch's evaluation answer is used, both for the
                            // JSON urls and for the group's file.
                            AWSHelperUploader.addS3UrlImagesToJsonEvaluation(routeId, dispatchListEachGroup.get(0).getEvaluationAnswer());
                            File evaluationFile = getEvaluationFile(getContext(), dispatchListEachGroup.get(0).getEvaluationAnswer(), routeId);
                            // Starts true so that a group with no saved evaluation (null file)
                            // still sends its dispatches.
                            boolean isJsonFileUploadedToS3 = true;
                            if (evaluationFile != null) {
                                isJsonFileUploadedToS3 = AWSHelperUploader.uploadFileToS3(getContext(), evaluationFile, ApiManager2.UploadFolder.JSON_FOLDER, false);
                            }
                            for (DispatchEntity dispatchEntity : dispatchListEachGroup) {
                                if (isJsonFileUploadedToS3) {
                                    JsonObject jsonObjectSync = createSyncDispatchRequestBodyFrom(dispatchEntity);
                                    // Each dispatch goes in its own blocking request wrapped as
                                    // route.dispatches with one element, and its stored status is
                                    // set from the HTTP outcome alone.
                                    Response<JsonObject> responseSyncDispatch = mRouteService.syncDispatchFromMobileToWeb(
                                            uniqueHash,
                                            (long) routeId,
                                            jsonObjectSync,
                                            "4.3.77",
                                            DEVICE,
                                            OS).execute();

                                    markDispatchSyncFromBackendResponse(dispatchEntity, responseSyncDispatch);
                                } else {
                                    markDispatchUnsynced(dispatchEntity);
                                }
                            }

                        }
                    } catch (Exception e) {
                        // An exception stops the remaining dispatches of this group only; later
                        // groups still run.
                        e.printStackTrace();
                    }
                }
            }

            SyncDispatchesStatusHelper.refreshSyncDispatchesStatusReceiver(getContext(), dispatchesList);

            syncDispatchesIsRunning = false;
            if (mSyncManual) {
                EventBus.getDefault().postSticky(new SyncDataManuallyEvent(true));
            }

            if (mRouteForceSync) {
                EventBus.getDefault().postSticky(new ForceSyncEvent(true));
            }

            // Runs over the same list just synced, judging it by the status codes and web ids that
            // list holds.
            checkIfThereAreUncreatedDropDispatches(dispatchesList, routeId);
        }
    }

    /**
     * Finds pickups with status 1 or 3, guide mode 3, and a drop dispatch that is neither managed
     * nor created, then records them as bulk pickups. It then posts one event:
     * SyncDispatchesFromWebAfterBulkPickUpEvent when no bulk pickups are stored,
     * CreatePendingDropDispatchesEvent with the matching dispatches, or SyncDispatchesFromWebEvent
     * when none match. With no candidates, nothing is posted.
     */
    private void checkIfThereAreUncreatedDropDispatches(List<DispatchEntity> dispatchesList, int routeId) {
        Timber.tag("RouteMainActivity").d("Checking pending drop dispatches...");
        List<DispatchEntity> dropDispatchesFounded = new ArrayList<>();
        for(DispatchEntity dispatch: dispatchesList){
            if((dispatch.getStatusCode() == 1 ||
                    dispatch.getStatusCode() == 3) &&
                    dispatch.getDispatchGuide().getMode() == 3 &&
                    dispatch.isPickup() &&
                    !dropDispatchIsManaged(dispatchesList, dispatch.getDispatchGuide()) &&
                    !dropDispatchIsAlreadyCreated(dispatchesList, dispatch.getDispatchGuide())){
                dropDispatchesFounded.add(dispatch);
                Timber.tag("RouteMainActivity").d("Pending drop dispatch to add: " + dispatch.getDispatchGuide().getCode());
            }
        }

        if(!dropDispatchesFounded.isEmpty()) {
            for (DispatchEntity dispatchEntity : dropDispatchesFounded) {
                List<GuideEntity> guideEntities = GuideDao.findByGuideCode(dispatchEntity.getDispatchGuide().getCode());
                // A guide code matching zero or several local guides is not recorded, so only
                // codes that name a single guide become bulk pickups.
                if (!guideEntities.isEmpty() && guideEntities.size() == 1) {
                    savePickupGuideCodeInLocal(guideEntities.get(0).getCode(), dispatchEntity.getWebId());
                }
            }

            final BulkPickupDao bulkPickupDao = new BulkPickupDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
            List<BulkPickupEntity> allBulkPickups = bulkPickupDao.getAllBulkPickups();

            if (allBulkPickups.isEmpty() || allBulkPickups.size() <= 0) {
                EventBus.getDefault().postSticky(new SyncDispatchesFromWebAfterBulkPickUpEvent(true));
            } else {
                // Candidates are narrowed to unmanaged dispatches, then kept only when their guide
                // code equals a stored bulk pickup code. For example, candidates with codes A and
                // B and a stored pickup for B yield only B.
                List<DispatchEntity> dropDispatchesUnmanaged = RouteDao.getDispatchUnmanagedFromManagedDispatches(dropDispatchesFounded);
                List<DispatchEntity> dropDispatches = new ArrayList<>();
                for(int i = 0; i<allBulkPickups.size() ; i++){
                    for(int j = 0; j < dropDispatchesUnmanaged.size(); j++){
                        if(dropDispatchesUnmanaged.get(j).getDispatchGuide().getCode().equals(allBulkPickups.get(i).getCode())){
                            dropDispatches.add(dropDispatchesUnmanaged.get(j));
                        }
                    }
                }

                if(!dropDispatches.isEmpty()){
                    EventBus.getDefault().postSticky(new CreatePendingDropDispatchesEvent(dropDispatches, routeId));
                } else {
                    EventBus.getDefault().postSticky(new SyncDispatchesFromWebEvent(true));
                }

            }
        }
    }

    /**
     * True when a non-pickup dispatch with the same guide code already has a web id other than 0.
     */
    private boolean dropDispatchIsAlreadyCreated(List<DispatchEntity> dispatchesList, GuideEntity guide) {
        for(DispatchEntity dispatch: dispatchesList){
            if(dispatch.getDispatchGuide().getCode().equals(guide.getCode()) &&
                    !dispatch.isPickup() &&
                    dispatch.getWebId() != 0){
                return true;
            }
        }
        return false;
    }

    /**
     * True when a non-pickup dispatch with the same guide code has any status code other than 0.
     */
    private boolean dropDispatchIsManaged(List<DispatchEntity> dispatchesList, GuideEntity guide) {
        for(DispatchEntity dispatch: dispatchesList){
            if(dispatch.getDispatchGuide().getCode().equals(guide.getCode()) &&
                    !dispatch.isPickup() &&
                    dispatch.getStatusCode() != 0){
                return true;
            }
        }
        return false;
    }


    /**
     * Builds {"route":{"dispatches":[dispatch json]}}. The array is attached before it is filled,
     * which still works because the route object holds the same array instance.
     */
    public static JsonObject createSyncDispatchRequestBodyFrom(DispatchEntity dispatchEntity) {
        JsonArray jsonArray = new JsonArray();

        JsonObject params = new JsonObject();
        JsonObject routeObject = new JsonObject();
        routeObject.add("dispatches", jsonArray);
        params.add("route", routeObject);

        jsonArray.add(dispatchEntity.toJson());

        return params;
    }

    /**
     * Returns null when no evaluation is saved under the key. Otherwise it adds an upload record
     * with the given id only if none is stored yet, then builds the file from Realm. Callers in
     * this class pass the route's web id as webId.
     */
    public static File getEvaluationFile(Context context, String evaluationKey, long webId) {
        Evaluation evaluation = EvaluationPackager.getSavedEvaluationFromRealm(evaluationKey);
        if (evaluation == null) {
            return null;
        } else {
            if (new RealmApi().getEvaluationToUpload(evaluationKey) == null)
                EvaluationPackager.saveToUpload(webId, evaluation, evaluationKey);
        }
        return EvaluationPackager.createFileFromRealm(context, evaluationKey);
    }

    /**
     * Only the HTTP status decides: any 2xx marks the dispatch synced without the body being read,
     * anything else marks it unsynced.
     */
    public static void markDispatchSyncFromBackendResponse(DispatchEntity dispatchEntity, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            markDispatchSynced(dispatchEntity);
        } else {
            markDispatchUnsynced(dispatchEntity);
        }
    }

    public static void markDispatchUnsynced(DispatchEntity dispatchEntity) {
        Timber.tag(TAG).d("Mark unsynced dispatch: " + dispatchEntity.getDispatchGuide().getCode());
        DispatchDao.markAsUnsyncedStatus(dispatchEntity);
    }

    public static void markDispatchSynced(DispatchEntity dispatchEntity) {
        Timber.tag(TAG).d("Mark synced dispatch: " + dispatchEntity.getDispatchGuide().getCode());
        DispatchDao.markAsSyncedStatus(dispatchEntity);
    }

    /**
     * Creates a bulk pickup record when the guide code has none. For an existing record, its
     * status is set to false only when exactly one dispatch has this web id, that dispatch is a
     * pickup, and the record reports its dispatch as created.
     */
    private void savePickupGuideCodeInLocal(String guideCode, int dispatchWebId){
        final BulkPickupDao bulkPickupDao = new BulkPickupDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        BulkPickupEntity bulkPickup = bulkPickupDao.findByGuideCode(guideCode);
        if(bulkPickup == null){
            bulkPickupDao.createBulkPickup(guideCode, dispatchWebId);
        } else {
            List<DispatchEntity> dispatchListByWebId = DispatchDao.getDispatchListByWebId(dispatchWebId);
            if(dispatchListByWebId == null || dispatchListByWebId.isEmpty() || dispatchListByWebId.size() != 1){
                //Nothing to update unless exactly one dispatch matches the web id
            } else {
                for(DispatchEntity dispatch: dispatchListByWebId){
                    if(bulkPickup.isDispatchCreated() && dispatch.isPickup()){
                        bulkPickupDao.updateBulkPickupStatus(guideCode, false);
                    }
                }
            }
        }
    }

    private void markDispatchImagesUnsynced(DispatchEntity dispatchEntity) {
        Timber.tag(TAG).d("Mark unsynced images dispatch: " + dispatchEntity.getDispatchGuide().getCode());
        DispatchDao.markAsUnsyncedImagesStatus(dispatchEntity);
    }

    private void markDispatchImagesSynced(DispatchEntity dispatchEntity) {
        Timber.tag(TAG).d("Mark synced images dispatch: " + dispatchEntity.getDispatchGuide().getCode());
        DispatchDao.markAsSyncedImagesStatus(dispatchEntity);
    }

    /**
     * Sends an update for an existing route and interprets the reply. A body with status error and
     * no route object counts as the route being removed on the server; anything else marks the
     * route and its guide groups synced. A non-2xx reply posts FinishRouteEvent(null), and
     * exceptions are only printed.
     */
    private synchronized void syncRoutes(String uniqueHash, int routeId, JsonObject routeObjectToSync, final String finishedAt) {
        Timber.tag(TAG).d("Syncing Routes");
        try {
            Response<JsonObject> response = mRouteService.routeSync(uniqueHash, routeId, routeObjectToSync)
                    .execute();

            if (response.isSuccessful()) {
                Timber.tag(TAG).d("JsonObject route %s", routeObjectToSync);
                Timber.tag(TAG).d("Response Body %s", response.body().toString());

                JsonObject responseContent = response.body();

                final String status = responseContent.has("status")
                        ? responseContent.get("status").getAsString() : "";

                final JsonObject responseJson = responseContent.has("response")
                        ? responseContent.getAsJsonObject("response") : null;

                final JsonElement routeJsonElement = responseJson != null
                        ? responseJson.get("route") : null;

                // A JSON null route prints as the text "null", so both a missing route key and an
                // explicit null count as a deleted route.
                if ("error".equalsIgnoreCase(status) && (routeJsonElement == null || "null".equalsIgnoreCase(routeJsonElement.toString()))) {
                    EventBus.getDefault().postSticky(new RouteDeletedFromWeb(routeId));
                } else {
                    //Here, route was synced, so let's mark them as synced
                    RouteDao.markRouteSyncStatus(routeId, 1);
                    RouteDao.markRouteSyncGuideGroupStatus(routeId, 1);

                    // New dispatches went out with their local id as reference_id; the reply's
                    // route gives them their server ids, as syncCreateRoute does for a new route.
                    RouteDao routeDao = new RouteDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
                    // The route is looked up by web id because routeId in this method is the
                    // server id.
                    RouteEntity route = routeDao.findByWebIdSync(routeId);
                    if (route != null && route.hasNewDispatches() && routeJsonElement != null && routeJsonElement.isJsonObject()) {
                        routeDao.updateRouteFromWeb(new Gson().fromJson(routeJsonElement, RouteResponseV2.class), route.getRouteId());
                    }

                    // FinishRouteEvent is posted only when a finish time was sent along and the
                    // reply was not the deleted-route case.
                    if(!TextUtils.isEmpty(finishedAt)){
                        EventBus.getDefault().post(new FinishRouteEvent(routeId));
                    }
                }

                // Posted after any 2xx reply when force sync was requested, including the
                // deleted-route case.
                if (mRouteForceSync) {
                    EventBus.getDefault().postSticky(new ForceSyncEvent(true));
                }
            } else {
                EventBus.getDefault().post(new FinishRouteEvent(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the route on the server and copies the returned response.route into the local route
     * identified by the local routeId. A 2xx reply without that object throws here and is only
     * printed, leaving the local route untouched.
     */
    private synchronized void syncCreateRoute(String uniqueHash, long routeId, JsonObject routeObjectToSync, RouteDao routeDao) {
        Timber.tag(TAG).d("Creating Route Sync");
        try {
            Response response = mRouteService.createRouteSync(uniqueHash, routeObjectToSync)
                    .execute();

            if (response.isSuccessful()) {
                Timber.tag(TAG).d("Response Body %s", ((JsonObject) response.body()).toString());
                Gson gson = new Gson();
                RouteResponseV2 routeResponse = gson.fromJson(((JsonObject) response.body()).get("response").getAsJsonObject().get("route"), RouteResponseV2.class);
                routeDao.updateRouteFromWeb(routeResponse, routeId);
                if (mRouteForceSync) {
                    EventBus.getDefault().postSticky(new ForceSyncEvent(true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Synchronize waypoints to backend
    private void syncWaypoints(String uniqueHash, RealmResults<WaypointEntity> waypoints, long activeRouteId) {
        if (waypoints == null || waypoints.isEmpty()) {
            Timber.tag(TAG).d("Syncing waypoints failed: waypoint list is empty");
        } else {
            Timber.tag(TAG).d("Syncing waypoints. Total to sync: " + waypoints.size() + " waypoints");
            List<WaypointEntity> dataToSend = new ArrayList<>();
            for (WaypointEntity waypoint : waypoints) {
                dataToSend.add(waypoint);
                if (dataToSend.size() == MAX_WAYPOINTS_REQUEST) {
                    sendWaypointToSync(dataToSend, activeRouteId, uniqueHash);
                }
            }
            sendWaypointToSync(dataToSend, activeRouteId, uniqueHash);

            //Now we need to delete synced waypoints from local
            Timber.tag(TAG).d("Success waypoints synced to backend: " + waypointsSyncSuccess.size());
            Timber.tag(TAG).d("Deleting local waypoints...");
            for (WaypointEntity waypointEntity : waypointsSyncSuccess) {
                WaypointDao.deleteSyncedWaypoint(waypointEntity);
            }
            waypointsSyncSuccess.clear();
        }
    }

    /**
     * Sends one batch synchronously, and only while the session token is valid. On a 2xx reply the
     * batch is added to waypointsSyncSuccess. After any attempt, successful or failed, the list is
     * emptied in finally so the caller can refill it for the next batch.
     */
    private void sendWaypointToSync(List<WaypointEntity> dataToSend, long activeRouteId, String uniqueHash) {
        if (SessionTokenValidator.getInstance().isUserHashTokenIsValid()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("waypoints", WaypointDao.toJsonArray(dataToSend));

            jsonObject.addProperty("route_id", activeRouteId);
            try {
                Call<JsonObject> jsonObjectCall = mRouteService.waypointsSync(
                        uniqueHash,
                        activeRouteId,
                        jsonObject,
                        "4.3.77",
                        DEVICE,
                        OS
                );
                Response<JsonObject> response = jsonObjectCall.execute();
                if (response.isSuccessful()) {
                    waypointsSyncSuccess.addAll(dataToSend);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                dataToSend.clear();
            }
        } else {
            Timber.tag(TAG).d("cannot perform send waypoints task with a user token that is expired");
        }
    }

    /**
     * Uploads evaluation images per evaluation-answer group and marks that group's dispatches
     * image-synced only when the upload succeeds. Groups keyed no_pod, empty, or without an answer
     * are marked synced with no upload. syncDispatches then receives the full list whatever the
     * upload results were.
     */
    private synchronized void uploadAllDispatchImagesToS3(final int routeId, final long idRouteLocal, List<DispatchEntity> dispatchesList, UserModel user) {
        try {
            Map<String, List<DispatchEntity>> dispatchesGroupedByEvaluationAnswers = Util.groupDispatchesByEvaluationAnswer(dispatchesList, false);

            if(!dispatchesGroupedByEvaluationAnswers.isEmpty()){
                for(Map.Entry<String, List<DispatchEntity>> entry: dispatchesGroupedByEvaluationAnswers.entrySet()){
                    List<DispatchEntity> dispatchListEachGroup = entry.getValue();

                    if(!"no_pod".equals(entry.getKey()) && !dispatchListEachGroup.isEmpty()  && dispatchListEachGroup.get(0).getEvaluationAnswer() != null) {
                        boolean evaluationSuccess = AWSHelperUploader.uploadEvaluationsImagesToS3(getContext(), dispatchListEachGroup.get(0).getEvaluationAnswer());

                        if (evaluationSuccess) {
                            dispatchListEachGroup.forEach(this::markDispatchImagesSynced);
                        }
                    } else{
                        dispatchListEachGroup.forEach(this::markDispatchImagesSynced);
                    }
                }
            }

            EventBus.getDefault().post(new ImagesSyncProgressEvent(false));
            syncDispatches(user.getUniqueHash(), routeId, idRouteLocal ,dispatchesList);

        } catch (Exception e) {
            // On an exception the progress event is still cleared, but syncDispatches is skipped
            // for this pass.
            EventBus.getDefault().post(new ImagesSyncProgressEvent(false));
            e.printStackTrace();
        }
    }

}
