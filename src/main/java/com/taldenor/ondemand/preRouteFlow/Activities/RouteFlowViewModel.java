/*
 * Holds the route being prepared, two LiveData lists for the screens, and a dao over a Realm that
 * lives as long as the view model. The flow's steps set the route or truck, add and remove
 * dispatches, and set groups. setRouteAsStarted then writes everything through the dao, and
 * setRouteStartLocation and syncDispatchesOnRoute act on the stored route. The Realm is opened in
 * the constructor and closed through the dao in onCleared. The LiveData writes use setValue, so
 * these methods must run on the main thread.
 */
package com.taldenor.ondemand.preRouteFlow.Activities;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.DispatchAddressStrategy;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * State shared by the steps of the pre-route flow, scoped to the hosting activity. The route stays
 * an unmanaged object while the driver edits it; it is written to Realm through RouteDao only when
 * the route starts (or, in the create-route flow, when its truck is chosen).
 *
 * The dispatch list shown by the steps (getDispatches) is kept apart from the route's own list
 * (getRouteDispatches): a row removed on screen stays in the route until the undo snackbar is
 * gone, and the route list is only rebuilt by setDispatches. Both hold the same dispatch objects,
 * so slots renumbered on screen reach the route.
 */
public class RouteFlowViewModel extends ViewModel {

    private static final String TAG = RouteFlowViewModel.class.getSimpleName();

    /**
     * The same Realm the dao uses. Here it only copies a newly created route out of Realm.
     */
    private final Realm mRealm;
    private final RouteDao mDao;
    /**
     * Null until a route is picked or created. Until then, most getters return defaults and the
     * add methods refuse.
     */
    private RouteEntity mRoute;
    private final MutableLiveData<List<DispatchEntity>> mDispatches = new MutableLiveData<>();
    private final MutableLiveData<List<DispatchGroupEntity>> mDispatchGroups = new MutableLiveData<>();

    public RouteFlowViewModel() {
        // Like RouteViewModel, the Realm is opened on the creating (main) thread.
        mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        mDao = new RouteDao(mRealm);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Closes the Realm the constructor opened; the dao cannot be used after this.
        mDao.closeRealm();
    }

    public RouteEntity getRoute() {
        return mRoute;
    }

    /**
     * A new route brings its own dispatches, so the on-screen list follows it; otherwise a list
     * loaded for a route picked earlier would keep showing and stop the next step from loading.
     */
    public void setRoute(RouteEntity route) {
        mRoute = route;
        if (route != null) {
            // A copy, so later adds and removes on the screen list do not change the route's list
            // directly, although both lists share the same dispatch objects. A null route leaves
            // the previous screen list in place.
            mDispatches.setValue(new ArrayList<>(getRouteDispatches()));
        }
    }

    /**
     * Web id of the route picked last, or 0 when none is; a second tap on the same route is
     * ignored by the route list.
     */
    public int getLastRouteWebId() {
        return mRoute != null ? mRoute.getWebId() : 0;
    }

    public TruckEntity getTruck() {
        return mRoute != null ? mRoute.getTruck() : null;
    }

    /**
     * Sets the truck on the route. In the create-route flow no route exists yet: the truck is what
     * creates it, stored right away with a new local id.
     */
    public void setTruck(TruckEntity truck) {
        if (mRoute == null) {
            // The dao stores the new row. copyFromRealm detaches it, so later edits to mRoute are
            // plain object changes and not Realm writes.
            RouteEntity created = mDao.createNewRouteWithTruckEntity(truck);
            setRoute(mRealm.copyFromRealm(created));
            Timber.tag(TAG).d("New route %d with truck %s", mRoute.getRouteId(), truck.getIdentifier());
        } else {
            // Only the detached route changes; nothing is stored until the route starts.
            mRoute.setTruck(truck);
        }
    }

    public LiveData<List<DispatchEntity>> getDispatches() {
        return mDispatches;
    }

    /**
     * Replaces both the route's dispatches and the on-screen list. The on-screen list is a copy the
     * adapter may edit in place.
     */
    public void setDispatches(List<DispatchEntity> dispatches) {
        // A null argument becomes an empty list. The caller's list is copied, so its later changes
        // reach neither the route nor the screen.
        List<DispatchEntity> list = dispatches != null ? new ArrayList<>(dispatches) : new ArrayList<>();
        if (mRoute != null) {
            mRoute.setDispatches(list);
        }
        mDispatches.setValue(list);
    }

    /**
     * Never null while a route is set, so callers can test its size.
     */
    public List<DispatchEntity> getRouteDispatches() {
        if (mRoute == null) {
            return new ArrayList<>();
        }
        if (mRoute.getDispatches() == null) {
            // Gives the route an empty list on first use, so adds always have a list to go into.
            mRoute.setDispatches(new ArrayList<>());
        }
        return mRoute.getDispatches();
    }

