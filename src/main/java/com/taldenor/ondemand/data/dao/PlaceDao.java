/*
 * Stores the place list received for an account and reads it back from Realm. createPlacesFromList
 * replaces every stored PlaceEntity and mirrors each one into the Place model. The lookup methods
 * filter by id or accountId through where(), which builds its query from a Realm instance that it
 * opens itself. getPlaceWaypoint and getWaypoint both turn a place into a WaypointEntity, each by
 * a different route.
 */
package com.taldenor.ondemand.data.dao;

import android.text.TextUtils;

import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.Place;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlaceDao extends Dao<PlaceEntity> {

    private static final String TAG = PlaceDao.class.getSimpleName();

    public PlaceDao(Realm realm) {
        super(realm);
    }

    private RealmQuery<PlaceEntity> where() {
        Realm db = null;
        try {
            db = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return db.where(PlaceEntity.class);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public PlaceEntity findByWebId(int id) {
        return where().equalTo("id", id).findFirst();
    }

    public List<PlaceEntity> findByAccount(long accountId) {
        return where().equalTo("accountId", accountId).findAll();
    }

    /**
     * Builds an unsaved waypoint only when both latitude and longitude are non-empty, and returns
     * null otherwise; its id comes from autoIncrementId over WaypointEntity's id field.
     */
    public WaypointEntity getPlaceWaypoint(PlaceEntity place) {
        if (!TextUtils.isEmpty(place.getLatitude()) && !TextUtils.isEmpty(place.getLongitude())) {
            WaypointEntity waypointEntity = new WaypointEntity();
            waypointEntity.setId(autoIncrementId(WaypointEntity.class, "id"));
            waypointEntity.setLatitude(place.getLatitude());
            waypointEntity.setLongitude(place.getLongitude());
            return waypointEntity;
        }
        return null;
    }

    /**
     * A null list leaves stored places untouched; any other list, even empty, first deletes every
     * stored place for all accounts. Each place is also created or updated, enabled, in the legacy
     * Places table, which LocationNotFoundFragment and the dispatch screen read.
     */
    public void createPlacesFromList(List<PlaceEntity> placeEntities, long accountId) {
        if (placeEntities == null) {
            return;
        }
        clearPlaceEntity();
        for (PlaceEntity placeEntity : placeEntities) {
            Timber.tag(TAG).d("Creating SubStatus %s", placeEntity.getName());
            // The account id is set before copyOrUpdate, so findByAccount and getPlacesForAccount
            // can find the stored entity later.
            placeEntity.setAccountId(accountId);
            copyOrUpdate(placeEntity);
            // Only places in this list are written to the Place model, so a Place left out of a
            // later list is neither deleted nor disabled here.
            Place place = Place.findOrBuildByWebId((long) placeEntity.getId());
            place.accountId = accountId;
            place.name = placeEntity.getName();
            place.latitude = placeEntity.getLatitude();
            place.longitude = placeEntity.getLongitude();
            place.enabled = true;
            place.save();
        }
    }

    /**
     * Delegates to WaypointDao.createWayPointFromPlace, unlike getPlaceWaypoint, which builds the
     * waypoint itself.
     */
    public WaypointEntity getWaypoint(PlaceEntity placeEntity) {
        return WaypointDao.createWayPointFromPlace(placeEntity);
    }

    /**
     * Copies the matching places out with db.copyFromRealm before closing db, so the returned list
     * stays readable; an account with no places gives an empty list.
     */
    public List<PlaceEntity> getPlacesForAccount(long accountId) {
        List<PlaceEntity> filtredPlaces = new ArrayList<>();
        Realm db = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        if (db != null) {
            List<PlaceEntity> places = where().beginGroup()
                    .equalTo("accountId", accountId)
                    .endGroup()
                    .findAll();
            filtredPlaces.addAll(db.copyFromRealm(places));
            db.close();
        }
        return filtredPlaces;
    }

    /**
     * Returns the stored name of the place with that id, or an empty string when no place matches.
     */
    public String getPlaceName(long placeId) {
        PlaceEntity placeEntity = where().beginGroup()
                .equalTo("id", placeId)
                .endGroup()
                .findFirst();
        return placeEntity != null ? placeEntity.getName() : "";
    }

    /**
     * Deletes every PlaceEntity row for all accounts in one transaction; any exception is logged
     * and swallowed, so createPlacesFromList carries on writing the new list.
     */
    private void clearPlaceEntity() {
        Realm db = null;
        try {
            db = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            db.executeTransaction(realm -> realm.delete(PlaceEntity.class));
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}
