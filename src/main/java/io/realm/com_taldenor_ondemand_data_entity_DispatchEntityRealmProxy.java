/*
 * Binds DispatchEntity objects to rows of the DispatchEntity table in a Realm database. Each
 * getter and setter reads or writes one column of the row held in proxyState, using column keys
 * cached in DispatchEntityColumnInfo. Static helpers move data in the other direction: they build
 * managed rows from JSON objects, JSON streams or unmanaged instances, and they make unmanaged
 * detached copies. Every write path finds existing rows by the integer primary key dispatchId. The
 * four object links (guide, waypoint, route, group) are handed to the proxies of those types, and
 * an identity map passed along each call lets rows already written be reused.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.WaypointEntity;

import io.realm.internal.ColumnInfo;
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
 * Extends the model class so it can stand in wherever a DispatchEntity is expected, while every
 * accessor is overridden to go through the bound row instead of Java fields. The constructor body
 * dereferences proxyState, so it depends on realm$injectObjectContext having filled that field
 * before the body runs. Every place in this file that constructs a proxy first sets the
 * thread-local object context for that reason.
 */
@SuppressWarnings("all")
public class com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy extends DispatchEntity
    implements RealmObjectProxy, com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface {

  /**
   * Holds the native column key of each of the 23 persisted properties, resolved by name once per
   * schema so accessors never look columns up by string. The count passed to super, the 23
   * addColumnDetails calls and the 23 properties in createExpectedObjectSchemaInfo must stay in
   * step. A new field also needs a line in copy, or copies of the holder would keep a stale key.
   */
  static final class DispatchEntityColumnInfo extends ColumnInfo {
    /**
     * Key of the primary-key column. copyOrUpdate, insert, insertOrUpdate and the JSON update path
     * all search this column to decide whether a row already exists.
     */
    long dispatchIdColKey;
    long webIdColKey;
    long statusCodeColKey;
    long dispatchSubStatusIdColKey;
    long estimatedAtColKey;
    long slotColKey;
    long versionColKey;
    long isTrunkColKey;
    long isPickupColKey;
    long destinationIdColKey;
    /**
     * This key and the waypointEntity, route and dispatchGroup keys refer to link columns. They
     * are written with setLink or nullifyLink and read with getLink, never with the plain value
     * setters.
     */
    long dispatchGuideColKey;
    long waypointEntityColKey;
    long arrivedAtColKey;
    long evaluationAnswerColKey;
    long routeColKey;
    long dispatchGroupColKey;
    long placeIdColKey;
    long wasNotifiedColKey;
    long syncedColKey;
    long syncedImagesColKey;
    long endTypeColKey;
    long isMandatoryScanShownColKey;
    long isUserArrivedAtDestinationColKey;

    /**
     * Resolves every key from the opened Realm's schema, so the keys reflect the actual file
     * rather than fixed positions. Each call passes the same name twice, as the Java field name
     * and as the stored column name, because no property is renamed.
     */
    DispatchEntityColumnInfo(OsSchemaInfo schemaInfo) {
      super(23);
      // Looks up the DispatchEntity class by its internal name, the same name returned by
      // getSimpleClassName and held in ClassNameHelper.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DispatchEntity");
      this.dispatchIdColKey = addColumnDetails("dispatchId", "dispatchId", objectSchemaInfo);
      this.webIdColKey = addColumnDetails("webId", "webId", objectSchemaInfo);
      this.statusCodeColKey = addColumnDetails("statusCode", "statusCode", objectSchemaInfo);
      this.dispatchSubStatusIdColKey = addColumnDetails("dispatchSubStatusId", "dispatchSubStatusId", objectSchemaInfo);
      this.estimatedAtColKey = addColumnDetails("estimatedAt", "estimatedAt", objectSchemaInfo);
      this.slotColKey = addColumnDetails("slot", "slot", objectSchemaInfo);
      this.versionColKey = addColumnDetails("version", "version", objectSchemaInfo);
      this.isTrunkColKey = addColumnDetails("isTrunk", "isTrunk", objectSchemaInfo);
      this.isPickupColKey = addColumnDetails("isPickup", "isPickup", objectSchemaInfo);
      this.destinationIdColKey = addColumnDetails("destinationId", "destinationId", objectSchemaInfo);
      this.dispatchGuideColKey = addColumnDetails("dispatchGuide", "dispatchGuide", objectSchemaInfo);
      this.waypointEntityColKey = addColumnDetails("waypointEntity", "waypointEntity", objectSchemaInfo);
      this.arrivedAtColKey = addColumnDetails("arrivedAt", "arrivedAt", objectSchemaInfo);
      this.evaluationAnswerColKey = addColumnDetails("evaluationAnswer", "evaluationAnswer", objectSchemaInfo);
      this.routeColKey = addColumnDetails("route", "route", objectSchemaInfo);
      this.dispatchGroupColKey = addColumnDetails("dispatchGroup", "dispatchGroup", objectSchemaInfo);
      this.placeIdColKey = addColumnDetails("placeId", "placeId", objectSchemaInfo);
      this.wasNotifiedColKey = addColumnDetails("wasNotified", "wasNotified", objectSchemaInfo);
      this.syncedColKey = addColumnDetails("synced", "synced", objectSchemaInfo);
      this.syncedImagesColKey = addColumnDetails("syncedImages", "syncedImages", objectSchemaInfo);
      this.endTypeColKey = addColumnDetails("endType", "endType", objectSchemaInfo);
      this.isMandatoryScanShownColKey = addColumnDetails("isMandatoryScanShown", "isMandatoryScanShown", objectSchemaInfo);
      this.isUserArrivedAtDestinationColKey = addColumnDetails("isUserArrivedAtDestination", "isUserArrivedAtDestination", objectSchemaInfo);
    }

    /**
     * Used only by copy(boolean). super(src, mutable) takes care of the base state and the mutable
     * flag, and copy(src, this) then transfers the 23 keys one by one.
     */
    DispatchEntityColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new DispatchEntityColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final DispatchEntityColumnInfo src = (DispatchEntityColumnInfo) rawSrc;
      final DispatchEntityColumnInfo dst = (DispatchEntityColumnInfo) rawDst;
      dst.dispatchIdColKey = src.dispatchIdColKey;
      dst.webIdColKey = src.webIdColKey;
      dst.statusCodeColKey = src.statusCodeColKey;
      dst.dispatchSubStatusIdColKey = src.dispatchSubStatusIdColKey;
      dst.estimatedAtColKey = src.estimatedAtColKey;
      dst.slotColKey = src.slotColKey;
      dst.versionColKey = src.versionColKey;
      dst.isTrunkColKey = src.isTrunkColKey;
      dst.isPickupColKey = src.isPickupColKey;
      dst.destinationIdColKey = src.destinationIdColKey;
      dst.dispatchGuideColKey = src.dispatchGuideColKey;
      dst.waypointEntityColKey = src.waypointEntityColKey;
      dst.arrivedAtColKey = src.arrivedAtColKey;
      dst.evaluationAnswerColKey = src.evaluationAnswerColKey;
      dst.routeColKey = src.routeColKey;
      dst.dispatchGroupColKey = src.dispatchGroupColKey;
      dst.placeIdColKey = src.placeIdColKey;
      dst.wasNotifiedColKey = src.wasNotifiedColKey;
      dst.syncedColKey = src.syncedColKey;
      dst.syncedImagesColKey = src.syncedImagesColKey;
      dst.endTypeColKey = src.endTypeColKey;
      dst.isMandatoryScanShownColKey = src.isMandatoryScanShownColKey;
      dst.isUserArrivedAtDestinationColKey = src.isUserArrivedAtDestinationColKey;
    }
  }

  /**
   * Passed as the public name of the class and of every property in
   * createExpectedObjectSchemaInfo.
   */
  private static final String NO_ALIAS = "";
  /**
   * Built once, when the class is initialised. NO_ALIAS is a compile-time constant, so it is
   * already usable when createExpectedObjectSchemaInfo runs during this initialiser.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys for the table the bound row belongs to. realm$injectObjectContext sets this
   * together with proxyState, and every accessor reads it.
   */
  private DispatchEntityColumnInfo columnInfo;
  /**
   * Ties this proxy to its Realm, its row, its construction flag, its default-value rule and its
   * excluded fields. It stays null until realm$injectObjectContext runs, and every accessor,
   * hashCode and realmGet$proxyState depend on it.
   */
  private ProxyState<DispatchEntity> proxyState;

  /**
   * From this call on, setters take their normal path. Setter calls made before it, such as those
   * made while the superclass is being constructed, see isUnderConstruction true and follow the
   * default-value rules instead.
   */
  com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast relies on the context carrying DispatchEntity's column info. Every
    // objectContext.set call in this file passes that info.
    this.columnInfo = (DispatchEntityColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<DispatchEntity>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // The default-value rule and the exclude list only matter while construction is unfinished.
    // The setters consult both only on that path.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public long realmGet$dispatchId() {
    // checkIfValid stops the read on a closed Realm or the wrong thread before the row is touched.
    // Every accessor in this class starts with the same check.
    proxyState.getRealm$realm().checkIfValid();
    // The primary key is stored as a 64-bit integer and returned without narrowing.
    return (long) proxyState.getRow$realm().getLong(columnInfo.dispatchIdColKey);
  }

  /**
   * A primary key cannot change once the row exists. During construction the call is silently
   * ignored, because the row already carries the key it was created with. After construction every
   * call throws RealmException, even when the value equals the current key.
   */
  @Override
  public void realmSet$dispatchId(long value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field 'dispatchId' cannot be changed
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    throw new io.realm.exceptions.RealmException("Primary key field 'dispatchId' cannot be changed after object was created.");
  }

  @Override
  public int realmGet$webId() {
    proxyState.getRealm$realm().checkIfValid();
    // The column holds a 64-bit value and the cast keeps only the low 32 bits. A stored 4294967297
    // would therefore come back as 1. The other int getters below (statusCode, slot, synced,
    // syncedImages, endType) narrow the same way.
    return (int) proxyState.getRow$realm().getLong(columnInfo.webIdColKey);
  }

  @Override
  public void realmSet$webId(int value) {
    if (proxyState.isUnderConstruction()) {
      // Proxies built by newProxyInstance, copyOrUpdate or the JSON update path refuse defaults. A
      // value assigned by the model's own constructor is dropped here, and the stored row keeps
      // its content.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The row is taken from proxyState because this branch writes through its table with the
      // row's object key rather than through the row itself.
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.webIdColKey, row.getObjectKey(), (long) value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.webIdColKey, (long) value);
  }

  @Override
  public int realmGet$statusCode() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.statusCodeColKey);
  }

  @Override
  public void realmSet$statusCode(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.statusCodeColKey, row.getObjectKey(), (long) value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.statusCodeColKey, (long) value);
  }

  @Override
  public Long realmGet$dispatchSubStatusId() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.dispatchSubStatusIdColKey)) {
      return null;
    }
    return (long) proxyState.getRow$realm().getLong(columnInfo.dispatchSubStatusIdColKey);
  }

  @Override
  public void realmSet$dispatchSubStatusId(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.dispatchSubStatusIdColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.dispatchSubStatusIdColKey, row.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.dispatchSubStatusIdColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.dispatchSubStatusIdColKey, value);
    }
  }

  @Override
  public String realmGet$estimatedAt() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.estimatedAtColKey);
  }

  @Override
  public void realmSet$estimatedAt(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.estimatedAtColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.estimatedAtColKey, row.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.estimatedAtColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.estimatedAtColKey, value);
    }
  }

  @Override
  public int realmGet$slot() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.slotColKey);
  }

  @Override
  public void realmSet$slot(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.slotColKey, row.getObjectKey(), (long) value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.slotColKey, (long) value);
  }

  @Override
  public long realmGet$version() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.versionColKey);
  }

  @Override
  public void realmSet$version(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // No cast is needed here, unlike the int setters, which widen their value to long before
      // writing.
      row.getTable().setLong(columnInfo.versionColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.versionColKey, value);
  }

  @Override
  public boolean realmGet$isTrunk() {
    proxyState.getRealm$realm().checkIfValid();
    // Booleans have their own column type, so this read involves no numeric conversion.
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isTrunkColKey);
  }

  @Override
  public void realmSet$isTrunk(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.isTrunkColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isTrunkColKey, value);
  }

  @Override
  public boolean realmGet$isPickup() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPickupColKey);
  }

  @Override
  public void realmSet$isPickup(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.isPickupColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isPickupColKey, value);
  }

  @Override
  public long realmGet$destinationId() {
    // destinationId is a plain integer column, not a link. Nothing here connects it to another
    // table.
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.destinationIdColKey);
  }

  @Override
  public void realmSet$destinationId(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.destinationIdColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.destinationIdColKey, value);
  }

  @Override
  @SuppressWarnings("cast")
  public GuideEntity realmGet$dispatchGuide() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.dispatchGuideColKey)) {
      return null;
    }
    return (GuideEntity) proxyState.getRealm$realm().get(GuideEntity.class, proxyState.getRow$realm().getLink(columnInfo.dispatchGuideColKey), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$dispatchGuide(GuideEntity value) {
    // This cast runs on every call, before either branch, so the proxy must be bound to a Realm
    // instance in both cases.
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Only link setters consult the exclude list. Plain columns are always written during
      // construction when defaults are accepted.
      if (proxyState.getExcludeFields$realm().contains("dispatchGuide")) {
        return;
      }
      // A plain model instance assigned as a default child is first copied in with
      // copyToRealmOrUpdate. The link then points at a real row, either new or the existing one
      // with the same key.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.dispatchGuideColKey);
      } else {
        proxyState.checkValidObject(value);
        // The link stores only the target's object key, which is read from the target proxy's own
        // row.
        row.getTable().setLink(columnInfo.dispatchGuideColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.dispatchGuideColKey);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.dispatchGuideColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }
  }

  @Override
  @SuppressWarnings("cast")
  public WaypointEntity realmGet$waypointEntity() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.waypointEntityColKey)) {
      return null;
    }
    // Same lookup as realmGet$dispatchGuide, with the target row taken from the WaypointEntity
    // table.
    return (WaypointEntity) proxyState.getRealm$realm().get(WaypointEntity.class, proxyState.getRow$realm().getLink(columnInfo.waypointEntityColKey), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$waypointEntity(WaypointEntity value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Exclusion is checked per link name, so excluding this link still lets the other three
      // links take their defaults.
      if (proxyState.getExcludeFields$realm().contains("waypointEntity")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.waypointEntityColKey);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.waypointEntityColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.waypointEntityColKey);
    } else {
      proxyState.checkValidObject(value);
      // Outside construction, linking needs an already managed WaypointEntity. Unmanaged values
      // are not copied here, unlike during construction.
      proxyState.getRow$realm().setLink(columnInfo.waypointEntityColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }
  }

  @Override
  public String realmGet$arrivedAt() {
    proxyState.getRealm$realm().checkIfValid();
    // Same read and write pattern as estimatedAt, with its own column key.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.arrivedAtColKey);
  }

  @Override
  public void realmSet$arrivedAt(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.arrivedAtColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.arrivedAtColKey, row.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.arrivedAtColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.arrivedAtColKey, value);
    }
  }

  @Override
  public String realmGet$evaluationAnswer() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.evaluationAnswerColKey);
  }

  @Override
  public void realmSet$evaluationAnswer(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.evaluationAnswerColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.evaluationAnswerColKey, row.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.evaluationAnswerColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.evaluationAnswerColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public RouteEntity realmGet$route() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.routeColKey)) {
      return null;
    }
    // Same lookup as the other link getters, returning a managed RouteEntity or null.
    return (RouteEntity) proxyState.getRealm$realm().get(RouteEntity.class, proxyState.getRow$realm().getLink(columnInfo.routeColKey), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$route(RouteEntity value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // When the JSON input names route, this early return keeps any constructor default out of
      // the new row. The JSON value is then applied after construction.
      if (proxyState.getExcludeFields$realm().contains("route")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.routeColKey);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.routeColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.routeColKey);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.routeColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }
  }

  @Override
  @SuppressWarnings("cast")
  public DispatchGroupEntity realmGet$dispatchGroup() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.dispatchGroupColKey)) {
      return null;
    }
    // Same lookup as the other link getters, returning a managed DispatchGroupEntity or null.
    return (DispatchGroupEntity) proxyState.getRealm$realm().get(DispatchGroupEntity.class, proxyState.getRow$realm().getLink(columnInfo.dispatchGroupColKey), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$dispatchGroup(DispatchGroupEntity value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("dispatchGroup")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        // Same copy-in step as for the other links: an unmanaged default group becomes a managed
        // row before it is linked.
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.dispatchGroupColKey);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.dispatchGroupColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.dispatchGroupColKey);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.dispatchGroupColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }
  }

  @Override
  public Long realmGet$placeId() {
    proxyState.getRealm$realm().checkIfValid();
    // Nullable like dispatchSubStatusId: a stored null is returned as null instead of being read
    // as a number.
    if (proxyState.getRow$realm().isNull(columnInfo.placeIdColKey)) {
      return null;
    }
    return (long) proxyState.getRow$realm().getLong(columnInfo.placeIdColKey);
  }

  @Override
  public void realmSet$placeId(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.placeIdColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.placeIdColKey, row.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.placeIdColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.placeIdColKey, value);
    }
  }

  @Override
  public boolean realmGet$wasNotified() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.wasNotifiedColKey);
  }

  @Override
  public void realmSet$wasNotified(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.wasNotifiedColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.wasNotifiedColKey, value);
  }

  @Override
  public int realmGet$synced() {
    proxyState.getRealm$realm().checkIfValid();
    // synced is an int field on a 64-bit column, so values are widened on write and narrowed on
    // read.
    return (int) proxyState.getRow$realm().getLong(columnInfo.syncedColKey);
  }

  @Override
  public void realmSet$synced(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.syncedColKey, row.getObjectKey(), (long) value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.syncedColKey, (long) value);
  }

  @Override
  public int realmGet$syncedImages() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.syncedImagesColKey);
  }

  @Override
  public void realmSet$syncedImages(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.syncedImagesColKey, row.getObjectKey(), (long) value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.syncedImagesColKey, (long) value);
  }

  @Override
  public int realmGet$endType() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.endTypeColKey);
  }

  @Override
  public void realmSet$endType(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.endTypeColKey, row.getObjectKey(), (long) value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.endTypeColKey, (long) value);
  }

  @Override
  public boolean realmGet$isMandatoryScanShown() {
    proxyState.getRealm$realm().checkIfValid();
    // Same read path as the other boolean getters, with its own column key.
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMandatoryScanShownColKey);
  }

  @Override
  public void realmSet$isMandatoryScanShown(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.isMandatoryScanShownColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isMandatoryScanShownColKey, value);
  }

  @Override
  public boolean realmGet$isUserArrivedAtDestination() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isUserArrivedAtDestinationColKey);
  }

  @Override
  public void realmSet$isUserArrivedAtDestination(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.isUserArrivedAtDestinationColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isUserArrivedAtDestinationColKey, value);
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Describes the table this proxy expects. The class name is DispatchEntity, it is not
    // embedded, and there is room for 23 persisted and 0 computed properties. For plain properties
    // the three booleans are primary key, indexed and required. So only dispatchId is a primary
    // key, nothing is indexed, the Long and String fields are optional and the primitive fields
    // are required. Link properties name only their target class.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "DispatchEntity", false, 23, 0);
    builder.addPersistedProperty(NO_ALIAS, "dispatchId", RealmFieldType.INTEGER, true, false, true);
    builder.addPersistedProperty(NO_ALIAS, "webId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "statusCode", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "dispatchSubStatusId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "estimatedAt", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "slot", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "version", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "isTrunk", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "isPickup", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "destinationId", RealmFieldType.INTEGER, false, false, true);
    // Object links to the named classes. In Realm such links are always nullable, which is why no
    // required flag appears here.
    builder.addPersistedLinkProperty(NO_ALIAS, "dispatchGuide", RealmFieldType.OBJECT, "GuideEntity");
    builder.addPersistedLinkProperty(NO_ALIAS, "waypointEntity", RealmFieldType.OBJECT, "WaypointEntity");
    builder.addPersistedProperty(NO_ALIAS, "arrivedAt", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "evaluationAnswer", RealmFieldType.STRING, false, false, false);
    builder.addPersistedLinkProperty(NO_ALIAS, "route", RealmFieldType.OBJECT, "RouteEntity");
    builder.addPersistedLinkProperty(NO_ALIAS, "dispatchGroup", RealmFieldType.OBJECT, "DispatchGroupEntity");
    builder.addPersistedProperty(NO_ALIAS, "placeId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "wasNotified", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "synced", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "syncedImages", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "endType", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "isMandatoryScanShown", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "isUserArrivedAtDestination", RealmFieldType.BOOLEAN, false, false, true);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    // Returns the description built once at class initialisation rather than building a new one.
    return expectedObjectSchemaInfo;
  }

  public static DispatchEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    // Each call creates a fresh holder whose keys come from the given schema.
    return new DispatchEntityColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "DispatchEntity";
  }

  /**
   * Builds or updates one managed DispatchEntity from a JSONObject, inside the caller's write
   * transaction. With update true and an existing dispatchId, that row is wrapped. Otherwise a new
   * row is created with the JSON key, and a JSON object without dispatchId throws. Each known key
   * present in the JSON is then written through the proxy setters: absent keys leave the column
   * untouched, JSON null clears nullable columns and throws for required ones, and nested objects
   * are built recursively with the same update flag. Unknown keys are ignored.
   */
  public static DispatchEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Collects the link keys present in the JSON, so createObjectInternal leaves those links alone
    // while applying defaults. The capacity of 4 matches the four link fields.
    final List<String> excludeFields = new ArrayList<String>(4);
    DispatchEntity obj = null;
    if (update) {
      // Table and column info are fetched only on the update path. The create path relies on
      // createObjectInternal instead.
      Table table = realm.getTable(DispatchEntity.class);
      DispatchEntityColumnInfo columnInfo = (DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class);
      long pkColumnKey = columnInfo.dispatchIdColKey;
      long rowIndex = Table.NO_MATCH;
      // isNull is true for a missing key as well as for a JSON null. In both cases rowIndex stays
      // NO_MATCH. For example, {"dispatchId":7} with row 7 present wraps that row, while
      // {"dispatchId":8} with no row 8 falls through to creation.
      if (!json.isNull("dispatchId")) {
        rowIndex = table.findFirstLong(pkColumnKey, json.getLong("dispatchId"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The wrapped proxy refuses defaults (false), so the model constructor cannot overwrite
          // the stored row. The finally block clears the context even if construction throws, so
          // no stale context reaches the next proxy built on this thread.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DispatchEntity.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or when no row matched the key.
    if (obj == null) {
      // Exclusion only matters for new rows. An existing row is wrapped with defaults refused, so
      // its links are never touched during construction.
      if (json.has("dispatchGuide")) {
        excludeFields.add("dispatchGuide");
      }
      if (json.has("waypointEntity")) {
        excludeFields.add("waypointEntity");
      }
      if (json.has("route")) {
        excludeFields.add("route");
      }
      if (json.has("dispatchGroup")) {
        excludeFields.add("dispatchGroup");
      }
      // A JSON null key is passed as null, and a number becomes the new row's key. The true
      // argument lets constructor defaults be written, except for the excluded links.
      if (json.has("dispatchId")) {
        if (json.isNull("dispatchId")) {
          obj = (io.realm.com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy) realm.createObjectInternal(DispatchEntity.class, null, true, excludeFields);
        } else {
          obj = (io.realm.com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy) realm.createObjectInternal(DispatchEntity.class, json.getLong("dispatchId"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dispatchId'.");
      }
    }
    // Both the wrapped row and the new row arrive here as finished proxies, so every setter below
    // takes the post-construction path and writes straight to the row.
    final com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface objProxy = (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) obj;
    // Each block follows the same rules. An absent key leaves the column as it is, so partial JSON
    // changes only the fields it names. A null for a primitive-backed field throws, and the row
    // created or found above stays in the transaction.
    if (json.has("webId")) {
      if (json.isNull("webId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'webId' to null.");
      } else {
        objProxy.realmSet$webId((int) json.getInt("webId"));
      }
    }
    if (json.has("statusCode")) {
      if (json.isNull("statusCode")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'statusCode' to null.");
      } else {
        objProxy.realmSet$statusCode((int) json.getInt("statusCode"));
      }
    }
    // Nullable column: a JSON null is accepted and clears the value instead of throwing.
    if (json.has("dispatchSubStatusId")) {
      if (json.isNull("dispatchSubStatusId")) {
        objProxy.realmSet$dispatchSubStatusId(null);
      } else {
        objProxy.realmSet$dispatchSubStatusId((long) json.getLong("dispatchSubStatusId"));
      }
    }
    if (json.has("estimatedAt")) {
      if (json.isNull("estimatedAt")) {
        objProxy.realmSet$estimatedAt(null);
      } else {
        objProxy.realmSet$estimatedAt((String) json.getString("estimatedAt"));
      }
    }
    if (json.has("slot")) {
      if (json.isNull("slot")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'slot' to null.");
      } else {
        objProxy.realmSet$slot((int) json.getInt("slot"));
      }
    }
    // getLong keeps values beyond int range, so a version of 5000000000 is stored intact, whereas
    // getInt is used for the int fields.
    if (json.has("version")) {
      if (json.isNull("version")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
      } else {
        objProxy.realmSet$version((long) json.getLong("version"));
      }
    }
    if (json.has("isTrunk")) {
      if (json.isNull("isTrunk")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isTrunk' to null.");
      } else {
        objProxy.realmSet$isTrunk((boolean) json.getBoolean("isTrunk"));
      }
    }
    if (json.has("isPickup")) {
      if (json.isNull("isPickup")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isPickup' to null.");
      } else {
        objProxy.realmSet$isPickup((boolean) json.getBoolean("isPickup"));
      }
    }
    if (json.has("destinationId")) {
      if (json.isNull("destinationId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'destinationId' to null.");
      } else {
        objProxy.realmSet$destinationId((long) json.getLong("destinationId"));
      }
    }
    // The GuideEntity proxy builds or updates its own row from the sub-object, using the same
    // update flag, and the result is linked here. Because the key was put in excludeFields above,
    // a new row never received the constructor's default for this link, so this assignment alone
    // decides it.
    if (json.has("dispatchGuide")) {
      if (json.isNull("dispatchGuide")) {
        objProxy.realmSet$dispatchGuide(null);
      } else {
        GuideEntity dispatchGuideObj = com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dispatchGuide"), update);
        objProxy.realmSet$dispatchGuide(dispatchGuideObj);
      }
    }
    // Same nested handling as dispatchGuide, delegated to the WaypointEntity proxy.
    if (json.has("waypointEntity")) {
      if (json.isNull("waypointEntity")) {
        objProxy.realmSet$waypointEntity(null);
      } else {
        WaypointEntity waypointEntityObj = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("waypointEntity"), update);
        objProxy.realmSet$waypointEntity(waypointEntityObj);
      }
    }
    if (json.has("arrivedAt")) {
      if (json.isNull("arrivedAt")) {
        objProxy.realmSet$arrivedAt(null);
      } else {
        objProxy.realmSet$arrivedAt((String) json.getString("arrivedAt"));
      }
    }
    if (json.has("evaluationAnswer")) {
      if (json.isNull("evaluationAnswer")) {
        objProxy.realmSet$evaluationAnswer(null);
      } else {
        objProxy.realmSet$evaluationAnswer((String) json.getString("evaluationAnswer"));
      }
    }
    // Same nested handling, delegated to the RouteEntity proxy.
    if (json.has("route")) {
      if (json.isNull("route")) {
        objProxy.realmSet$route(null);
      } else {
        RouteEntity routeObj = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("route"), update);
        objProxy.realmSet$route(routeObj);
      }
    }
    // Same nested handling, delegated to the DispatchGroupEntity proxy.
    if (json.has("dispatchGroup")) {
      if (json.isNull("dispatchGroup")) {
        objProxy.realmSet$dispatchGroup(null);
      } else {
        DispatchGroupEntity dispatchGroupObj = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dispatchGroup"), update);
        objProxy.realmSet$dispatchGroup(dispatchGroupObj);
      }
    }
    // Nullable Long field: a JSON null clears it, and a number is read with getLong.
    if (json.has("placeId")) {
      if (json.isNull("placeId")) {
        objProxy.realmSet$placeId(null);
      } else {
        objProxy.realmSet$placeId((long) json.getLong("placeId"));
      }
    }
    // The remaining fields are all primitive-backed, so each rejects a JSON null with
    // IllegalArgumentException.
    if (json.has("wasNotified")) {
      if (json.isNull("wasNotified")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'wasNotified' to null.");
      } else {
        objProxy.realmSet$wasNotified((boolean) json.getBoolean("wasNotified"));
      }
    }
    if (json.has("synced")) {
      if (json.isNull("synced")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
      } else {
        objProxy.realmSet$synced((int) json.getInt("synced"));
      }
    }
    if (json.has("syncedImages")) {
      if (json.isNull("syncedImages")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'syncedImages' to null.");
      } else {
        objProxy.realmSet$syncedImages((int) json.getInt("syncedImages"));
      }
    }
    if (json.has("endType")) {
      if (json.isNull("endType")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'endType' to null.");
      } else {
        objProxy.realmSet$endType((int) json.getInt("endType"));
      }
    }
    if (json.has("isMandatoryScanShown")) {
      if (json.isNull("isMandatoryScanShown")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isMandatoryScanShown' to null.");
      } else {
        objProxy.realmSet$isMandatoryScanShown((boolean) json.getBoolean("isMandatoryScanShown"));
      }
    }
    if (json.has("isUserArrivedAtDestination")) {
      if (json.isNull("isUserArrivedAtDestination")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isUserArrivedAtDestination' to null.");
      } else {
        objProxy.realmSet$isUserArrivedAtDestination((boolean) json.getBoolean("isUserArrivedAtDestination"));
      }
    }
    // Returns the managed proxy, either the wrapped existing row or the newly created one.
    return obj;
  }

  /**
   * Reads one JSON object token by token into a new unmanaged DispatchEntity, then copies it in
   * with copyToRealmOrUpdate. A row with the same dispatchId is therefore overwritten as a whole
   * rather than merged: fields absent from the stream take the unmanaged object's own values.
   * Nested objects are read by the child proxies' stream methods, and their results are attached
   * to the unmanaged parent before the final copy.
   */
  public static DispatchEntity createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Tracks whether dispatchId appeared. The unmanaged object always holds some key value, so its
    // absence could not be detected from the object afterwards.
    boolean jsonHasPrimaryKey = false;
    // A plain object not bound to any row. The setter calls below only fill its fields, and no
    // Realm is involved until the copy at the end.
    final DispatchEntity obj = new DispatchEntity();
    final com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface objProxy = (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("dispatchId")) {
        // skipValue consumes the null token before the exception, so the reader has moved past it
        // when the method aborts.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchId' to null.");
        } else {
          // This call reaches the plain object's setter through the interface, so the primary-key
          // guard in this proxy's realmSet$dispatchId does not apply.
          objProxy.realmSet$dispatchId((long) reader.nextLong());
        }
        // Set only after a successful read. A null key throws above and never gets here.
        jsonHasPrimaryKey = true;
      } else if (name.equals("webId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'webId' to null.");
        } else {
          // JsonReader.nextInt throws NumberFormatException when the value cannot be read as an
          // int, for example 3.5 or a number beyond int range.
          objProxy.realmSet$webId((int) reader.nextInt());
        }
      } else if (name.equals("statusCode")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'statusCode' to null.");
        } else {
          objProxy.realmSet$statusCode((int) reader.nextInt());
        }
      } else if (name.equals("dispatchSubStatusId")) {
        // A null for a nullable field is still consumed with skipValue before the setter runs.
        // Otherwise the next nextName call would land on the unread null token.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$dispatchSubStatusId(null);
        } else {
          objProxy.realmSet$dispatchSubStatusId((long) reader.nextLong());
        }
      } else if (name.equals("estimatedAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$estimatedAt(null);
        } else {
          // JsonReader.nextString also accepts a number and returns its text, so a numeric
          // estimatedAt is stored as its text form.
          objProxy.realmSet$estimatedAt((String) reader.nextString());
        }
      } else if (name.equals("slot")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'slot' to null.");
        } else {
          objProxy.realmSet$slot((int) reader.nextInt());
        }
      } else if (name.equals("version")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
        } else {
          // nextLong keeps 64-bit values, matching the long field.
          objProxy.realmSet$version((long) reader.nextLong());
        }
      } else if (name.equals("isTrunk")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isTrunk' to null.");
        } else {
          // nextBoolean accepts only a JSON true or false token.
          objProxy.realmSet$isTrunk((boolean) reader.nextBoolean());
        }
      } else if (name.equals("isPickup")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isPickup' to null.");
        } else {
          objProxy.realmSet$isPickup((boolean) reader.nextBoolean());
        }
      } else if (name.equals("destinationId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'destinationId' to null.");
        } else {
          objProxy.realmSet$destinationId((long) reader.nextLong());
        }
      } else if (name.equals("dispatchGuide")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$dispatchGuide(null);
        } else {
          // The GuideEntity proxy's stream method reads the entire nested object, leaving the
          // reader at the next name of this object.
          GuideEntity dispatchGuideObj = com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$dispatchGuide(dispatchGuideObj);
        }
      } else if (name.equals("waypointEntity")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$waypointEntity(null);
        } else {
          // Same nested read, delegated to the WaypointEntity proxy.
          WaypointEntity waypointEntityObj = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$waypointEntity(waypointEntityObj);
        }
      } else if (name.equals("arrivedAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$arrivedAt(null);
        } else {
          objProxy.realmSet$arrivedAt((String) reader.nextString());
        }
      } else if (name.equals("evaluationAnswer")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$evaluationAnswer(null);
        } else {
          objProxy.realmSet$evaluationAnswer((String) reader.nextString());
        }
      } else if (name.equals("route")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$route(null);
        } else {
          // Same nested read, delegated to the RouteEntity proxy.
          RouteEntity routeObj = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$route(routeObj);
        }
      } else if (name.equals("dispatchGroup")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$dispatchGroup(null);
        } else {
          // Same nested read, delegated to the DispatchGroupEntity proxy.
          DispatchGroupEntity dispatchGroupObj = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$dispatchGroup(dispatchGroupObj);
        }
      } else if (name.equals("placeId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$placeId(null);
        } else {
          objProxy.realmSet$placeId((long) reader.nextLong());
        }
      } else if (name.equals("wasNotified")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'wasNotified' to null.");
        } else {
          objProxy.realmSet$wasNotified((boolean) reader.nextBoolean());
        }
      } else if (name.equals("synced")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
        } else {
          objProxy.realmSet$synced((int) reader.nextInt());
        }
      } else if (name.equals("syncedImages")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'syncedImages' to null.");
        } else {
          objProxy.realmSet$syncedImages((int) reader.nextInt());
        }
      } else if (name.equals("endType")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'endType' to null.");
        } else {
          objProxy.realmSet$endType((int) reader.nextInt());
        }
      } else if (name.equals("isMandatoryScanShown")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isMandatoryScanShown' to null.");
        } else {
          objProxy.realmSet$isMandatoryScanShown((boolean) reader.nextBoolean());
        }
      } else if (name.equals("isUserArrivedAtDestination")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isUserArrivedAtDestination' to null.");
        } else {
          objProxy.realmSet$isUserArrivedAtDestination((boolean) reader.nextBoolean());
        }
      } else {
        // Unknown names are skipped together with their whole value, including nested objects or
        // arrays, so extra JSON keys cause no error.
        reader.skipValue();
      }
    }
    // Closes this object, so a caller reading an array of dispatches can move on to the next
    // element.
    reader.endObject();
    // Checked only after the whole object is read, so an error on any field is raised before a
    // missing key is reported.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dispatchId'.");
    }
    // Inserts or overwrites by dispatchId and returns the managed proxy, not obj.
    return realm.copyToRealmOrUpdate(obj);
  }

  static com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // Binds the context to this row just before construction, so the constructor's
    // realm$injectObjectContext picks up exactly this row and column info.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(DispatchEntity.class), false, Collections.<String> emptyList());
    // After construction finishes, every setter on this proxy writes directly to the row.
    io.realm.com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy obj = new io.realm.com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed DispatchEntity for object in realm. A live proxy already in the same Realm
   * file is returned unchanged, and one from another thread is rejected. Otherwise the cache, an
   * identity map of objects handled in this call, makes shared or circular references resolve to
   * one row. With update true, an existing row with the same dispatchId is wrapped, cached and
   * overwritten by update. Otherwise copy creates a new row.
   */
  public static DispatchEntity copyOrUpdate(Realm realm, DispatchEntityColumnInfo columnInfo, DispatchEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen objects and proxies without a Realm skip this shortcut and are copied like unmanaged
    // objects.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      // Realm objects are tied to their thread, so a live object from another thread's instance is
      // refused before any of its fields are read.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // Same thread and same file: nothing is copied, and even with update true no fields are
      // rewritten. Same thread but a different file falls through and is copied.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // Checked only after the same-file test, so a managed object of this file never passes through
    // the cache here.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (DispatchEntity) cachedRealmObject;
    }

    DispatchEntity realmObject = null;
    // Starts from the caller's flag and is cleared when no row matches the key.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(DispatchEntity.class);
      long pkColumnKey = columnInfo.dispatchIdColKey;
      // Reads dispatchId through the interface, which works for both an unmanaged object and a
      // proxy of another Realm.
      long rowIndex = table.findFirstLong(pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // Defaults are refused (false), so building the proxy cannot overwrite the stored row
          // before update writes the new values. The finally block clears the context even if
          // construction fails.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy();
          // Cached before update runs, so a child that points back at this object resolves to the
          // same row instead of recursing without end.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // Example: with update true, dispatchId 42 present goes to update. With dispatchId 43 absent,
    // canUpdate becomes false and the call goes to copy, which still receives update true and so
    // can match and update nested objects.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row in two steps. First all plain columns are collected in an OsObjectBuilder
   * and written at once by createNewObject. Then the links are set one by one through the new
   * proxy. A link target already handled in this call is taken from the cache, and any other
   * target goes through its own proxy's copyOrUpdate.
   */
  public static DispatchEntity copy(Realm realm, DispatchEntityColumnInfo columnInfo, DispatchEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // copyOrUpdate has already checked the cache, but copy is public and can be called on its own,
    // so it checks again.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (DispatchEntity) cachedRealmObject;
    }

    com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface unmanagedSource = (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) newObject;

    Table table = realm.getTable(DispatchEntity.class);
    // The flags go to this builder and to every nested copyOrUpdate, so the same import options
    // apply to the whole object graph.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addInteger(columnInfo.dispatchIdColKey, unmanagedSource.realmGet$dispatchId());
    builder.addInteger(columnInfo.webIdColKey, unmanagedSource.realmGet$webId());
    builder.addInteger(columnInfo.statusCodeColKey, unmanagedSource.realmGet$statusCode());
    // addInteger receives the boxed Long here, so a null dispatchSubStatusId reaches the builder
    // as null. The boxed placeId below is handled the same way.
    builder.addInteger(columnInfo.dispatchSubStatusIdColKey, unmanagedSource.realmGet$dispatchSubStatusId());
    builder.addString(columnInfo.estimatedAtColKey, unmanagedSource.realmGet$estimatedAt());
    builder.addInteger(columnInfo.slotColKey, unmanagedSource.realmGet$slot());
    builder.addInteger(columnInfo.versionColKey, unmanagedSource.realmGet$version());
    builder.addBoolean(columnInfo.isTrunkColKey, unmanagedSource.realmGet$isTrunk());
    builder.addBoolean(columnInfo.isPickupColKey, unmanagedSource.realmGet$isPickup());
    builder.addInteger(columnInfo.destinationIdColKey, unmanagedSource.realmGet$destinationId());
    builder.addString(columnInfo.arrivedAtColKey, unmanagedSource.realmGet$arrivedAt());
    builder.addString(columnInfo.evaluationAnswerColKey, unmanagedSource.realmGet$evaluationAnswer());
    builder.addInteger(columnInfo.placeIdColKey, unmanagedSource.realmGet$placeId());
    builder.addBoolean(columnInfo.wasNotifiedColKey, unmanagedSource.realmGet$wasNotified());
    builder.addInteger(columnInfo.syncedColKey, unmanagedSource.realmGet$synced());
    builder.addInteger(columnInfo.syncedImagesColKey, unmanagedSource.realmGet$syncedImages());
    builder.addInteger(columnInfo.endTypeColKey, unmanagedSource.realmGet$endType());
    builder.addBoolean(columnInfo.isMandatoryScanShownColKey, unmanagedSource.realmGet$isMandatoryScanShown());
    builder.addBoolean(columnInfo.isUserArrivedAtDestinationColKey, unmanagedSource.realmGet$isUserArrivedAtDestination());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    // newProxyInstance finishes construction, so the link setters below take their normal path and
    // write straight to the new row.
    com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    // Finally handle relationships
    GuideEntity dispatchGuideObj = unmanagedSource.realmGet$dispatchGuide();
    if (dispatchGuideObj == null) {
      realmObjectCopy.realmSet$dispatchGuide(null);
    } else {
      // A cache hit means the target was already copied in this call, for example a GuideEntity
      // shared by two dispatches in one batch. Both dispatches then link to the same row.
      GuideEntity cachedDispatchGuide = (GuideEntity) cache.get(dispatchGuideObj);
      if (cachedDispatchGuide != null) {
        realmObjectCopy.realmSet$dispatchGuide(cachedDispatchGuide);
      } else {
        // Uses the GuideEntity column info from this Realm's schema and passes the caller's update
        // flag along unchanged.
        realmObjectCopy.realmSet$dispatchGuide(com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.GuideEntityColumnInfo) realm.getSchema().getColumnInfo(GuideEntity.class), dispatchGuideObj, update, cache, flags));
      }
    }

    WaypointEntity waypointEntityObj = unmanagedSource.realmGet$waypointEntity();
    if (waypointEntityObj == null) {
      realmObjectCopy.realmSet$waypointEntity(null);
    } else {
      WaypointEntity cachedWaypointEntity = (WaypointEntity) cache.get(waypointEntityObj);
      if (cachedWaypointEntity != null) {
        realmObjectCopy.realmSet$waypointEntity(cachedWaypointEntity);
      } else {
        // Same resolution for the waypoint: a cached target if there is one, otherwise the
        // WaypointEntity proxy's copyOrUpdate.
        realmObjectCopy.realmSet$waypointEntity(com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.WaypointEntityColumnInfo) realm.getSchema().getColumnInfo(WaypointEntity.class), waypointEntityObj, update, cache, flags));
      }
    }

    RouteEntity routeObj = unmanagedSource.realmGet$route();
    if (routeObj == null) {
      realmObjectCopy.realmSet$route(null);
    } else {
      RouteEntity cachedRoute = (RouteEntity) cache.get(routeObj);
      if (cachedRoute != null) {
        realmObjectCopy.realmSet$route(cachedRoute);
      } else {
        // Same resolution for the route, through the RouteEntity proxy.
        realmObjectCopy.realmSet$route(com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class), routeObj, update, cache, flags));
      }
    }

    DispatchGroupEntity dispatchGroupObj = unmanagedSource.realmGet$dispatchGroup();
    if (dispatchGroupObj == null) {
      realmObjectCopy.realmSet$dispatchGroup(null);
    } else {
      DispatchGroupEntity cachedDispatchGroup = (DispatchGroupEntity) cache.get(dispatchGroupObj);
      if (cachedDispatchGroup != null) {
        realmObjectCopy.realmSet$dispatchGroup(cachedDispatchGroup);
      } else {
        // Same resolution for the group, through the DispatchGroupEntity proxy.
        realmObjectCopy.realmSet$dispatchGroup(com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class), dispatchGroupObj, update, cache, flags));
      }
    }

    // The returned proxy is the same instance stored in the cache for newObject.
    return realmObjectCopy;
  }

  /**
   * Writes one object into a new row through native setters, bypassing proxies, and returns the
   * row's object key. A live proxy already in this Realm file just returns its own key. A row with
   * the same dispatchId already present raises the duplicate primary-key error instead of being
   * overwritten. A link target missing from the cache is first inserted through its own proxy's
   * insert.
   */
  public static long insert(Realm realm, DispatchEntity object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(DispatchEntity.class);
    // The native table pointer that all the static nativeSet calls below take, so no Row objects
    // are created.
    long tableNativePtr = table.getNativePtr();
    DispatchEntityColumnInfo columnInfo = (DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class);
    long pkColumnKey = columnInfo.dispatchIdColKey;
    Long primaryKeyValue = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      // Looks for a row with this key. Table.NO_MATCH means there is none.
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId());
    }
    if (rowIndex == Table.NO_MATCH) {
      // Creates the row with its key set. The remaining columns are filled by the writes below.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId());
    } else {
      // insert never overwrites: an existing key ends the method here, and nothing is written for
      // this object.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Registered before the links are followed, so a child that points back at this object finds
    // this row key in the cache instead of inserting a second row.
    cache.put(object, rowIndex);
    // The trailing false marks these as real values rather than defaults.
    Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$webId(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$statusCode(), false);
    Number dispatchSubStatusId = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchSubStatusId();
    // Null nullable values are simply not written, since the row is new. insertOrUpdate writes
    // nulls explicitly because it may be overwriting an existing row.
    if (dispatchSubStatusId != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.dispatchSubStatusIdColKey, rowIndex, dispatchSubStatusId.longValue(), false);
    }
    String realmGet$estimatedAt = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$estimatedAt();
    if (realmGet$estimatedAt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.estimatedAtColKey, rowIndex, realmGet$estimatedAt, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.slotColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$slot(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.versionColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$version(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrunkColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isTrunk(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPickupColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isPickup(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.destinationIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$destinationId(), false);

    GuideEntity dispatchGuideObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchGuide();
    if (dispatchGuideObj != null) {
      // A cached key means the guide was already inserted earlier in this call or by the batch
      // loop.
      Long cacheDispatchGuideObj = cache.get(dispatchGuideObj);
      if (cacheDispatchGuideObj == null) {
        cacheDispatchGuideObj = com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.insert(realm, dispatchGuideObj, cache);
      }
      // The cached or newly returned row key becomes the link target.
      Table.nativeSetLink(tableNativePtr, columnInfo.dispatchGuideColKey, rowIndex, cacheDispatchGuideObj, false);
    }

    WaypointEntity waypointEntityObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$waypointEntity();
    if (waypointEntityObj != null) {
      Long cacheWaypointEntityObj = cache.get(waypointEntityObj);
      if (cacheWaypointEntityObj == null) {
        cacheWaypointEntityObj = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.insert(realm, waypointEntityObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.waypointEntityColKey, rowIndex, cacheWaypointEntityObj, false);
    }

    String realmGet$arrivedAt = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$arrivedAt();
    if (realmGet$arrivedAt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.arrivedAtColKey, rowIndex, realmGet$arrivedAt, false);
    }
    String realmGet$evaluationAnswer = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$evaluationAnswer();
    if (realmGet$evaluationAnswer != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.evaluationAnswerColKey, rowIndex, realmGet$evaluationAnswer, false);
    }

    RouteEntity routeObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$route();
    if (routeObj != null) {
      Long cacheroute = cache.get(routeObj);
      if (cacheroute == null) {
        cacheroute = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.insert(realm, routeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacheroute, false);
    }

    DispatchGroupEntity dispatchGroupObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchGroup();
    if (dispatchGroupObj != null) {
      Long cacheDispatchGroupObj = cache.get(dispatchGroupObj);
      if (cacheDispatchGroupObj == null) {
        cacheDispatchGroupObj = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.insert(realm, dispatchGroupObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.dispatchGroupColKey, rowIndex, cacheDispatchGroupObj, false);
    }

    Number placeId = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$placeId();
    if (placeId != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.placeIdColKey, rowIndex, placeId.longValue(), false);
    }

    Table.nativeSetBoolean(tableNativePtr, columnInfo.wasNotifiedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$wasNotified(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$synced(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.syncedImagesColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$syncedImages(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.endTypeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$endType(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryScanShownColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isMandatoryScanShown(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserArrivedAtDestinationColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isUserArrivedAtDestination(), false);
    // Returns the row key, the same value a parent's insert uses as its link target.
    return rowIndex;
  }

  /**
   * Batch form of insert for an iterator of DispatchEntity objects that share one cache. Objects
   * already in the cache are skipped, and live proxies in this file only have their key recorded.
   * Every other object gets a new row exactly as in the single-object insert. A duplicate
   * dispatchId raises the same error partway through, after the earlier objects have already been
   * written to the transaction.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    // The table, its pointer and the column keys are fetched once, outside the loop, and reused
    // for every object.
    Table table = realm.getTable(DispatchEntity.class);
    long tableNativePtr = table.getNativePtr();
    DispatchEntityColumnInfo columnInfo = (DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class);
    long pkColumnKey = columnInfo.dispatchIdColKey;
    DispatchEntity object = null;
    while (objects.hasNext()) {
      // The cast assumes the iterator yields only DispatchEntity objects; anything else throws
      // ClassCastException.
      object = (DispatchEntity) objects.next();
      // Skips objects reached earlier, such as the same instance listed twice or one already
      // inserted as a link target. A second occurrence therefore does not raise a duplicate-key
      // error.
      if (cache.containsKey(object)) {
        continue;
      }
      // Live proxies in this file are not rewritten. Their existing key is recorded so that later
      // links to them resolve.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowIndex = Table.NO_MATCH;
      Long primaryKeyValue = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId());
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId());
      } else {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      // Cached before the links are followed, for the same cycle reason as in the single-object
      // insert.
      cache.put(object, rowIndex);
      Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$webId(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$statusCode(), false);
      Number dispatchSubStatusId = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchSubStatusId();
      if (dispatchSubStatusId != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchSubStatusIdColKey, rowIndex, dispatchSubStatusId.longValue(), false);
      }
      String realmGet$estimatedAt = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$estimatedAt();
      if (realmGet$estimatedAt != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.estimatedAtColKey, rowIndex, realmGet$estimatedAt, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.slotColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$slot(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.versionColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$version(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrunkColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isTrunk(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPickupColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isPickup(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.destinationIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$destinationId(), false);

      GuideEntity dispatchGuideObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchGuide();
      if (dispatchGuideObj != null) {
        Long cacheDispatchGuideObj = cache.get(dispatchGuideObj);
        if (cacheDispatchGuideObj == null) {
          cacheDispatchGuideObj = com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.insert(realm, dispatchGuideObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.dispatchGuideColKey, rowIndex, cacheDispatchGuideObj, false);
      }

      WaypointEntity waypointEntityObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$waypointEntity();
      if (waypointEntityObj != null) {
        Long cacheWaypointEntityObj = cache.get(waypointEntityObj);
        if (cacheWaypointEntityObj == null) {
          cacheWaypointEntityObj = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.insert(realm, waypointEntityObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.waypointEntityColKey, rowIndex, cacheWaypointEntityObj, false);
      }

      String realmGet$arrivedAt = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$arrivedAt();
      if (realmGet$arrivedAt != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.arrivedAtColKey, rowIndex, realmGet$arrivedAt, false);
      }
      String realmGet$evaluationAnswer = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$evaluationAnswer();
      if (realmGet$evaluationAnswer != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.evaluationAnswerColKey, rowIndex, realmGet$evaluationAnswer, false);
      }

      RouteEntity routeObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$route();
      if (routeObj != null) {
        Long cacheroute = cache.get(routeObj);
        if (cacheroute == null) {
          cacheroute = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.insert(realm, routeObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacheroute, false);
      }

      DispatchGroupEntity dispatchGroupObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchGroup();
      if (dispatchGroupObj != null) {
        Long cacheDispatchGroupObj = cache.get(dispatchGroupObj);
        if (cacheDispatchGroupObj == null) {
          cacheDispatchGroupObj = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.insert(realm, dispatchGroupObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.dispatchGroupColKey, rowIndex, cacheDispatchGroupObj, false);
      }

      Number placeId = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$placeId();
      if (placeId != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.placeIdColKey, rowIndex, placeId.longValue(), false);
      }

      Table.nativeSetBoolean(tableNativePtr, columnInfo.wasNotifiedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$wasNotified(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$synced(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.syncedImagesColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$syncedImages(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.endTypeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$endType(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryScanShownColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isMandatoryScanShown(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserArrivedAtDestinationColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isUserArrivedAtDestination(), false);
    }
  }

  /**
   * Like insert, except that an existing row with the same dispatchId is reused and overwritten
   * instead of raising an error. Every column is written, including explicit nulls for nullable
   * columns and cleared links, so the row ends up matching the object. Links are resolved through
   * the target proxies' insertOrUpdate.
   */
  public static long insertOrUpdate(Realm realm, DispatchEntity object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(DispatchEntity.class);
    long tableNativePtr = table.getNativePtr();
    DispatchEntityColumnInfo columnInfo = (DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class);
    long pkColumnKey = columnInfo.dispatchIdColKey;
    long rowIndex = Table.NO_MATCH;
    Long primaryKeyValue = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId());
    }
    // No else branch here: a row that was found is simply written over.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId());
    }
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$webId(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$statusCode(), false);
    Number dispatchSubStatusId = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchSubStatusId();
    if (dispatchSubStatusId != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.dispatchSubStatusIdColKey, rowIndex, dispatchSubStatusId.longValue(), false);
    } else {
      // An explicit null clears any value the existing row still held.
      Table.nativeSetNull(tableNativePtr, columnInfo.dispatchSubStatusIdColKey, rowIndex, false);
    }
    String realmGet$estimatedAt = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$estimatedAt();
    if (realmGet$estimatedAt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.estimatedAtColKey, rowIndex, realmGet$estimatedAt, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.estimatedAtColKey, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.slotColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$slot(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.versionColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$version(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrunkColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isTrunk(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPickupColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isPickup(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.destinationIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$destinationId(), false);

    GuideEntity dispatchGuideObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchGuide();
    if (dispatchGuideObj != null) {
      Long cacheDispatchGuideObj = cache.get(dispatchGuideObj);
      if (cacheDispatchGuideObj == null) {
        cacheDispatchGuideObj = com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.insertOrUpdate(realm, dispatchGuideObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.dispatchGuideColKey, rowIndex, cacheDispatchGuideObj, false);
    } else {
      // nativeNullifyLink removes a link the existing row may still hold. Without it, an old guide
      // would stay linked.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.dispatchGuideColKey, rowIndex);
    }

    WaypointEntity waypointEntityObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$waypointEntity();
    if (waypointEntityObj != null) {
      Long cacheWaypointEntityObj = cache.get(waypointEntityObj);
      if (cacheWaypointEntityObj == null) {
        cacheWaypointEntityObj = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.insertOrUpdate(realm, waypointEntityObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.waypointEntityColKey, rowIndex, cacheWaypointEntityObj, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.waypointEntityColKey, rowIndex);
    }

    String realmGet$arrivedAt = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$arrivedAt();
    if (realmGet$arrivedAt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.arrivedAtColKey, rowIndex, realmGet$arrivedAt, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.arrivedAtColKey, rowIndex, false);
    }
    String realmGet$evaluationAnswer = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$evaluationAnswer();
    if (realmGet$evaluationAnswer != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.evaluationAnswerColKey, rowIndex, realmGet$evaluationAnswer, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.evaluationAnswerColKey, rowIndex, false);
    }

    RouteEntity routeObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$route();
    if (routeObj != null) {
      Long cacheroute = cache.get(routeObj);
      if (cacheroute == null) {
        cacheroute = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.insertOrUpdate(realm, routeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacheroute, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.routeColKey, rowIndex);
    }

    DispatchGroupEntity dispatchGroupObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchGroup();
    if (dispatchGroupObj != null) {
      Long cacheDispatchGroupObj = cache.get(dispatchGroupObj);
      if (cacheDispatchGroupObj == null) {
        cacheDispatchGroupObj = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, dispatchGroupObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.dispatchGroupColKey, rowIndex, cacheDispatchGroupObj, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.dispatchGroupColKey, rowIndex);
    }

    Number placeId = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$placeId();
    // Same explicit-null rule as the other nullable columns.
    if (placeId != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.placeIdColKey, rowIndex, placeId.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.placeIdColKey, rowIndex, false);
    }

    Table.nativeSetBoolean(tableNativePtr, columnInfo.wasNotifiedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$wasNotified(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$synced(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.syncedImagesColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$syncedImages(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.endTypeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$endType(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryScanShownColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isMandatoryScanShown(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserArrivedAtDestinationColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isUserArrivedAtDestination(), false);
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate, sharing one cache and one set of column keys. For each object it
   * follows the single-object method. Two different objects with the same dispatchId update the
   * same row, and the later object's values win.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(DispatchEntity.class);
    long tableNativePtr = table.getNativePtr();
    DispatchEntityColumnInfo columnInfo = (DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class);
    long pkColumnKey = columnInfo.dispatchIdColKey;
    DispatchEntity object = null;
    while (objects.hasNext()) {
      object = (DispatchEntity) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowIndex = Table.NO_MATCH;
      Long primaryKeyValue = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId());
      }
      if (rowIndex == Table.NO_MATCH) {
        // Created only when absent. Otherwise the found row is reused and every column below is
        // overwritten.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchId());
      }
      cache.put(object, rowIndex);
      Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$webId(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$statusCode(), false);
      Number dispatchSubStatusId = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchSubStatusId();
      if (dispatchSubStatusId != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchSubStatusIdColKey, rowIndex, dispatchSubStatusId.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.dispatchSubStatusIdColKey, rowIndex, false);
      }
      String realmGet$estimatedAt = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$estimatedAt();
      if (realmGet$estimatedAt != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.estimatedAtColKey, rowIndex, realmGet$estimatedAt, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.estimatedAtColKey, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.slotColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$slot(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.versionColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$version(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrunkColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isTrunk(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPickupColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isPickup(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.destinationIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$destinationId(), false);

      GuideEntity dispatchGuideObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchGuide();
      if (dispatchGuideObj != null) {
        Long cacheDispatchGuideObj = cache.get(dispatchGuideObj);
        if (cacheDispatchGuideObj == null) {
          cacheDispatchGuideObj = com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.insertOrUpdate(realm, dispatchGuideObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.dispatchGuideColKey, rowIndex, cacheDispatchGuideObj, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.dispatchGuideColKey, rowIndex);
      }

      WaypointEntity waypointEntityObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$waypointEntity();
      if (waypointEntityObj != null) {
        Long cacheWaypointEntityObj = cache.get(waypointEntityObj);
        if (cacheWaypointEntityObj == null) {
          cacheWaypointEntityObj = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.insertOrUpdate(realm, waypointEntityObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.waypointEntityColKey, rowIndex, cacheWaypointEntityObj, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.waypointEntityColKey, rowIndex);
      }

      String realmGet$arrivedAt = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$arrivedAt();
      if (realmGet$arrivedAt != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.arrivedAtColKey, rowIndex, realmGet$arrivedAt, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.arrivedAtColKey, rowIndex, false);
      }
      String realmGet$evaluationAnswer = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$evaluationAnswer();
      if (realmGet$evaluationAnswer != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.evaluationAnswerColKey, rowIndex, realmGet$evaluationAnswer, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.evaluationAnswerColKey, rowIndex, false);
      }

      RouteEntity routeObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$route();
      if (routeObj != null) {
        Long cacheroute = cache.get(routeObj);
        if (cacheroute == null) {
          cacheroute = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.insertOrUpdate(realm, routeObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacheroute, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.routeColKey, rowIndex);
      }

      DispatchGroupEntity dispatchGroupObj = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$dispatchGroup();
      if (dispatchGroupObj != null) {
        Long cacheDispatchGroupObj = cache.get(dispatchGroupObj);
        if (cacheDispatchGroupObj == null) {
          cacheDispatchGroupObj = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, dispatchGroupObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.dispatchGroupColKey, rowIndex, cacheDispatchGroupObj, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.dispatchGroupColKey, rowIndex);
      }

      Number placeId = ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$placeId();
      if (placeId != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.placeIdColKey, rowIndex, placeId.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.placeIdColKey, rowIndex, false);
      }

      Table.nativeSetBoolean(tableNativePtr, columnInfo.wasNotifiedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$wasNotified(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$synced(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.syncedImagesColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$syncedImages(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.endTypeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$endType(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryScanShownColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isMandatoryScanShown(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserArrivedAtDestinationColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) object).realmGet$isUserArrivedAtDestination(), false);
    }
  }

  /**
   * Builds an unmanaged copy of a managed object graph, down to maxDepth levels of links. The
   * cache maps each managed source to its copy and to the lowest depth at which it was reached, so
   * shared targets are copied once. Each link is copied with currentDepth + 1. A DispatchEntity
   * reached at depth 3 with maxDepth 2 returns null, so that link is null in its parent's copy.
   */
  public static DispatchEntity createDetachedCopy(DispatchEntity realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // A null source returns null, which is how a null link becomes a null field in the parent's
    // copy.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    DispatchEntity unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new DispatchEntity();
      // The copy is cached before its fields are filled, so a cycle back to this object returns
      // this same instance.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (DispatchEntity)cachedObject.object;
      }
      unmanagedObject = (DispatchEntity)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // The setters write the plain fields of the unmanaged copy, and the getters read the source
    // row one field at a time.
    com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) unmanagedObject;
    com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface realmSource = (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) realmObject;
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

    // Deep copy of dispatchId
    unmanagedCopy.realmSet$dispatchId(realmSource.realmGet$dispatchId());

    // Deep copy of webId
    unmanagedCopy.realmSet$webId(realmSource.realmGet$webId());

    // Deep copy of statusCode
    unmanagedCopy.realmSet$statusCode(realmSource.realmGet$statusCode());

    // Deep copy of dispatchSubStatusId
    unmanagedCopy.realmSet$dispatchSubStatusId(realmSource.realmGet$dispatchSubStatusId());

    // Deep copy of estimatedAt
    unmanagedCopy.realmSet$estimatedAt(realmSource.realmGet$estimatedAt());

    // Deep copy of slot
    unmanagedCopy.realmSet$slot(realmSource.realmGet$slot());

    // Deep copy of version
    unmanagedCopy.realmSet$version(realmSource.realmGet$version());

    // Deep copy of isTrunk
    unmanagedCopy.realmSet$isTrunk(realmSource.realmGet$isTrunk());

    // Deep copy of isPickup
    unmanagedCopy.realmSet$isPickup(realmSource.realmGet$isPickup());

    // Deep copy of destinationId
    unmanagedCopy.realmSet$destinationId(realmSource.realmGet$destinationId());

    // Deep copy of dispatchGuide
    unmanagedCopy.realmSet$dispatchGuide(com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.createDetachedCopy(realmSource.realmGet$dispatchGuide(), currentDepth + 1, maxDepth, cache));

    // Deep copy of waypointEntity
    unmanagedCopy.realmSet$waypointEntity(com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.createDetachedCopy(realmSource.realmGet$waypointEntity(), currentDepth + 1, maxDepth, cache));

    // Deep copy of arrivedAt
    unmanagedCopy.realmSet$arrivedAt(realmSource.realmGet$arrivedAt());

    // Deep copy of evaluationAnswer
    unmanagedCopy.realmSet$evaluationAnswer(realmSource.realmGet$evaluationAnswer());

    // Deep copy of route
    unmanagedCopy.realmSet$route(com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.createDetachedCopy(realmSource.realmGet$route(), currentDepth + 1, maxDepth, cache));

    // Deep copy of dispatchGroup
    unmanagedCopy.realmSet$dispatchGroup(com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.createDetachedCopy(realmSource.realmGet$dispatchGroup(), currentDepth + 1, maxDepth, cache));

    // Deep copy of placeId
    unmanagedCopy.realmSet$placeId(realmSource.realmGet$placeId());

    // Deep copy of wasNotified
    unmanagedCopy.realmSet$wasNotified(realmSource.realmGet$wasNotified());

    // Deep copy of synced
    unmanagedCopy.realmSet$synced(realmSource.realmGet$synced());

    // Deep copy of syncedImages
    unmanagedCopy.realmSet$syncedImages(realmSource.realmGet$syncedImages());

    // Deep copy of endType
    unmanagedCopy.realmSet$endType(realmSource.realmGet$endType());

    // Deep copy of isMandatoryScanShown
    unmanagedCopy.realmSet$isMandatoryScanShown(realmSource.realmGet$isMandatoryScanShown());

    // Deep copy of isUserArrivedAtDestination
    unmanagedCopy.realmSet$isUserArrivedAtDestination(realmSource.realmGet$isUserArrivedAtDestination());

    // Returns the same instance that was put in the cache, now filled in.
    return unmanagedObject;
  }

  /**
   * Overwrites an existing managed row with every value of newObject in one builder pass, unlike
   * copy, which creates the row first and sets links afterwards. Links are resolved before the
   * write: cached targets are reused, other targets go through their proxy's copyOrUpdate with
   * update forced to true, and a null link is recorded as null. The realmObject passed in is
   * returned.
   */
  static DispatchEntity update(Realm realm, DispatchEntityColumnInfo columnInfo,
      DispatchEntity realmObject, DispatchEntity newObject, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface realmObjectTarget = (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) realmObject;
    com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface) newObject;
    Table table = realm.getTable(DispatchEntity.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // dispatchId is included even though it cannot change. It equals the key copyOrUpdate used to
    // find realmObject.
    builder.addInteger(columnInfo.dispatchIdColKey, realmObjectSource.realmGet$dispatchId());
    builder.addInteger(columnInfo.webIdColKey, realmObjectSource.realmGet$webId());
    builder.addInteger(columnInfo.statusCodeColKey, realmObjectSource.realmGet$statusCode());
    builder.addInteger(columnInfo.dispatchSubStatusIdColKey, realmObjectSource.realmGet$dispatchSubStatusId());
    builder.addString(columnInfo.estimatedAtColKey, realmObjectSource.realmGet$estimatedAt());
    builder.addInteger(columnInfo.slotColKey, realmObjectSource.realmGet$slot());
    builder.addInteger(columnInfo.versionColKey, realmObjectSource.realmGet$version());
    builder.addBoolean(columnInfo.isTrunkColKey, realmObjectSource.realmGet$isTrunk());
    builder.addBoolean(columnInfo.isPickupColKey, realmObjectSource.realmGet$isPickup());
    builder.addInteger(columnInfo.destinationIdColKey, realmObjectSource.realmGet$destinationId());

    GuideEntity dispatchGuideObj = realmObjectSource.realmGet$dispatchGuide();
    if (dispatchGuideObj == null) {
      builder.addNull(columnInfo.dispatchGuideColKey);
    } else {
      GuideEntity cachedDispatchGuide = (GuideEntity) cache.get(dispatchGuideObj);
      if (cachedDispatchGuide != null) {
        builder.addObject(columnInfo.dispatchGuideColKey, cachedDispatchGuide);
      } else {
        // update is passed as true here, whereas copy forwards whatever flag its caller gave.
        builder.addObject(columnInfo.dispatchGuideColKey, com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_GuideEntityRealmProxy.GuideEntityColumnInfo) realm.getSchema().getColumnInfo(GuideEntity.class), dispatchGuideObj, true, cache, flags));
      }
    }

    WaypointEntity waypointEntityObj = realmObjectSource.realmGet$waypointEntity();
    if (waypointEntityObj == null) {
      builder.addNull(columnInfo.waypointEntityColKey);
    } else {
      WaypointEntity cachedWaypointEntity = (WaypointEntity) cache.get(waypointEntityObj);
      if (cachedWaypointEntity != null) {
        builder.addObject(columnInfo.waypointEntityColKey, cachedWaypointEntity);
      } else {
        builder.addObject(columnInfo.waypointEntityColKey, com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.WaypointEntityColumnInfo) realm.getSchema().getColumnInfo(WaypointEntity.class), waypointEntityObj, true, cache, flags));
      }
    }

    builder.addString(columnInfo.arrivedAtColKey, realmObjectSource.realmGet$arrivedAt());
    builder.addString(columnInfo.evaluationAnswerColKey, realmObjectSource.realmGet$evaluationAnswer());

    RouteEntity routeObj = realmObjectSource.realmGet$route();
    if (routeObj == null) {
      builder.addNull(columnInfo.routeColKey);
    } else {
      RouteEntity cachedroute = (RouteEntity) cache.get(routeObj);
      if (cachedroute != null) {
        builder.addObject(columnInfo.routeColKey, cachedroute);
      } else {
        builder.addObject(columnInfo.routeColKey, com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class), routeObj, true, cache, flags));
      }
    }

    DispatchGroupEntity dispatchGroupObj = realmObjectSource.realmGet$dispatchGroup();
    if (dispatchGroupObj == null) {
      builder.addNull(columnInfo.dispatchGroupColKey);
    } else {
      DispatchGroupEntity cachedDispatchGroup = (DispatchGroupEntity) cache.get(dispatchGroupObj);
      if (cachedDispatchGroup != null) {
        builder.addObject(columnInfo.dispatchGroupColKey, cachedDispatchGroup);
      } else {
        builder.addObject(columnInfo.dispatchGroupColKey, com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class), dispatchGroupObj, true, cache, flags));
      }
    }

    builder.addInteger(columnInfo.placeIdColKey, realmObjectSource.realmGet$placeId());
    builder.addBoolean(columnInfo.wasNotifiedColKey, realmObjectSource.realmGet$wasNotified());
    builder.addInteger(columnInfo.syncedColKey, realmObjectSource.realmGet$synced());
    builder.addInteger(columnInfo.syncedImagesColKey, realmObjectSource.realmGet$syncedImages());
    builder.addInteger(columnInfo.endTypeColKey, realmObjectSource.realmGet$endType());
    builder.addBoolean(columnInfo.isMandatoryScanShownColKey, realmObjectSource.realmGet$isMandatoryScanShown());
    builder.addBoolean(columnInfo.isUserArrivedAtDestinationColKey, realmObjectSource.realmGet$isUserArrivedAtDestination());
    // Nothing is written to this row until this call. If a nested copyOrUpdate threw earlier, this
    // row keeps its old values.
    builder.updateExistingTopLevelObject();
    // Returns the proxy from copyOrUpdate, which now reads the updated values.
    return realmObject;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  @SuppressWarnings("ArrayToString")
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

  /**
   * Holds the internal class name, which matches getSimpleClassName and the name used in the
   * schema.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "DispatchEntity";
  }
}
