/*
 * Stores and reads delivery routes, with their dispatches and dispatch groups, in a Realm
 * database. It covers creating routes, adding and removing dispatches, ordering them by slot,
 * merging server data into local data, setting sync flags and deleting routes. Instance methods
 * work either on db, the Realm passed to the constructor, or on an instance opened from
 * RealmConfigurationHelper and closed in a finally block. The static methods that touch storage
 * open their own instance. mCurrentRoute holds the route last created through this object, and
 * getTruck, getRouteId and getDispatchDate read it, so one of the create methods must run before
 * them. A statusCode of 0 marks a dispatch or group as still on route, and any other code marks it
 * as handled.
 */
package com.taldenor.ondemand.data.dao;

import android.location.Location;

import androidx.lifecycle.LiveData;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.DispatchResponse;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.RouteResponseV2;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.data.util.RealmLiveData;
import com.taldenor.ondemand.events.UpdatedRouteWebIdEvent;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.helpers.StatusHelper;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.sync.SyncUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class RouteDao extends Dao<RouteEntity> {

    /**
     * Tag for every Timber log line in this class, the static methods included.
     */
    private final static String TAG = "RouteDao";

    /**
     * Set only by the four create methods and never reset to null here. Because of that, each
     * instance allows at most one successful call to either createNewRoute method, and only if
     * createRoute or createRouteEntity has not run first.
     */
    private RouteEntity mCurrentRoute;

    /**
     * db is inherited from Dao and is used by the where helpers and by the transactions that do
     * not open their own instance.
     */
    public RouteDao(Realm db) {
        super(db);
    }

    /**
     * Returns at once with the placeholder object from findFirstAsync, which Realm fills in the
     * background; observers receive it through RealmLiveData. routeId is the local key that this
     * class assigns, not the server id.
     */
    public LiveData<RouteEntity> findById(long id) {
        RouteEntity entity = where().equalTo("routeId", id).findFirstAsync();

        return new RealmLiveData<>(entity);
    }

    /**
     * Same as findById but matches webId, the server id that createRoute reads from the JSON "id"
     * field.
     */
    public LiveData<RouteEntity> findByWebId(int id) {
        RouteEntity entity = where().equalTo("webId", id).findFirstAsync();

        return new RealmLiveData<>(entity);
    }

    /**
     * Blocking lookup on db that returns null when no route has this server id.
     */
    public RouteEntity findByWebIdSync(int id) {
        return where().equalTo("webId", id).findFirst();
    }

    /**
     * Blocking lookup by the local routeId on db; returns null when nothing matches.
     */
    public RouteEntity findByIdSync(long id) {
        return where().equalTo("routeId", id).findFirst();
    }

    /**
     * Looks the truck up by its id in an instance opened here rather than in db; findFirst gives
     * null when no truck has that id.
     */
    public TruckEntity findTruckById(long truckId) {
        TruckEntity truckEntity;
        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            truckEntity = realm.where(TruckEntity.class)
                .equalTo("id", truckId).findFirst();
        } finally {
            realm.close();
        }

        return truckEntity;
    }

    /**
     * Query helpers bound to db, unlike most methods below, which query their own instance.
     */
    private RealmQuery<RouteEntity> where() {
        return db.where(RouteEntity.class);
    }

    private RealmQuery<TruckEntity> whereTruck() {
        return db.where(TruckEntity.class);
    }

    private RealmQuery<DispatchEntity> whereDispatch() {
        return db.where(DispatchEntity.class);
    }

    private RealmQuery<DispatchGroupEntity> whereGuideGroup() {
        return db.where(DispatchGroupEntity.class);
    }

    /**
     * Does nothing new for a server id that is already stored: it returns the stored route and
     * leaves mCurrentRoute unchanged. For example, a second call with "id" 42 returns the route
     * saved by the first call. Otherwise the route is built from the JSON, given a local id and
     * the logged-in user, made current and written. The map must contain "id", or getAsInt fails
     * on the missing element.
     */
    public RouteEntity createRoute(JsonObject map) {
        Timber.tag(TAG).d("creating route in dao: %s", map.get("id").getAsInt());
        Timber.tag(TAG).d("creating route in dao: %s", map.toString());

        RouteEntity webRoute;

        RouteEntity routeValidation = findByWebIdSync(map.get("id").getAsInt());

        if (routeValidation != null) {
            return findByWebIdSync(map.get("id").getAsInt());
        }

        // Gson fills the route's fields from the members of the JSON object, so webId and the
        // other server values come straight from the response.
        webRoute = new Gson().fromJson(map, RouteEntity.class);

        // Assign an auto-incremented local route id.
        Timber.tag(TAG).d("route autoincrement Id %s", autoIncrementId(RouteEntity.class, "routeId"));
        // The local routeId is what findById, findByIdSync and every dispatch query on
        // route.routeId match against; webId stays as parsed.
        webRoute.setRouteId(autoIncrementId(RouteEntity.class, "routeId"));

        // attach routeEntity to Logged User
        webRoute.setUserWebId(UserSession.getUserInstance().getLoggedUser().getId());

        mCurrentRoute = webRoute;

        copyOrUpdate(mCurrentRoute);

        Timber.tag(TAG).d("Route webid %s", mCurrentRoute.getWebId());

        // Returns the same instance that was handed to copyOrUpdate, whereas the createNewRoute
        // methods return a fresh read by routeId.
        return mCurrentRoute;
    }

    /**
     * Unlike createRoute, this does no lookup for an existing webId. It takes an entity that is
     * already built, gives it a local id and the logged-in user, marks it started and unsynced
     * with the current UTC time, and makes it current. Being started and not finished, it is then
     * picked up by getActiveRoutes.
     */
    public RouteEntity createRouteEntity(RouteEntity routeEntity) {
        // Assign an auto-incremented local route id.
        Timber.tag(TAG).d("route autoincrement Id %s", autoIncrementId(RouteEntity.class, "routeId"));
        routeEntity.setRouteId(autoIncrementId(RouteEntity.class, "routeId"));
        routeEntity.setUserWebId(UserSession.getUserInstance().getLoggedUser().getId());
        routeEntity.setStarted(true);
        routeEntity.setSynced(0);
        routeEntity.setStartedAt(DateManager.getUTCstring());

        mCurrentRoute = routeEntity;

        copyOrUpdate(mCurrentRoute);

        Timber.tag(TAG).d("Route webid %s", mCurrentRoute.getWebId());
        Timber.tag(TAG).d("Route id %s", mCurrentRoute.getRouteId());

        return mCurrentRoute;
    }

    /**
     * Builds an empty route around the given truck for the logged-in user and leaves it unsynced.
     * startedAt and dispatchDate get the local date without the hour, and startTime gets the local
     * time. started is not set here, so getActiveRoutes does not list the route until
     * setRouteAsStarted or syncDispatchesOnRoute runs.
     */
    public RouteEntity createNewRouteWithTruckEntity(TruckEntity truckEntity) {
        if (mCurrentRoute != null) {
            throw new IllegalStateException("calling this method will override the current route");
        }

        RouteEntity routeEntity = new RouteEntity();
        // Assign an auto-incremented local route id.
        routeEntity.setRouteId(autoIncrementId(RouteEntity.class, "routeId"));
        routeEntity.setTruck(truckEntity);
        routeEntity.setUserWebId(UserSession.getUserInstance().getLoggedUser().getId());
        routeEntity.setSynced(0);
        routeEntity.setStartedAt(DateManager.getLocalDateWithoutHour());
        routeEntity.setStartTime(DateManager.getLocalTime());
        routeEntity.setDispatchDate(DateManager.getLocalDateWithoutHour());

        mCurrentRoute = routeEntity;

        copyOrUpdate(mCurrentRoute);

        // Returns the stored row read back through db by the new local id, not the object that was
        // built above.
        return findByIdSync(mCurrentRoute.getRouteId());
    }

    /**
     * The truck is looked up in db by id. If none matches, findFirst gives null and the route is
     * saved without a truck. No user, dates or sync flag are set on this path.
     */
    public RouteEntity createNewRouteWithTruckId(long truckId) {
        if (mCurrentRoute != null) {
            throw new IllegalStateException("calling this method will override the current route");
        }

        RouteEntity route = new RouteEntity();
        // Assign an auto-incremented local route id.
        route.setRouteId(autoIncrementId(RouteEntity.class, "routeId"));
        route.setTruck(whereTruck().equalTo("id", truckId).findFirst());
        mCurrentRoute = route;

        copyOrUpdate(mCurrentRoute);

        return findByIdSync(mCurrentRoute.getRouteId());
    }

    /**
     * Parses each element of the "dispatches" array as a dispatch and appends them all to the route
     * with this webId. A missing array does nothing.
     */
    public void addDispatchesToRoute(final int routeWebId, final JsonObject map) {
        Timber.tag(TAG).d("adding dispatches to the route %s", map);

        // Parsing happens outside the transaction, so a malformed element throws before anything
        // is written.
        final List<DispatchEntity> dispatchEntities = new ArrayList<>();

        JsonArray array = map.getAsJsonArray("dispatches");
        if (array == null) {
            return;
        }

        Gson gson = new Gson();

        for (JsonElement el : array) {
            JsonObject obj = el.getAsJsonObject();

            dispatchEntities.add(gson.fromJson(obj, DispatchEntity.class));
        }

        // The route must already be stored under this webId. Otherwise findFirst returns null, the
        // append throws, and executeTransaction cancels the write. The parsed dispatches get no
        // local id, slot or route link here, unlike the addDispatchToCurrentRoute variants.
        db.executeTransaction(realm -> {
            RouteEntity route = where()
                .equalTo("webId", routeWebId)
                .findFirst();

            route.getDispatches().addAll(dispatchEntities);
        });
    }

    /**
     * Marks the route found by local id as started and pending upload (synced 0), stamped with the
     * current UTC time. A route with this id must exist.
     */
    public void setRouteAsStarted(long routeId){
        db.executeTransaction(realm -> {
            RouteEntity route = where().equalTo("routeId", routeId).findFirst();
            route.setStarted(true);
            route.setSynced(0);
            route.setStartedAt(DateManager.getUTCstring());
        });
    }

    /**
     * Works on whatever route is passed, not only mCurrentRoute. A null route throws
     * IllegalStateException, and truckEntity must not be null because the log line reads its
     * identifier.
     */
    public void setTruckToRoute(RouteEntity route, TruckEntity truckEntity) {
        if (route == null) {
            throw new IllegalStateException("current route cannot be null");
        }

        Timber.tag(TAG).d("setting truck to route %s", truckEntity.getIdentifier());
        route.setTruck(truckEntity);
        copyOrUpdate(route);
    }

    /**
     * Reads mCurrentRoute, which is null until one of the create methods has run on this instance.
     */
    public TruckEntity getTruck() {
        return mCurrentRoute.getTruck();
    }

    /**
     * Same precondition as getTruck: a create method must have set mCurrentRoute first.
     */
    public long getRouteId() {
        return mCurrentRoute.getRouteId();
    }

    /**
     * The id and the slot both come from autoIncrementId, which takes only the entity class and
     * the column name. They are therefore computed over every stored dispatch, not over this
     * route's dispatches. The dispatch keeps the synced value it arrived with.
     */
    public void addDispatchToCurrentRoute(RouteEntity currentRoute, DispatchEntity dispatchEntity) {
        // Assign an auto-incremented local dispatch id and slot.
        long autoIncrement = autoIncrementId(DispatchEntity.class, "dispatchId");
        long slot = autoIncrementId(DispatchEntity.class, "slot");
        dispatchEntity.setId(autoIncrement);
        dispatchEntity.setRoute(currentRoute);
        // Narrowed to int because setSlot takes an int while autoIncrementId returns a long.
        dispatchEntity.setSlot((int) slot);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                currentRoute.getDispatches().add(dispatchEntity);
                // Writing the route also writes the new dispatch through its dispatches list.
                r.copyToRealmOrUpdate(currentRoute);
                Timber.tag(TAG).d("Adding dispatch to route %s", dispatchEntity.toString());
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Used once the server has accepted the dispatch. The first dispatch in the response gives the
     * webId, so the response must contain at least one dispatch, or get(0) throws
     * IndexOutOfBoundsException. synced is set to 1 because the server already has this dispatch.
     */
    public void addDispatchFromWebToCurrentRoute(RouteEntity currentRoute, DispatchEntity dispatchEntity, DispatchResponse response) {
        Timber.tag(TAG).d("Adding dispatch to route %s", dispatchEntity.toString());
        // Assign an auto-incremented local dispatch id and slot.
        long autoIncrement = autoIncrementId(DispatchEntity.class, "dispatchId");
        long slot = autoIncrementId(DispatchEntity.class, "slot");
        dispatchEntity.setId(autoIncrement);
        // Add webId
        DispatchEntity dispatch = response.getDispatches().get(0);
        dispatchEntity.setWebId(dispatch.getWebId());
        dispatchEntity.setRoute(currentRoute);
        dispatchEntity.setSlot((int) slot);
        dispatchEntity.setSynced(1);
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                currentRoute.getDispatches().add(dispatchEntity);
                r.copyToRealmOrUpdate(currentRoute);
            });
        } finally {
            realm.close();
        }
    }

    public String getDispatchDate() {
        return mCurrentRoute.getDispatchDate();
    }

    /**
     * Adds a drop dispatch unless the route already has a non-pickup dispatch with the same guide
     * code. The new dispatchId is the largest stored dispatchId plus one, or 1 when no dispatch is
     * stored; for example, a maximum of 17 gives 18. The slot comes from autoIncrementId and
     * placeId is copied from the guide.
     */
    public void addDropDispatchToCurrentRoute(RouteEntity currentRoute, DispatchEntity dispatchEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            Number maxID = realm.where(DispatchEntity.class).max("dispatchId");
            // Next free slot for the drop dispatch.
            long autoIncrement = autoIncrementId(DispatchEntity.class, "slot");
            realm.executeTransaction(r -> {
                // Next free dispatch id.
                long updateAutoIncrement = maxID != null ? (maxID.longValue() + 1) : 1;
                // Duplicates are checked against the route's current list inside the write, so
                // repeating the same drop code leaves the route unchanged and only logs it.
                if (!dropDispatchAlreadyExistInRoute(currentRoute, dispatchEntity)) {
                    Timber.tag(TAG).d("NO Existe el DROP " + dispatchEntity.getDispatchGuide().getCode() + " RouteDao: " + this);
                    dispatchEntity.setSlot((int) autoIncrement);
                    dispatchEntity.setDispatchId(updateAutoIncrement);
                    dispatchEntity.setPlaceId(dispatchEntity.getDispatchGuide().getPlaceId());
                    currentRoute.getDispatches().add(dispatchEntity);
                    r.copyToRealmOrUpdate(currentRoute);
                } else {
                    Timber.tag(TAG).d("YA Existe el DROP " + dispatchEntity.getDispatchGuide().getCode() + " RouteDao: " + this);
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Returns true when any non-pickup dispatch on the route has the same guide code. Once a drop
     * with code A12 is on the route, adding A12 again is refused, but a pickup with A12 alone does
     * not block it. Every dispatch on the route needs a guide with a non-null code.
     */
    private boolean dropDispatchAlreadyExistInRoute(RouteEntity currentRoute, DispatchEntity dispatchEntity) {
        for (DispatchEntity dispatchEntityInRoute : currentRoute.getDispatches()) {
            if (dispatchEntityInRoute.getDispatchGuide().getCode().equals(dispatchEntity.getDispatchGuide().getCode())
                && !dispatchEntityInRoute.isPickup()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each JSON element becomes a dispatch linked to the route and marked unsynced. Ids are
     * consecutive from autoIncrementId; for example, a start of 10 gives three elements the ids
     * 10, 11 and 12. Slots are left as parsed.
     */
    public void addDispatchToCurrentRoute(RouteEntity currentRoute, JsonArray jsonArray) {
        Timber.tag(TAG).d("Adding dispatch to route %s", jsonArray.toString());

        Gson gson = new Gson();

        List<DispatchEntity> dispatches = new ArrayList<>();

        long autoIncrement = autoIncrementId(DispatchEntity.class, "dispatchId");

        for (JsonElement element : jsonArray) {
            DispatchEntity dispatchEntity = gson.fromJson(element.getAsJsonObject(), DispatchEntity.class);
            dispatchEntity.setId(autoIncrement);
            dispatchEntity.setRoute(currentRoute);
            dispatchEntity.setSynced(0);

            dispatches.add(dispatchEntity);

            autoIncrement = autoIncrement + 1;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                currentRoute.getDispatches().addAll(dispatches);
                r.copyToRealmOrUpdate(currentRoute);
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Groups of the route, sorted by slot in Realm's default ascending order.
     */
    public RealmResults<DispatchGroupEntity> getDispatchGroupsForRoute(long routeId) {
        Timber.tag(TAG).d("querying dispatchGroup for route id %s", routeId);

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            return realm.where(DispatchGroupEntity.class)
                    .equalTo("route.routeId", routeId)
                    .sort("slot")
                    .findAll();
        } finally {
            realm.close();
        }
    }

    /**
     * Returns the group with this id only if it also belongs to this route; findFirst gives null
     * otherwise.
     */
    public DispatchGroupEntity getGuideGroupForRoute(long routeId, long groupId) {
        Timber.tag(TAG).d("querying guideGroup for route id %s", routeId);

        Realm realm = null;
        DispatchGroupEntity guideGroupEntity;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            guideGroupEntity = realm.where(DispatchGroupEntity.class)
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("id", groupId)
                    .findFirst();
        } finally {
            realm.close();
        }

        return guideGroupEntity;
    }

    /**
     * Retrieves all the dispatches that belong to the given routeId.
     *
     * @param routeId current routeId obtained.
     * @return All the dispatches that belong to the current route.
     */
    public RealmResults<DispatchEntity> getDispatchesForRoute(long routeId) {
        // No sort is applied, so the result is in storage order; getDispatchesForRouteBySlot gives
        // slot order.
        Timber.tag(TAG).d("querying dispatches for route id %s", routeId);

        Realm realm = null;
        RealmResults<DispatchEntity> results;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            results = realm.where(DispatchEntity.class)
                    .equalTo("route.routeId", routeId)
                    .findAll();
        } finally {
            realm.close();
        }

        return results;
    }

    /**
     * Retrieves all the dispatches that belong to the given routeId.
     *
     * @param routeId current routeId obtained.
     * @return All the dispatches that belong to the current route.
     */
    public static List<DispatchEntity> getDispatchesUnmanagedForRoute(long routeId) {
        Timber.tag(TAG).d("querying dispatches for route id %s", routeId);

        Realm realm = null;
        List<DispatchEntity> dispatchEntityList;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            RealmResults<DispatchEntity> results = realm.where(DispatchEntity.class)
                    .equalTo("route.routeId", routeId)
                    .findAll();

            // copyFromRealm detaches the objects, so the list can be read after the instance is
            // closed, and edits to it change nothing stored until they are written back.
            dispatchEntityList = realm.copyFromRealm(results);
        } finally {
            realm.close();
        }

        return dispatchEntityList;
    }

    /**
     * Get dispatch unmanaged
     *
     * @param currentDispatchesForRoute dispatch list to convert from managed to unmanaged
     * @return unmanaged dispatches
     */
    public static List<DispatchEntity> getDispatchUnmanagedFromManagedDispatches(List<DispatchEntity> currentDispatchesForRoute) {
        // Detaches each element of the given list. The elements must be managed objects for
        // copyFromRealm to copy them.
        Realm realm = null;
        List<DispatchEntity> dispatchEntityList;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            dispatchEntityList = realm.copyFromRealm(currentDispatchesForRoute);
        } finally {
            realm.close();
        }

        return dispatchEntityList;
    }

    /**
     * Retrieves all the dispatches that belong to the given routeId ordered by their slot.
     *
     * @param routeId current routeId obtained.
     * @return All the dispatches that belong to the current route.
     */
    public RealmResults<DispatchEntity> getDispatchesForRouteBySlot(long routeId) {
        Timber.tag(TAG).d("querying dispatches for route id %s", routeId);

        Realm realm = null;
        RealmResults<DispatchEntity> results;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // Dispatches matched by route.routeId, lowest slot first.
            results = realm.where(DispatchEntity.class)
                    .equalTo("route.routeId", routeId)
                    .sort("slot", Sort.ASCENDING)
                    .findAll();
        } finally {
            realm.close();
        }

        return results;
    }

    /**
     * Evaluates if the dispatch IS NOT on route & IS managed.
     * @param dispatchEntity dispatch to be evaluated.
     * @return True if is not on route; false otherwise.
     */
    public static boolean dispatchIsManaged(DispatchEntity dispatchEntity) {
        // Returns true for every status other than IN_ROUTE, whichever status
        // getDispatchStatusFromCode maps the code to.
        StatusHelper.DispatchStatus dispatchStatus =
                StatusHelper.getDispatchStatusFromCode(dispatchEntity.getStatusCode());
        return dispatchStatus != StatusHelper.DispatchStatus.IN_ROUTE;
    }

    /**
     * Retrieves all the active dispatches that belong to the given routeId.
     *
     * @param routeId current routeId obtained.
     * @return All the active dispatches that belong to the current route.
     */
    public RealmResults<DispatchEntity> getOnRouteDispatches(long routeId) {
        Realm realm = null;
        RealmResults<DispatchEntity> results;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // Status 0 means still on route; the result is ordered by slot, so its first element
            // is the next stop.
            results = realm.where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", 0)
                    .endGroup()
                    .sort("slot")
                    .findAll();
        } finally {
            realm.close();
        }

        return results;
    }

    /**
     * Returns a list with the ids of the active dispatches that belong to the given routeId.
     *
     * @param routeId current routeId obtained.
     * @return Ids of the active dispatches of the current route, ordered by slot.
     */
    public long[] getOnRouteDispatchesIds(long routeId) {
        Realm realm = null;
        long[] dispatchesIds;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // Collects getId from the on-route dispatches in slot order. For example, slots 3, 1
            // and 2 holding ids 30, 10 and 20 give [10, 20, 30]. A route with no on-route dispatch
            // yields an empty array.
            List<DispatchEntity> dispatches = realm.where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", 0)
                    .endGroup()
                    .sort("slot")
                    .findAll();

            dispatchesIds = new long[dispatches.size()];

            int i = 0;
            for (DispatchEntity dispatchEntity : dispatches) {
                dispatchesIds[i++] = dispatchEntity.getId();
            }
        } finally {
            realm.close();
        }

        return dispatchesIds;
    }

    /**
     * Gets the first on running dispatch.
     *
     * @param routeId current routeId obtained.
     * @return An unmanaged copy of the first active dispatch, or null if there is none.
     */
    public DispatchEntity getOnRouteFirstDispatchOfRoute(long routeId) {
        // Reuses the slot-ordered on-route query, so the copy returned is the one with the lowest
        // slot.
        RealmResults<DispatchEntity> dispatches = getOnRouteDispatches(routeId);

        if (dispatches != null && !dispatches.isEmpty()) {
            Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            return realm.copyFromRealm(dispatches.get(0));
        }

        return null;
    }

    /**
     * Retrieves all the active guide groups that belong to the given routeId.
     *
     * @param routeId current routeId obtained.
     * @return All the active guide groups that belong to the current route.
     */
    public RealmResults<DispatchGroupEntity> getOnRouteGuideGroups(long routeId) {
        Realm realm = null;
        RealmResults<DispatchGroupEntity> results;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // Same filter as getOnRouteDispatches, applied to dispatch groups: route match, status
            // 0, ordered by slot.
            results = realm.where(DispatchGroupEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .equalTo("statusCode", 0)
                    .endGroup()
                    .sort("slot")
                    .findAll();
        } finally {
            realm.close();
        }

        return results;
    }

    /**
     * Retrieves all the managed dispatches that belong to the given routeId.
     *
     * @param routeId current routeId obtained.
     * @return All the managed dispatches that belong to the current route.
     */
    public RealmResults<DispatchEntity> getManageDispatches(long routeId) {
        Realm realm = null;
        RealmResults<DispatchEntity> results;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // The complement of getOnRouteDispatches: every dispatch of the route whose status is
            // not 0, ordered by slot.
            results = realm.where(DispatchEntity.class)
                    .beginGroup()
                    .equalTo("route.routeId", routeId)
                    .and()
                    .notEqualTo("statusCode", 0)
                    .endGroup()
                    .sort("slot")
                    .findAll();
        } finally {
            realm.close();
        }

        return results;
    }

    /**
     * Marks the route finished and ended, with both timestamps set to the current UTC time, and
     * sets synced to 0 so the change is uploaded. Because finished becomes true, getActiveRoutes
     * and getActiveRouteForUserWebID stop returning the route.
     */
    public void endRoute(final RouteEntity currentRoute) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {

                // finish the route
                currentRoute.setSynced(0);
                currentRoute.setFinished(true);
                currentRoute.setFinishedAt(DateManager.getUTCstring());
                currentRoute.setEnded(true);
                currentRoute.setEndTime(DateManager.getUTCstring());
                r.copyToRealmOrUpdate(currentRoute);
                Timber.tag(TAG).d("End Route : %s",currentRoute.toString());

            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * Reverses endRoute: both flags become false and both timestamps become empty strings. synced
     * is set to 0 again, so a route that was started counts as active once more.
     */
    public void rollbackEndRoute(final RouteEntity currentRoute) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {

                // reopen the route
                currentRoute.setSynced(0);
                currentRoute.setFinished(false);
                currentRoute.setFinishedAt("");
                currentRoute.setEnded(false);
                currentRoute.setEndTime("");
                r.copyToRealmOrUpdate(currentRoute);
                Timber.tag(TAG).d("Rollback End Route : %s",currentRoute.toString());

            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Deletes the route's groups, its dispatches and then the route itself. The route is deleted
     * last because its lists can no longer be read once the route object has been removed from
     * Realm. The group list is checked for null, but the dispatch list is used directly.
     */
    public void deleteRouteData(RouteEntity routeEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                if (routeEntity.getDispatchGroup() != null) {
                    routeEntity.getDispatchGroup().deleteAllFromRealm();
                }

                routeEntity.getDispatches().deleteAllFromRealm();

                routeEntity.deleteFromRealm();
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * Get all routes that are started and not finished yet.
     *
     * @return list of Routes
     */
    public static List<RouteEntity> getActiveRoutes() {
        List<RouteEntity> activeRoutes;
        Timber.tag(TAG).d("Getting active routes");
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<RouteEntity> results = realm.where(RouteEntity.class)
                    .beginGroup()
                    .equalTo("finished", false)
                    .and()
                    .equalTo("started", true)
                    .endGroup()
                    .findAll();

            if (results != null) {
                activeRoutes = realm.copyFromRealm(results);
            } else {
                activeRoutes = Collections.emptyList();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return activeRoutes;
    }

    /**
     * Verify the logged user has an active route.
     * @param userWebID web id of the user
     * @return RouteEntity that is active for logged user
     */
    public static RouteEntity getActiveRouteForUserWebID(long userWebID) {
        RouteEntity activeRoute;
        Timber.tag(TAG).d("Getting active routes");
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<RouteEntity> results = realm.where(RouteEntity.class)
                    .beginGroup()
                    .equalTo("finished", false)
                    .and()
                    .equalTo("started", true)
                    .and()
                    .equalTo("userWebId", userWebID)
                    .endGroup()
                    .findAll();

            if (results != null && !results.isEmpty()) {
                activeRoute = realm.copyFromRealm(results.get(0));
            } else {
                activeRoute = null;
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return activeRoute;
    }

    /**
     * Renumbers the whole incoming list from slot 1 whatever is already on the route. Each
     * dispatch is put back on route (status 0) and marked unsynced. For example, three dispatches
     * with a starting id of 40 get ids 40, 41 and 42 and slots 1, 2 and 3.
     * refreshDispatchesFromRoute relies on this numbering after it clears the route.
     */
    public void addDispatchToCurrentRoute(RouteEntity currentRoute, List<DispatchEntity> dispatchActiveList) {
        // Assign an auto-incremented local dispatch id.
        long autoIncrement = autoIncrementId(DispatchEntity.class, "dispatchId");
        // in this code I do the slot for each dispatch that is added to the route
        int slot = 1;

        for (DispatchEntity dispatchObject : dispatchActiveList) {
            dispatchObject.setId(autoIncrement);
            dispatchObject.setSlot(slot);
            dispatchObject.setRoute(currentRoute);
            dispatchObject.setSynced(0);
            dispatchObject.setStatusCode(0);

            Timber.tag(TAG).d("Dispatch %d %s",autoIncrement,dispatchObject.getDispatchGuide().getCode());

            // Next id for the following dispatch added to the route.
            autoIncrement = autoIncrement + 1;

            // In this code I add the slot to each dispatch that is added to the route.
            slot = slot + 1;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                currentRoute.getDispatches().addAll(dispatchActiveList);
                r.copyToRealmOrUpdate(currentRoute);
            });
            Timber.tag(TAG).d("addDispatchToCurrentRoute %d",currentRoute.getDispatches().size());
        } finally {
            realm.close();
        }
    }

    /**
     * Re-stores every dispatch already in the route's list under a new consecutive local id. Any
     * previously stored dispatch with the same webId is deleted once the new copy is written. The
     * lookup by webId happens before the write, so the query finds the older record. The ids are
     * taken inside the transaction here, unlike the other add methods.
     */
    public void addDispatchToStartingRoute(RouteEntity currentRoute) {
        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(transactionRealm -> {

                long autoIncrement = autoIncrementId(DispatchEntity.class, "dispatchId");

                for (DispatchEntity dispatchObject : currentRoute.getDispatches()) {

                    DispatchEntity dispatch = transactionRealm.where(DispatchEntity.class)
                            .equalTo("webId", dispatchObject.getWebId()).findFirst();

                    dispatchObject.setId(autoIncrement);
                    dispatchObject.setRoute(currentRoute);
                    dispatchObject.setSynced(0);

                    // A status code below 1 becomes 0, while positive codes are kept. For example,
                    // -1 becomes 0 and 2 stays 2.
                    if (dispatchObject.getStatusCode() - 1 < 0) {
                        dispatchObject.setStatusCode(0);
                    }

                    Timber.tag(TAG).d("Dispatch %d %s",autoIncrement,dispatchObject.getDispatchGuide().getCode());

                    // Next id for the following dispatch added to the route.
                    autoIncrement = autoIncrement + 1;

                    transactionRealm.copyToRealmOrUpdate(dispatchObject);

                    if (dispatch != null){
                        dispatch.deleteFromRealm();
                    }
                }

                transactionRealm.copyToRealmOrUpdate(currentRoute);
            });

            Timber.tag(TAG).d("addDispatchToCurrentRoute %d",currentRoute.getDispatches().size());
        } finally {
            realm.close();
        }
    }

    /**
     * Add the generate {@link DispatchGroupEntity} groups into the {@link RouteEntity}
     * @param currentRoute current route
     * @param dispatchGroupList Groups to set on the route
     */
    public void addDispatchGroupToCurrentRoute(RouteEntity currentRoute, List<DispatchGroupEntity> dispatchGroupList) {
        long autoIncrement = autoIncrementId(DispatchGroupEntity.class, "id");
        int slot = 1;

        for (DispatchGroupEntity guideGroup : dispatchGroupList) {
          guideGroup.setId(autoIncrement);
          guideGroup.setSlot(slot);
          guideGroup.setRoute(currentRoute);
          guideGroup.setSynced(1);
          //Set the group as on Running
          guideGroup.setStatusCode(0);

          Timber.tag(TAG).d("GuideGroup %d %s", autoIncrement, guideGroup.getGroupKey());

          autoIncrement = autoIncrement + 1;
          slot = slot + 1;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                currentRoute.setDispatchGroup(dispatchGroupList);
                r.copyToRealmOrUpdate(currentRoute);
            });

            // Runs after the first commit so that the route's group list holds the stored groups,
            // which are the ones the dispatches must reference.
            realm.executeTransaction(r -> {
                for (DispatchGroupEntity guide : currentRoute.getDispatchGroup()) {
                    for (DispatchEntity dispatchE : guide.getDispatches()) {
                        dispatchE.setDispatchGroup(guide);
                        r.copyToRealmOrUpdate(dispatchE);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Add the generate {@link DispatchGroupEntity} groups into the {@link RouteEntity}
     * @param currentRoute current route
     * @param dispatchGroupList Groups to set on the route
     */
    public void addDispatchGroupToStartingRoute(RouteEntity currentRoute, List<DispatchGroupEntity> dispatchGroupList) {
        long autoIncrement = autoIncrementId(DispatchGroupEntity.class, "id");

        for (DispatchGroupEntity guideGroup : dispatchGroupList) {
            guideGroup.setId(autoIncrement);
            guideGroup.setRoute(currentRoute);
            guideGroup.setSynced(1);
            //Set the group as on Running
            guideGroup.setStatusCode(0);

            Timber.tag(TAG).d("GuideGroup %d %s", autoIncrement, guideGroup.getGroupKey());

            autoIncrement = autoIncrement + 1;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                currentRoute.setDispatchGroup(dispatchGroupList);
                r.copyToRealmOrUpdate(currentRoute);
            });

            realm.executeTransaction(r -> {
                for (DispatchGroupEntity guide : currentRoute.getDispatchGroup()) {
                    for (DispatchEntity dispatchE : guide.getDispatches()) {
                        dispatchE.setDispatchGroup(guide);
                        r.copyToRealmOrUpdate(dispatchE);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    // Replaces the route's current dispatches with the given ones
    public void refreshDispatchesFromRoute(RouteEntity currentRoute, List<DispatchEntity> dispatchEntityList) {
        // Deletion runs first, so the re-added list, renumbered from slot 1 by
        // addDispatchToCurrentRoute, does not sit alongside the old dispatches.
        deleteAllDispatchFromRoute(currentRoute);
        addDispatchToCurrentRoute(currentRoute, dispatchEntityList);
    }

    /**
     * Takes the dispatch out of the route's list, then deletes the stored dispatch found by
     * dispatchId, then writes the route. The lookup by key lets the passed object be a detached
     * copy; when no stored row matches, only the list removal happens.
     */
    public void deleteDispatchFromCurrentRoute(RouteEntity currentRoute, DispatchEntity dispatchEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                if (currentRoute.getDispatches() != null) {
                    currentRoute.getDispatches().remove(dispatchEntity);
                }

                DispatchEntity dispatchE = r.where(DispatchEntity.class)
                        .equalTo("dispatchId", dispatchEntity.getDispatchId())
                        .findFirst();

                if (dispatchE != null) {
                    dispatchE.deleteFromRealm();
                }

                r.copyToRealmOrUpdate(currentRoute);
                Timber.tag(TAG).d("Dispatches on Route %d",currentRoute.getDispatches().size());

            });
        } finally {
            realm.close();
        }
    }

    /**
     * deletes all dispatches from given route id
     *
     */
    public void deleteDispatchFromRoute(final Realm realm, final long routeId) {
        // Deletes every stored dispatch that points at this route. The caller supplies the
        // instance and must already be inside a write transaction, because Realm only deletes
        // within one.
        realm.where(DispatchEntity.class)
                .beginGroup()
                .equalTo("route.routeId", routeId)
                .and()
                .endGroup()
                .findAll()
                .deleteAllFromRealm();
    }

    /**
     * Deletes the given dispatch and resets its counterpart to the on-route status. When the given
     * code is a handled dispatch's code followed by "_drop", that handled dispatch goes back to
     * status 0; for example, deleting A12_drop reopens the handled dispatch A12. The given
     * dispatch is then removed from the route and deleted, so it must be a managed object.
     */
    public void deleteDispatchPickupAndDropFromCurrentRoute(RouteEntity currentRoute, DispatchEntity dispatchEntity) {
        db.executeTransaction(r -> {
            for (DispatchEntity deleteDispatches : getManageDispatches(currentRoute.getRouteId())) {
                String deleteCode = deleteDispatches.getDispatchGuide().getCode().concat("_drop");
                if (deleteCode.equals(dispatchEntity.getDispatchGuide().getCode())) {
                    deleteDispatches.setStatusCode(0);
                    r.copyFromRealm(deleteDispatches);
                }
            }

            currentRoute.getDispatches().remove(dispatchEntity);
            dispatchEntity.deleteFromRealm();
            r.copyToRealmOrUpdate(currentRoute);
            Timber.tag(TAG).d("Dispatches on Route %d",currentRoute.getDispatches().size());

        });

    }

    /**
     * Remove the GuideGroupEntity from RouteEntity
     * @param currentRoute route
     * @param dispatchGroupEntity group entity
     */
    public void deleteGuideGroupFromCurrentRoute(RouteEntity currentRoute, DispatchGroupEntity dispatchGroupEntity) {
        // Only unlinks the group from the route's list; the group object itself stays stored.
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                currentRoute.getDispatchGroup().remove(dispatchGroupEntity);
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Covers both the groups in the route's list and any stored group that points at the route
     * without being in the list. The list is deleted only when it is managed, since an unmanaged
     * list has nothing stored to delete.
     */
    public void deleteAllGuideGroupFromCurrentRoute(RouteEntity currentRoute) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                RealmResults dispatchDataToDelete = r.where(DispatchGroupEntity.class)
                        .equalTo("route.routeId", currentRoute.getRouteId())
                        .findAll();

                if (currentRoute.getDispatchGroup() != null && currentRoute.getDispatchGroup().isManaged()) {
                    currentRoute.getDispatchGroup().deleteAllFromRealm();
                }

                dispatchDataToDelete.deleteAllFromRealm();
            });
        } finally {
            realm.close();
        }
    }

    public void addStartWaypointToRoute(RouteEntity currentRoute, Location startPos) {
        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // The waypoint is built from the location for this route's local id and set as its
            // start point; its own id is assigned only inside the write below.
            WaypointEntity waypointEntity = WaypointDao.waypointFromLocation(realm, startPos, currentRoute.getRouteId());

            currentRoute.setStartWaypoint(waypointEntity);

            // The waypoint id is the maximum stored id plus 1, or 1 when there are none; it is
            // read inside the write, so a waypoint saved at the same time cannot take the same id.
            db.executeTransaction(r -> {
                Number maxId = r.where(WaypointEntity.class).max("id");
                waypointEntity.setId(maxId != null ? (maxId.longValue() + 1) : 1);
                copyOrUpdate(currentRoute);
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Every stored dispatch that points at the route is deleted, and the route's list is replaced
     * by an empty one when it had a list.
     */
    public void deleteAllDispatchFromRoute(RouteEntity currentRoute) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                RealmResults dispatchDataToDelete = r.where(DispatchEntity.class)
                        .equalTo("route.routeId", currentRoute.getRouteId())
                        .findAll();
                if (currentRoute.getDispatches() != null) {
                    currentRoute.setDispatches(new ArrayList<>());
                }
                dispatchDataToDelete.deleteAllFromRealm();
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Sets only the start data: started becomes true, startedAt gets the UTC time and startTime
     * the local time. Dispatches and the synced flag are not touched.
     */
    public void syncDispatchesOnRoute(RouteEntity currentRoute) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {

                currentRoute.setStarted(true);

                currentRoute.setStartedAt(DateManager.getUTCstring());
                currentRoute.setStartTime(DateManager.getLocalTime());

                r.copyToRealmOrUpdate(currentRoute);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Merges a server dispatch list into the route in one transaction. An empty route simply takes
     * the server list. Otherwise each incoming dispatch is matched to a stored one by webId, and
     * the version decides which side's state wins. Local dispatches that the server does not know
     * about and that have not been synced are kept. At the end the route points at the merged
     * list.
     */
    public void updateDispatches(final RouteEntity currentRoute, List<DispatchEntity> dispatches) {
        Timber.tag(TAG).d("sync dispatches from web");

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                // Working list: it starts as the server dispatches, gains the kept local-only
                // dispatches below, and becomes the route's list at the end.
                ArrayList<DispatchEntity> dispatchesFromDB = new ArrayList<>(dispatches);

                if (currentRoute.getDispatches() == null || currentRoute.getDispatches().isEmpty()) {

                    // Init slot global calculator.
                    int slotNumber = 0;

                    // Assign auto-incremented local dispatch ids.
                    long autoIncrement = autoIncrementId(DispatchEntity.class, "dispatchId");

                    // Only dispatches with slot 0 are numbered, counting from 1. For example,
                    // server slots [0, 5, 0] become [1, 5, 2]. Ids are consecutive, status codes
                    // below 1 become 0, and everything is marked unsynced, images included.
                    for (DispatchEntity dispatch : dispatchesFromDB) {
                        if (dispatch.getSlot() == 0) {
                            slotNumber = slotNumber + 1;
                            dispatch.setSlot(slotNumber);
                        }

                        dispatch.setId(autoIncrement);
                        autoIncrement = autoIncrement + 1;

                        if (dispatch.getStatusCode() - 1 < 0) {
                            dispatch.setStatusCode(0);
                        }

                        dispatch.setSynced(0);
                        dispatch.setSyncedImages(0);
                        dispatch.setRoute(currentRoute);
                    }
                } else {
                    // In this flow, we are joining existing dispatches in the route get from device with new dispatches from backend
                    int slotValue = currentRoute.getDispatches().last().getSlot(); // last slot value from local dispatches

                    long autoIncrement = autoIncrementId(DispatchEntity.class, "dispatchId");

                    // Slot numbering continues from the slot of the last dispatch in the route's
                    // list, not the highest slot. For example, a last slot of 7 turns incoming
                    // slots [0, 0] into 8 and 9.
                    for (DispatchEntity dispatch : dispatchesFromDB) {
                        if (dispatch.getSlot() == 0) {
                            slotValue = slotValue + 1;
                            dispatch.setSlot(slotValue);
                        }

                        // The match is searched across every stored dispatch, not only this
                        // route's.
                        DispatchEntity oldDispatch = getDispatchesByDispatchWebId(dispatch.getWebId());

                        //Validate if oldDispatch is null, if the dispatches is new, we can update the dispatch without verify the version
                        if (oldDispatch != null) {
                            // On equal versions the server wins. For example, with a stored
                            // version of 3, an incoming version of 3 takes the server data while
                            // an incoming version of 2 keeps the stored state. The local id is
                            // reused either way, so the write replaces the stored row instead of
                            // adding one.
                            if (dispatch.getVersion() >= oldDispatch.getVersion()) {
                                dispatch.setId(oldDispatch.getDispatchId());

                                // Keep the stored mandatory scan flag and item state
                                dispatch.setMandatoryScanShown(oldDispatch.isMandatoryScanShown());
                                // Each new item takes the lock flag and dispatched quantity of the
                                // old item with the same code, and items with no code are unlocked.
                                for (ItemEntity item : oldDispatch.getDispatchGuide().getItems()) {
                                    for (ItemEntity newItem : dispatch.getDispatchGuide().getItems()) {
                                        if (newItem.getItemCode() != null && !newItem.getItemCode().isEmpty()) {
                                            if (Objects.equals(item.getItemCode(), newItem.getItemCode())) {
                                                newItem.setLocked(item.isLocked());
                                                newItem.setDispatchedQuantity(item.getDispatchedQuantity());
                                            }

                                        } else {
                                            newItem.setLocked(false);
                                        }
                                    }
                                }

                                dispatch.setEndType(dispatch.getEndType());
                                dispatch.setVersion(dispatch.getVersion());
                                dispatch.setStatusCode(dispatch.getStatusCode());
                                dispatch.setDispatchSubStatusId(dispatch.getDispatchSubStatusId());
                                dispatch.setDispatchGuide(dispatch.getDispatchGuide());
                                dispatch.setPickup(dispatch.isPickup());
                            } else {
                                // The server copy is older, so the stored end type, version,
                                // status, sub-status, guide and pickup flag are kept over it.
                                dispatch.setId(oldDispatch.getDispatchId());

                                dispatch.setEndType(oldDispatch.getEndType());
                                dispatch.setVersion(oldDispatch.getVersion());
                                dispatch.setStatusCode(oldDispatch.getStatusCode());
                                dispatch.setDispatchSubStatusId(oldDispatch.getDispatchSubStatusId());
                                dispatch.setDispatchGuide(oldDispatch.getDispatchGuide());
                                dispatch.setPickup(oldDispatch.isPickup());
                            }

                            // Every matched dispatch is marked synced, images included, whichever
                            // side won.
                            dispatch.setSynced(1);
                            dispatch.setSyncedImages(1);
                            // Fields that only the device records (evaluation answer, arrival
                            // time, waypoint) are always taken from the stored copy.
                            dispatch.setEvaluationAnswer(oldDispatch.getEvaluationAnswer());
                            dispatch.setArrivedAt(oldDispatch.getArrivedAt());
                            dispatch.setWaypointEntity(oldDispatch.getWaypointEntity());
                        } else {
                            // A dispatch new to the device gets the next local id and keeps the
                            // server's synced value.
                            dispatch.setId(autoIncrement);
                            autoIncrement = autoIncrement + 1;
                        }

                        dispatch.setRoute(currentRoute);
                    }
                }

                // The old managed dispatches are deleted before the route is pointed at the merged
                // list. Dispatches that were matched by webId are stored again under their reused
                // local ids, and local dispatches missing from the server list that are not synced
                // yet are copied out first and kept.
                if (currentRoute.getDispatches() != null && !currentRoute.getDispatches().isEmpty()) {
                    for (DispatchEntity localDispatch : currentRoute.getDispatches()) {
                        boolean inServerList = false;
                        // Matching is by webId against the server list as passed in.
                        for (DispatchEntity serverDispatch : dispatches) {
                            if (serverDispatch.getWebId() == localDispatch.getWebId()) {
                                inServerList = true;
                                break;
                            }
                        }
                        if (!inServerList && localDispatch.getSynced() != 1) {
                            // Copied out before deleteAllFromRealm below, because the managed
                            // object would be invalid afterwards.
                            DispatchEntity localCopy = r.copyFromRealm(localDispatch);
                            localCopy.setRoute(currentRoute);
                            dispatchesFromDB.add(localCopy);
                        }
                    }
                    currentRoute.getDispatches().deleteAllFromRealm();
                }

                currentRoute.setDispatches(dispatchesFromDB);

                r.copyFromRealm(currentRoute);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Linear scan that returns the first dispatch with this webId. It returns null for a null list
     * or when nothing matches.
     */
    private DispatchEntity getDispatchInMemoryFromWebID(RealmList<DispatchEntity> currentDispatches, int webId) {
        if (currentDispatches == null) {
            return null;
        }

        for (DispatchEntity dispatchEntity : currentDispatches) {
            if (dispatchEntity.getWebId() == webId) {
                return dispatchEntity;
            }
        }

        return null;
    }

    /**
     * Keeps only the groups that still have at least one dispatch on route (status 0) and deletes
     * the others. For example, a group with 2 of 3 dispatches handled stays, while one with all 3
     * handled is removed. An empty group is removed too, since its count of 0 equals its size of
     * 0.
     */
    public void updateDispatchGroup(final RouteEntity currentRoute) {
        Timber.tag(TAG).d("sync dispatches from web");

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(r -> {
                // A copy is iterated because the route's list is replaced and groups are deleted
                // while the loops run.
                List<DispatchGroupEntity> guideGroups = new ArrayList<>(currentRoute.getDispatchGroup());
                List<DispatchGroupEntity> updatedDispatchGroups = new ArrayList<>();

                int countDispatches;
                for (DispatchGroupEntity group : guideGroups) {
                    countDispatches = 0;
                    for (DispatchEntity dispatch : group.getDispatches()) {
                        if (dispatch.getStatusCode() != 0) {
                            countDispatches = countDispatches + 1;
                        }
                    }

                    if (countDispatches != group.getDispatches().size()) {
                        updatedDispatchGroups.add(group);
                    }
                }


                // Sets the list to the survivors and then deletes only the dropped group objects.
                currentRoute.setDispatchGroup(updatedDispatchGroups);
                for (DispatchGroupEntity group : guideGroups) {
                    if (!updatedDispatchGroups.contains(group)) {
                        group.deleteFromRealm();
                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    //update the sync status of the route and of its active dispatches
    public static void markRouteSyncStatus(final int webId, final int synced) {
        // When several routes share the webId, the last one in query order is used.
        // RealmResults.last() throws IndexOutOfBoundsException on an empty result; that is caught
        // and logged, so a missing route changes nothing. Inside the write, only dispatches with
        // status 0 take the new flag, along with the route itself. When synced is 0,
        // SyncUtils.TriggerRefresh runs even if no route matched.
        Timber.tag(TAG).d("marking active routes %s", synced);

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            RealmResults<RouteEntity> results = realm.where(RouteEntity.class).equalTo("webId", webId).findAll();
            RouteEntity currentRoute = results.last();

            if (currentRoute != null) {
                RealmResults<DispatchEntity> dispatchEntities = realm.where(DispatchEntity.class)
                        .equalTo("route.routeId", currentRoute.getRouteId())
                        .sort("slot", Sort.ASCENDING)
                        .findAll();

                realm.executeTransaction(r -> {
                    for (DispatchEntity dispatchEntityAux : dispatchEntities) {
                        if (dispatchEntityAux.getStatusCode() == 0) {
                            dispatchEntityAux.setSynced(synced);
                        }
                    }

                    currentRoute.setSynced(synced);
                });
            }
        } catch (IndexOutOfBoundsException e) {
            Timber.tag(TAG).d(e.getMessage());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        if (synced == 0) {
            SyncUtils.TriggerRefresh(true, false, false);
        }
    }

    /**
     * Returns true when every dispatch has status 0, and also for an empty list.
     */
    private static boolean routeIsStarting(RealmList<DispatchEntity> dispatches) {
        for (DispatchEntity dispatch : dispatches) {
            if (dispatch.getStatusCode() != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same lookup and empty-result handling as markRouteSyncStatus, but the flag goes to the route
     * and to every one of its groups, whatever their status. The refresh is triggered with
     * different arguments.
     */
    public static void markRouteSyncGuideGroupStatus(final int webId, final int synced) {
        Timber.tag(TAG).d("marking active routes %s", synced);

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            RealmResults<RouteEntity> results = realm.where(RouteEntity.class).equalTo("webId", webId).findAll();
            RouteEntity currentRoute = results.last();

            if (currentRoute != null) {
                realm.executeTransaction(r -> {
                    currentRoute.setSynced(synced);
                    for (DispatchGroupEntity guide : currentRoute.getDispatchGroup()) {
                        guide.setSynced(synced);
                        r.copyToRealmOrUpdate(guide);
                    }
                });
            }
        } catch (IndexOutOfBoundsException e) {
            Timber.tag(TAG).d(e);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        if (synced == 0) {
            SyncUtils.TriggerRefresh(true, true, false);
        }
    }

    /**
     * Recalculates and asigns new slots starting from the one received (startSlot), in ascending order
     *
     * @param dispatches List of dispatchEntities with new slots to save
     * @param startSlot  Where to start to increment the slot
     */
    public static void recalculateSlots(List<? extends DispatchEntity> dispatches, int startSlot) {
        // An empty list returns before any instance is opened. Slots are consecutive from
        // startSlot in list order; for example, a startSlot of 4 gives three dispatches slots 4, 5
        // and 6. Each dispatch is written back with copyToRealmOrUpdate.
        if (dispatches.isEmpty()) {
            return;
        }

        Timber.tag(TAG).d("Recalculating slots");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(r -> {
                int currentSlot = startSlot;
                for (DispatchEntity dispatch : dispatches) {
                    dispatch.setSlot(currentSlot);
                    currentSlot++;
                    Timber.tag(TAG).d("Dispatch Slots %s",dispatch.toString());
                    r.copyToRealmOrUpdate(dispatch);
                }
            });

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Renumbers the route's on-route dispatches, placing the given list at the front. The given
     * dispatches take consecutive slots from the lowest on-route slot, and the route's other
     * on-route dispatches follow in list order. For example, with a first slot of 3, a list [D7,
     * D2] gets 3 and 4, and the remaining D5 and D9 get 5 and 6. Nothing changes when the route
     * has no on-route dispatch.
     */
    public static void recalculateSlotsBulkShipment(List<DispatchEntity> dispatches, long routeId) {
        if (dispatches.isEmpty()) {
            return;
        }

        Timber.tag(TAG).d("Recalculating slots");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(r -> {
                RouteEntity routeEntity = realm.where(RouteEntity.class).equalTo("routeId", routeId).findFirst();

                DispatchEntity firstOnRouteDispatch = realm.where(DispatchEntity.class)
                        .beginGroup()
                        .equalTo("route.routeId", routeEntity.getRouteId())
                        .and()
                        .equalTo("statusCode", 0)
                        .endGroup()
                        .sort("slot")
                        .findFirst();

                if (firstOnRouteDispatch != null) {
                    int currentSlot = firstOnRouteDispatch.getSlot();

                    Timber.tag(TAG).d("First Slots on route %d",currentSlot);
                    List<Long> idDispatchNotAdd = new ArrayList<>();

                    for (DispatchEntity dispatch : dispatches) {
                        // Each given dispatch is re-read by dispatchId and the stored row is
                        // changed, so every one of them must be stored; the route must exist as
                        // well.
                        DispatchEntity currentDispatch = r.where(DispatchEntity.class)
                            .equalTo("dispatchId", dispatch.getDispatchId())
                            .findFirst();
                        idDispatchNotAdd.add(dispatch.getDispatchId());
                        currentDispatch.setSlot(currentSlot);
                        currentSlot++;
                        Timber.tag(TAG).d("Dispatch Slots %s",dispatch.toString());
                    }

                    Timber.tag(TAG).d("Last Slot %d",currentSlot);

                    for (DispatchEntity dispatch: routeEntity.getDispatches()) {
                        if(dispatch.getStatusCode() == 0 && !idDispatchNotAdd.contains(dispatch.getDispatchId())){
                            dispatch.setSlot(currentSlot);
                            r.copyToRealmOrUpdate(dispatch);
                            currentSlot++;
                            Timber.tag(TAG).d("Dispatch in if %s",dispatch.toString());
                        }
                    }

                    Timber.tag(TAG).d("Dispatches on route %s",routeEntity.getDispatches().toString());
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Recalculates and asigns new slots starting from the one received (startSlot), in ascending order
     *
     * @param guideGroups List of guideGroupsEntities with new slots to save
     * @param startSlot   Where to start to increment group's slot
     */
    public static void recalculateSlotsInGroup(List<DispatchGroupEntity> guideGroups, int startSlot) {
        // Group slots run from startSlot, while dispatch slots continue across all groups from the
        // current slot of the first group's first dispatch. For example, a startSlot of 1, a first
        // dispatch slot of 10 and groups of 2 and 3 dispatches give group slots 1 and 2 and
        // dispatch slots 10, 11, 12, 13 and 14. The first group must contain at least one
        // dispatch.
        if (guideGroups.isEmpty()) {
            return;
        }

        Timber.tag(TAG).d("Recalculating slots");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(r -> {
                int currentSlot = startSlot;
                int currentDispatchSlot = guideGroups.get(0).getDispatches().get(0).getSlot();

                for (DispatchGroupEntity guideGroup : guideGroups) {
                    guideGroup.setSlot(currentSlot);
                    Timber.tag(TAG).d("DispatchGroup Slots %s", guideGroup.toString());
                    for (DispatchEntity dispatch : guideGroup.getDispatches()) {
                        Timber.tag(TAG).d("DispatchGroup Dispatch Slot %d", currentDispatchSlot);
                        dispatch.setSlot(currentDispatchSlot);
                        currentDispatchSlot++;
                    }
                    currentSlot++;

                    r.copyToRealmOrUpdate(guideGroup);
                }
            });

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Puts every handled dispatch of the route back to status 0, so it counts as on route again.
     */
    public void undoManagedDispatches(RouteEntity routeEntity) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(r -> {
                for (DispatchEntity dispatch : getManageDispatches(routeEntity.getRouteId())) {
                    Timber.tag(TAG).d("UndoManagedDispatches Dispatch %s : ", dispatch.toString());
                    dispatch.setStatusCode(0);
                    r.copyToRealmOrUpdate(dispatch);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Copies server ids onto local data after an upload. The route found by local id takes the
     * response's webId, and each local dispatch whose id equals a response dispatch's id takes
     * that dispatch's webId. When the route is missing, the transaction ends without changes and
     * no event is posted. UpdatedRouteWebIdEvent is posted inside the transaction, before it
     * commits.
     */
    public void updateRouteFromWeb(RouteResponseV2 routeResp, long currentRouteId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                RouteEntity routeQuery = r.where(RouteEntity.class).equalTo("routeId", currentRouteId).findFirst();
                if (routeQuery == null) {
                    return;
                }

                //Update route Web ID
                routeQuery.setWebId(routeResp.getWebId());

                EventBus.getDefault().post(new UpdatedRouteWebIdEvent());

                //Update Dispatches Web IDs
                List<DispatchEntity> dispatchGuides = routeResp.getDispatches();
                if (dispatchGuides != null && routeQuery.getDispatches() != null) {
                    for (DispatchEntity dispatchGuide : dispatchGuides) {
                        for (DispatchEntity dispatch : routeQuery.getDispatches()) {
                            if (dispatchGuide.getId() == dispatch.getId()) {
                                dispatch.setWebId(dispatchGuide.getWebId());
                            }
                        }
                    }
                }

            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Looks the route up by server id and deletes its groups, its dispatches and then the route,
     * whatever its finished flag. A missing route makes the transaction a no-op.
     */
    public static void deleteFinishedRoute(int routeWebID) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                RouteEntity routeQuery = r.where(RouteEntity.class).equalTo("webId", routeWebID).findFirst();
                if (routeQuery == null) {
                    return;
                }

                if (routeQuery.getDispatchGroup() != null) {
                    routeQuery.getDispatchGroup().deleteAllFromRealm();
                }


                if (routeQuery.getDispatches() != null) {
                    routeQuery.getDispatches().deleteAllFromRealm();
                }

                routeQuery.deleteFromRealm();

            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    public RouteEntity getUnmanagedRouteOf(RouteEntity routeEntity) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // Returns a detached copy that includes the objects the route links to.
            return realm.copyFromRealm(routeEntity);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Renumbers three lists in the order modeList3, modeList1, modeList2. Numbering starts at the
     * first slot of modeList3, or of modeList2 when modeList3 is empty. Dispatches in modeList2
     * whose guide mode is 4 are skipped and keep their slot. For example, a(5), b, then c, then
     * d(mode 4), e give a=5, b=6, c=7, e=8, with d unchanged. The method returns early when
     * modeList2 and modeList3 are both empty, even if modeList1 is not. It uses the default Realm
     * instance, not the helper's configuration.
     */
    public static void recalculateAllSlots(List<? extends DispatchEntity> modeList1, List<? extends DispatchEntity> modeList2, List<? extends DispatchEntity> modeList3) {
        if (modeList2.isEmpty() && modeList3.isEmpty()) {
            return;
        }

        Timber.tag(TAG).d("Recalculating slots");

        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                int currentSlot;

                if(!modeList3.isEmpty()) {
                    currentSlot = modeList3.get(0).getSlot();
                } else{
                    currentSlot = modeList2.get(0).getSlot();
                }

                for (DispatchEntity dispatch : modeList3) {
                    dispatch.setSlot(currentSlot);
                    currentSlot++;
                    r.copyToRealmOrUpdate(dispatch);
                }

                if (!modeList1.isEmpty()) {
                    for (DispatchEntity dispatch : modeList1) {
                        dispatch.setSlot(currentSlot);
                        currentSlot++;
                        r.copyToRealmOrUpdate(dispatch);
                    }
                }

                for (DispatchEntity dispatch : modeList2) {

                    if (dispatch.getDispatchGuide().getMode() != 4) {
                        dispatch.setSlot(currentSlot);
                        currentSlot++;
                        r.copyToRealmOrUpdate(dispatch);
                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void recalculateSlotsWithPickAndDrop(List<? extends DispatchEntity> dispatches, int startSlot) {

        if (dispatches.isEmpty()) {
            return;
        }

        Timber.tag(TAG).d("Recalculating slots");
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                // Numbering starts one past startSlot, so a startSlot of 3 gives 4, 5 and so on.
                // The default Realm instance is used.
                int currentSlot = startSlot + 1;
                for (DispatchEntity dispatch : dispatches) {
                            dispatch.setSlot(currentSlot);
                            currentSlot++;
                            Timber.tag(TAG).d("Dispatch Slots %s",dispatch.toString());
                            r.copyToRealmOrUpdate(dispatch);
                }
            });
        } finally {
           if(realm != null){
               realm.close();
           }
        }
    }

    /**
     * Returns the first stored dispatch with this server id in any route, or null when there is
     * none.
     */
    public static DispatchEntity getDispatchesByDispatchWebId(long dispatchWebId) {
        Timber.tag(TAG).d("querying dispatch by dispatchWebId id %s", dispatchWebId);
        DispatchEntity dispatchEntity;

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            dispatchEntity = realm.where(DispatchEntity.class)
                    .equalTo("webId", dispatchWebId)
                    .findFirst();
        } finally {
            realm.close();
        }

        return dispatchEntity;
    }

    private long autoincrementSlot() {
        return 0L;
    }
}
