/*
 * Maps the Permissions model onto one row of a Realm table: each realmGet$/realmSet$ accessor
 * reads or writes a single column of the row held in proxyState, using column keys resolved once
 * into PermissionsColumnInfo. The static methods move objects into and out of that table: JSON
 * objects and streams, copy and copyOrUpdate through OsObjectBuilder, bulk insert and
 * insertOrUpdate through native table setters, update, and createDetachedCopy back to a plain
 * object. A proxy picks up its realm, row and column info from the thread-local
 * BaseRealm.objectContext, so callers set that context right before constructing one and clear it
 * right after. userId is the primary key and cannot change once the row exists, and the two
 * string-list columns are replaced as a whole on each write.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.taldenor.ondemand.models.RealmModels.Permissions;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one Permissions row: it extends the model so it can be handed out wherever a
 * Permissions is expected, and overrides the model's accessors so that values go to and come from
 * the row instead of Java fields.
 */
public class com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy extends Permissions
    implements RealmObjectProxy, com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface {

  /**
   * Holds the 28 column keys of the Permissions table, so an accessor never looks a column up by
   * name per call; copy(ColumnInfo, ColumnInfo) must list exactly the same fields, or a copied
   * instance would keep the Java default of 0 for a missing key.
   */
  static final class PermissionsColumnInfo extends ColumnInfo {
    /**
     * Key of the primary-key column; besides the accessors, it drives the row lookups in
     * createOrUpdateUsingJsonObject, copyOrUpdate, insert and insertOrUpdate.
     */
    long userIdColKey;
    long canDeleteColKey;
    long canDragColKey;
    long canDragPreRouteColKey;
    long allowEmptySuccessSubstatusColKey;
    long canAddColKey;
    long autoNotificationsColKey;
    long enableNotificationsColKey;
    long chatEnabledColKey;
    long lockedColKey;
    long alertsEnabledColKey;
    long availabilityEnabledColKey;
    long canAddOrderAppColKey;
    /**
     * The four int properties live in INTEGER columns, so their keys are used with getLong/setLong
     * and the values are narrowed to int on read.
     */
    long notificationDistanceColKey;
    long notificationTimeColKey;
    long geofenceDistanceColKey;
    long getGeofenceTimeColKey;
    long enableArrivedOnPickupColKey;
    long enableArrivedOnDeliveryColKey;
    long massiveManagementColKey;
    long scanningPickupColKey;
    long scanningDeliveryColKey;
    /**
     * Key of a STRING_LIST column; it is reached through an OsList value list, never through a
     * scalar getter or setter.
     */
    long itemCodesExceptionsColKey;
    long simplifiedPreRouteColKey;
    long enableDelayedNotificationColKey;
    long enableSecurityCheckColKey;
    long allowUserToChangeStoreColKey;
    /**
     * Second STRING_LIST column, handled exactly like itemCodesExceptions in every reader and
     * writer below.
     */
    long blockAppVersionColKey;

    /**
     * Resolves each key by property name from the schema's Permissions entry; the capacity 28
     * given to super matches the 28 addColumnDetails calls here and the property count declared in
     * createExpectedObjectSchemaInfo.
     */
    PermissionsColumnInfo(OsSchemaInfo schemaInfo) {
      super(28);
      // Each addColumnDetails call below passes the same string as both public and internal name,
      // so both names map to the same column.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Permissions");
      this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
      this.canDeleteColKey = addColumnDetails("canDelete", "canDelete", objectSchemaInfo);
      this.canDragColKey = addColumnDetails("canDrag", "canDrag", objectSchemaInfo);
      this.canDragPreRouteColKey = addColumnDetails("canDragPreRoute", "canDragPreRoute", objectSchemaInfo);
      this.allowEmptySuccessSubstatusColKey = addColumnDetails("allowEmptySuccessSubstatus", "allowEmptySuccessSubstatus", objectSchemaInfo);
      this.canAddColKey = addColumnDetails("canAdd", "canAdd", objectSchemaInfo);
      this.autoNotificationsColKey = addColumnDetails("autoNotifications", "autoNotifications", objectSchemaInfo);
      this.enableNotificationsColKey = addColumnDetails("enableNotifications", "enableNotifications", objectSchemaInfo);
      this.chatEnabledColKey = addColumnDetails("chatEnabled", "chatEnabled", objectSchemaInfo);
      this.lockedColKey = addColumnDetails("locked", "locked", objectSchemaInfo);
      this.alertsEnabledColKey = addColumnDetails("alertsEnabled", "alertsEnabled", objectSchemaInfo);
      this.availabilityEnabledColKey = addColumnDetails("availabilityEnabled", "availabilityEnabled", objectSchemaInfo);
      this.canAddOrderAppColKey = addColumnDetails("canAddOrderApp", "canAddOrderApp", objectSchemaInfo);
      this.notificationDistanceColKey = addColumnDetails("notificationDistance", "notificationDistance", objectSchemaInfo);
      this.notificationTimeColKey = addColumnDetails("notificationTime", "notificationTime", objectSchemaInfo);
      this.geofenceDistanceColKey = addColumnDetails("geofenceDistance", "geofenceDistance", objectSchemaInfo);
      this.getGeofenceTimeColKey = addColumnDetails("getGeofenceTime", "getGeofenceTime", objectSchemaInfo);
      this.enableArrivedOnPickupColKey = addColumnDetails("enableArrivedOnPickup", "enableArrivedOnPickup", objectSchemaInfo);
      this.enableArrivedOnDeliveryColKey = addColumnDetails("enableArrivedOnDelivery", "enableArrivedOnDelivery", objectSchemaInfo);
      this.massiveManagementColKey = addColumnDetails("massiveManagement", "massiveManagement", objectSchemaInfo);
      this.scanningPickupColKey = addColumnDetails("scanningPickup", "scanningPickup", objectSchemaInfo);
      this.scanningDeliveryColKey = addColumnDetails("scanningDelivery", "scanningDelivery", objectSchemaInfo);
      this.itemCodesExceptionsColKey = addColumnDetails("itemCodesExceptions", "itemCodesExceptions", objectSchemaInfo);
      this.simplifiedPreRouteColKey = addColumnDetails("simplifiedPreRoute", "simplifiedPreRoute", objectSchemaInfo);
      this.enableDelayedNotificationColKey = addColumnDetails("enableDelayedNotification", "enableDelayedNotification", objectSchemaInfo);
      this.enableSecurityCheckColKey = addColumnDetails("enableSecurityCheck", "enableSecurityCheck", objectSchemaInfo);
      this.allowUserToChangeStoreColKey = addColumnDetails("allowUserToChangeStore", "allowUserToChangeStore", objectSchemaInfo);
      this.blockAppVersionColKey = addColumnDetails("blockAppVersion", "blockAppVersion", objectSchemaInfo);
    }

    /**
     * Copy constructor used by copy(boolean): the base class receives the mutable flag, then
     * copy(src, this) transfers each of the 28 keys.
     */
    PermissionsColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new PermissionsColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final PermissionsColumnInfo src = (PermissionsColumnInfo) rawSrc;
      final PermissionsColumnInfo dst = (PermissionsColumnInfo) rawDst;
      dst.userIdColKey = src.userIdColKey;
      dst.canDeleteColKey = src.canDeleteColKey;
      dst.canDragColKey = src.canDragColKey;
      dst.canDragPreRouteColKey = src.canDragPreRouteColKey;
      dst.allowEmptySuccessSubstatusColKey = src.allowEmptySuccessSubstatusColKey;
      dst.canAddColKey = src.canAddColKey;
      dst.autoNotificationsColKey = src.autoNotificationsColKey;
      dst.enableNotificationsColKey = src.enableNotificationsColKey;
      dst.chatEnabledColKey = src.chatEnabledColKey;
      dst.lockedColKey = src.lockedColKey;
      dst.alertsEnabledColKey = src.alertsEnabledColKey;
      dst.availabilityEnabledColKey = src.availabilityEnabledColKey;
      dst.canAddOrderAppColKey = src.canAddOrderAppColKey;
      dst.notificationDistanceColKey = src.notificationDistanceColKey;
      dst.notificationTimeColKey = src.notificationTimeColKey;
      dst.geofenceDistanceColKey = src.geofenceDistanceColKey;
      dst.getGeofenceTimeColKey = src.getGeofenceTimeColKey;
      dst.enableArrivedOnPickupColKey = src.enableArrivedOnPickupColKey;
      dst.enableArrivedOnDeliveryColKey = src.enableArrivedOnDeliveryColKey;
      dst.massiveManagementColKey = src.massiveManagementColKey;
      dst.scanningPickupColKey = src.scanningPickupColKey;
      dst.scanningDeliveryColKey = src.scanningDeliveryColKey;
      dst.itemCodesExceptionsColKey = src.itemCodesExceptionsColKey;
      dst.simplifiedPreRouteColKey = src.simplifiedPreRouteColKey;
      dst.enableDelayedNotificationColKey = src.enableDelayedNotificationColKey;
      dst.enableSecurityCheckColKey = src.enableSecurityCheckColKey;
      dst.allowUserToChangeStoreColKey = src.allowUserToChangeStoreColKey;
      dst.blockAppVersionColKey = src.blockAppVersionColKey;
    }
  }

  private static final String NO_ALIAS = "";
  /**
   * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so the schema
   * description is not rebuilt on each request.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only in realm$injectObjectContext; every accessor reads its column key from here.
   */
  private PermissionsColumnInfo columnInfo;
  /**
   * Ties the proxy to its realm and row; it stays null until realm$injectObjectContext runs, which
   * is why that method treats a non-null value as already initialised.
   */
  private ProxyState<Permissions> proxyState;
  /**
   * Managed wrapper around the itemCodesExceptions column, created on the first getter call and
   * reused afterwards; blockAppVersionRealmList plays the same role for its column.
   */
  private RealmList<String> itemCodesExceptionsRealmList;
  private RealmList<String> blockAppVersionRealmList;

  /**
   * proxyState must already be filled in when this body runs, so the object context has to be
   * injected while the superclass is being constructed; marking construction finished switches the
   * setters from default-value handling to ordinary checked writes.
   */
  com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    // The context holds whatever the caller stored with objectContext.set just before
    // constructing, as done in newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (PermissionsColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<Permissions>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$userId() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.userIdColKey);
  }

  @Override
  public void realmSet$userId(long value) {
    if (proxyState.isUnderConstruction()) {
      // the primary key is set when the row is created
      return;
    }
    // The validity check precedes the throw, so a realm that can no longer be used reports that
    // problem first, not the primary-key error.
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$canDelete() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canDeleteColKey);
  }

  @Override
  public void realmSet$canDelete(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Going through the table with the row's object key is what allows the write to carry the
      // default flag; the plain Row setter further down takes no such flag.
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.canDeleteColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.canDeleteColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$canDrag() {
    // Plain boolean read; the column is required in the schema, so there is no null case to
    // handle.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canDragColKey);
  }

  @Override
  public void realmSet$canDrag(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.canDragColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.canDragColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$canDragPreRoute() {
    // Reads the canDragPreRoute column of the bound row after the validity check.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canDragPreRouteColKey);
  }

  @Override
  public void realmSet$canDragPreRoute(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.canDragPreRouteColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.canDragPreRouteColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$allowEmptySuccessSubstatus() {
    // Boolean read of allowEmptySuccessSubstatus from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowEmptySuccessSubstatusColKey);
  }

  @Override
  public void realmSet$allowEmptySuccessSubstatus(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.allowEmptySuccessSubstatusColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.allowEmptySuccessSubstatusColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$canAdd() {
    // Boolean read of canAdd from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canAddColKey);
  }

  @Override
  public void realmSet$canAdd(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.canAddColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.canAddColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$autoNotifications() {
    // Boolean read of autoNotifications from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.autoNotificationsColKey);
  }

  @Override
  public void realmSet$autoNotifications(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.autoNotificationsColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.autoNotificationsColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$enableNotifications() {
    // Boolean read of enableNotifications from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableNotificationsColKey);
  }

  @Override
  public void realmSet$enableNotifications(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.enableNotificationsColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.enableNotificationsColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$chatEnabled() {
    // Boolean read of chatEnabled from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.chatEnabledColKey);
  }

  @Override
  public void realmSet$chatEnabled(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.chatEnabledColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.chatEnabledColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$locked() {
    // Boolean read of locked from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.lockedColKey);
  }

  @Override
  public void realmSet$locked(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.lockedColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.lockedColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$alertsEnabled() {
    // Boolean read of alertsEnabled from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.alertsEnabledColKey);
  }

  @Override
  public void realmSet$alertsEnabled(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.alertsEnabledColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.alertsEnabledColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$availabilityEnabled() {
    // Boolean read of availabilityEnabled from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.availabilityEnabledColKey);
  }

  @Override
  public void realmSet$availabilityEnabled(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.availabilityEnabledColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.availabilityEnabledColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$canAddOrderApp() {
    // Boolean read of canAddOrderApp from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canAddOrderAppColKey);
  }

  @Override
  public void realmSet$canAddOrderApp(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.canAddOrderAppColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.canAddOrderAppColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$notificationDistance() {
    // The column holds a long; the cast keeps only its low 32 bits, so a stored 4294967297 would
    // read as 1. The setters and static writers here store int values, which fit unchanged.
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.notificationDistanceColKey);
  }

  @Override
  public void realmSet$notificationDistance(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.notificationDistanceColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.notificationDistanceColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$notificationTime() {
    // int read of notificationTime, narrowed from the stored long as in
    // realmGet$notificationDistance.
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.notificationTimeColKey);
  }

  @Override
  public void realmSet$notificationTime(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.notificationTimeColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.notificationTimeColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$geofenceDistance() {
    // int read of geofenceDistance, narrowed from the stored long.
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.geofenceDistanceColKey);
  }

  @Override
  public void realmSet$geofenceDistance(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.geofenceDistanceColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.geofenceDistanceColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$getGeofenceTime() {
    // int read of the getGeofenceTime column, narrowed from the stored long.
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.getGeofenceTimeColKey);
  }

  @Override
  public void realmSet$getGeofenceTime(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.getGeofenceTimeColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.getGeofenceTimeColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$enableArrivedOnPickup() {
    // Boolean read of enableArrivedOnPickup from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableArrivedOnPickupColKey);
  }

  @Override
  public void realmSet$enableArrivedOnPickup(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.enableArrivedOnPickupColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.enableArrivedOnPickupColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$enableArrivedOnDelivery() {
    // Boolean read of enableArrivedOnDelivery from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableArrivedOnDeliveryColKey);
  }

  @Override
  public void realmSet$enableArrivedOnDelivery(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.enableArrivedOnDeliveryColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.enableArrivedOnDeliveryColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$massiveManagement() {
    // Boolean read of massiveManagement from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.massiveManagementColKey);
  }

  @Override
  public void realmSet$massiveManagement(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.massiveManagementColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.massiveManagementColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$scanningPickup() {
    // Boolean read of scanningPickup from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.scanningPickupColKey);
  }

  @Override
  public void realmSet$scanningPickup(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.scanningPickupColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.scanningPickupColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$scanningDelivery() {
    // Boolean read of scanningDelivery from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.scanningDeliveryColKey);
  }

  @Override
  public void realmSet$scanningDelivery(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.scanningDeliveryColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.scanningDeliveryColKey, value);
  }

  @Override
  public RealmList<String> realmGet$itemCodesExceptions() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (itemCodesExceptionsRealmList != null) {
      return itemCodesExceptionsRealmList;
    } else {
      Class<String> iterableClazz = String.class;
      OsList osList = proxyState.getRow$realm().getValueList(columnInfo.itemCodesExceptionsColKey, RealmFieldType.STRING_LIST);
      itemCodesExceptionsRealmList = new RealmList<String>(iterableClazz, osList, proxyState.getRealm$realm());
      return itemCodesExceptionsRealmList;
    }
  }

  @Override
  public void realmSet$itemCodesExceptions(RealmList<String> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("itemCodesExceptions")) {
        return;
      }
    }
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getValueList(columnInfo.itemCodesExceptionsColKey, RealmFieldType.STRING_LIST);
    // Clearing first turns the write into a replacement rather than an append; for example a
    // stored [a, b] set to [c] ends as [c], not [a, b, c].
    osList.removeAll();
    if (value == null) {
      return;
    }
    // Iteration follows value's own order, so element order is preserved in the column.
    for (String item : value) {
      if (item == null) {
        osList.addNull();
      } else {
        osList.addString(item);
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$simplifiedPreRoute() {
    // Boolean read of simplifiedPreRoute from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.simplifiedPreRouteColKey);
  }

  @Override
  public void realmSet$simplifiedPreRoute(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.simplifiedPreRouteColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.simplifiedPreRouteColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$enableDelayedNotification() {
    // Boolean read of enableDelayedNotification from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableDelayedNotificationColKey);
  }

  @Override
  public void realmSet$enableDelayedNotification(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.enableDelayedNotificationColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.enableDelayedNotificationColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$enableSecurityCheck() {
    // Boolean read of enableSecurityCheck from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableSecurityCheckColKey);
  }

  @Override
  public void realmSet$enableSecurityCheck(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.enableSecurityCheckColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.enableSecurityCheckColKey, value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$allowUserToChangeStore() {
    // Boolean read of allowUserToChangeStore from the bound row.
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowUserToChangeStoreColKey);
  }

  @Override
  public void realmSet$allowUserToChangeStore(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.allowUserToChangeStoreColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.allowUserToChangeStoreColKey, value);
  }

  @Override
  public RealmList<String> realmGet$blockAppVersion() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (blockAppVersionRealmList != null) {
      return blockAppVersionRealmList;
    } else {
      Class<String> iterableClazz = String.class;
      OsList osList = proxyState.getRow$realm().getValueList(columnInfo.blockAppVersionColKey, RealmFieldType.STRING_LIST);
      blockAppVersionRealmList = new RealmList<String>(iterableClazz, osList, proxyState.getRealm$realm());
      return blockAppVersionRealmList;
    }
  }

  @Override
  public void realmSet$blockAppVersion(RealmList<String> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("blockAppVersion")) {
        return;
      }
    }
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getValueList(columnInfo.blockAppVersionColKey, RealmFieldType.STRING_LIST);
    // Old entries are removed before the new ones are appended, so the column ends up holding
    // exactly value's elements.
    osList.removeAll();
    if (value == null) {
      return;
    }
    for (String item : value) {
      if (item == null) {
        osList.addNull();
      } else {
        osList.addString(item);
      }
    }
  }

  /**
   * Describes the layout Realm should expect for the table: 28 persisted properties and no
   * computed ones. userId is the only property whose primary-key flag is true; each scalar
   * property has its required flag set, so those columns take no nulls, while the two string lists
   * are declared as value lists whose elements are not required, which is what lets the list
   * setters store null entries.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Permissions", false, 28, 0);
    builder.addPersistedProperty("", "userId", RealmFieldType.INTEGER, true, false, true);
    builder.addPersistedProperty("", "canDelete", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "canDrag", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "canDragPreRoute", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "allowEmptySuccessSubstatus", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "canAdd", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "autoNotifications", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "enableNotifications", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "chatEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "locked", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "alertsEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "availabilityEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "canAddOrderApp", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "notificationDistance", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "notificationTime", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "geofenceDistance", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "getGeofenceTime", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "enableArrivedOnPickup", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "enableArrivedOnDelivery", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "massiveManagement", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "scanningPickup", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "scanningDelivery", RealmFieldType.BOOLEAN, false, false, true);
    // itemCodesExceptions sits between scanningDelivery and simplifiedPreRoute here, the same
    // position it has in the column info and in every writer below.
    builder.addPersistedValueListProperty("", "itemCodesExceptions", RealmFieldType.STRING_LIST, false);
    builder.addPersistedProperty("", "simplifiedPreRoute", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "enableDelayedNotification", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "enableSecurityCheck", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "allowUserToChangeStore", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedValueListProperty("", "blockAppVersion", RealmFieldType.STRING_LIST, false);
    return builder.build();
  }

  /**
   * Returns the description built once when the class loaded.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves the keys against a concrete schema; the accessors and static writers later cast the
   * schema's ColumnInfo for Permissions to this type.
   */
  public static PermissionsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PermissionsColumnInfo(schemaInfo);
  }

  /**
   * Name of the model's table; the same string appears in the schema description and in
   * ClassNameHelper.
   */
  public static String getSimpleClassName() {
    return "Permissions";
  }

  /**
   * Imports one JSONObject. With update set, an existing row carrying the JSON userId is wrapped
   * and its fields written over; otherwise, or when no row matches, a new row is created with that
   * key. Only keys present in the JSON are written, so absent fields keep their existing or
   * default values, and a JSON null for any scalar field throws IllegalArgumentException. Returns
   * the managed object.
   */
  public static com.taldenor.ondemand.models.RealmModels.Permissions createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update) throws JSONException {
    com.taldenor.ondemand.models.RealmModels.Permissions obj = null;
    if (update) {
      Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.Permissions.class);
      PermissionsColumnInfo columnInfo = (PermissionsColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.Permissions.class);
      long pkColumnKey = columnInfo.userIdColKey;
      long rowIndex = -1;
      // JSONObject.isNull is also true for a missing key, so an absent or null userId skips the
      // lookup and leaves rowIndex at -1.
      if (!json.isNull("userId")) {
        rowIndex = table.findFirstLong(pkColumnKey, json.getLong("userId"));
      }
      // -1 means no row matched; a match is wrapped in a proxy built from the thread-local context
      // with defaults refused (false), so construction cannot overwrite stored values.
      if (rowIndex != -1) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.Permissions.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy();
        } finally {
          // Cleared in finally so a failed construction never leaves this row in the context for
          // the next proxy built on the thread.
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // List fields present in the JSON are excluded from default writes during creation, because
      // ProxyUtils fills them afterwards; the initial capacity is 2 when itemCodesExceptions is
      // present and 1 otherwise, leaving room for blockAppVersion.
      List<String> excludeFields;
      if (json.has("itemCodesExceptions")) {
          excludeFields = new ArrayList<String>(2);
          excludeFields.add("itemCodesExceptions");
      } else {
          excludeFields = new ArrayList<String>(1);
      }
      if (json.has("blockAppVersion")) {
          excludeFields.add("blockAppVersion");
      }
      if (json.has("userId")) {
        if (json.isNull("userId")) {
          // A JSON null userId is handed to createObjectInternal as a null primary key.
          obj = (io.realm.com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy) realm.createObjectInternal(com.taldenor.ondemand.models.RealmModels.Permissions.class, null, true, excludeFields);
        } else {
          obj = (io.realm.com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy) realm.createObjectInternal(com.taldenor.ondemand.models.RealmModels.Permissions.class, json.getLong("userId"), true, excludeFields);
        }
      } else {
        // Creating without any userId key is refused, whether or not update was requested.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
      }
    }
    // From here obj is either the wrapped existing row or the new row, and the proxy setters
    // perform ordinary checked writes because construction has finished.
    com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface objProxy = (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) obj;
    if (json.has("canDelete")) {
      if (json.isNull("canDelete")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'canDelete' to null.");
      } else {
        // getBoolean also accepts the strings "true" and "false" and throws JSONException for
        // other types.
        objProxy.realmSet$canDelete((boolean) json.getBoolean("canDelete"));
      }
    }
    if (json.has("canDrag")) {
      if (json.isNull("canDrag")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'canDrag' to null.");
      } else {
        objProxy.realmSet$canDrag((boolean) json.getBoolean("canDrag"));
      }
    }
    if (json.has("canDragPreRoute")) {
      if (json.isNull("canDragPreRoute")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'canDragPreRoute' to null.");
      } else {
        objProxy.realmSet$canDragPreRoute((boolean) json.getBoolean("canDragPreRoute"));
      }
    }
    if (json.has("allowEmptySuccessSubstatus")) {
      if (json.isNull("allowEmptySuccessSubstatus")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'allowEmptySuccessSubstatus' to null.");
      } else {
        objProxy.realmSet$allowEmptySuccessSubstatus((boolean) json.getBoolean("allowEmptySuccessSubstatus"));
      }
    }
    if (json.has("canAdd")) {
      if (json.isNull("canAdd")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'canAdd' to null.");
      } else {
        objProxy.realmSet$canAdd((boolean) json.getBoolean("canAdd"));
      }
    }
    if (json.has("autoNotifications")) {
      if (json.isNull("autoNotifications")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'autoNotifications' to null.");
      } else {
        objProxy.realmSet$autoNotifications((boolean) json.getBoolean("autoNotifications"));
      }
    }
    if (json.has("enableNotifications")) {
      if (json.isNull("enableNotifications")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'enableNotifications' to null.");
      } else {
        objProxy.realmSet$enableNotifications((boolean) json.getBoolean("enableNotifications"));
      }
    }
    if (json.has("chatEnabled")) {
      if (json.isNull("chatEnabled")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'chatEnabled' to null.");
      } else {
        objProxy.realmSet$chatEnabled((boolean) json.getBoolean("chatEnabled"));
      }
    }
    if (json.has("locked")) {
      if (json.isNull("locked")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'locked' to null.");
      } else {
        objProxy.realmSet$locked((boolean) json.getBoolean("locked"));
      }
    }
    if (json.has("alertsEnabled")) {
      if (json.isNull("alertsEnabled")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'alertsEnabled' to null.");
      } else {
        objProxy.realmSet$alertsEnabled((boolean) json.getBoolean("alertsEnabled"));
      }
    }
    if (json.has("availabilityEnabled")) {
      if (json.isNull("availabilityEnabled")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'availabilityEnabled' to null.");
      } else {
        objProxy.realmSet$availabilityEnabled((boolean) json.getBoolean("availabilityEnabled"));
      }
    }
    if (json.has("canAddOrderApp")) {
      if (json.isNull("canAddOrderApp")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'canAddOrderApp' to null.");
      } else {
        objProxy.realmSet$canAddOrderApp((boolean) json.getBoolean("canAddOrderApp"));
      }
    }
    if (json.has("notificationDistance")) {
      if (json.isNull("notificationDistance")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'notificationDistance' to null.");
      } else {
        // getInt coerces numbers, so a JSON 12.9 is stored as 12; the (int) cast changes nothing.
        objProxy.realmSet$notificationDistance((int) json.getInt("notificationDistance"));
      }
    }
    if (json.has("notificationTime")) {
      if (json.isNull("notificationTime")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'notificationTime' to null.");
      } else {
        // Coerced to int just like notificationDistance, so fractional JSON values are truncated
        // toward zero.
        objProxy.realmSet$notificationTime((int) json.getInt("notificationTime"));
      }
    }
    if (json.has("geofenceDistance")) {
      if (json.isNull("geofenceDistance")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'geofenceDistance' to null.");
      } else {
        objProxy.realmSet$geofenceDistance((int) json.getInt("geofenceDistance"));
      }
    }
    if (json.has("getGeofenceTime")) {
      if (json.isNull("getGeofenceTime")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'getGeofenceTime' to null.");
      } else {
        objProxy.realmSet$getGeofenceTime((int) json.getInt("getGeofenceTime"));
      }
    }
    if (json.has("enableArrivedOnPickup")) {
      if (json.isNull("enableArrivedOnPickup")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'enableArrivedOnPickup' to null.");
      } else {
        objProxy.realmSet$enableArrivedOnPickup((boolean) json.getBoolean("enableArrivedOnPickup"));
      }
    }
    if (json.has("enableArrivedOnDelivery")) {
      if (json.isNull("enableArrivedOnDelivery")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'enableArrivedOnDelivery' to null.");
      } else {
        objProxy.realmSet$enableArrivedOnDelivery((boolean) json.getBoolean("enableArrivedOnDelivery"));
      }
    }
    if (json.has("massiveManagement")) {
      if (json.isNull("massiveManagement")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'massiveManagement' to null.");
      } else {
        objProxy.realmSet$massiveManagement((boolean) json.getBoolean("massiveManagement"));
      }
    }
    if (json.has("scanningPickup")) {
      if (json.isNull("scanningPickup")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'scanningPickup' to null.");
      } else {
        objProxy.realmSet$scanningPickup((boolean) json.getBoolean("scanningPickup"));
      }
    }
    if (json.has("scanningDelivery")) {
      if (json.isNull("scanningDelivery")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'scanningDelivery' to null.");
      } else {
        objProxy.realmSet$scanningDelivery((boolean) json.getBoolean("scanningDelivery"));
      }
    }
    // The managed list and the update flag go to ProxyUtils, which reads the JSON array named by
    // the key.
    ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$itemCodesExceptions(), json, "itemCodesExceptions", update);
    if (json.has("simplifiedPreRoute")) {
      if (json.isNull("simplifiedPreRoute")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'simplifiedPreRoute' to null.");
      } else {
        objProxy.realmSet$simplifiedPreRoute((boolean) json.getBoolean("simplifiedPreRoute"));
      }
    }
    if (json.has("enableDelayedNotification")) {
      if (json.isNull("enableDelayedNotification")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'enableDelayedNotification' to null.");
      } else {
        objProxy.realmSet$enableDelayedNotification((boolean) json.getBoolean("enableDelayedNotification"));
      }
    }
    if (json.has("enableSecurityCheck")) {
      if (json.isNull("enableSecurityCheck")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'enableSecurityCheck' to null.");
      } else {
        objProxy.realmSet$enableSecurityCheck((boolean) json.getBoolean("enableSecurityCheck"));
      }
    }
    if (json.has("allowUserToChangeStore")) {
      if (json.isNull("allowUserToChangeStore")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'allowUserToChangeStore' to null.");
      } else {
        objProxy.realmSet$allowUserToChangeStore((boolean) json.getBoolean("allowUserToChangeStore"));
      }
    }
    // blockAppVersion goes through the same ProxyUtils helper as itemCodesExceptions.
    ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$blockAppVersion(), json, "blockAppVersion", update);
    // The result is the managed proxy itself, not a detached copy.
    return obj;
  }

  @SuppressWarnings("cast")
  public static com.taldenor.ondemand.models.RealmModels.Permissions createUsingJsonStream(Realm realm,
      JsonReader reader) throws IOException {
    // obj is the plain model, not a proxy, so these setters fill Java fields; nothing touches the
    // realm until the final copy.
    com.taldenor.ondemand.models.RealmModels.Permissions obj = new com.taldenor.ondemand.models.RealmModels.Permissions();
    com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface objProxy = (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) obj;
    reader.beginObject();
    // Tracks whether userId appeared; its absence can only be judged after the whole object has
    // been read.
    boolean foundPrimaryKey = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("userId")) {
        if (reader.peek() == JsonToken.NULL) {
          // The null token is consumed before the throw, so the reader sits just after that value.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
        } else {
          // nextLong also accepts a numeric string or a number with no fractional part, and throws
          // NumberFormatException when the value does not fit a long exactly.
          objProxy.realmSet$userId((long) reader.nextLong());
        }
        foundPrimaryKey = true;
      } else if (name.equals("canDelete")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'canDelete' to null.");
        } else {
          objProxy.realmSet$canDelete((boolean) reader.nextBoolean());
        }
      } else if (name.equals("canDrag")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'canDrag' to null.");
        } else {
          objProxy.realmSet$canDrag((boolean) reader.nextBoolean());
        }
      } else if (name.equals("canDragPreRoute")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'canDragPreRoute' to null.");
        } else {
          objProxy.realmSet$canDragPreRoute((boolean) reader.nextBoolean());
        }
      } else if (name.equals("allowEmptySuccessSubstatus")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'allowEmptySuccessSubstatus' to null.");
        } else {
          objProxy.realmSet$allowEmptySuccessSubstatus((boolean) reader.nextBoolean());
        }
      } else if (name.equals("canAdd")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'canAdd' to null.");
        } else {
          objProxy.realmSet$canAdd((boolean) reader.nextBoolean());
        }
      } else if (name.equals("autoNotifications")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'autoNotifications' to null.");
        } else {
          objProxy.realmSet$autoNotifications((boolean) reader.nextBoolean());
        }
      } else if (name.equals("enableNotifications")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'enableNotifications' to null.");
        } else {
          objProxy.realmSet$enableNotifications((boolean) reader.nextBoolean());
        }
      } else if (name.equals("chatEnabled")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'chatEnabled' to null.");
        } else {
          objProxy.realmSet$chatEnabled((boolean) reader.nextBoolean());
        }
      } else if (name.equals("locked")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'locked' to null.");
        } else {
          objProxy.realmSet$locked((boolean) reader.nextBoolean());
        }
      } else if (name.equals("alertsEnabled")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'alertsEnabled' to null.");
        } else {
          objProxy.realmSet$alertsEnabled((boolean) reader.nextBoolean());
        }
      } else if (name.equals("availabilityEnabled")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'availabilityEnabled' to null.");
        } else {
          objProxy.realmSet$availabilityEnabled((boolean) reader.nextBoolean());
        }
      } else if (name.equals("canAddOrderApp")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'canAddOrderApp' to null.");
        } else {
          objProxy.realmSet$canAddOrderApp((boolean) reader.nextBoolean());
        }
      } else if (name.equals("notificationDistance")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'notificationDistance' to null.");
        } else {
          // nextInt throws NumberFormatException for a value that is not exactly an int, e.g. 1.5;
          // unlike JSONObject.getInt, it does not truncate.
          objProxy.realmSet$notificationDistance((int) reader.nextInt());
        }
      } else if (name.equals("notificationTime")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'notificationTime' to null.");
        } else {
          objProxy.realmSet$notificationTime((int) reader.nextInt());
        }
      } else if (name.equals("geofenceDistance")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'geofenceDistance' to null.");
        } else {
          objProxy.realmSet$geofenceDistance((int) reader.nextInt());
        }
      } else if (name.equals("getGeofenceTime")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'getGeofenceTime' to null.");
        } else {
          objProxy.realmSet$getGeofenceTime((int) reader.nextInt());
        }
      } else if (name.equals("enableArrivedOnPickup")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'enableArrivedOnPickup' to null.");
        } else {
          objProxy.realmSet$enableArrivedOnPickup((boolean) reader.nextBoolean());
        }
      } else if (name.equals("enableArrivedOnDelivery")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'enableArrivedOnDelivery' to null.");
        } else {
          objProxy.realmSet$enableArrivedOnDelivery((boolean) reader.nextBoolean());
        }
      } else if (name.equals("massiveManagement")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'massiveManagement' to null.");
        } else {
          objProxy.realmSet$massiveManagement((boolean) reader.nextBoolean());
        }
      } else if (name.equals("scanningPickup")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'scanningPickup' to null.");
        } else {
          objProxy.realmSet$scanningPickup((boolean) reader.nextBoolean());
        }
      } else if (name.equals("scanningDelivery")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'scanningDelivery' to null.");
        } else {
          objProxy.realmSet$scanningDelivery((boolean) reader.nextBoolean());
        }
      } else if (name.equals("itemCodesExceptions")) {
          // The whole array is read by ProxyUtils into an unmanaged RealmList, which the model's
          // own setter then stores.
          objProxy.realmSet$itemCodesExceptions(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
      } else if (name.equals("simplifiedPreRoute")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'simplifiedPreRoute' to null.");
        } else {
          objProxy.realmSet$simplifiedPreRoute((boolean) reader.nextBoolean());
        }
      } else if (name.equals("enableDelayedNotification")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'enableDelayedNotification' to null.");
        } else {
          objProxy.realmSet$enableDelayedNotification((boolean) reader.nextBoolean());
        }
      } else if (name.equals("enableSecurityCheck")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'enableSecurityCheck' to null.");
        } else {
          objProxy.realmSet$enableSecurityCheck((boolean) reader.nextBoolean());
        }
      } else if (name.equals("allowUserToChangeStore")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'allowUserToChangeStore' to null.");
        } else {
          objProxy.realmSet$allowUserToChangeStore((boolean) reader.nextBoolean());
        }
      } else if (name.equals("blockAppVersion")) {
          // blockAppVersion is read through the same ProxyUtils array reader as
          // itemCodesExceptions.
          objProxy.realmSet$blockAppVersion(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
      } else {
        // Unknown names are skipped, so extra JSON properties do not break the import.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked after endObject, so a missing userId fails only once the object has been fully
    // consumed from the stream.
    if (!foundPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
    }
    // Copying the unmanaged object into the realm yields the managed instance that is returned.
    return realm.copyToRealmOrUpdate(obj);
  }

  static com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy newProxyInstance(
      BaseRealm realm, Row row) {
    // Default values are not accepted for the new proxy
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // Defaults are refused (false) and nothing is excluded, so constructing the proxy leaves the
    // row's stored values untouched.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.Permissions.class), false, Collections.<String> emptyList());
    io.realm.com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy obj = new io.realm.com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy();
    // Clearing keeps the staged row from reaching the next proxy constructed on this thread.
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed Permissions for object. A live managed object of this same realm path comes
   * back as it is, and one whose realm lives on another thread is rejected. Otherwise the cache is
   * consulted, and with update set a row holding the same userId is updated in place; anything
   * else becomes a new row through copy.
   */
  public static Permissions copyOrUpdate(Realm realm, PermissionsColumnInfo columnInfo,
      Permissions object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen and unmanaged objects skip this shortcut and are always copied.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      // The thread check comes before the path check, so an object from the same file opened on
      // another thread still throws.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
            " threads cannot be copied into this Realm instance.");
      }
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // cache maps source objects already handled in this operation to their managed result, so an
    // object reached twice yields a single row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Permissions) cachedRealmObject;
    }

    Permissions realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(Permissions.class);
      long pkColumnKey = columnInfo.userIdColKey;
      com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface proxyObject = (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object;
      // Table.NO_MATCH means no row holds this userId; the flow then falls back to copy, still
      // passing update.
      long rowIndex = table.findFirstLong(pkColumnKey, proxyObject.realmGet$userId());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // Row found: a proxy is built on it with defaults refused and cached before update runs,
          // so a repeat visit returns this same proxy.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // update overwrites the found row; copy creates a new one.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row holding all 28 values of newObject by filling an OsObjectBuilder and
   * creating the object in one step, then wraps the row with newProxyInstance and caches it. When
   * newObject is already cached, that result is returned and nothing is written.
   */
  public static Permissions copy(Realm realm, PermissionsColumnInfo columnInfo,
      Permissions newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Permissions) cachedRealmObject;
    }

    com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) newObject;

    Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.Permissions.class);
    // flags is the caller's ImportFlag set, passed to the builder unchanged.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
    builder.addBoolean(columnInfo.canDeleteColKey, realmObjectSource.realmGet$canDelete());
    builder.addBoolean(columnInfo.canDragColKey, realmObjectSource.realmGet$canDrag());
    builder.addBoolean(columnInfo.canDragPreRouteColKey, realmObjectSource.realmGet$canDragPreRoute());
    builder.addBoolean(columnInfo.allowEmptySuccessSubstatusColKey, realmObjectSource.realmGet$allowEmptySuccessSubstatus());
    builder.addBoolean(columnInfo.canAddColKey, realmObjectSource.realmGet$canAdd());
    builder.addBoolean(columnInfo.autoNotificationsColKey, realmObjectSource.realmGet$autoNotifications());
    builder.addBoolean(columnInfo.enableNotificationsColKey, realmObjectSource.realmGet$enableNotifications());
    builder.addBoolean(columnInfo.chatEnabledColKey, realmObjectSource.realmGet$chatEnabled());
    builder.addBoolean(columnInfo.lockedColKey, realmObjectSource.realmGet$locked());
    builder.addBoolean(columnInfo.alertsEnabledColKey, realmObjectSource.realmGet$alertsEnabled());
    builder.addBoolean(columnInfo.availabilityEnabledColKey, realmObjectSource.realmGet$availabilityEnabled());
    builder.addBoolean(columnInfo.canAddOrderAppColKey, realmObjectSource.realmGet$canAddOrderApp());
    builder.addInteger(columnInfo.notificationDistanceColKey, realmObjectSource.realmGet$notificationDistance());
    builder.addInteger(columnInfo.notificationTimeColKey, realmObjectSource.realmGet$notificationTime());
    builder.addInteger(columnInfo.geofenceDistanceColKey, realmObjectSource.realmGet$geofenceDistance());
    builder.addInteger(columnInfo.getGeofenceTimeColKey, realmObjectSource.realmGet$getGeofenceTime());
    builder.addBoolean(columnInfo.enableArrivedOnPickupColKey, realmObjectSource.realmGet$enableArrivedOnPickup());
    builder.addBoolean(columnInfo.enableArrivedOnDeliveryColKey, realmObjectSource.realmGet$enableArrivedOnDelivery());
    builder.addBoolean(columnInfo.massiveManagementColKey, realmObjectSource.realmGet$massiveManagement());
    builder.addBoolean(columnInfo.scanningPickupColKey, realmObjectSource.realmGet$scanningPickup());
    builder.addBoolean(columnInfo.scanningDeliveryColKey, realmObjectSource.realmGet$scanningDelivery());
    // Lists are handed over whole and stored in the new row together with the scalars.
    builder.addStringList(columnInfo.itemCodesExceptionsColKey, realmObjectSource.realmGet$itemCodesExceptions());
    builder.addBoolean(columnInfo.simplifiedPreRouteColKey, realmObjectSource.realmGet$simplifiedPreRoute());
    builder.addBoolean(columnInfo.enableDelayedNotificationColKey, realmObjectSource.realmGet$enableDelayedNotification());
    builder.addBoolean(columnInfo.enableSecurityCheckColKey, realmObjectSource.realmGet$enableSecurityCheck());
    builder.addBoolean(columnInfo.allowUserToChangeStoreColKey, realmObjectSource.realmGet$allowUserToChangeStore());
    builder.addStringList(columnInfo.blockAppVersionColKey, realmObjectSource.realmGet$blockAppVersion());

    // createNewObject returns the row built from the collected values; newProxyInstance wraps it
    // without writing defaults.
    com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
    // Cached under the source object so a later reference to it in the same operation reuses this
    // row.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  /**
   * Writes object into a new row without building a proxy and returns the row's object key. A live
   * managed object of this realm path is not written again; its existing key is returned. A userId
   * that is already present is reported through Table.throwDuplicatePrimaryKeyException rather
   * than updated.
   */
  public static long insert(Realm realm, Permissions object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.Permissions.class);
    long tableNativePtr = table.getNativePtr();
    PermissionsColumnInfo columnInfo = (PermissionsColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.Permissions.class);
    long pkColumnKey = columnInfo.userIdColKey;
    long rowIndex = Table.NO_MATCH;
    // The boxed userId serves both as the lookup key and as the value reported on a duplicate.
    Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
    }
    if (rowIndex == Table.NO_MATCH) {
      // The row is created with its primary key already set; the remaining columns are then
      // written one by one.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recording object here lets a later occurrence of the same object in this operation resolve
    // to this row.
    cache.put(object, rowIndex);
    // Each native setter takes the table pointer, column key and object key; the trailing false
    // marks the value as explicitly set rather than as a default.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.canDeleteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDelete(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDrag(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragPreRouteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDragPreRoute(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEmptySuccessSubstatusColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowEmptySuccessSubstatus(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAdd(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.autoNotificationsColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$autoNotifications(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableNotificationsColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableNotifications(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.chatEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$chatEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$locked(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.alertsEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$alertsEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.availabilityEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$availabilityEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddOrderAppColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAddOrderApp(), false);
    // The int values widen to long for the INTEGER columns.
    Table.nativeSetLong(tableNativePtr, columnInfo.notificationDistanceColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationDistance(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.notificationTimeColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.geofenceDistanceColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$geofenceDistance(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.getGeofenceTimeColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$getGeofenceTime(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnPickupColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnPickup(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnDeliveryColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnDelivery(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.massiveManagementColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$massiveManagement(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningPickupColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningPickup(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningDeliveryColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningDelivery(), false);

    RealmList<String> itemCodesExceptionsList = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$itemCodesExceptions();
    // The row was created just above, so values are appended to its list column directly; a null
    // list leaves the column empty.
    if (itemCodesExceptionsList != null) {
      OsList itemCodesExceptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemCodesExceptionsColKey);
      for (String itemCodesExceptionsItem : itemCodesExceptionsList) {
        if (itemCodesExceptionsItem == null) {
          itemCodesExceptionsOsList.addNull();
        } else {
          itemCodesExceptionsOsList.addString(itemCodesExceptionsItem);
        }
      }
    }

    Table.nativeSetBoolean(tableNativePtr, columnInfo.simplifiedPreRouteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$simplifiedPreRoute(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableDelayedNotificationColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableDelayedNotification(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSecurityCheckColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSecurityCheck(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.allowUserToChangeStoreColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowUserToChangeStore(), false);

    RealmList<String> blockAppVersionList = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$blockAppVersion();
    if (blockAppVersionList != null) {
      OsList blockAppVersionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.blockAppVersionColKey);
      for (String blockAppVersionItem : blockAppVersionList) {
        if (blockAppVersionItem == null) {
          blockAppVersionOsList.addNull();
        } else {
          blockAppVersionOsList.addString(blockAppVersionItem);
        }
      }
    }

    // The same key that addresses the row in each native setter above, and the same kind of value
    // the managed-object shortcut returns.
    return rowIndex;
  }

  /**
   * Bulk form of insert: the table, its pointer and the column info are looked up once for the
   * whole iterator. Objects already in cache are skipped, managed objects of this realm are cached
   * with their existing key, and each remaining object gets a new row, a duplicate userId being
   * reported as in the single-object insert. Nothing is returned; results are left in cache.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.Permissions.class);
    long tableNativePtr = table.getNativePtr();
    PermissionsColumnInfo columnInfo = (PermissionsColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.Permissions.class);
    long pkColumnKey = columnInfo.userIdColKey;
    Permissions object = null;
    while (objects.hasNext()) {
      object = (Permissions) objects.next();
      // Skips an object that appears twice in the iterator or that an earlier call sharing this
      // cache already handled.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // A managed object of the same realm path is recorded with its existing key and not
          // rewritten.
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
      } else {
        // Reported as a duplicate exactly like the single-object insert; no existing row is
        // overwritten.
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      // Cached before its columns are written, the same order as in the single-object insert.
      cache.put(object, rowIndex);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.canDeleteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDelete(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDrag(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragPreRouteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDragPreRoute(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEmptySuccessSubstatusColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowEmptySuccessSubstatus(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAdd(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.autoNotificationsColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$autoNotifications(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enableNotificationsColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableNotifications(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.chatEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$chatEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$locked(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.alertsEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$alertsEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.availabilityEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$availabilityEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddOrderAppColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAddOrderApp(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.notificationDistanceColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationDistance(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.notificationTimeColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationTime(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.geofenceDistanceColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$geofenceDistance(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.getGeofenceTimeColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$getGeofenceTime(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnPickupColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnPickup(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnDeliveryColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnDelivery(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.massiveManagementColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$massiveManagement(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningPickupColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningPickup(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningDeliveryColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningDelivery(), false);

      RealmList<String> itemCodesExceptionsList = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$itemCodesExceptions();
      if (itemCodesExceptionsList != null) {
        // A list column on the freshly created row is appended to without clearing first, unlike
        // in insertOrUpdate.
        OsList itemCodesExceptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemCodesExceptionsColKey);
        for (String itemCodesExceptionsItem : itemCodesExceptionsList) {
          if (itemCodesExceptionsItem == null) {
            itemCodesExceptionsOsList.addNull();
          } else {
            itemCodesExceptionsOsList.addString(itemCodesExceptionsItem);
          }
        }
      }

      Table.nativeSetBoolean(tableNativePtr, columnInfo.simplifiedPreRouteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$simplifiedPreRoute(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enableDelayedNotificationColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableDelayedNotification(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSecurityCheckColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSecurityCheck(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.allowUserToChangeStoreColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowUserToChangeStore(), false);

      RealmList<String> blockAppVersionList = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$blockAppVersion();
      if (blockAppVersionList != null) {
        OsList blockAppVersionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.blockAppVersionColKey);
        for (String blockAppVersionItem : blockAppVersionList) {
          if (blockAppVersionItem == null) {
            blockAppVersionOsList.addNull();
          } else {
            blockAppVersionOsList.addString(blockAppVersionItem);
          }
        }
      }
    }
  }

  /**
   * Like insert, but a row with the same userId is reused and written over instead of being
   * reported as a duplicate. Each scalar column is rewritten and both string lists are cleared and
   * refilled, so the row ends up matching object field for field. Returns the row's object key.
   */
  public static long insertOrUpdate(Realm realm, Permissions object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.Permissions.class);
    long tableNativePtr = table.getNativePtr();
    PermissionsColumnInfo columnInfo = (PermissionsColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.Permissions.class);
    long pkColumnKey = columnInfo.userIdColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
    }
    // Only a missing key creates a row; otherwise rowIndex keeps the found row, whose values are
    // then overwritten.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
    }
    cache.put(object, rowIndex);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.canDeleteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDelete(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDrag(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragPreRouteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDragPreRoute(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEmptySuccessSubstatusColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowEmptySuccessSubstatus(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAdd(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.autoNotificationsColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$autoNotifications(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableNotificationsColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableNotifications(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.chatEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$chatEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$locked(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.alertsEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$alertsEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.availabilityEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$availabilityEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddOrderAppColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAddOrderApp(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.notificationDistanceColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationDistance(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.notificationTimeColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.geofenceDistanceColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$geofenceDistance(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.getGeofenceTimeColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$getGeofenceTime(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnPickupColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnPickup(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnDeliveryColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnDelivery(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.massiveManagementColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$massiveManagement(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningPickupColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningPickup(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningDeliveryColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningDelivery(), false);

    OsList itemCodesExceptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemCodesExceptionsColKey);
    // Clearing matters because a reused row may already hold entries; e.g. stored [x, y] with an
    // object list [z] gives [z], and a null object list leaves the column empty.
    itemCodesExceptionsOsList.removeAll();
    RealmList<String> itemCodesExceptionsList = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$itemCodesExceptions();
    if (itemCodesExceptionsList != null) {
      for (String itemCodesExceptionsItem : itemCodesExceptionsList) {
        if (itemCodesExceptionsItem == null) {
          itemCodesExceptionsOsList.addNull();
        } else {
          itemCodesExceptionsOsList.addString(itemCodesExceptionsItem);
        }
      }
    }

    Table.nativeSetBoolean(tableNativePtr, columnInfo.simplifiedPreRouteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$simplifiedPreRoute(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableDelayedNotificationColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableDelayedNotification(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSecurityCheckColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSecurityCheck(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.allowUserToChangeStoreColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowUserToChangeStore(), false);

    OsList blockAppVersionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.blockAppVersionColKey);
    // Cleared before refilling for the same reason as itemCodesExceptions.
    blockAppVersionOsList.removeAll();
    RealmList<String> blockAppVersionList = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$blockAppVersion();
    if (blockAppVersionList != null) {
      for (String blockAppVersionItem : blockAppVersionList) {
        if (blockAppVersionItem == null) {
          blockAppVersionOsList.addNull();
        } else {
          blockAppVersionOsList.addString(blockAppVersionItem);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Bulk insertOrUpdate with the shared lookups hoisted out of the loop; for each object it skips
   * cached ones, records managed ones of this realm under their existing key, then upserts by
   * userId just as the single-object form does.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.Permissions.class);
    long tableNativePtr = table.getNativePtr();
    PermissionsColumnInfo columnInfo = (PermissionsColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.Permissions.class);
    long pkColumnKey = columnInfo.userIdColKey;
    Permissions object = null;
    while (objects.hasNext()) {
      object = (Permissions) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
      }
      // A userId already present reuses that row; no duplicate error is raised in this path.
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$userId());
      }
      cache.put(object, rowIndex);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.canDeleteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDelete(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDrag(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.canDragPreRouteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canDragPreRoute(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.allowEmptySuccessSubstatusColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowEmptySuccessSubstatus(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAdd(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.autoNotificationsColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$autoNotifications(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enableNotificationsColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableNotifications(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.chatEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$chatEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$locked(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.alertsEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$alertsEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.availabilityEnabledColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$availabilityEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.canAddOrderAppColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$canAddOrderApp(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.notificationDistanceColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationDistance(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.notificationTimeColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$notificationTime(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.geofenceDistanceColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$geofenceDistance(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.getGeofenceTimeColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$getGeofenceTime(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnPickupColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnPickup(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enableArrivedOnDeliveryColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableArrivedOnDelivery(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.massiveManagementColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$massiveManagement(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningPickupColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningPickup(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.scanningDeliveryColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$scanningDelivery(), false);

      OsList itemCodesExceptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.itemCodesExceptionsColKey);
      // Each list column of the target row is emptied before the object's entries are added, so
      // repeated upserts do not accumulate entries.
      itemCodesExceptionsOsList.removeAll();
      RealmList<String> itemCodesExceptionsList = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$itemCodesExceptions();
      if (itemCodesExceptionsList != null) {
        for (String itemCodesExceptionsItem : itemCodesExceptionsList) {
          if (itemCodesExceptionsItem == null) {
            itemCodesExceptionsOsList.addNull();
          } else {
            itemCodesExceptionsOsList.addString(itemCodesExceptionsItem);
          }
        }
      }

      Table.nativeSetBoolean(tableNativePtr, columnInfo.simplifiedPreRouteColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$simplifiedPreRoute(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enableDelayedNotificationColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableDelayedNotification(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.enableSecurityCheckColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$enableSecurityCheck(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.allowUserToChangeStoreColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$allowUserToChangeStore(), false);

      OsList blockAppVersionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.blockAppVersionColKey);
      blockAppVersionOsList.removeAll();
      RealmList<String> blockAppVersionList = ((com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) object).realmGet$blockAppVersion();
      if (blockAppVersionList != null) {
        for (String blockAppVersionItem : blockAppVersionList) {
          if (blockAppVersionItem == null) {
            blockAppVersionOsList.addNull();
          } else {
            blockAppVersionOsList.addString(blockAppVersionItem);
          }
        }
      }
    }
  }

  /**
   * Builds an unmanaged Permissions holding the row's values, for use outside the realm. Returns
   * null past maxDepth or for a null input. cache maps each managed source to its copy and the
   * shallowest depth at which it was reached; with maxDepth 0, a call at depth 0 copies and one at
   * depth 1 returns null.
   */
  public static Permissions createDetachedCopy(Permissions realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    com.taldenor.ondemand.models.RealmModels.Permissions unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new com.taldenor.ondemand.models.RealmModels.Permissions();
      // A first visit records the new copy at the current depth before filling it.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // Example: a copy cached at minDepth 2 and reached again at depth 3 is returned unchanged;
        // reached at depth 1 instead, it is refilled below and minDepth becomes 1.
        return (com.taldenor.ondemand.models.RealmModels.Permissions)cachedObject.object;
      }
      unmanagedObject = (com.taldenor.ondemand.models.RealmModels.Permissions) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) unmanagedObject;
    com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface realmSource = (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) realmObject;
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    // unmanagedCopy is a plain model created with new, not this proxy, so the primary-key guard in
    // this class's realmSet$userId does not apply to it.
    unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
    unmanagedCopy.realmSet$canDelete(realmSource.realmGet$canDelete());
    unmanagedCopy.realmSet$canDrag(realmSource.realmGet$canDrag());
    unmanagedCopy.realmSet$canDragPreRoute(realmSource.realmGet$canDragPreRoute());
    unmanagedCopy.realmSet$allowEmptySuccessSubstatus(realmSource.realmGet$allowEmptySuccessSubstatus());
    unmanagedCopy.realmSet$canAdd(realmSource.realmGet$canAdd());
    unmanagedCopy.realmSet$autoNotifications(realmSource.realmGet$autoNotifications());
    unmanagedCopy.realmSet$enableNotifications(realmSource.realmGet$enableNotifications());
    unmanagedCopy.realmSet$chatEnabled(realmSource.realmGet$chatEnabled());
    unmanagedCopy.realmSet$locked(realmSource.realmGet$locked());
    unmanagedCopy.realmSet$alertsEnabled(realmSource.realmGet$alertsEnabled());
    unmanagedCopy.realmSet$availabilityEnabled(realmSource.realmGet$availabilityEnabled());
    unmanagedCopy.realmSet$canAddOrderApp(realmSource.realmGet$canAddOrderApp());
    unmanagedCopy.realmSet$notificationDistance(realmSource.realmGet$notificationDistance());
    unmanagedCopy.realmSet$notificationTime(realmSource.realmGet$notificationTime());
    unmanagedCopy.realmSet$geofenceDistance(realmSource.realmGet$geofenceDistance());
    unmanagedCopy.realmSet$getGeofenceTime(realmSource.realmGet$getGeofenceTime());
    unmanagedCopy.realmSet$enableArrivedOnPickup(realmSource.realmGet$enableArrivedOnPickup());
    unmanagedCopy.realmSet$enableArrivedOnDelivery(realmSource.realmGet$enableArrivedOnDelivery());
    unmanagedCopy.realmSet$massiveManagement(realmSource.realmGet$massiveManagement());
    unmanagedCopy.realmSet$scanningPickup(realmSource.realmGet$scanningPickup());
    unmanagedCopy.realmSet$scanningDelivery(realmSource.realmGet$scanningDelivery());

    // Each list gets a fresh unmanaged RealmList filled with addAll, so the copy holds its own
    // entries rather than the managed list.
    unmanagedCopy.realmSet$itemCodesExceptions(new RealmList<String>());
    unmanagedCopy.realmGet$itemCodesExceptions().addAll(realmSource.realmGet$itemCodesExceptions());
    unmanagedCopy.realmSet$simplifiedPreRoute(realmSource.realmGet$simplifiedPreRoute());
    unmanagedCopy.realmSet$enableDelayedNotification(realmSource.realmGet$enableDelayedNotification());
    unmanagedCopy.realmSet$enableSecurityCheck(realmSource.realmGet$enableSecurityCheck());
    unmanagedCopy.realmSet$allowUserToChangeStore(realmSource.realmGet$allowUserToChangeStore());
    unmanagedCopy.realmSet$blockAppVersion(new RealmList<String>());
    unmanagedCopy.realmGet$blockAppVersion().addAll(realmSource.realmGet$blockAppVersion());

    return unmanagedObject;
  }

  /**
   * Overwrites the managed row realmObject with every value of newObject, userId included, through
   * one OsObjectBuilder, and returns realmObject itself. copyOrUpdate calls it only after finding
   * that row by newObject's userId, so the key written equals the row's own.
   */
  static com.taldenor.ondemand.models.RealmModels.Permissions update(Realm realm,
      PermissionsColumnInfo columnInfo, com.taldenor.ondemand.models.RealmModels.Permissions realmObject,
      com.taldenor.ondemand.models.RealmModels.Permissions newObject,
      Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface realmObjectTarget = (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) realmObject;
    com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxyInterface) newObject;
    Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.Permissions.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
    builder.addBoolean(columnInfo.canDeleteColKey, realmObjectSource.realmGet$canDelete());
    builder.addBoolean(columnInfo.canDragColKey, realmObjectSource.realmGet$canDrag());
    builder.addBoolean(columnInfo.canDragPreRouteColKey, realmObjectSource.realmGet$canDragPreRoute());
    builder.addBoolean(columnInfo.allowEmptySuccessSubstatusColKey, realmObjectSource.realmGet$allowEmptySuccessSubstatus());
    builder.addBoolean(columnInfo.canAddColKey, realmObjectSource.realmGet$canAdd());
    builder.addBoolean(columnInfo.autoNotificationsColKey, realmObjectSource.realmGet$autoNotifications());
    builder.addBoolean(columnInfo.enableNotificationsColKey, realmObjectSource.realmGet$enableNotifications());
    builder.addBoolean(columnInfo.chatEnabledColKey, realmObjectSource.realmGet$chatEnabled());
    builder.addBoolean(columnInfo.lockedColKey, realmObjectSource.realmGet$locked());
    builder.addBoolean(columnInfo.alertsEnabledColKey, realmObjectSource.realmGet$alertsEnabled());
    builder.addBoolean(columnInfo.availabilityEnabledColKey, realmObjectSource.realmGet$availabilityEnabled());
    builder.addBoolean(columnInfo.canAddOrderAppColKey, realmObjectSource.realmGet$canAddOrderApp());
    builder.addInteger(columnInfo.notificationDistanceColKey, realmObjectSource.realmGet$notificationDistance());
    builder.addInteger(columnInfo.notificationTimeColKey, realmObjectSource.realmGet$notificationTime());
    builder.addInteger(columnInfo.geofenceDistanceColKey, realmObjectSource.realmGet$geofenceDistance());
    builder.addInteger(columnInfo.getGeofenceTimeColKey, realmObjectSource.realmGet$getGeofenceTime());
    builder.addBoolean(columnInfo.enableArrivedOnPickupColKey, realmObjectSource.realmGet$enableArrivedOnPickup());
    builder.addBoolean(columnInfo.enableArrivedOnDeliveryColKey, realmObjectSource.realmGet$enableArrivedOnDelivery());
    builder.addBoolean(columnInfo.massiveManagementColKey, realmObjectSource.realmGet$massiveManagement());
    builder.addBoolean(columnInfo.scanningPickupColKey, realmObjectSource.realmGet$scanningPickup());
    builder.addBoolean(columnInfo.scanningDeliveryColKey, realmObjectSource.realmGet$scanningDelivery());
    builder.addStringList(columnInfo.itemCodesExceptionsColKey, realmObjectSource.realmGet$itemCodesExceptions());
    builder.addBoolean(columnInfo.simplifiedPreRouteColKey, realmObjectSource.realmGet$simplifiedPreRoute());
    builder.addBoolean(columnInfo.enableDelayedNotificationColKey, realmObjectSource.realmGet$enableDelayedNotification());
    builder.addBoolean(columnInfo.enableSecurityCheckColKey, realmObjectSource.realmGet$enableSecurityCheck());
    builder.addBoolean(columnInfo.allowUserToChangeStoreColKey, realmObjectSource.realmGet$allowUserToChangeStore());
    builder.addStringList(columnInfo.blockAppVersionColKey, realmObjectSource.realmGet$blockAppVersion());

    // Applies the collected values to the existing row in one call instead of one setter per
    // field.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy aPermissions = (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aPermissions.proxyState.getRealm$realm();
    String path1 = realm.getPath();
    String path2 = otherRealm.getPath();
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    // A frozen and a live view of the same row stay unequal, as do views pinned at different
    // versions.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;
    String tableName1 = proxyState.getRow$realm().getTable().getName();
    String tableName2 = aPermissions.proxyState.getRow$realm().getTable().getName();
    if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

    // The object key is compared last, after the cheaper realm and table checks have passed.
    if (proxyState.getRow$realm().getObjectKey() != aPermissions.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  /**
   * Exposes the table's internal name as a compile-time constant, matching getSimpleClassName.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "Permissions";
  }
}
