/*
 * Records which dispatches have already triggered a proximity or geofence alert, and reads or
 * writes the per-user distance and time thresholds kept in Permissions. Most methods open their
 * own Realm from the shared configuration and close it before returning; deleteAllNotifications
 * works on a Realm the caller supplies and leaves it open. Save methods write a fresh
 * DispatchNotification keyed by dispatch id, and the check methods look for that id with the
 * matching flag set. Threshold getters fall back to the class constants when the user has no
 * Permissions row or the stored value is zero.
 */
package com.taldenor.ondemand.models.RealmModels;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.Dispatch;

import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

public class NotificationRepositoryImp {
    private static final String TAG = "NotificationRepositoryImp";
    /**
     * Fallback values used by the getters below when no Permissions row exists or the stored field
     * is zero.
     */
    private static final int NOTIFICATION_TIME = 20;
    private static final int ALERT_TIME = 20;
    private static final int NOTIFICATION_DISTANCE = 1000;
    private static final int ALERT_DISTANCE = 1000;

    public void saveDispatchToNotifyByCloseness(Dispatch dispatch, long routeId) {
        Timber.tag(TAG).d("Save dispatch to notify by proximimty");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        // copyToRealmOrUpdate replaces any row with this dispatch id, and the new object has
        // alertTypeGeoFence false, so a geofence flag saved earlier for the same id is
        // overwritten.
        realm.executeTransaction(realm1 -> {
            DispatchNotification dispatchNotification = new DispatchNotification();
            dispatchNotification.setId(dispatch.getId());
            dispatchNotification.setRouteId(routeId);
            dispatchNotification.setAlertTypeNear(true);
            realm1.copyToRealmOrUpdate(dispatchNotification);
        });
        // executeTransaction commits synchronously, so the row is persisted before the instance is
        // closed.
        realm.close();
    }

    /**
     * Delegates to getTimeConstant for a non-null user and returns NOTIFICATION_TIME directly when
     * user is null, so no Realm is opened in that case; the int result widens to long.
     */
    public long getTimeNotification(UserModel user) {
        if (user != null) {
            long userId = user.getId();
            return  getTimeConstant(userId);
        } else {
            return NOTIFICATION_TIME;
        }
    }

    public void saveDispatchtoNotifyGeoFence(Dispatch dispatch, long routeId) {
        Timber.tag(TAG).d("Save dispatch to notify by geofence");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(realm1 -> {
            DispatchNotification dispatchNotification = new DispatchNotification();
            dispatchNotification.setId(dispatch.getId());
            dispatchNotification.setRouteId(routeId);
            // Mirror of the proximity save: the fresh object has alertTypeNear false, so replacing
            // the row by id clears a near flag saved earlier for that dispatch.
            dispatchNotification.setAlertTypeGeoFence(true);
            realm1.copyToRealmOrUpdate(dispatchNotification);
        });
        realm.close();
    }

    /**
     * The same registration for a dispatch of the route screens (a Realm entity): the dispatch
     * whose geofence RouteBaseActivity watches is the one GeoFenceService may report as arrived.
     */
    public void saveDispatchtoNotifyGeoFence(DispatchEntity dispatch, long routeId) {
        Timber.tag(TAG).d("Save dispatch to notify by geofence");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(realm1 -> {
            DispatchNotification dispatchNotification = new DispatchNotification();
            dispatchNotification.setId(dispatch.getId());
            dispatchNotification.setRouteId(routeId);
            dispatchNotification.setAlertTypeGeoFence(true);
            realm1.copyToRealmOrUpdate(dispatchNotification);
        });
        realm.close();
    }

    public boolean checkIfDispatchWasNotifiedByCloseness(DispatchEntity dispatchEntity) {
        Timber.tag(TAG).d("Check if dispatch exists");
        boolean wasNotified = false;
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        // Filters on dispatch id and the near flag together, so a row saved only for geofence does
        // not count; only the null test is made before close, since managed objects cannot be read
        // after their Realm closes.
        DispatchNotification dispatchNotification = realm.where(DispatchNotification.class)
                .equalTo("id", dispatchEntity.getId())
                .equalTo("alertTypeNear", true)
                .findFirst();
        if (dispatchNotification != null) {
            wasNotified = true;
        }
        realm.close();
        return wasNotified;
    }

    public boolean checkIfDispatchWasNotifiedByGeoFence(DispatchEntity dispatchEntity) {
        Timber.tag(TAG).d("Check if dispatch exists");
        boolean wasNotified = false;
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        // Same lookup as the proximity check, with the geofence flag in place of the near flag.
        DispatchNotification dispatchNotification = realm.where(DispatchNotification.class)
                .equalTo("id", dispatchEntity.getId())
                .equalTo("alertTypeGeoFence", true)
                .findFirst();
        if (dispatchNotification != null) {
            wasNotified = true;
        }
        realm.close();
        return wasNotified;
    }

