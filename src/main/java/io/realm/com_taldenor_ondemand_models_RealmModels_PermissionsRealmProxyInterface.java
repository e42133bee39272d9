/*
 * Declares getter and setter pairs for a per-user permission record in Realm, tied to a long
 * userId. Most fields are primitive boolean switches, alongside a few int values for geofence and
 * notification settings and two string lists. Callers read a value through realmGet$ and change it
 * through the matching realmSet$. The interface itself sets no defaults and does no validation.
 */
package io.realm;

public interface com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface {
    /**
     * userId is a primitive long, so a record with no user assigned cannot be told apart from one
     * whose id is 0.
     */
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public boolean realmGet$canDrag();
    public void realmSet$canDrag(boolean value);
    public boolean realmGet$canDelete();
    public void realmSet$canDelete(boolean value);
    public boolean realmGet$canAddOrderApp();
    public void realmSet$canAddOrderApp(boolean value);
    public boolean realmGet$canAdd();
    public void realmSet$canAdd(boolean value);
    public boolean realmGet$canDragPreRoute();
    public void realmSet$canDragPreRoute(boolean value);
    public boolean realmGet$autoNotifications();
    public void realmSet$autoNotifications(boolean value);
    public boolean realmGet$massiveManagement();
    public void realmSet$massiveManagement(boolean value);
    public boolean realmGet$allowEmptySuccessSubstatus();
    public void realmSet$allowEmptySuccessSubstatus(boolean value);
    public boolean realmGet$allowUserToChangeStore();
    public void realmSet$allowUserToChangeStore(boolean value);
    public boolean realmGet$scanningPickup();
    public void realmSet$scanningPickup(boolean value);
    public boolean realmGet$scanningDelivery();
    public void realmSet$scanningDelivery(boolean value);
    /**
     * The boolean flags are primitives with no null state, so an unset flag cannot be told apart
     * from false through these accessors.
     */
    public boolean realmGet$locked();
    public void realmSet$locked(boolean value);
    /**
     * These int values, like getGeofenceTime's neighbours geofenceDistance, notificationDistance
     * and notificationTime, carry no unit in their types, so callers must agree on units
     * elsewhere.
     */
    public int realmGet$getGeofenceTime();
    public void realmSet$getGeofenceTime(int value);
    public int realmGet$geofenceDistance();
    public void realmSet$geofenceDistance(int value);
    public boolean realmGet$enableArrivedOnDelivery();
    public void realmSet$enableArrivedOnDelivery(boolean value);
    public boolean realmGet$enableArrivedOnPickup();
    public void realmSet$enableArrivedOnPickup(boolean value);
    public boolean realmGet$enableDelayedNotification();
    public void realmSet$enableDelayedNotification(boolean value);
    public boolean realmGet$enableNotifications();
    public void realmSet$enableNotifications(boolean value);
    public boolean realmGet$enableSecurityCheck();
    public void realmSet$enableSecurityCheck(boolean value);
    public boolean realmGet$chatEnabled();
    public void realmSet$chatEnabled(boolean value);
    public boolean realmGet$availabilityEnabled();
    public void realmSet$availabilityEnabled(boolean value);
    public int realmGet$notificationDistance();
    public void realmSet$notificationDistance(int value);
    public int realmGet$notificationTime();
    public void realmSet$notificationTime(int value);
    public boolean realmGet$alertsEnabled();
    public void realmSet$alertsEnabled(boolean value);
    public boolean realmGet$simplifiedPreRoute();
    public void realmSet$simplifiedPreRoute(boolean value);
    /**
     * Each list setter takes a whole RealmList of strings and each getter returns one. Adding or
     * removing single entries goes through the returned list's own methods, because these
     * accessors offer no per-item operations.
     */
    public RealmList<String> realmGet$blockAppVersion();
    public void realmSet$blockAppVersion(RealmList<String> value);
    public RealmList<String> realmGet$itemCodesExceptions();
    public void realmSet$itemCodesExceptions(RealmList<String> value);
}
