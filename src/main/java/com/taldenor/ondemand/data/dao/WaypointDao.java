/*
 * Turns Android location fixes, or a place's coordinates, into WaypointEntity objects, and reads,
 * serializes and deletes waypoints in Realm. The location builders format both coordinates to six
 * decimals and stamp a UTC send time. They copy accuracy, heading, altitude and speed only when
 * the fix has them. Three of the builders then pass the entity to saveWaypointInRealm, which
 * assigns the next id inside a write transaction. Static methods open and close their own Realm
 * from RealmConfigurationHelper's configuration. The instance methods query the Realm given to the
 * constructor, so their live results last only while that Realm stays open.
 */
package com.taldenor.ondemand.data.dao;

import android.location.Location;
import android.text.TextUtils;

import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.google.gson.JsonArray;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Contains all methods regarding transport dao objects such as creating a
 * waypoint from a {@link Location}.
 */
public class WaypointDao extends Dao<WaypointEntity> {

    /**
     * Timber tag shared by every log line in this class.
     */
    private static final String TAG = "WaypointDao";

    /**
     * The Realm is kept by the Dao base class as db and backs where(); the caller owns it and must
     * keep it open while results are used.
     */
    public WaypointDao(Realm realm) {
        super(realm);
    }

    /**
     * No sort is applied, so "last" follows the order Realm returns for the routeId query, not an
     * ordering by id or time.
     */
    public WaypointEntity getLastWaypoint(long routeId) {
        return where().equalTo("routeId", routeId).findAll().last();
    }

    /**
     * Creates a waypoint to be sent to the server from a provided{@link Location}
     * and saves it in Realm.
     *
     * @param location the location from which to create the waypoint.
     */
    public static void createWaypoint(Location location, long localRouteId) {
        WaypointEntity waypoint = new WaypointEntity();
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, and %.6f
        // rounds to six places, e.g. 52.5200066 becomes "52.520007".
        waypoint.setLatitude(String.format(Locale.ENGLISH, "%.6f", location.getLatitude()));
        waypoint.setLongitude(String.format(Locale.ENGLISH, "%.6f", location.getLongitude()));
        waypoint.setRouteId(localRouteId);
        // A fix without a time (0) is stamped with the current clock before sentAt is formatted
        // from it; this changes the caller's Location object too.
        if (location.getTime() == 0L) {
            location.setTime(System.currentTimeMillis());
        }
        waypoint.setSentAt(DateManager.getUTCString(location, Locale.ENGLISH));

        // Optional readings are copied only when the fix reports them, and the int casts truncate,
        // e.g. an accuracy of 7.9 m is stored as 7.
        if (location.hasAccuracy()) {
            waypoint.setAccuracy((int) location.getAccuracy());
        }
        if (location.hasBearing()) {
            waypoint.setHeading((int) location.getBearing());
        }
        if (location.hasAltitude()) {
            waypoint.setAltitude((int) location.getAltitude());
        }
        if (location.hasSpeed()) {
            waypoint.setSpeed(convertSpeedToKMH(location.getSpeed()));
        }

        // No id is set here; saveWaypointInRealm assigns it inside its transaction.
        saveWaypointInRealm(waypoint);
    }

    /**
     * Creates a waypoint to be sent to the server from a provided{@link Location}
     * and saves it in Realm.
     *
     * @param location the location from which to create the waypoint.
     */
    public static void createWaypointWithUserId(Location location, long userId) {
        WaypointEntity waypoint = new WaypointEntity();
        waypoint.setLatitude(String.format(Locale.ENGLISH, "%.6f", location.getLatitude()));
        waypoint.setLongitude(String.format(Locale.ENGLISH, "%.6f", location.getLongitude()));
        // Same steps as createWaypoint, but the waypoint is tagged with userId instead of a route
        // id, which is the field getWaypointsByUserId queries.
        waypoint.setUserId(userId);
        if (location.getTime() == 0L) {
            location.setTime(System.currentTimeMillis());
        }
        waypoint.setSentAt(DateManager.getUTCString(location, Locale.ENGLISH));

        if (location.hasAccuracy()) {
            waypoint.setAccuracy((int) location.getAccuracy());
        }
        if (location.hasBearing()) {
            waypoint.setHeading((int) location.getBearing());
        }
        if (location.hasAltitude()) {
            waypoint.setAltitude((int) location.getAltitude());
        }
        if (location.hasSpeed()) {
            waypoint.setSpeed(convertSpeedToKMH(location.getSpeed()));
        }

        saveWaypointInRealm(waypoint);
    }