    /**
     * Uses the caller's Realm and does not close it; the query runs before the transaction and its
     * live results are deleted inside it, removing every notification of that route whatever its
     * flags.
     */
    public void deleteAllNotifications(Realm realm, long routeId) {
        Timber.tag(TAG).d("deleteAllNotifications: deleting notifications from Realm %s", routeId);
        RealmResults<DispatchNotification> result = realm.where(DispatchNotification.class).equalTo("routeId", routeId).findAll();
        Timber.tag(TAG).d("Results from query : %s", result.size());
        realm.executeTransaction(realm1 -> {
            result.deleteAllFromRealm();
        });
    }

    /**
     * A null user is logged and ignored; when the user has no Permissions row the transaction
     * commits with no changes, so the values are dropped rather than a row being created.
     */
    public void updateNotificationConstants(UserModel user, int notificationDistance, int notificationTime) {
        Timber.tag(TAG).d("updateNotificationConstants: distance: " + notificationDistance + " time: " + notificationTime);
        if(user == null){
            Timber.tag(TAG).d("Update notification error, User is null");
            return;
        }
        // Declared outside the try so the finally block can close it even when the transaction
        // throws; it stays null if getInstance itself fails.
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> {
                Permissions permissions = realm1.where(Permissions.class).equalTo("userId", user.getId()).findFirst();
                if (permissions != null) {
                    permissions.setNotificationTime(notificationTime);
                    permissions.setNotificationDistance(notificationDistance);
                    realm1.insertOrUpdate(permissions);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Writes geofence distance and time into the same Permissions row, under the same null-user
     * and missing-row rules as updateNotificationConstants.
     */
    public void updateAlertsConstants(UserModel user, int alertsDistance, int alertsTime) {
        Timber.d("updateNotificationConstants: distance: " + alertsDistance + " time: " + alertsTime);
        if(user == null){
            Timber.tag(TAG).d("Update notification error, User is null");
            return;
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> {
                Permissions permissions = realm1.where(Permissions.class).equalTo("userId", user.getId()).findFirst();
                if (permissions != null) {
                    permissions.setGeofenceDistance(alertsDistance);
                    permissions.setGetGeofenceTime(alertsTime);
                    realm1.insertOrUpdate(permissions);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Zero is treated as unset: a stored distance of 0 yields NOTIFICATION_DISTANCE, 1000, while
     * 250 is returned as it is. The return inside the try still runs the finally block, which
     * closes the Realm after the value is read.
     */
    public int getDistanceConstant(long userId){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permissions = realm.where(Permissions.class)
                    .equalTo("userId", userId).findFirst();
            if (permissions != null && permissions.getNotificationDistance() != 0) {
                return permissions.getNotificationDistance();
            } else {
                return NOTIFICATION_DISTANCE;
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Geofence counterpart of getDistanceConstant, with ALERT_DISTANCE as the fallback.
     */
    public int getAlertDistanceConstant(long userId){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permissions = realm.where(Permissions.class)
                    .equalTo("userId", userId).findFirst();
            if (permissions != null && permissions.getGeofenceDistance() != 0) {
                return permissions.getGeofenceDistance();
            } else {
                return ALERT_DISTANCE;
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Geofence time, falling back to ALERT_TIME when the row is missing or the stored time is 0.
     */
    public int getAletTimeConstant(long userId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permissions = realm.where(Permissions.class)
                    .equalTo("userId", userId).findFirst();
            if (permissions != null && permissions.getGetGeofenceTime() != 0) {
                return permissions.getGetGeofenceTime();
            } else {
                return ALERT_TIME;
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Reads the user's Permissions row by userId and falls back to NOTIFICATION_TIME, 20, when no
     * row is found.
     */
    public int getTimeConstant(long userId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permissions = realm.where(Permissions.class)
                    .equalTo("userId", userId).findFirst();
            if (permissions != null && permissions.getNotificationDistance() != 0) {
                return permissions.getNotificationTime();
            } else {
                return NOTIFICATION_TIME;
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * A user without a Permissions row is treated as having automatic notifications off; otherwise
     * the stored flag is returned.
     */
    public boolean hasAutomaticNotification(long userId){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permissions = realm.where(Permissions.class).equalTo("userId",userId).findFirst();
            if(permissions == null){
                return false;
            }
            return permissions.isAutoNotifications();
        } finally {
            if(realm != null){
                realm.close();
            }
        }

    }
}
