/*
 * Holds one user's feature switches, numeric limits and two string lists as a Realm-stored object
 * that Gson can fill from the JSON keys named in @SerializedName. Every public getter and setter
 * goes through the matching realmGet$ or realmSet$ accessor rather than a field. That lets the
 * same calls work on a plain instance, which keeps values in its own fields, and on a managed
 * Realm proxy subclass, which can override those accessors to reach stored data. The constructor
 * injects the object context when the instance is such a proxy. Item-code exceptions are handed
 * out as a lower-cased copy, while the app-version list is returned as stored.
 */
package com.taldenor.ondemand.models.RealmModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Every persisted field below has a realmGet$/realmSet$ pair, and the public getters and setters
 * call only that pair, so a proxy can intercept each read and write; a new persisted field follows
 * the same pattern of field, accessor pair and public wrapper.
 */
public class Permissions extends RealmObject
        implements com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface {
    /**
     * Like every boolean here, this stays false when its JSON key is absent, because Gson leaves a
     * field it finds no key for at its Java default.
     */
    @Expose
    @SerializedName("locked")
    private boolean locked;
    @Expose
    @SerializedName("can_add_order_app")
    private boolean canAddOrderApp;
    /**
     * Primary key: Realm keeps at most one row per userId, so an update-style copy of a second
     * object with the same id replaces the stored row instead of adding one.
     */
    @PrimaryKey
    private long userId;
    @Expose
    @SerializedName("can_delete")
    private boolean canDelete;
    @Expose
    @SerializedName("can_drag")
    private boolean canDrag;
    @Expose
    @SerializedName("can_drag_pre_route")
    private boolean canDragPreRoute;
    @Expose
    @SerializedName("allow_empty_success_substatus")
    private boolean allowEmptySuccessSubstatus;
    @Expose
    @SerializedName("can_add")
    private boolean canAdd;
    @Expose
    @SerializedName("auto_notifications")
    private boolean autoNotifications;
    /**
     * The JSON key is singular ("enable_notification") while the field is plural; Gson matches on
     * the annotation, so the field can be renamed without changing parsing, but its Realm column
     * name follows the field name.
     */
    @Expose
    @SerializedName("enable_notification")
    private boolean enableNotifications;
    @Expose
    @SerializedName("chat_enabled")
    private boolean chatEnabled;
    @Expose
    @SerializedName("alerts_enabled")
    private boolean alertsEnabled;
    @Expose
    @SerializedName("availability_enabled")
    private boolean availabilityEnabled;
    private int notificationDistance;
    private int notificationTime;
    private int geofenceDistance;
    /**
     * The field itself is named getGeofenceTime, which is why its getter reads getGetGeofenceTime
     * and its accessors realmGet$getGeofenceTime; renaming it changes all three names and the
     * stored column.
     */
    private int getGeofenceTime;
    @Expose
    @SerializedName("enable_arrived_on_pickup")
    private boolean enableArrivedOnPickup;
    @Expose
    @SerializedName("enable_arrived_on_delivery")
    private boolean enableArrivedOnDelivery;
    @Expose
    @SerializedName("massive_management")
    private boolean massiveManagement;
    @Expose
    @SerializedName("scanning_pickup")
    private boolean scanningPickup;
    @Expose
    @SerializedName("scanning_delivery")
    private boolean scanningDelivery;
    /**
     * Nullable list. getItemCodesExceptions returns an empty list when it is null.
     */
    @Expose
    @SerializedName("item_codes_exceptions")
    private RealmList<String> itemCodesExceptions;
    /**
     * Parsed from "enable_simplified_route", so the JSON key and the field name differ; search by
     * the key when tracing where the value comes from.
     */
    @Expose
    @SerializedName("enable_simplified_route")
    private boolean simplifiedPreRoute;
    /**
     * The key begins "enabled_", not "enable_" as most keys here do; a payload sending
     * "enable_delayed_notification" would leave this false.
     */
    @Expose
    @SerializedName("enabled_delayed_notification")
    private boolean enableDelayedNotification;
    @Expose
    @SerializedName("enable_security_check")
    private boolean enableSecurityCheck;
    @Expose
    @SerializedName("allow_user_to_change_store")
    private boolean allowUserToChangeStore;
    /**
     * May be null when the key is missing; unlike itemCodesExceptions it gets no empty-list
     * fallback anywhere in this class.
     */
    @Expose
    @SerializedName("block_app_version")
    private RealmList<String> blockAppVersion;

    /**
     * A plain new Permissions() is not a RealmObjectProxy, so nothing happens; only a proxy
     * subclass receives its object context here, before any accessor can run.
     */
    public Permissions() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through the accessor, not the field, because on a managed proxy the plain field need
     * not hold the stored value; every public getter below follows the same rule.
     */
    public long getUserId() {
        return this.realmGet$userId();
    }

    /**
     * Set this before the object is saved, since the primary key decides which stored row the
     * object matches.
     */
    public void setUserId(long userId) {
        this.realmSet$userId(userId);
    }

    public boolean isCanDelete() {
        return this.realmGet$canDelete();
    }

    public void setCanDelete(boolean canDelete) {
        this.realmSet$canDelete(canDelete);
    }

    public boolean isCanDrag() {
        return this.realmGet$canDrag();
    }

    public void setCanDrag(boolean canDrag) {
        this.realmSet$canDrag(canDrag);
    }

    public boolean isCanDragPreRoute() {
        return this.realmGet$canDragPreRoute();
    }

    public void setCanDragPreRoute(boolean canDragPreRoute) {
        this.realmSet$canDragPreRoute(canDragPreRoute);
    }

    public boolean isAllowEmptySuccessSubstatus() {
        return this.realmGet$allowEmptySuccessSubstatus();
    }

    public void setAllowEmptySuccessSubstatus(boolean allowEmptySuccessSubstatus) {
        this.realmSet$allowEmptySuccessSubstatus(allowEmptySuccessSubstatus);
    }

    public boolean isCanAdd() {
        return this.realmGet$canAdd();
    }

    public void setCanAdd(boolean canAdd) {
        this.realmSet$canAdd(canAdd);
    }

    public boolean isAutoNotifications() {
        return this.realmGet$autoNotifications();
    }

    public void setAutoNotifications(boolean autoNotifications) {
        this.realmSet$autoNotifications(autoNotifications);
    }

    public boolean isEnableNotifications() {
        return this.realmGet$enableNotifications();
    }

    public void setEnableNotifications(boolean enableNotifications) {
        this.realmSet$enableNotifications(enableNotifications);
    }

    public boolean isChatEnabled() {
        return this.realmGet$chatEnabled();
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.realmSet$chatEnabled(chatEnabled);
    }

    public boolean isLocked() {
        return this.realmGet$locked();
    }

    public void setLocked(boolean locked) {
        this.realmSet$locked(locked);
    }

    public boolean isAlertsEnabled() {
        return this.realmGet$alertsEnabled();
    }

    public void setAlertsEnabled(boolean alertsEnabled) {
        this.realmSet$alertsEnabled(alertsEnabled);
    }

    public boolean isAvailabilityEnabled() {
        return this.realmGet$availabilityEnabled();
    }

    public void setAvailabilityEnabled(boolean availabilityEnabled) {
        this.realmSet$availabilityEnabled(availabilityEnabled);
    }

    /**
     * Returns the raw int with no unit conversion; 0 means it was never set or was set to 0, and
     * the two cases cannot be told apart.
     */
    public int getNotificationDistance() {
        return this.realmGet$notificationDistance();
    }

    public void setNotificationDistance(int notificationDistance) {
        this.realmSet$notificationDistance(notificationDistance);
    }

    public int getNotificationTime() {
        return this.realmGet$notificationTime();
    }

    public void setNotificationTime(int notificationTime) {
        this.realmSet$notificationTime(notificationTime);
    }

    public int getGeofenceDistance() {
        return this.realmGet$geofenceDistance();
    }

    public void setGeofenceDistance(int geofenceDistance) {
        this.realmSet$geofenceDistance(geofenceDistance);
    }

    /**
     * Returns the int held under the odd field name getGeofenceTime; 0 when never set.
     */
    public int getGetGeofenceTime() {
        return this.realmGet$getGeofenceTime();
    }

    public void setGetGeofenceTime(int getGeofenceTime) {
        this.realmSet$getGeofenceTime(getGeofenceTime);
    }

    public boolean isEnableArrivedOnPickup() {
        return this.realmGet$enableArrivedOnPickup();
    }

    public void setEnableArrivedOnPickup(boolean enableArrivedOnPickup) {
        this.realmSet$enableArrivedOnPickup(enableArrivedOnPickup);
    }

    public boolean isEnableArrivedOnDelivery() {
        return this.realmGet$enableArrivedOnDelivery();
    }

    public void setEnableArrivedOnDelivery(boolean enableArrivedOnDelivery) {
        this.realmSet$enableArrivedOnDelivery(enableArrivedOnDelivery);
    }

    public boolean isMassiveManagement() {
        return this.realmGet$massiveManagement();
    }

    public void setMassiveManagement(boolean massiveManagement) {
        this.realmSet$massiveManagement(massiveManagement);
    }

    public void setScanningPickup(boolean scanningPickup) {
        this.realmSet$scanningPickup(scanningPickup);
    }

    public boolean isScanningPickup() {
        return this.realmGet$scanningPickup();
    }

    public boolean isScanningDelivery() {
        return this.realmGet$scanningDelivery();
    }

    public void setScanningDelivery(boolean scanningDelivery) {
        this.realmSet$scanningDelivery(scanningDelivery);
    }

    // Returns a lower-cased copy of the stored codes.
    public RealmList<String> getItemCodesExceptions() {
        // Throws NullPointerException if any element is null.
        // toLowerCase() uses the default locale, so results can differ by device language. The
        // copy is built on every call, not only once.
        RealmList<String> codes = this.realmGet$itemCodesExceptions();
        // Null and an empty stored list both yield an empty list, so callers can iterate without a
        // null check; a new list is returned even in the null case, so adding to it never changes
        // the stored value.
        if (codes == null) {
            return new RealmList<>();
        }
        // A fresh unmanaged RealmList, not the stored one, so lowering case never writes back to
        // the stored codes and needs no write transaction.
        RealmList<String> lowered = new RealmList<>();
        // Keeps order and duplicates: stored ["ABC-1", "Xy", "abc-1"] gives ["abc-1", "xy",
        // "abc-1"].
        for(int i = 0; i < codes.size(); i++){
            lowered.add(codes.get(i).toLowerCase());
        }
        // A detached copy is returned, so later changes by the caller do not change the stored
        // codes.
        return lowered;
    }

    /**
     * Stores the list as passed, in its original case; only the getter lowers it, so passing the
     * getter's result back in stores the lower-cased codes, e.g. stored ["AB"] read as ["ab"] and
     * saved back as ["ab"].
     */
    public void setItemCodesExceptions(RealmList<String> itemCodesExceptions) {
        this.realmSet$itemCodesExceptions(itemCodesExceptions);
    }

    public boolean isSimplifiedPreRoute() {
        return this.realmGet$simplifiedPreRoute();
    }

    public void setSimplifiedPreRoute(boolean simplifiedPreRoute) {
        this.realmSet$simplifiedPreRoute(simplifiedPreRoute);
    }

    public boolean isEnableDelayedNotification() {
        return this.realmGet$enableDelayedNotification();
    }

    public void setEnableDelayedNotification(boolean enableDelayedNotification) {
        this.realmSet$enableDelayedNotification(enableDelayedNotification);
    }

    public boolean isEnableSecurityCheck() {
        return this.realmGet$enableSecurityCheck();
    }

    public void setEnableSecurityCheck(boolean enableSecurityCheck) {
        this.realmSet$enableSecurityCheck(enableSecurityCheck);
    }

    public void setAllowUserToChangeStore(boolean allowUserToChangeStore) {
        this.realmSet$allowUserToChangeStore(allowUserToChangeStore);
    }

    /**
     * Uses a get prefix where the other boolean getters use is; callers and any reflection-based
     * code must use this exact name.
     */
    public boolean getAllowUserToChangeStore() {
        return this.realmGet$allowUserToChangeStore();
    }

    /**
     * Returns the stored list itself, not a copy, and may return null; the stored case is kept
     * and, on a managed instance, changes to the list act on stored data.
     */
    public RealmList<String> getBlockAppVersion() {
        return realmGet$blockAppVersion();
    }

    public void setBlockAppVersion(RealmList<String> blockAppVersion) {
        this.realmSet$blockAppVersion(blockAppVersion);
    }

    public boolean isCanAddOrderApp() {
        return this.realmGet$canAddOrderApp();
    }

    public void setCanAddOrderApp(boolean canAddOrderApp) {
        this.realmSet$canAddOrderApp(canAddOrderApp);
    }

    @Override
    public String toString() {
        // Values are read through the accessors, so a managed instance reports stored values; both
        // lists print via their own toString, so item codes appear in stored case, not
        // lower-cased, and a missing list prints as "null".
        return "Permissions{" +
            "userId=" + this.realmGet$userId() +
            ", canDelete=" + this.realmGet$canDelete() +
            ", canDrag=" + this.realmGet$canDrag() +
            ", canDragPreRoute=" + this.realmGet$canDragPreRoute() +
            ", allowEmptySuccessSubstatus=" + this.realmGet$allowEmptySuccessSubstatus() +
            ", canAdd=" + this.realmGet$canAdd() +
            ", autoNotifications=" + this.realmGet$autoNotifications() +
            ", enableNotifications=" + this.realmGet$enableNotifications() +
            ", chatEnabled=" + this.realmGet$chatEnabled() +
            ", locked=" + this.realmGet$locked() +
            ", alertsEnabled=" + this.realmGet$alertsEnabled() +
            ", availabilityEnabled=" + this.realmGet$availabilityEnabled() +
            ", notificationDistance=" + this.realmGet$notificationDistance() +
            ", notificationTime=" + this.realmGet$notificationTime() +
            ", geofenceDistance=" + this.realmGet$geofenceDistance() +
            ", getGeofenceTime=" + this.realmGet$getGeofenceTime() +
            ", enableArrivedOnPickup=" + this.realmGet$enableArrivedOnPickup() +
            ", enableArrivedOnDelivery=" + this.realmGet$enableArrivedOnDelivery() +
            ", massiveManagement=" + this.realmGet$massiveManagement() +
            ", scanningPickup=" + this.realmGet$scanningPickup() +
            ", scanningDelivery=" + this.realmGet$scanningDelivery() +
            ", itemCodesExceptions=" + this.realmGet$itemCodesExceptions() +
            ", simplifiedPreRoute=" + this.realmGet$simplifiedPreRoute() +
            ", enableDelayedNotification=" + this.realmGet$enableDelayedNotification() +
            ", enableSecurityCheck=" + this.realmGet$enableSecurityCheck() +
            ", allowUserToChangeStore=" + this.realmGet$allowUserToChangeStore() +
            ", blockAppVersion=" + this.realmGet$blockAppVersion() +
            ", canAddOrderApp=" + this.realmGet$canAddOrderApp() +
            '}';
    }

    /**
     * The realmGet$ methods return the plain fields; on an unmanaged instance these are the only
     * storage, and a proxy subclass can override each one to read stored data instead.
     */
    @Override
    public boolean realmGet$alertsEnabled() {
        return alertsEnabled;
    }

    @Override
    public boolean realmGet$allowEmptySuccessSubstatus() {
        return allowEmptySuccessSubstatus;
    }

    @Override
    public boolean realmGet$allowUserToChangeStore() {
        return allowUserToChangeStore;
    }

    @Override
    public boolean realmGet$autoNotifications() {
        return autoNotifications;
    }

    @Override
    public boolean realmGet$availabilityEnabled() {
        return availabilityEnabled;
    }

    @Override
    public RealmList<String> realmGet$blockAppVersion() {
        return blockAppVersion;
    }

    @Override
    public boolean realmGet$canAdd() {
        return canAdd;
    }

    @Override
    public boolean realmGet$canAddOrderApp() {
        return canAddOrderApp;
    }

    @Override
    public boolean realmGet$canDelete() {
        return canDelete;
    }

    @Override
    public boolean realmGet$canDrag() {
        return canDrag;
    }

    @Override
    public boolean realmGet$canDragPreRoute() {
        return canDragPreRoute;
    }

    @Override
    public boolean realmGet$chatEnabled() {
        return chatEnabled;
    }

    @Override
    public boolean realmGet$enableArrivedOnDelivery() {
        return enableArrivedOnDelivery;
    }

    @Override
    public boolean realmGet$enableArrivedOnPickup() {
        return enableArrivedOnPickup;
    }

    @Override
    public boolean realmGet$enableDelayedNotification() {
        return enableDelayedNotification;
    }

    @Override
    public boolean realmGet$enableNotifications() {
        return enableNotifications;
    }

    @Override
    public boolean realmGet$enableSecurityCheck() {
        return enableSecurityCheck;
    }

    @Override
    public int realmGet$geofenceDistance() {
        return geofenceDistance;
    }

    @Override
    public int realmGet$getGeofenceTime() {
        return getGeofenceTime;
    }

    /**
     * The raw list in stored case, possibly null; getItemCodesExceptions builds its lower-cased
     * copy from this.
     */
    @Override
    public RealmList<String> realmGet$itemCodesExceptions() {
        return itemCodesExceptions;
    }

    @Override
    public boolean realmGet$locked() {
        return locked;
    }

    @Override
    public boolean realmGet$massiveManagement() {
        return massiveManagement;
    }

    @Override
    public int realmGet$notificationDistance() {
        return notificationDistance;
    }

    @Override
    public int realmGet$notificationTime() {
        return notificationTime;
    }

    @Override
    public boolean realmGet$scanningDelivery() {
        return scanningDelivery;
    }

    @Override
    public boolean realmGet$scanningPickup() {
        return scanningPickup;
    }

    @Override
    public boolean realmGet$simplifiedPreRoute() {
        return simplifiedPreRoute;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    /**
     * The realmSet$ methods assign the field with no validation or copying; on an unmanaged
     * instance the field is the whole state.
     */
    @Override
    public void realmSet$alertsEnabled(boolean alertsEnabled) {
        this.alertsEnabled = alertsEnabled;
    }

    @Override
    public void realmSet$allowEmptySuccessSubstatus(boolean allowEmptySuccessSubstatus) {
        this.allowEmptySuccessSubstatus = allowEmptySuccessSubstatus;
    }

    @Override
    public void realmSet$allowUserToChangeStore(boolean allowUserToChangeStore) {
        this.allowUserToChangeStore = allowUserToChangeStore;
    }

    @Override
    public void realmSet$autoNotifications(boolean autoNotifications) {
        this.autoNotifications = autoNotifications;
    }

    @Override
    public void realmSet$availabilityEnabled(boolean availabilityEnabled) {
        this.availabilityEnabled = availabilityEnabled;
    }

    /**
     * Keeps the caller's list reference on an unmanaged instance, so later changes to that list
     * show through getBlockAppVersion.
     */
    @Override
    public void realmSet$blockAppVersion(RealmList<String> blockAppVersion) {
        this.blockAppVersion = blockAppVersion;
    }

    @Override
    public void realmSet$canAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    @Override
    public void realmSet$canAddOrderApp(boolean canAddOrderApp) {
        this.canAddOrderApp = canAddOrderApp;
    }

    @Override
    public void realmSet$canDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    @Override
    public void realmSet$canDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    @Override
    public void realmSet$canDragPreRoute(boolean canDragPreRoute) {
        this.canDragPreRoute = canDragPreRoute;
    }

    @Override
    public void realmSet$chatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    @Override
    public void realmSet$enableArrivedOnDelivery(boolean enableArrivedOnDelivery) {
        this.enableArrivedOnDelivery = enableArrivedOnDelivery;
    }

    @Override
    public void realmSet$enableArrivedOnPickup(boolean enableArrivedOnPickup) {
        this.enableArrivedOnPickup = enableArrivedOnPickup;
    }

    @Override
    public void realmSet$enableDelayedNotification(boolean enableDelayedNotification) {
        this.enableDelayedNotification = enableDelayedNotification;
    }

    @Override
    public void realmSet$enableNotifications(boolean enableNotifications) {
        this.enableNotifications = enableNotifications;
    }

    @Override
    public void realmSet$enableSecurityCheck(boolean enableSecurityCheck) {
        this.enableSecurityCheck = enableSecurityCheck;
    }

    @Override
    public void realmSet$geofenceDistance(int geofenceDistance) {
        this.geofenceDistance = geofenceDistance;
    }

    @Override
    public void realmSet$getGeofenceTime(int getGeofenceTime) {
        this.getGeofenceTime = getGeofenceTime;
    }

    /**
     * Keeps the caller's reference as well; a null argument makes getItemCodesExceptions return an
     * empty list.
     */
    @Override
    public void realmSet$itemCodesExceptions(RealmList<String> itemCodesExceptions) {
        this.itemCodesExceptions = itemCodesExceptions;
    }

    @Override
    public void realmSet$locked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void realmSet$massiveManagement(boolean massiveManagement) {
        this.massiveManagement = massiveManagement;
    }

    @Override
    public void realmSet$notificationDistance(int notificationDistance) {
        this.notificationDistance = notificationDistance;
    }

    @Override
    public void realmSet$notificationTime(int notificationTime) {
        this.notificationTime = notificationTime;
    }

    @Override
    public void realmSet$scanningDelivery(boolean scanningDelivery) {
        this.scanningDelivery = scanningDelivery;
    }

    @Override
    public void realmSet$scanningPickup(boolean scanningPickup) {
        this.scanningPickup = scanningPickup;
    }

    @Override
    public void realmSet$simplifiedPreRoute(boolean simplifiedPreRoute) {
        this.simplifiedPreRoute = simplifiedPreRoute;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }
}