    /**
     * Creates a waypoint to be sent to the server from a provided{@link Location}.
     *
     * @param location the location from which to create the waypoint.
     * @return the created {@link WaypointEntity}.
     */
    static WaypointEntity waypointFromLocation(Realm realm, Location location, long localRouteId) {
        // A null location yields null. Unlike the other overload, this one takes its id from the
        // given Realm and returns the entity unsaved, so storing it is left to the caller.
        if (location == null) {
            return null;
        }
        // With no waypoints stored, max is null and the id starts at 1; with a stored maximum of
        // 41 the id is 42.
        final Number max = realm.where(WaypointEntity.class).max("id");
        Timber.tag(TAG).d("MAX waypoint id");
        Long nextId = 1L;
        if (max != null) {
            nextId += max.longValue();
        }

        WaypointEntity waypoint = new WaypointEntity();
        waypoint.setId(nextId);
        waypoint.setLatitude(String.format(Locale.ENGLISH, "%.6f", location.getLatitude()));
        waypoint.setLongitude(String.format(Locale.ENGLISH, "%.6f", location.getLongitude()));
        waypoint.setRouteId(localRouteId);

        if (location.getTime() == 0L) {
            location.setTime(System.currentTimeMillis());
        }
        waypoint.setSentAt(DateManager.getUTCString(location, Locale.ENGLISH));

        if (location.hasAccuracy()) {
            waypoint.setAccuracy((int) location.getAccuracy());
        }
        if (location.hasBearing()) {
            waypoint.setHeading((int) location.getBearing());
        }
        if (location.hasAltitude()) {
            waypoint.setAltitude((int) location.getAltitude());
        }
        if (location.hasSpeed()) {
            waypoint.setSpeed(convertSpeedToKMH(location.getSpeed()));
        }
        return waypoint;
    }


    /**
     * Creates a waypoint to be sent to the server from a provided{@link Location}.
     *
     * @param location the location from which to create the waypoint.
     * @return the created {@link WaypointEntity}.
     */
    public static WaypointEntity waypointFromLocation(Location location, long localRouteId) {
        // Builds the same entity as the Realm overload but saves it at once. saveWaypointInRealm
        // sets the id on this same object, so the returned entity carries it.
        if (location == null) {
            return null;
        }

        WaypointEntity waypoint = new WaypointEntity();
        waypoint.setLatitude(String.format(Locale.ENGLISH, "%.6f", location.getLatitude()));
        waypoint.setLongitude(String.format(Locale.ENGLISH, "%.6f", location.getLongitude()));
        waypoint.setRouteId(localRouteId);

        if (location.getTime() == 0L) {
            location.setTime(System.currentTimeMillis());
        }
        waypoint.setSentAt(DateManager.getUTCString(location, Locale.ENGLISH));

        if (location.hasAccuracy()) {
            waypoint.setAccuracy((int) location.getAccuracy());
        }
        if (location.hasBearing()) {
            waypoint.setHeading((int) location.getBearing());
        }
        if (location.hasAltitude()) {
            waypoint.setAltitude((int) location.getAltitude());
        }
        if (location.hasSpeed()) {
            waypoint.setSpeed(convertSpeedToKMH(location.getSpeed()));
        }

        saveWaypointInRealm(waypoint);

        return waypoint;
    }

