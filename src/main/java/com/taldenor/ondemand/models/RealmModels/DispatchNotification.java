/*
 * Realm-persisted marker that a dispatch, keyed by its id, has been alerted within a route, with
 * one flag for proximity alerts and one for geofence alerts.
 */
package com.taldenor.ondemand.models.RealmModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DispatchNotification extends RealmObject {

    /**
     * Primary key: saving a record with an id that is already stored overwrites every field of
     * that row.
     */
    @PrimaryKey
    private long id;
    private long routeId;
    private boolean alertTypeNear;
    private boolean alertTypeGeoFence;

    public DispatchNotification() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public boolean isAlertTypeGeoFence() {
        return alertTypeGeoFence;
    }

    public void setAlertTypeGeoFence(boolean alertTypeGeoFence) {
        this.alertTypeGeoFence = alertTypeGeoFence;
    }

    public boolean isAlertTypeNear() {
        return alertTypeNear;
    }

    public void setAlertTypeNear(boolean alertTypeNear) {
        this.alertTypeNear = alertTypeNear;
    }
}
