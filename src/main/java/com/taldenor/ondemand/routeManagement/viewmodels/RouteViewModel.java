/*
 * Holds one route loaded from Realm for a screen and sends its reads and writes to a `RouteDao`.
 * `Factory` passes a route id to the private constructor, which opens its own Realm, builds the
 * dao on it and loads the route. `onCleared` closes that Realm, so query results handed out
 * earlier must not be used afterwards. Most queries use the current route's id, so `route` must be
 * set before they run, and the create methods replace it with a newly created route. The class
 * also downloads dispatches page by page, resolves place ids for web dispatches and scans the
 * route's dispatches for unsynced or pending work.
 */
package com.taldenor.ondemand.routeManagement.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taldenor.ondemand.data.dao.PlaceDao;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.DispatchResponse;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.paginators.DispatchEntityPaginator;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class RouteViewModel extends ViewModel {

    private static final String TAG = RouteViewModel.class.getSimpleName();
    private final RouteDao dao;
    private RouteEntity route;
    /**
     * Realm opened by this view model and closed in `onCleared`; the dao and every result it
     * returns depend on it.
     */
    private final Realm realm;

    /**
     * Private, so instances only come from `Factory`; the route is read synchronously while the
     * view model is being built.
     */
    private RouteViewModel(long routeId){
        Timber.tag(TAG).d("getting route with Id: %s", routeId);
        realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        dao = new RouteDao(realm);
        route = dao.findByIdSync(routeId);
    }

    /**
     * Replaces the held route, so every id-based query after this targets the new route.
     */
    public void createNewRouteWithTruckId(long truckSelectedId) {
        this.route = dao.createNewRouteWithTruckId(truckSelectedId);
    }

    public RouteEntity getRoute() {
        return route;
    }

    public RealmResults<DispatchEntity> getDispatchesForRoute() {
        return dao.getDispatchesForRoute(getRouteId());
    }

    public RealmResults<DispatchEntity> getOnRouteDispatches() {
        return dao.getOnRouteDispatches(getRouteId());
    }

    public RealmResults<DispatchEntity> getDispatchesForRouteBySlot() {
        return dao.getDispatchesForRouteBySlot(getRouteId());
    }

    /**
     * Static check that does not depend on the held route.
     */
    public boolean dispatchIsManaged(DispatchEntity dispatch) {
        return RouteDao.dispatchIsManaged(dispatch);
    }

    public long[] getOnRouteDispatchesIds() {
        return dao.getOnRouteDispatchesIds(getRouteId());
    }

    public RealmResults<DispatchGroupEntity> getOnRouteGuideGroups() {
        return dao.getOnRouteGuideGroups(getRouteId());
    }

    public RealmResults<DispatchEntity> getDispatched() {
        return dao.getManageDispatches(getRouteId());
    }

    /**
     * Copies ids in list order, for example dispatches with ids 7, 9 and 12 give [7, 9, 12]; an
     * empty list gives an empty array.
     */
    public long[] dispatchesToLongArray(List<DispatchEntity> dispatches) {
        int index = 0;
        long[] ids = new long[dispatches.size()];

        for (DispatchEntity dispatch : dispatches) {
            ids[index] = dispatch.getId();
            index++;
        }

        return ids;
    }

    public RealmResults<DispatchGroupEntity> getDispatchGroups() {
        return dao.getDispatchGroupsForRoute(getRouteId());
    }

    public int getWebId(){
        return getRoute().getWebId();
    }

    /**
     * Reads from `route` directly, so it fails if no route is loaded; every dao query that passes
     * the route id depends on this.
     */
    public long getRouteId() {
        return route.getRouteId();
    }

    public TruckEntity getTruck() { return route.getTruck(); }

    public int getDispatchCount() {
        return route.getDispatchCount();
    }

    public String getDispatchDate(){
        return getRoute().getDispatchDate();
    }

    /**
     * Only the start timestamp is passed; the dao, not this object, decides which route it marks.
     */
    public void setRouteAsStarted(long started_at) {
        dao.setRouteAsStarted(started_at);
    }

    /**
     * Like `createNewRouteWithTruckId`, this replaces the held route with the one the dao builds
     * from the JSON.
     */
    public void createRouteFromJson(JsonObject routeJson) {
        this.route = dao.createRoute(routeJson);
    }

    public void setTruckToSelectedRoute(TruckEntity selectedTruck) {
        // A null truck is rejected before the dao is touched, so the route is left unchanged.
        if (selectedTruck == null) {
            throw new IllegalArgumentException("Selected truck json is null");
        }

        dao.setTruckToRoute(route, selectedTruck);
    }

    private void addDispatchesToRoute(RouteEntity route, List<DispatchEntity> dispatches) {
        dao.addDispatchToCurrentRoute(route, dispatches);
    }

    public void addDispatchToCurrentRoute(DispatchEntity dispatch){
        dao.addDispatchToCurrentRoute(this.route, dispatch);
    }

    public void addDispatchFromWebToCurrentRoute(DispatchEntity dispatch, DispatchResponse response){
        dao.addDispatchFromWebToCurrentRoute(this.route, dispatch,response);
    }

    public void addDropDispatchToCurrentRoute(DispatchEntity newDispatch){
        dao.addDropDispatchToCurrentRoute(this.route, newDispatch);
    }

    /**
     * Uses the route passed in rather than the held one.
     */
    public void addGuidesGroupToCurrentRoute(RouteEntity currentRoute, List<DispatchGroupEntity> guidesGroup){
        dao.addDispatchGroupToCurrentRoute(currentRoute, guidesGroup);
    }

    public DispatchGroupEntity getGuideGroupForRoute(long dispatchGroudId){
        return dao.getGuideGroupForRoute(getRouteId(), dispatchGroudId);
    }

    /**
     * Pages are fetched on the io scheduler and handled on the main thread, where each successful
     * page's body is added to the held route. Unsuccessful responses are dropped without a log,
     * and a stream error is only logged, so dispatches stored from earlier pages stay.
     */
    public void downloadDispatches() {
        new DispatchEntityPaginator(route.getWebId())
                .getItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<DispatchEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<DispatchEntity>> response) {
                        if (response.isSuccessful()) {
                            addDispatchesToRoute(route, response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.tag(TAG).d(e, "Error getting dispatches");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void deleteDispatchFromRoute(DispatchEntity dispatchDeleted){
        dao.deleteDispatchFromCurrentRoute(this.route, dispatchDeleted);
    }

    public void deleteAllGuideGroupFromRoute(){
        dao.deleteAllGuideGroupFromCurrentRoute(this.route);
    }

    /**
     * Fills in each web dispatch's place id before storing. The guide's own place id is used when
     * it is above 0. Otherwise, if the guide address has a name, latitude and longitude, the first
     * account place with equal latitude and longitude is used. For example, a guide with place id
     * 0 whose coordinates equal those of place 5 gets place id 5. Dispatches with no match keep
     * their value, and every dispatch is still passed on.
     */
    public void updateDispatchesFromWeb(List<DispatchEntity> dispatchEntityListFromWeb){
        List<DispatchEntity> dispatchEntities = new ArrayList<>();
        // A separate default Realm is used for the place lookup and closed before the route's
        // Realm is written.
        Realm placesRealm = Realm.getDefaultInstance();
        List<PlaceEntity> placesForAccount =
                new PlaceDao(placesRealm).getPlacesForAccount(UserSession.getUserInstance().getLoggedUser().getAccountId());
        for (DispatchEntity entity: dispatchEntityListFromWeb) {
            if(entity.getDispatchGuide() != null && entity.getDispatchGuide().getPlaceId() > 0){
                entity.setPlaceId(entity.getDispatchGuide().getPlaceId());
            } else if(entity.getDispatchGuide() != null && entity.getDispatchGuide().getAddress() != null && entity.getDispatchGuide().getAddress().getName() != null
                    && entity.getDispatchGuide().getAddress().getLatitude() != null && entity.getDispatchGuide().getAddress().getLongitude() !=null){
                if(placesForAccount.size() > 0){
                    for (int i = 0; i < placesForAccount.size(); i++){
                        if(entity.getDispatchGuide().getAddress().getLatitude().equals(placesForAccount.get(i).getLatitude()) && entity.getDispatchGuide().getAddress().getLongitude().equals(placesForAccount.get(i).getLongitude())){
                            entity.setPlaceId((long) placesForAccount.get(i).getId());
                            break;
                        }
                    }
                }
            }
            dispatchEntities.add(entity);
        }
        placesRealm.close();
        // Dispatches are written first and the dispatch groups updated afterwards, after the new
        // dispatches are in place.
        dao.updateDispatches(this.route, dispatchEntities);
        dao.updateDispatchGroup(this.route);
    }

    /**
     * For each local dispatch whose synced flag is not 1, the first equal web dispatch is
     * collected and the local one is appended to `dispatchesToSyncLater`. Both lists passed in are
     * modified.
     */
    private void removeDispatchesFromWebThatAreUnsyncedLocally(List<DispatchEntity> dispatchFromWeb,
                                                               List<DispatchEntity> dispatchesToSyncLater) {
        if ((route.getDispatches() != null)) {
            List<DispatchEntity> dispatchesUnsynced = new ArrayList<>();
            for (DispatchEntity dispatch: route.getDispatches()) {
                if (dispatch.getSynced() != 1) {
                    for (DispatchEntity dispatchWeb: dispatchFromWeb) {
                        if (dispatchWeb.equals(dispatch)) {
                            dispatchesUnsynced.add(dispatchWeb);
                            dispatchesToSyncLater.add(dispatch);
                            Timber.tag(TAG).d("Dispatch not synced yet" +
                                    " locally, so is not going to be replaced for the web. Dispatch: " + dispatch);
                            break;
                        }
                    }
                }
            }

            // Remove dispatches that are unsynced from the web dispatch list
            // so the web dispatch data is not going to replace the local data this
            // dispatches.
            dispatchFromWeb.removeAll(dispatchesUnsynced);
        }
    }

    public int getRouteWebId() {
        return getRoute().getWebId();
    }

    /**
     * Counts the route's managed dispatches whose synced flag is exactly 1, for example 3 of 5
     * managed.
     */
    public int getSyncedDispatchedCount() {
        int syncedDispatches = 0;
        RealmResults<DispatchEntity> dispatches = getDispatched();

        for (DispatchEntity dispatchEntity : dispatches) {
            if (dispatchEntity.getSynced() == 1) syncedDispatches++;
        }

        return syncedDispatches;
    }

    /**
     * Returns at the first managed dispatch missing either its evaluation or its image sync, and
     * gives false when no route is loaded.
     */
    public boolean hasEvaluationOrImagesUnsyncedManagedDispatches() {
        if (route != null) {
            RealmList<DispatchEntity> dispathces = route.getDispatches();
            for (DispatchEntity dispatch: dispathces) {
                // Only those dispatches with status codes different of 0 are considered to be managed.
                if (dispatch.getStatusCode() != 0 && (dispatch.getSynced() != 1 || dispatch.getSyncedImages() != 1)) return true;
            }
        }
        return false;
    }

    /**
     * Same scan as above, but image sync state is ignored.
     */
    public boolean hasEvaluationUnsyncedManagedDispatches() {
        if (route != null) {
            RealmList<DispatchEntity> dispathces = route.getDispatches();
            for (DispatchEntity dispatch: dispathces) {
                // Only those dispatches with status codes different of 0 are considered to be managed.
                if (dispatch.getStatusCode() != 0 && dispatch.getSynced() != 1) return true;
            }
        }
        return false;
    }

    /**
     * True when a pickup dispatch with status 1 or 3 and guide mode 3 has no managed drop
     * counterpart, as checked by `dropDispatchIsManaged`.
     */
    public boolean hasDropDispatchesPendingToBeManaged() {
        if (route != null && route.getDispatches() != null) {
            for (DispatchEntity dispatch: route.getDispatches()) {
                if ((dispatch.getStatusCode() == 1 || dispatch.getStatusCode() == 3) && dispatch.getDispatchGuide().getMode() == 3) {
                    if (dispatch.isPickup() && !dropDispatchIsManaged(route.getDispatches(), dispatch.getDispatchGuide())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A drop counts as managed when any non-pickup dispatch with the same guide code has a status
     * other than 0.
     */
    private boolean dropDispatchIsManaged(RealmList<DispatchEntity> dispatches, GuideEntity guide) {
        for (DispatchEntity dispatch: dispatches) {
            if (dispatch.getDispatchGuide().getCode().equals(guide.getCode()) && !dispatch.isPickup()) {
                if (dispatch.getStatusCode() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds an unsaved dispatch with an auto-incremented id, synced set to 1 and status 0, so the
     * managed checks above skip it. Its slot follows the route's last dispatch, for example 4
     * becomes 5, so the route must already hold a dispatch.
     */
    public DispatchEntity setPickUpAndDropDispatch(GuideEntity guide){
        DispatchEntity newDispatch = new DispatchEntity();
        long dispatchId = dao.autoIncrementId(DispatchEntity.class, "dispatchId");
        newDispatch.setId(dispatchId);
        newDispatch.setDispatchGuide(guide);
        newDispatch.setSynced(1);
        newDispatch.setStatusCode(0);
        newDispatch.setRoute(route);
        newDispatch.setSlot(route.getDispatches().last().getSlot() + 1);

        return newDispatch;
    }

    /**
     * Creation is blocked once another dispatch with a different web id, the opposite pickup flag
     * and the same guide code exists.
     */
    public boolean canCreatePickupAndDropDispatch(DispatchEntity dispatch){
        boolean canCreate = true;
        for (DispatchEntity currentDispatch: route.getDispatches()) {
            if (currentDispatch.getWebId() != dispatch.getWebId() && currentDispatch.isPickup() != dispatch.isPickup()) {
                if (dispatch.getDispatchGuide().getCode().equals(currentDispatch.getDispatchGuide().getCode())) {
                    canCreate = false;
                    break;
                }
            }
        }

        return canCreate;
    }

    /**
     * Returns the first other dispatch with the same guide code whatever its pickup flag, or null
     * when none exists.
     */
    public DispatchEntity getDropDispatch(DispatchEntity dispatch){
        DispatchEntity dropDispatch = null;
        for (DispatchEntity currentDispatch: route.getDispatches()) {
            if (currentDispatch.getWebId() != dispatch.getWebId()) {
                if (dispatch.getDispatchGuide().getCode().equals(currentDispatch.getDispatchGuide().getCode())) {
                    dropDispatch = currentDispatch;
                    break;
                }
            }
        }

        return dropDispatch;
    }

    public void endRoute(){
        dao.endRoute(this.route);
    }

    public void rollbackEndRoute () {
        dao.rollbackEndRoute(this.route);
    }

    public RouteEntity getUnmanagedRouteOf(RouteEntity currentRoute) {
        return dao.getUnmanagedRouteOf(currentRoute);
    }

    /**
     * Closing here invalidates every `RealmResults` and managed entity this view model handed out.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        realm.close();
    }

    /**
     * Carries the route id into the private constructor; `create` always builds a `RouteViewModel`
     * and casts it to the requested type.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final long routeId;

        public Factory(long routeId) {
            this.routeId = routeId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new RouteViewModel(routeId);
        }
    }
}