    /**
     * A dispatch equals another with the same guide code, so this also answers whether a code is
     * already on the route.
     */
    public boolean guideCodeIsCreated(String guideCode) {
        for (DispatchEntity dispatch : getRouteDispatches()) {
            // Dispatches without a guide are skipped. guideCode itself must not be null, because
            // equals is called on it.
            if (dispatch.getDispatchGuide() != null && guideCode.equals(dispatch.getDispatchGuide().getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the dispatch at the next slot. A guide code already on the route is refused, because
     * the same dispatch can arrive twice (the add screen's listener and its sticky event).
     */
    public boolean addDispatchToRoute(DispatchEntity dispatch) {
        if (mRoute == null || dispatch == null || dispatch.getDispatchGuide() == null
                || guideCodeIsCreated(dispatch.getDispatchGuide().getCode())) {
            return false;
        }
        List<DispatchEntity> shown = currentDispatches();
        // Slots are 1-based and follow the screen list: with 3 dispatches shown, the new one gets
        // slot 4.
        dispatch.setSlot(shown.size() + 1);
        getRouteDispatches().add(dispatch);
        shown.add(dispatch);
        // The same list object is set again; LiveData still notifies observers on every setValue.
        mDispatches.setValue(shown);
        return true;
    }

    /**
     * Returns true when at least one of the dispatches was new to the route.
     */
    public boolean addDispatchesToRoute(List<DispatchEntity> dispatches) {
        boolean added = false;
        for (DispatchEntity dispatch : dispatches) {
            // Uses |= rather than ||, so every dispatch is tried even after the first one
            // succeeds.
            added |= addDispatchToRoute(dispatch);
        }
        return added;
    }

    /**
     * Called once the undo snackbar is gone. The adapter has already taken the row off the screen,
     * so observers are not notified again (that would also leave an open group view).
     */
    public void removeDispatchFromRoute(DispatchEntity dispatch) {
        // Removes the first matching entry from each list. Nothing is written to Realm here.
        getRouteDispatches().remove(dispatch);
        currentDispatches().remove(dispatch);
    }

    public LiveData<List<DispatchGroupEntity>> getDispatchGroups() {
        return mDispatchGroups;
    }

    /**
     * The route keeps the groups too: the flow rebuilds the dispatch order from
     * getRoute().getDispatchGroup() and stores them when the route starts.
     */
    public void setDispatchGroup(List<DispatchGroupEntity> dispatchGroups) {
        // Unlike setDispatches, the given list is not copied: the route and the observers hold the
        // caller's list.
        List<DispatchGroupEntity> list = dispatchGroups != null ? dispatchGroups : new ArrayList<>();
        if (mRoute != null) {
            mRoute.setDispatchGroup(list);
        }
        mDispatchGroups.setValue(list);
    }

    public void removeDispatchGroupsFromRoute() {
        if (mRoute != null) {
            mRoute.setDispatchGroup(new ArrayList<>());
        }
        // Observers get a fresh empty list, so they clear the groups they show.
        mDispatchGroups.setValue(new ArrayList<>());
    }

    /**
     * True when some dispatch on screen has a named address, which is what grouping by address
     * needs.
     */
    public boolean haveAddress() {
        for (DispatchEntity dispatch : currentDispatches()) {
            // The strategy chooses which address a dispatch uses. A dispatch whose address has a
            // null name does not count.
            AddressEntity address = DispatchAddressStrategy.getAddress(dispatch);
            if (address != null && address.getName() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the route as started with its dispatches and groups. A route from the server has no
     * local row yet and gets one; a route built in this flow already has one. Dispatches of a
     * server route keep their slots; the slots of a new route's dispatches are renumbered in the
     * order they were last shown.
     */
    public void setRouteAsStarted(RouteEntity route) {
        // A routeId of 0 means no local row. The object the dao returns becomes mRoute, so later
        // steps work on that object, not on the argument. The other branch marks the given object
        // started and stamps a UTC start time.
        if (route.getRouteId() == 0) {
            mRoute = mDao.createRouteEntity(route);
        } else {
            route.setStarted(true);
            route.setSynced(0);
            route.setStartedAt(DateManager.getUTCstring());
            mRoute = route;
        }

        // A non-zero web id marks a route from the server; its dispatches are stored with their
        // existing slots.
        if (mRoute.getWebId() != 0) {
            mDao.addDispatchToStartingRoute(mRoute);
        } else {
            // The route's dispatches are copied and sorted by slot ascending (for example, slots
            // 3, 1, 2 become 1, 2, 3). The route's own list is cleared before the sorted copy goes
            // to the dao.
            List<DispatchEntity> dispatches = new ArrayList<>(mRoute.getDispatches());
            Collections.sort(dispatches, (a, b) -> Integer.compare(a.getSlot(), b.getSlot()));
            mRoute.setDispatches(new ArrayList<>());
            mDao.addDispatchToCurrentRoute(mRoute, dispatches);
        }

        // Groups are stored only when there are some, and the dao gets its own copy of the list.
        if (mRoute.getDispatchGroup() != null && !mRoute.getDispatchGroup().isEmpty()) {
            mDao.addDispatchGroupToStartingRoute(mRoute, new ArrayList<>(mRoute.getDispatchGroup()));
        }
        Timber.tag(TAG).d("Route %d started with %d dispatches", mRoute.getRouteId(), mRoute.getDispatches().size());
    }

    /**
     * The coordinates go to the server with the route; the waypoint is the local record.
     */
    public void setRouteStartLocation(Location location) {
        // Needs a route set by the earlier steps. The coordinates go on mRoute first, then the dao
        // records the waypoint.
        mRoute.setStartLatitude(location.getLatitude());
        mRoute.setStartLongitude(location.getLongitude());
        mDao.addStartWaypointToRoute(mRoute, location);
    }

    public void syncDispatchesOnRoute() {
        // Acts on mRoute as setRouteAsStarted left it.
        mDao.syncDispatchesOnRoute(mRoute);
    }

    private List<DispatchEntity> currentDispatches() {
        // Seeds an empty list on first use, so callers always get a list they can add to. This
        // setValue also sends observers the empty list.
        if (mDispatches.getValue() == null) {
            mDispatches.setValue(new ArrayList<>());
        }
        return mDispatches.getValue();
    }
}