    /**
     * Opens its own Realm and closes it in finally even if the transaction throws.
     * copyToRealmOrUpdate stores a managed copy, while the passed object keeps the id written onto
     * it.
     */
    private static void saveWaypointInRealm(final WaypointEntity waypoint) {
        Timber.tag(TAG).d("Saving Waypoint to Realm %s", waypoint.toString());
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // The maximum is read inside the transaction, so concurrent saves each get a distinct
            // id.
            realm.executeTransaction(realm1 -> {
                final Number max = realm1.where(WaypointEntity.class).max("id");
                // Ids run on from the stored maximum: an empty table gives 1, a maximum of 9 gives
                // 10.
                long nextId = 1;
                if (max != null) {
                    nextId += max.longValue();
                }
                waypoint.setId(nextId);
                realm1.copyToRealmOrUpdate(waypoint);
            });

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static List<WaypointEntity> getWaypointsByUserId(long userId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final RealmResults<WaypointEntity> waypoints = realm.where(WaypointEntity.class).equalTo("userId", userId).findAll();

            // Detached copies stay readable after the Realm is closed in finally; no match gives
            // an empty list.
            return realm.copyFromRealm(waypoints);

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Deletes by looking up each id rather than using the objects themselves, so the list may hold
     * detached copies such as those from getWaypointsByUserId. Ids no longer stored are skipped,
     * and all deletions happen in one transaction.
     */
    public static void deleteWaypoints(List<WaypointEntity> waypoints) {
        Realm realm = null;
        try {
            // Obtain a Realm instance
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (WaypointEntity waypoint : waypoints) {
                        final WaypointEntity realmWaypoint = realm
                                .where(WaypointEntity.class)
                                .equalTo("id", waypoint.getId()).findFirst();
                        if (realmWaypoint != null) {
                            realmWaypoint.deleteFromRealm();
                        }
                    }
                }
            });
        } finally {
            // Close the realm instance
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Queries the caller's Realm, which stays open while the results are read.
     */
    private RealmQuery<WaypointEntity> where() {
        return db.where(WaypointEntity.class);
    }

    /**
     * Builds a WayPoint from a given place
     * If place has no coordinates,
     * null will be returned
     *
     * @param place item with coordinates
     * @return constructed WayPoint
     */
    public static WaypointEntity createWayPointFromPlace(PlaceEntity place) {
        // Null or missing coordinates yield null. Otherwise only the two coordinate strings are
        // copied as given, with no id, route, time or rounding, and nothing is saved.
        if (place == null || TextUtils.isEmpty(place.getLongitude()) || TextUtils.isEmpty(place.getLatitude())) {
            return null;
        }
        WaypointEntity wayPoint = new WaypointEntity();
        wayPoint.setLongitude(place.getLongitude());
        wayPoint.setLatitude(place.getLatitude());
        return wayPoint;
    }


    /**
     * Converts speed from m/s to km/h
     *
     * @param speedMs Speed in m/s
     * @return Speed in km/h
     */
    private static int convertSpeedToKMH(float speedMs) {
        // Multiplies by 3.6 (3600 s per hour / 1000 m per km) and truncates, e.g. 10 m/s gives 36,
        // and 2.9 m/s gives 10.44, stored as 10.
        return (int) (speedMs * 3.6);
    }

    /**
     * Returns the fixed waypoint backlog size
     *
     * @return backlog size
     */
    public static int backlogCount() {
        return 5;
    }


    /**
     * Live results tied to the constructor's Realm; they can't be used once that Realm is closed.
     */
    public RealmResults<WaypointEntity> getFromRoute(long routeId) {
        return where().equalTo("routeId", routeId).findAll();
    }

    public static JsonArray toJsonArray(List<WaypointEntity> waypoints) {
        // Null or empty input yields an empty array. Null entries are skipped, so the array can be
        // shorter than the list.
        if (waypoints == null || waypoints.isEmpty()) {
            return new JsonArray();
        }

        JsonArray waypointsArray = new JsonArray();
        for (WaypointEntity waypoint : waypoints) {
            if (waypoint == null) {
                continue;
            }
            waypointsArray.add(waypoint.toJson());
        }
        return waypointsArray;
    }

    /**
     * Removes every stored waypoint with this routeId in one transaction; the query runs first and
     * its results are deleted inside the transaction.
     */
    public static void deleteSyncedWaypoints(long routeId) {
        Timber.tag(TAG).d("deleting synced waypoints");

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            final RealmResults<WaypointEntity> all = realm.where(WaypointEntity.class).equalTo("routeId", routeId).findAll();
            realm.executeTransaction(realm1 -> {
                all.deleteAllFromRealm();
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void deleteSyncedWaypoint(WaypointEntity waypoint) {
        // Deletes the given object itself instead of looking it up by id as deleteWaypoints does.
        Timber.tag(TAG).d("deleting waypoint id: " + waypoint.getId() + " from routeId: " + waypoint.getRouteId());

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            realm.executeTransaction(realm1 -> {
                waypoint.deleteFromRealm();
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
