/*
 * Maps the RouteEntity model onto a Realm table, so each accessor reads or writes one column of
 * the row held in proxyState, through column keys resolved once in RouteEntityColumnInfo. Proxies
 * are built only after a thread-local object context has been filled, and
 * realm$injectObjectContext takes the Realm, row and flags from it. The static helpers bring data
 * in: copy and update go through OsObjectBuilder, insert and insertOrUpdate write columns by
 * native table pointer, and the JSON loaders parse input and call the setters. createDetachedCopy
 * goes the other way and builds unmanaged objects down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.entity.WaypointEntity;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one RouteEntity row. It overrides every realmGet$/realmSet$ accessor so that
 * field access goes to the database row instead of Java fields. An instance is valid only while
 * its Realm is open, and it must be used on the thread that owns that Realm. Two proxies are equal
 * when they point at the same row of the same Realm file and version.
 */
@SuppressWarnings("all")
public class com_taldenor_ondemand_data_entity_RouteEntityRealmProxy extends RouteEntity
    implements RealmObjectProxy, com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface {

    /**
     * Holds the native column key for each of the 23 persisted properties. Keys are looked up once
     * per schema, so accessors can index the row directly without a name lookup on every call.
     * Every accessor, copy, insert and update method in this class reads its keys from an instance
     * of this type.
     */
    static final class RouteEntityColumnInfo extends ColumnInfo {
        /**
         * Each key is filled by addColumnDetails in the schema constructor, or copied field by
         * field in copy. A property added to the model needs a matching key here, in both
         * constructors and in copy, or its column key stays 0.
         */
        long routeIdColKey;
        long webIdColKey;
        long dispatchDateColKey;
        long startTimeColKey;
        long endTimeColKey;
        long dispatchCountColKey;
        long truckColKey;
        long endedColKey;
        long startedColKey;
        long startedAtColKey;
        long finishedAtColKey;
        long finishedColKey;
        long syncedColKey;
        long startWaypointColKey;
        long endWaypointColKey;
        long userWebIdColKey;
        long pendingDeletionColKey;
        long dispatchesColKey;
        long dispatchGroupColKey;
        long startLatitudeColKey;
        long startLongitudeColKey;
        long endLatitudeColKey;
        long endLongitudeColKey;

        /**
         * Resolves the keys against the RouteEntity object schema of the open file. Java field
         * names and internal column names are the same for every property here, which is why each
         * addColumnDetails call passes the same string twice.
         */
        RouteEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // 23 matches the number of addColumnDetails calls below and the persisted count passed
            // to the schema builder in createExpectedObjectSchemaInfo; all three must change
            // together.
            super(23);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RouteEntity");
            this.routeIdColKey = addColumnDetails("routeId", "routeId", objectSchemaInfo);
            this.webIdColKey = addColumnDetails("webId", "webId", objectSchemaInfo);
            this.dispatchDateColKey = addColumnDetails("dispatchDate", "dispatchDate", objectSchemaInfo);
            this.startTimeColKey = addColumnDetails("startTime", "startTime", objectSchemaInfo);
            this.endTimeColKey = addColumnDetails("endTime", "endTime", objectSchemaInfo);
            this.dispatchCountColKey = addColumnDetails("dispatchCount", "dispatchCount", objectSchemaInfo);
            this.truckColKey = addColumnDetails("truck", "truck", objectSchemaInfo);
            this.endedColKey = addColumnDetails("ended", "ended", objectSchemaInfo);
            this.startedColKey = addColumnDetails("started", "started", objectSchemaInfo);
            this.startedAtColKey = addColumnDetails("startedAt", "startedAt", objectSchemaInfo);
            this.finishedAtColKey = addColumnDetails("finishedAt", "finishedAt", objectSchemaInfo);
            this.finishedColKey = addColumnDetails("finished", "finished", objectSchemaInfo);
            this.syncedColKey = addColumnDetails("synced", "synced", objectSchemaInfo);
            this.startWaypointColKey = addColumnDetails("startWaypoint", "startWaypoint", objectSchemaInfo);
            this.endWaypointColKey = addColumnDetails("endWaypoint", "endWaypoint", objectSchemaInfo);
            this.userWebIdColKey = addColumnDetails("userWebId", "userWebId", objectSchemaInfo);
            this.pendingDeletionColKey = addColumnDetails("pendingDeletion", "pendingDeletion", objectSchemaInfo);
            this.dispatchesColKey = addColumnDetails("dispatches", "dispatches", objectSchemaInfo);
            this.dispatchGroupColKey = addColumnDetails("dispatchGroup", "dispatchGroup", objectSchemaInfo);
            this.startLatitudeColKey = addColumnDetails("startLatitude", "startLatitude", objectSchemaInfo);
            this.startLongitudeColKey = addColumnDetails("startLongitude", "startLongitude", objectSchemaInfo);
            this.endLatitudeColKey = addColumnDetails("endLatitude", "endLatitude", objectSchemaInfo);
            this.endLongitudeColKey = addColumnDetails("endLongitude", "endLongitude", objectSchemaInfo);
        }

        /**
         * Copy constructor used to make a mutable or immutable snapshot of existing column info.
         * The parent constructor copies the shared details, and copy(src, this) then moves the 23
         * typed keys, which the parent does not know about.
         */
        RouteEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RouteEntityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RouteEntityColumnInfo src = (RouteEntityColumnInfo) rawSrc;
            final RouteEntityColumnInfo dst = (RouteEntityColumnInfo) rawDst;
            dst.routeIdColKey = src.routeIdColKey;
            dst.webIdColKey = src.webIdColKey;
            dst.dispatchDateColKey = src.dispatchDateColKey;
            dst.startTimeColKey = src.startTimeColKey;
            dst.endTimeColKey = src.endTimeColKey;
            dst.dispatchCountColKey = src.dispatchCountColKey;
            dst.truckColKey = src.truckColKey;
            dst.endedColKey = src.endedColKey;
            dst.startedColKey = src.startedColKey;
            dst.startedAtColKey = src.startedAtColKey;
            dst.finishedAtColKey = src.finishedAtColKey;
            dst.finishedColKey = src.finishedColKey;
            dst.syncedColKey = src.syncedColKey;
            dst.startWaypointColKey = src.startWaypointColKey;
            dst.endWaypointColKey = src.endWaypointColKey;
            dst.userWebIdColKey = src.userWebIdColKey;
            dst.pendingDeletionColKey = src.pendingDeletionColKey;
            dst.dispatchesColKey = src.dispatchesColKey;
            dst.dispatchGroupColKey = src.dispatchGroupColKey;
            dst.startLatitudeColKey = src.startLatitudeColKey;
            dst.startLongitudeColKey = src.startLongitudeColKey;
            dst.endLatitudeColKey = src.endLatitudeColKey;
            dst.endLongitudeColKey = src.endLongitudeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, then returned by getExpectedObjectSchemaInfo, so every
     * caller gets the same schema instance for RouteEntity.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set in realm$injectObjectContext from the thread-local context; every accessor reads its
     * column keys from here.
     */
    private RouteEntityColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the row, the construction flag, the accept-default-value flag and
     * the excluded field names. It stays null until realm$injectObjectContext runs.
     */
    private ProxyState<RouteEntity> proxyState;
    /**
     * Lazy cache for the managed dispatches list. The first realmGet$dispatches call wraps the
     * native OsList once, and later calls return the same RealmList object.
     */
    private RealmList<DispatchEntity> dispatchesRealmList;
    /**
     * Lazy cache for the managed dispatchGroup list, filled the same way by
     * realmGet$dispatchGroup.
     */
    private RealmList<DispatchGroupEntity> dispatchGroupRealmList;

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have run while
     * the thread-local context was set, before this body executes. Marking construction finished
     * switches every setter from default-value handling to normal validated writes.
     */
    com_taldenor_ondemand_data_entity_RouteEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills the proxy from BaseRealm.objectContext. Callers set that context just before
     * construction and clear it right after, as newProxyInstance does. The early return makes
     * repeat calls harmless and keeps a proxy from being re-pointed at another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so a proxy must be constructed on the same thread that called
        // objectContext.set; on any other thread the context would carry another row or none.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RouteEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RouteEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The primary key is stored as a 64-bit integer and returned as is. checkIfValid runs first so
     * that a closed or invalidated Realm fails in Java before any row access.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$routeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.routeIdColKey);
    }

    /**
     * Primary key writes are ignored while the object is being constructed, because the key was
     * already given when the row was created. After construction any call throws, even one that
     * passes the current value, so the key of an existing route can only change by deleting and
     * recreating the row.
     */
    @Override
    public void realmSet$routeId(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is not set.
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'routeId' cannot be changed after object was created.");
        }
    }

    /**
     * The column is a 64-bit integer narrowed to int. A stored value outside the int range wraps:
     * 4294967297 (2^32 + 1) comes back as 1.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$webId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.webIdColKey);
    }

    /**
     * During construction the write is skipped unless default values are accepted, and when
     * accepted it goes through the table with the default-value flag set to true. Once
     * construction has finished, the Realm is checked and the row is written directly.
     */
    @Override
    public void realmSet$webId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.webIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.webIdColKey, value);
        }
    }

    /**
     * Nullable string column; a stored null comes back as Java null.
     */
    @Override
    public String realmGet$dispatchDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dispatchDateColKey);
    }

    /**
     * Null is written with setNull rather than passed to setString, since the string setters take
     * a non-null value. The construction branch and the normal branch treat null the same way and
     * differ only in the default-value flag and the validity check.
     */
    @Override
    public void realmSet$dispatchDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dispatchDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.dispatchDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.dispatchDateColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.dispatchDateColKey, value);
            }
        }
    }

    /**
     * Returns the stored start time string exactly as written, with no parsing or format check.
     */
    @Override
    public String realmGet$startTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.startTimeColKey);
    }

    /**
     * Same null-aware pattern as realmSet$dispatchDate, applied to the startTime column.
     */
    @Override
    public void realmSet$startTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.startTimeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.startTimeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.startTimeColKey, value);
            }
        }
    }

    /**
     * Returns the stored end time string exactly as written, with no parsing or format check.
     */
    @Override
    public String realmGet$endTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.endTimeColKey);
    }

    /**
     * Same null-aware pattern as realmSet$dispatchDate, applied to the endTime column.
     */
    @Override
    public void realmSet$endTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.endTimeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.endTimeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.endTimeColKey, value);
            }
        }
    }

    /**
     * Stored as a 64-bit integer and narrowed to int, the same as webId. The value is whatever was
     * last written and is never derived from the size of the dispatches list.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$dispatchCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dispatchCountColKey);
    }

    @Override
    public void realmSet$dispatchCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dispatchCountColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.dispatchCountColKey, value);
        }
    }

    /**
     * A link column holds an object key rather than a value. An empty link gives null. Otherwise
     * realm.get wraps the target row as a managed TruckEntity, with no default values applied and
     * no fields excluded.
     */
    @Override
    public TruckEntity realmGet$truck() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.truckColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TruckEntity.class, proxyState.getRow$realm().getLink(columnInfo.truckColKey), false, Collections.<String>emptyList());
    }

    /**
     * The object relation setter has two modes. During construction an unmanaged truck is first
     * copied into the Realm with copyToRealmOrUpdate, so the link can point at a real row. After
     * construction the value must already be managed, and a truck belonging to another Realm is
     * rejected by checkValidObject.
     */
    @Override
    public void realmSet$truck(TruckEntity value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in excludeFields are left alone during construction.
            // createOrUpdateUsingJsonObject puts truck in that list when the JSON has a truck key,
            // so the JSON value is set afterwards instead of any default object.
            if (!proxyState.getExcludeFields$realm().contains("truck")) {
                // copyToRealmOrUpdate matches on the truck's primary key, so a truck already
                // stored under that key is updated rather than duplicated.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.truckColKey);
                } else {
                    // checkValidObject makes sure the value is a managed object of this proxy's
                    // Realm before its row key is read through the RealmObjectProxy cast.
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.truckColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.truckColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.truckColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Required boolean column; it can't be null, so the value is read with no null check.
     */
    @Override
    public boolean realmGet$ended() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.endedColKey);
    }

    /**
     * Same two-mode write as the int setters, with setBoolean instead of setLong.
     */
    @Override
    public void realmSet$ended(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.endedColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.endedColKey, value);
        }
    }

    /**
     * Required boolean column read directly from the row.
     */
    @Override
    public boolean realmGet$started() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.startedColKey);
    }

    /**
     * Same two-mode boolean write as realmSet$ended, applied to the started column.
     */
    @Override
    public void realmSet$started(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.startedColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.startedColKey, value);
        }
    }

    /**
     * Nullable string; kept separate from the started boolean, and no code in this class keeps the
     * two consistent.
     */
    @Override
    public String realmGet$startedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.startedAtColKey);
    }

    /**
     * Same null-aware string pattern as realmSet$dispatchDate, applied to the startedAt column.
     */
    @Override
    public void realmSet$startedAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startedAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.startedAtColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.startedAtColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.startedAtColKey, value);
            }
        }
    }

    /**
     * Nullable string, independent of the finished boolean.
     */
    @Override
    public String realmGet$finishedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.finishedAtColKey);
    }

    /**
     * Same null-aware string pattern as realmSet$dispatchDate, applied to the finishedAt column.
     */
    @Override
    public void realmSet$finishedAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishedAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.finishedAtColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.finishedAtColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.finishedAtColKey, value);
            }
        }
    }

    /**
     * Required boolean column read directly from the row.
     */
    @Override
    public boolean realmGet$finished() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.finishedColKey);
    }

    /**
     * Same two-mode boolean write as realmSet$ended, applied to the finished column.
     */
    @Override
    public void realmSet$finished(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.finishedColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.finishedColKey, value);
        }
    }

    /**
     * An integer column, not a boolean, so it can hold any int value; it is narrowed from 64 bits
     * like webId.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$synced() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.syncedColKey);
    }

    /**
     * Same two-mode integer write as realmSet$webId, applied to the synced column.
     */
    @Override
    public void realmSet$synced(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.syncedColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.syncedColKey, value);
        }
    }

    /**
     * Link to a WaypointEntity row, resolved the same way as realmGet$truck; an empty link gives
     * null.
     */
    @Override
    public WaypointEntity realmGet$startWaypoint() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.startWaypointColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WaypointEntity.class, proxyState.getRow$realm().getLink(columnInfo.startWaypointColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same construction-time copy and exclusion rules as realmSet$truck, applied to the
     * startWaypoint link column.
     */
    @Override
    public void realmSet$startWaypoint(WaypointEntity value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("startWaypoint")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.startWaypointColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.startWaypointColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.startWaypointColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.startWaypointColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Plain 64-bit integer column, not a link like startWaypoint, so no object resolution or
     * validity check of a target happens here.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$endWaypoint() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.endWaypointColKey);
    }

    /**
     * Stores the raw long. Nothing checks that it matches any waypoint row.
     */
    @Override
    public void realmSet$endWaypoint(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.endWaypointColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.endWaypointColKey, value);
        }
    }

    /**
     * Required 64-bit integer column returned without narrowing.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$userWebId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.userWebIdColKey);
    }

    /**
     * Same two-mode integer write as realmSet$webId, applied to the userWebId column.
     */
    @Override
    public void realmSet$userWebId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.userWebIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.userWebIdColKey, value);
        }
    }

    /**
     * Required boolean column; this class only stores it and never deletes rows based on it.
     */
    @Override
    public boolean realmGet$pendingDeletion() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pendingDeletionColKey);
    }

    /**
     * Same two-mode boolean write as realmSet$ended, applied to the pendingDeletion column.
     */
    @Override
    public void realmSet$pendingDeletion(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.pendingDeletionColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.pendingDeletionColKey, value);
        }
    }

    /**
     * Returns a live managed list backed by the native OsList. The same RealmList instance comes
     * back on every call, so changes made through it are written straight into the row's link
     * list.
     */
    @Override
    public RealmList<DispatchEntity> realmGet$dispatches() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (dispatchesRealmList != null) {
            return dispatchesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dispatchesColKey);
            dispatchesRealmList = new RealmList<DispatchEntity>(DispatchEntity.class, osList, proxyState.getRealm$realm());
            return dispatchesRealmList;
        }
    }

    /**
     * Replaces the whole dispatches link list. During construction an unmanaged list is rebuilt
     * with each unmanaged item copied in through copyToRealmOrUpdate, while null and already
     * managed items pass through unchanged. Writes then go through the native OsList.
     */
    @Override
    public void realmSet$dispatches(RealmList<DispatchEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("dispatches")) {
                // value.isManaged() is false for a plain RealmList, which is the case this copy
                // loop handles; a managed list is used as it is.
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<DispatchEntity> original = value;
                    value = new RealmList<DispatchEntity>();
                    for (DispatchEntity item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealmOrUpdate(item));
                        }
                    }
                }
            }
        }

        // Both modes end here. The construction branch either returned early or converted the
        // list, and this part runs the validity check and writes the links.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.dispatchesColKey);
        // A null value counts as zero elements, so setting null clears the list but never leaves
        // the column null.
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes are overwritten in place: a 3-element value over 3 existing links does three
        // setRow calls. A 2-element value over 3 links removes all of them and then adds 2. A null
        // value over 0 links goes to the in-place branch, loops zero times and returns.
        if (objects != links.size()) {
            links.removeAll();
            if (value == null) {
                return;
            }
        } else {
            // In-place overwrite keeps the list's size unchanged. Each element still goes through
            // checkValidObject, so an unmanaged or foreign item throws partway, with the earlier
            // positions already replaced.
            for (int i = 0; i < objects; i++) {
                DispatchEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
            return;
        }
        // Append path after removeAll. Items are added in value order, so the stored list mirrors
        // the given list exactly, including its duplicates.
        for (int i = 0; i < objects; i++) {
            DispatchEntity linkedObject = value.get(i);
            proxyState.checkValidObject(linkedObject);
            links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Same lazy caching as realmGet$dispatches, for the dispatchGroup link list.
     */
    @Override
    public RealmList<DispatchGroupEntity> realmGet$dispatchGroup() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (dispatchGroupRealmList != null) {
            return dispatchGroupRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dispatchGroupColKey);
            dispatchGroupRealmList = new RealmList<DispatchGroupEntity>(DispatchGroupEntity.class, osList, proxyState.getRealm$realm());
            return dispatchGroupRealmList;
        }
    }

    /**
     * Same replace logic as realmSet$dispatches: unmanaged items are copied during construction,
     * an equal-size list is overwritten in place, and any other size is cleared and rebuilt.
     */
    @Override
    public void realmSet$dispatchGroup(RealmList<DispatchGroupEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("dispatchGroup")) {
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<DispatchGroupEntity> original = value;
                    value = new RealmList<DispatchGroupEntity>();
                    for (DispatchGroupEntity item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealmOrUpdate(item));
                        }
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.dispatchGroupColKey);
        int objects = (value == null) ? 0 : value.size();
        if (objects != links.size()) {
            links.removeAll();
            if (value == null) {
                return;
            }
        } else {
            for (int i = 0; i < objects; i++) {
                DispatchGroupEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
            return;
        }
        for (int i = 0; i < objects; i++) {
            DispatchGroupEntity linkedObject = value.get(i);
            proxyState.checkValidObject(linkedObject);
            links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Nullable double. isNull is checked first because getDouble gives a primitive and can't
     * represent a missing value.
     */
    @Override
    public Double realmGet$startLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startLatitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startLatitudeColKey);
    }

    /**
     * Boxed Double parameter, so null is a valid input and maps to setNull; a non-null value is
     * unboxed for setDouble.
     */
    @Override
    public void realmSet$startLatitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startLatitudeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.startLatitudeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.startLatitudeColKey);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.startLatitudeColKey, value);
            }
        }
    }

    /**
     * Nullable double, read with the same null check as realmGet$startLatitude.
     */
    @Override
    public Double realmGet$startLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startLongitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startLongitudeColKey);
    }

    /**
     * Same null-aware double write as realmSet$startLatitude, applied to the startLongitude
     * column.
     */
    @Override
    public void realmSet$startLongitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startLongitudeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.startLongitudeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.startLongitudeColKey);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.startLongitudeColKey, value);
            }
        }
    }

    /**
     * Nullable double, read with the same null check as realmGet$startLatitude.
     */
    @Override
    public Double realmGet$endLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endLatitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.endLatitudeColKey);
    }

    /**
     * Same null-aware double write as realmSet$startLatitude, applied to the endLatitude column.
     */
    @Override
    public void realmSet$endLatitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endLatitudeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.endLatitudeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.endLatitudeColKey);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.endLatitudeColKey, value);
            }
        }
    }

    /**
     * Nullable double, read with the same null check as realmGet$startLatitude.
     */
    @Override
    public Double realmGet$endLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endLongitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.endLongitudeColKey);
    }

    /**
     * Same null-aware double write as realmSet$startLatitude, applied to the endLongitude column.
     */
    @Override
    public void realmSet$endLongitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endLongitudeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.endLongitudeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.endLongitudeColKey);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.endLongitudeColKey, value);
            }
        }
    }

    /**
     * Describes the table RouteEntity expects, so it can be compared with or used to build the
     * on-disk schema. Property order, types, primary key and required flags here must agree with
     * the accessors: a column marked required must not be read with a null check it lacks, and the
     * other way round.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 23 persisted properties and 0 computed ones; the count must match the number of add
        // calls below and the count in RouteEntityColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RouteEntity", false, 23, 0);
        // routeId is the only primary key. It is an integer column and is required, so a route can
        // never have a null key.
        builder.addPersistedProperty("", "routeId", RealmFieldType.INTEGER, Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "webId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // Strings are declared not required, so these columns accept null; this agrees with the
        // setNull branches in the string setters.
        builder.addPersistedProperty("", "dispatchDate", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "startTime", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "endTime", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "dispatchCount", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // Object links have no required flag and are always nullable, which matches the isNullLink
        // checks in realmGet$truck and realmGet$startWaypoint.
        builder.addPersistedLinkProperty("", "truck", RealmFieldType.OBJECT, "TruckEntity");
        builder.addPersistedProperty("", "ended", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "started", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "startedAt", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "finishedAt", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "finished", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "synced", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedLinkProperty("", "startWaypoint", RealmFieldType.OBJECT, "WaypointEntity");
        // endWaypoint is declared as INTEGER, not as a link, unlike startWaypoint two lines above.
        builder.addPersistedProperty("", "endWaypoint", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "userWebId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "pendingDeletion", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // LIST link properties: each row stores an ordered list of keys into the DispatchEntity
        // and DispatchGroupEntity tables.
        builder.addPersistedLinkProperty("", "dispatches", RealmFieldType.LIST, "DispatchEntity");
        builder.addPersistedLinkProperty("", "dispatchGroup", RealmFieldType.LIST, "DispatchGroupEntity");
        // The four coordinates are nullable doubles, which is why their getters and setters use
        // the boxed Double type.
        builder.addPersistedProperty("", "startLatitude", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "startLongitude", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "endLatitude", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "endLongitude", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the cached instance built once in the static initializer rather than building a new
     * one on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Entry point for building column info from a live schema; the keys come from the file being
     * opened.
     */
    public static RouteEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RouteEntityColumnInfo(schemaInfo);
    }

    /**
     * Internal table name for this model; it must match the name used in
     * createExpectedObjectSchemaInfo and in RouteEntityColumnInfo.
     */
    public static String getSimpleClassName() {
        return "RouteEntity";
    }

    /**
     * Exposes the same table name as a compile-time constant for code that needs it without a
     * method call.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RouteEntity";
    }

    /**
     * Builds or updates a managed RouteEntity from a JSONObject, and must run inside a write
     * transaction. With update set, an existing row with the same routeId is reused. Otherwise a
     * new row is created with that key. After that, only the keys present in the JSON are applied,
     * so absent keys keep their existing or default values.
     */
    @SuppressWarnings("cast")
    public static RouteEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects link and list fields that the JSON will supply, so object creation skips their
        // defaults and the JSON values set below are not preceded by objects that get thrown away.
        final List<String> excludeFields = new ArrayList<String>(4);
        com_taldenor_ondemand_data_entity_RouteEntityRealmProxy obj = null;
        // Lookup by primary key runs only in update mode. Without update, a JSON routeId that
        // already exists leads to createObjectInternal with a key that is already taken.
        if (update) {
            Table table = realm.getTable(RouteEntity.class);
            long pkColumnKey = ((RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class)).routeIdColKey;
            long rowIndex = Table.NO_MATCH;
            // With routeId missing or null, rowIndex stays NO_MATCH and the code falls through to
            // creating a new object.
            if (!json.isNull("routeId")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("routeId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled just for the constructor call and cleared in finally,
                    // so an exception cannot leave a stale row on this thread's context. Default
                    // values are refused here, so wrapping an existing row can't overwrite its
                    // stored fields.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RouteEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_taldenor_ondemand_data_entity_RouteEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key. A new row is created here, and
        // routeId must be present as a key or this throws.
        if (obj == null) {
            if (json.has("truck")) {
                excludeFields.add("truck");
            }
            if (json.has("startWaypoint")) {
                excludeFields.add("startWaypoint");
            }
            if (json.has("dispatches")) {
                excludeFields.add("dispatches");
            }
            if (json.has("dispatchGroup")) {
                excludeFields.add("dispatchGroup");
            }
            // createObjectInternal sets the primary key at row creation, which is why
            // realmSet$routeId can ignore writes during construction.
            if (json.has("routeId")) {
                if (json.isNull("routeId")) {
                    obj = (io.realm.com_taldenor_ondemand_data_entity_RouteEntityRealmProxy) realm.createObjectInternal(RouteEntity.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_taldenor_ondemand_data_entity_RouteEntityRealmProxy) realm.createObjectInternal(RouteEntity.class, json.getLong("routeId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'routeId'.");
            }
        }

        // Writes from here on go through the interface, so they reach the managed setters whether
        // obj wraps an existing row or a new one.
        final com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface objProxy = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) obj;
        // Required fields throw on an explicit JSON null but are simply skipped when the key is
        // absent, leaving the current value.
        if (json.has("webId")) {
            if (json.isNull("webId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'webId' to null.");
            } else {
                objProxy.realmSet$webId((int) json.getInt("webId"));
            }
        }
        if (json.has("dispatchDate")) {
            if (json.isNull("dispatchDate")) {
                objProxy.realmSet$dispatchDate(null);
            } else {
                objProxy.realmSet$dispatchDate((String) json.getString("dispatchDate"));
            }
        }
        if (json.has("startTime")) {
            if (json.isNull("startTime")) {
                objProxy.realmSet$startTime(null);
            } else {
                objProxy.realmSet$startTime((String) json.getString("startTime"));
            }
        }
        if (json.has("endTime")) {
            if (json.isNull("endTime")) {
                objProxy.realmSet$endTime(null);
            } else {
                objProxy.realmSet$endTime((String) json.getString("endTime"));
            }
        }
        if (json.has("dispatchCount")) {
            if (json.isNull("dispatchCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchCount' to null.");
            } else {
                objProxy.realmSet$dispatchCount((int) json.getInt("dispatchCount"));
            }
        }
        // A nested truck object goes through the truck proxy's own JSON loader with the same
        // update flag, and the managed result is then linked here.
        if (json.has("truck")) {
            if (json.isNull("truck")) {
                objProxy.realmSet$truck(null);
            } else {
                TruckEntity truckObj = com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("truck"), update);
                objProxy.realmSet$truck(truckObj);
            }
        }
        if (json.has("ended")) {
            if (json.isNull("ended")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ended' to null.");
            } else {
                objProxy.realmSet$ended((boolean) json.getBoolean("ended"));
            }
        }
        if (json.has("started")) {
            if (json.isNull("started")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'started' to null.");
            } else {
                objProxy.realmSet$started((boolean) json.getBoolean("started"));
            }
        }
        if (json.has("startedAt")) {
            if (json.isNull("startedAt")) {
                objProxy.realmSet$startedAt(null);
            } else {
                objProxy.realmSet$startedAt((String) json.getString("startedAt"));
            }
        }
        if (json.has("finishedAt")) {
            if (json.isNull("finishedAt")) {
                objProxy.realmSet$finishedAt(null);
            } else {
                objProxy.realmSet$finishedAt((String) json.getString("finishedAt"));
            }
        }
        if (json.has("finished")) {
            if (json.isNull("finished")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'finished' to null.");
            } else {
                objProxy.realmSet$finished((boolean) json.getBoolean("finished"));
            }
        }
        if (json.has("synced")) {
            if (json.isNull("synced")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
            } else {
                objProxy.realmSet$synced((int) json.getInt("synced"));
            }
        }
        if (json.has("startWaypoint")) {
            if (json.isNull("startWaypoint")) {
                objProxy.realmSet$startWaypoint(null);
            } else {
                WaypointEntity startWaypointObj = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("startWaypoint"), update);
                objProxy.realmSet$startWaypoint(startWaypointObj);
            }
        }
        if (json.has("endWaypoint")) {
            if (json.isNull("endWaypoint")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endWaypoint' to null.");
            } else {
                objProxy.realmSet$endWaypoint((long) json.getLong("endWaypoint"));
            }
        }
        if (json.has("userWebId")) {
            if (json.isNull("userWebId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userWebId' to null.");
            } else {
                objProxy.realmSet$userWebId((long) json.getLong("userWebId"));
            }
        }
        if (json.has("pendingDeletion")) {
            if (json.isNull("pendingDeletion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pendingDeletion' to null.");
            } else {
                objProxy.realmSet$pendingDeletion((boolean) json.getBoolean("pendingDeletion"));
            }
        }
        // A JSON null for dispatches becomes an empty list through realmSet$dispatches(null). An
        // array clears the existing list and appends one managed DispatchEntity for each element,
        // in array order.
        if (json.has("dispatches")) {
            if (json.isNull("dispatches")) {
                objProxy.realmSet$dispatches(null);
            } else {
                // The clear comes first, so in update mode the old links are dropped rather than
                // merged with the new ones.
                objProxy.realmGet$dispatches().clear();
                JSONArray array = json.getJSONArray("dispatches");
                for (int i = 0; i < array.length(); i++) {
                    DispatchEntity item = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$dispatches().add(item);
                }
            }
        }
        if (json.has("dispatchGroup")) {
            if (json.isNull("dispatchGroup")) {
                objProxy.realmSet$dispatchGroup(null);
            } else {
                objProxy.realmGet$dispatchGroup().clear();
                JSONArray array = json.getJSONArray("dispatchGroup");
                for (int i = 0; i < array.length(); i++) {
                    DispatchGroupEntity item = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$dispatchGroup().add(item);
                }
            }
        }
        if (json.has("startLatitude")) {
            if (json.isNull("startLatitude")) {
                objProxy.realmSet$startLatitude(null);
            } else {
                objProxy.realmSet$startLatitude((double) json.getDouble("startLatitude"));
            }
        }
        if (json.has("startLongitude")) {
            if (json.isNull("startLongitude")) {
                objProxy.realmSet$startLongitude(null);
            } else {
                objProxy.realmSet$startLongitude((double) json.getDouble("startLongitude"));
            }
        }
        if (json.has("endLatitude")) {
            if (json.isNull("endLatitude")) {
                objProxy.realmSet$endLatitude(null);
            } else {
                objProxy.realmSet$endLatitude((double) json.getDouble("endLatitude"));
            }
        }
        if (json.has("endLongitude")) {
            if (json.isNull("endLongitude")) {
                objProxy.realmSet$endLongitude(null);
            } else {
                objProxy.realmSet$endLongitude((double) json.getDouble("endLongitude"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged RouteEntity and then copies it into the Realm.
     * Unlike the JSONObject version, routeId is required, and because of copyToRealmOrUpdate a
     * matching key updates the existing row. Keys may arrive in any order, and the primary key
     * check happens only after the whole object has been read.
     */
    @SuppressWarnings("cast")
    public static RouteEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object starts unmanaged, so the interface setters below only fill Java fields;
        // nothing reaches the database until the final copy.
        final RouteEntity obj = new RouteEntity();
        final com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface objProxy = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("routeId")) {
                // Peeking before reading lets null be told apart from a value. The null token is
                // skipped before throwing, so the reader is left past the bad value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'routeId' to null.");
                } else {
                    // The unmanaged object's own setter stores the key; the primary key rule of
                    // the managed setter does not apply here.
                    objProxy.realmSet$routeId((long) reader.nextLong());
                }
                // Set only after a non-null key has been read, so a JSON null routeId throws above
                // instead of reaching the final check.
                jsonHasPrimaryKey = true;
            } else if (name.equals("webId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'webId' to null.");
                } else {
                    objProxy.realmSet$webId((int) reader.nextInt());
                }
            } else if (name.equals("dispatchDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dispatchDate(null);
                } else {
                    objProxy.realmSet$dispatchDate((String) reader.nextString());
                }
            } else if (name.equals("startTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startTime(null);
                } else {
                    objProxy.realmSet$startTime((String) reader.nextString());
                }
            } else if (name.equals("endTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endTime(null);
                } else {
                    objProxy.realmSet$endTime((String) reader.nextString());
                }
            } else if (name.equals("dispatchCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchCount' to null.");
                } else {
                    objProxy.realmSet$dispatchCount((int) reader.nextInt());
                }
            } else if (name.equals("truck")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$truck(null);
                } else {
                    // The nested proxy reads the whole truck object from the same reader, leaving
                    // the reader at the next key of this route.
                    TruckEntity truckObj = com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$truck(truckObj);
                }
            } else if (name.equals("ended")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ended' to null.");
                } else {
                    objProxy.realmSet$ended((boolean) reader.nextBoolean());
                }
            } else if (name.equals("started")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'started' to null.");
                } else {
                    objProxy.realmSet$started((boolean) reader.nextBoolean());
                }
            } else if (name.equals("startedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startedAt(null);
                } else {
                    objProxy.realmSet$startedAt((String) reader.nextString());
                }
            } else if (name.equals("finishedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$finishedAt(null);
                } else {
                    objProxy.realmSet$finishedAt((String) reader.nextString());
                }
            } else if (name.equals("finished")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'finished' to null.");
                } else {
                    objProxy.realmSet$finished((boolean) reader.nextBoolean());
                }
            } else if (name.equals("synced")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
                } else {
                    objProxy.realmSet$synced((int) reader.nextInt());
                }
            } else if (name.equals("startWaypoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startWaypoint(null);
                } else {
                    WaypointEntity startWaypointObj = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$startWaypoint(startWaypointObj);
                }
            } else if (name.equals("endWaypoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'endWaypoint' to null.");
                } else {
                    objProxy.realmSet$endWaypoint((long) reader.nextLong());
                }
            } else if (name.equals("userWebId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userWebId' to null.");
                } else {
                    objProxy.realmSet$userWebId((long) reader.nextLong());
                }
            } else if (name.equals("pendingDeletion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pendingDeletion' to null.");
                } else {
                    objProxy.realmSet$pendingDeletion((boolean) reader.nextBoolean());
                }
            } else if (name.equals("dispatches")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dispatches(null);
                } else {
                    // A fresh unmanaged list is installed and filled item by item; each item is
                    // parsed and copied by the DispatchEntity proxy.
                    objProxy.realmSet$dispatches(new RealmList<DispatchEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DispatchEntity item = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$dispatches().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("dispatchGroup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dispatchGroup(null);
                } else {
                    // Same pattern for dispatch groups: a fresh unmanaged list, filled item by
                    // item from the array.
                    objProxy.realmSet$dispatchGroup(new RealmList<DispatchGroupEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DispatchGroupEntity item = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$dispatchGroup().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("startLatitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startLatitude(null);
                } else {
                    objProxy.realmSet$startLatitude((double) reader.nextDouble());
                }
            } else if (name.equals("startLongitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startLongitude(null);
                } else {
                    objProxy.realmSet$startLongitude((double) reader.nextDouble());
                }
            } else if (name.equals("endLatitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endLatitude(null);
                } else {
                    objProxy.realmSet$endLatitude((double) reader.nextDouble());
                }
            } else if (name.equals("endLongitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endLongitude(null);
                } else {
                    objProxy.realmSet$endLongitude((double) reader.nextDouble());
                }
            } else {
                // Unknown keys are skipped, so extra fields in the input don't cause a failure.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject so that a missing key is reported only once the object has been
        // read through to its closing brace.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'routeId'.");
        }
        // copyToRealmOrUpdate inserts the route, or updates the row that already has this routeId,
        // and returns the managed instance.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row as a proxy. The context is set, the constructor reads it through
     * realm$injectObjectContext, and clear removes it again. This is the only factory that copy
     * uses to turn a freshly built row into a proxy.
     */
    static com_taldenor_ondemand_data_entity_RouteEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Default values are refused (false) and nothing is excluded, so the proxy wraps the row
        // without writing to it.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RouteEntity.class), false, Collections.<String>emptyList());
        io.realm.com_taldenor_ondemand_data_entity_RouteEntityRealmProxy obj = new io.realm.com_taldenor_ondemand_data_entity_RouteEntityRealmProxy();
        // Unlike the JSON and copyOrUpdate paths there is no finally block here, so an exception
        // thrown by the constructor leaves the context set on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Turns any RouteEntity into a managed one in this Realm. A proxy already in the same file is
     * returned as it is. Otherwise, with update true and a row found by routeId, the row is
     * overwritten through update; in every other case a new row is made through copy. The cache
     * maps source objects to results so shared and cyclic references resolve to one row.
     */
    public static RouteEntity copyOrUpdate(Realm realm, RouteEntityColumnInfo columnInfo, RouteEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies are skipped by this check and copied like unmanaged objects, since they
        // belong to a fixed Realm version.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Live objects can't cross threads; copying one from another thread's Realm throws
                // before any data is read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file means the object is already stored here, so it is returned untouched
                // and no update is applied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source seen earlier in this copy operation maps to the proxy already made for it,
        // which keeps cycles from looping.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RouteEntity) cachedRealmObject;
        } else {
            com_taldenor_ondemand_data_entity_RouteEntityRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(RouteEntity.class);
                long pkColumnKey = columnInfo.routeIdColKey;
                // Looks up by the source's primary key. With no match, canUpdate falls back to
                // false and a new row is created under that key.
                long rowIndex = table.findFirstLong(pkColumnKey, ((com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) object).realmGet$routeId());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_taldenor_ondemand_data_entity_RouteEntityRealmProxy();
                        // Caching before update runs lets nested objects that point back to this
                        // route resolve to the existing row.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row from the source. Scalars are written in one builder call, the row is
     * created and cached, and then links and lists are filled by recursing through copyOrUpdate on
     * the related proxies. The update flag is passed down so related objects follow the same
     * update policy.
     */
    public static RouteEntity copy(Realm realm, RouteEntityColumnInfo columnInfo, RouteEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RouteEntity) cachedRealmObject;
        } else {
            com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) newObject;
            Table table = realm.getTable(RouteEntity.class);
            // The builder gathers column values and creates the row with them in one step; flags
            // such as ImportFlag choices are passed through to it.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.routeIdColKey, realmObjectSource.realmGet$routeId());
            builder.addInteger(columnInfo.webIdColKey, realmObjectSource.realmGet$webId());
            builder.addString(columnInfo.dispatchDateColKey, realmObjectSource.realmGet$dispatchDate());
            builder.addString(columnInfo.startTimeColKey, realmObjectSource.realmGet$startTime());
            builder.addString(columnInfo.endTimeColKey, realmObjectSource.realmGet$endTime());
            builder.addInteger(columnInfo.dispatchCountColKey, realmObjectSource.realmGet$dispatchCount());
            builder.addBoolean(columnInfo.endedColKey, realmObjectSource.realmGet$ended());
            builder.addBoolean(columnInfo.startedColKey, realmObjectSource.realmGet$started());
            builder.addString(columnInfo.startedAtColKey, realmObjectSource.realmGet$startedAt());
            builder.addString(columnInfo.finishedAtColKey, realmObjectSource.realmGet$finishedAt());
            builder.addBoolean(columnInfo.finishedColKey, realmObjectSource.realmGet$finished());
            builder.addInteger(columnInfo.syncedColKey, realmObjectSource.realmGet$synced());
            builder.addInteger(columnInfo.endWaypointColKey, realmObjectSource.realmGet$endWaypoint());
            builder.addInteger(columnInfo.userWebIdColKey, realmObjectSource.realmGet$userWebId());
            builder.addBoolean(columnInfo.pendingDeletionColKey, realmObjectSource.realmGet$pendingDeletion());
            builder.addDouble(columnInfo.startLatitudeColKey, realmObjectSource.realmGet$startLatitude());
            builder.addDouble(columnInfo.startLongitudeColKey, realmObjectSource.realmGet$startLongitude());
            builder.addDouble(columnInfo.endLatitudeColKey, realmObjectSource.realmGet$endLatitude());
            builder.addDouble(columnInfo.endLongitudeColKey, realmObjectSource.realmGet$endLongitude());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            com_taldenor_ondemand_data_entity_RouteEntityRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Keyed by the source object, so later references to the same source inside the linked
            // graph map to this copy.
            cache.put(newObject, realmObjectCopy);

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            TruckEntity truckObj = realmObjectSource.realmGet$truck();
            if (truckObj == null) {
                realmObjectCopy.realmSet$truck(null);
            } else {
                // A linked truck already copied in this operation is reused; otherwise its own
                // copyOrUpdate decides between copy and update.
                TruckEntity cachetruck = (TruckEntity) cache.get(truckObj);
                if (cachetruck != null) {
                    realmObjectCopy.realmSet$truck(cachetruck);
                } else {
                    realmObjectCopy.realmSet$truck(com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.TruckEntityColumnInfo) realm.getSchema().getColumnInfo(TruckEntity.class), truckObj, update, cache, flags));
                }
            }

            WaypointEntity startWaypointObj = realmObjectSource.realmGet$startWaypoint();
            if (startWaypointObj == null) {
                realmObjectCopy.realmSet$startWaypoint(null);
            } else {
                WaypointEntity cachestartWaypoint = (WaypointEntity) cache.get(startWaypointObj);
                if (cachestartWaypoint != null) {
                    realmObjectCopy.realmSet$startWaypoint(cachestartWaypoint);
                } else {
                    realmObjectCopy.realmSet$startWaypoint(com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.WaypointEntityColumnInfo) realm.getSchema().getColumnInfo(WaypointEntity.class), startWaypointObj, update, cache, flags));
                }
            }

            // A null source list leaves the new row's list empty. A non-null list is rebuilt in
            // order, with each item mapped through the cache or copied.
            RealmList<DispatchEntity> dispatchesList = realmObjectSource.realmGet$dispatches();
            if (dispatchesList != null) {
                RealmList<DispatchEntity> dispatchesRealmList = realmObjectCopy.realmGet$dispatches();
                // The clear keeps only the items copied below in the list, in case the new row
                // already held any.
                dispatchesRealmList.clear();
                for (int i = 0; i < dispatchesList.size(); i++) {
                    DispatchEntity item = dispatchesList.get(i);
                    DispatchEntity cachedirm = (DispatchEntity) cache.get(item);
                    if (cachedirm != null) {
                        dispatchesRealmList.add(cachedirm);
                    } else {
                        dispatchesRealmList.add(com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class), item, update, cache, flags));
                    }
                }
            }

            RealmList<DispatchGroupEntity> dispatchGroupList = realmObjectSource.realmGet$dispatchGroup();
            if (dispatchGroupList != null) {
                RealmList<DispatchGroupEntity> dispatchGroupRealmList = realmObjectCopy.realmGet$dispatchGroup();
                dispatchGroupRealmList.clear();
                for (int i = 0; i < dispatchGroupList.size(); i++) {
                    DispatchGroupEntity item = dispatchGroupList.get(i);
                    DispatchGroupEntity cachedispatchGroup = (DispatchGroupEntity) cache.get(item);
                    if (cachedispatchGroup != null) {
                        dispatchGroupRealmList.add(cachedispatchGroup);
                    } else {
                        dispatchGroupRealmList.add(com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class), item, update, cache, flags));
                    }
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Inserts one object without building a proxy and returns its row key. A duplicate routeId
     * throws instead of updating. Null strings, doubles and links are skipped and keep the
     * column's default. The cache maps objects to row keys so shared children are inserted once.
     */
    public static long insert(Realm realm, RouteEntity object, Map<RealmModel,Long> cache) {
        // An object already managed by this same file is not inserted again; its existing row key
        // is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RouteEntity.class);
        // The native table pointer lets the static Table.native* setters write columns directly,
        // without Java Row objects.
        long tableNativePtr = table.getNativePtr();
        RouteEntityColumnInfo columnInfo = (RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class);
        long pkColumnKey = columnInfo.routeIdColKey;
        com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface RouteEntityInterface = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = RouteEntityInterface.realmGet$routeId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, RouteEntityInterface.realmGet$routeId());
        }
        // A new row is created with its primary key set at creation. An existing key goes to
        // throwDuplicatePrimaryKeyException, so insert never overwrites.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, RouteEntityInterface.realmGet$routeId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Caching right after row creation means any back-reference to this route from the
        // children inserted below reuses this row key.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, RouteEntityInterface.realmGet$webId(), false);
        // Null strings are skipped rather than written as null, since a newly created row starts
        // without a value in these columns.
        String realmGet$dispatchDate = RouteEntityInterface.realmGet$dispatchDate();
        if (realmGet$dispatchDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dispatchDateColKey, rowIndex, realmGet$dispatchDate, false);
        }
        String realmGet$startTime = RouteEntityInterface.realmGet$startTime();
        if (realmGet$startTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startTimeColKey, rowIndex, realmGet$startTime, false);
        }
        String realmGet$endTime = RouteEntityInterface.realmGet$endTime();
        if (realmGet$endTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endTimeColKey, rowIndex, realmGet$endTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchCountColKey, rowIndex, RouteEntityInterface.realmGet$dispatchCount(), false);

        // A linked truck is inserted, or taken from the cache, before its key is written into the
        // link column.
        TruckEntity truckObj = RouteEntityInterface.realmGet$truck();
        if (truckObj != null) {
            Long cachetruck = cache.get(truckObj);
            if (cachetruck == null) {
                cachetruck = com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.insert(realm, truckObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.truckColKey, rowIndex, cachetruck, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.endedColKey, rowIndex, RouteEntityInterface.realmGet$ended(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, rowIndex, RouteEntityInterface.realmGet$started(), false);
        String realmGet$startedAt = RouteEntityInterface.realmGet$startedAt();
        if (realmGet$startedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startedAtColKey, rowIndex, realmGet$startedAt, false);
        }
        String realmGet$finishedAt = RouteEntityInterface.realmGet$finishedAt();
        if (realmGet$finishedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishedAtColKey, rowIndex, realmGet$finishedAt, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, rowIndex, RouteEntityInterface.realmGet$finished(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, RouteEntityInterface.realmGet$synced(), false);

        WaypointEntity startWaypointObj = RouteEntityInterface.realmGet$startWaypoint();
        if (startWaypointObj != null) {
            Long cachestartWaypoint = cache.get(startWaypointObj);
            if (cachestartWaypoint == null) {
                cachestartWaypoint = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.insert(realm, startWaypointObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startWaypointColKey, rowIndex, cachestartWaypoint, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.endWaypointColKey, rowIndex, RouteEntityInterface.realmGet$endWaypoint(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userWebIdColKey, rowIndex, RouteEntityInterface.realmGet$userWebId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingDeletionColKey, rowIndex, RouteEntityInterface.realmGet$pendingDeletion(), false);

        // The OsList is bound directly to the new row's list column, and items are appended in
        // source order; a null source list leaves it empty.
        RealmList<DispatchEntity> dispatchesList = RouteEntityInterface.realmGet$dispatches();
        if (dispatchesList != null) {
            OsList dispatchesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchesColKey);
            for (DispatchEntity dispatchesItem : dispatchesList) {
                Long cachedirm = cache.get(dispatchesItem);
                if (cachedirm == null) {
                    cachedirm = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insert(realm, dispatchesItem, cache);
                }
                dispatchesOsList.addRow(cachedirm);
            }
        }

        RealmList<DispatchGroupEntity> dispatchGroupList = RouteEntityInterface.realmGet$dispatchGroup();
        if (dispatchGroupList != null) {
            OsList dispatchGroupOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchGroupColKey);
            for (DispatchGroupEntity dispatchGroupItem : dispatchGroupList) {
                Long cachedispatchGroup = cache.get(dispatchGroupItem);
                if (cachedispatchGroup == null) {
                    cachedispatchGroup = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.insert(realm, dispatchGroupItem, cache);
                }
                dispatchGroupOsList.addRow(cachedispatchGroup);
            }
        }

        // Nullable coordinates are written only when present; the boxed value is unboxed for the
        // native setter.
        Double realmGet$startLatitude = RouteEntityInterface.realmGet$startLatitude();
        if (realmGet$startLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, (double)realmGet$startLatitude, false);
        }
        Double realmGet$startLongitude = RouteEntityInterface.realmGet$startLongitude();
        if (realmGet$startLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, (double)realmGet$startLongitude, false);
        }
        Double realmGet$endLatitude = RouteEntityInterface.realmGet$endLatitude();
        if (realmGet$endLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.endLatitudeColKey, rowIndex, (double)realmGet$endLatitude, false);
        }
        Double realmGet$endLongitude = RouteEntityInterface.realmGet$endLongitude();
        if (realmGet$endLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.endLongitudeColKey, rowIndex, (double)realmGet$endLongitude, false);
        }
        // The returned key lets callers, such as a parent's list or link insert, link to this
        // route.
        return rowIndex;
    }

    /**
     * Bulk form of insert. Table, pointer and column info are resolved once for the whole
     * iterator, and each element then goes through the single-object steps, including the
     * duplicate key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RouteEntity.class);
        long tableNativePtr = table.getNativePtr();
        RouteEntityColumnInfo columnInfo = (RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class);
        long pkColumnKey = columnInfo.routeIdColKey;
        RouteEntity object = null;
        while (objects.hasNext()) {
            object = (RouteEntity) objects.next();
            // Objects already in the cache, from earlier in this batch or reached through a link,
            // are skipped, so each is inserted at most once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // Managed objects from this file are recorded with their existing row key and
                    // skipped, with no write.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface RouteEntityInterface = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) object;
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = RouteEntityInterface.realmGet$routeId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, RouteEntityInterface.realmGet$routeId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, RouteEntityInterface.realmGet$routeId());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, RouteEntityInterface.realmGet$webId(), false);
                String realmGet$dispatchDate = RouteEntityInterface.realmGet$dispatchDate();
                if (realmGet$dispatchDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dispatchDateColKey, rowIndex, realmGet$dispatchDate, false);
                }
                String realmGet$startTime = RouteEntityInterface.realmGet$startTime();
                if (realmGet$startTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startTimeColKey, rowIndex, realmGet$startTime, false);
                }
                String realmGet$endTime = RouteEntityInterface.realmGet$endTime();
                if (realmGet$endTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endTimeColKey, rowIndex, realmGet$endTime, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.dispatchCountColKey, rowIndex, RouteEntityInterface.realmGet$dispatchCount(), false);

                TruckEntity truckObj = RouteEntityInterface.realmGet$truck();
                if (truckObj != null) {
                    Long cachetruck = cache.get(truckObj);
                    if (cachetruck == null) {
                        cachetruck = com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.insert(realm, truckObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.truckColKey, rowIndex, cachetruck, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.endedColKey, rowIndex, RouteEntityInterface.realmGet$ended(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, rowIndex, RouteEntityInterface.realmGet$started(), false);
                String realmGet$startedAt = RouteEntityInterface.realmGet$startedAt();
                if (realmGet$startedAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startedAtColKey, rowIndex, realmGet$startedAt, false);
                }
                String realmGet$finishedAt = RouteEntityInterface.realmGet$finishedAt();
                if (realmGet$finishedAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishedAtColKey, rowIndex, realmGet$finishedAt, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, rowIndex, RouteEntityInterface.realmGet$finished(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, RouteEntityInterface.realmGet$synced(), false);

                WaypointEntity startWaypointObj = RouteEntityInterface.realmGet$startWaypoint();
                if (startWaypointObj != null) {
                    Long cachestartWaypoint = cache.get(startWaypointObj);
                    if (cachestartWaypoint == null) {
                        cachestartWaypoint = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.insert(realm, startWaypointObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.startWaypointColKey, rowIndex, cachestartWaypoint, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.endWaypointColKey, rowIndex, RouteEntityInterface.realmGet$endWaypoint(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.userWebIdColKey, rowIndex, RouteEntityInterface.realmGet$userWebId(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingDeletionColKey, rowIndex, RouteEntityInterface.realmGet$pendingDeletion(), false);

                RealmList<DispatchEntity> dispatchesList = RouteEntityInterface.realmGet$dispatches();
                if (dispatchesList != null) {
                    OsList dispatchesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchesColKey);
                    for (DispatchEntity dispatchesItem : dispatchesList) {
                        Long cachedirm = cache.get(dispatchesItem);
                        if (cachedirm == null) {
                            cachedirm = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insert(realm, dispatchesItem, cache);
                        }
                        dispatchesOsList.addRow(cachedirm);
                    }
                }

                RealmList<DispatchGroupEntity> dispatchGroupList = RouteEntityInterface.realmGet$dispatchGroup();
                if (dispatchGroupList != null) {
                    OsList dispatchGroupOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchGroupColKey);
                    for (DispatchGroupEntity dispatchGroupItem : dispatchGroupList) {
                        Long cachedispatchGroup = cache.get(dispatchGroupItem);
                        if (cachedispatchGroup == null) {
                            cachedispatchGroup = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.insert(realm, dispatchGroupItem, cache);
                        }
                        dispatchGroupOsList.addRow(cachedispatchGroup);
                    }
                }

                Double realmGet$startLatitude = RouteEntityInterface.realmGet$startLatitude();
                if (realmGet$startLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, (double)realmGet$startLatitude, false);
                }
                Double realmGet$startLongitude = RouteEntityInterface.realmGet$startLongitude();
                if (realmGet$startLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, (double)realmGet$startLongitude, false);
                }
                Double realmGet$endLatitude = RouteEntityInterface.realmGet$endLatitude();
                if (realmGet$endLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.endLatitudeColKey, rowIndex, (double)realmGet$endLatitude, false);
                }
                Double realmGet$endLongitude = RouteEntityInterface.realmGet$endLongitude();
                if (realmGet$endLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.endLongitudeColKey, rowIndex, (double)realmGet$endLongitude, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing routeId row is overwritten instead of causing an error. Every
     * column is written, including explicit nulls and cleared links, so the row ends up matching
     * the source exactly. Related objects are written recursively with insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, RouteEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RouteEntity.class);
        long tableNativePtr = table.getNativePtr();
        RouteEntityColumnInfo columnInfo = (RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class);
        long pkColumnKey = columnInfo.routeIdColKey;
        com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface RouteEntityInterface = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = RouteEntityInterface.realmGet$routeId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, RouteEntityInterface.realmGet$routeId());
        }
        // The row is created only when no row has this key; otherwise rowIndex points at the
        // existing row, which is overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, RouteEntityInterface.realmGet$routeId());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, RouteEntityInterface.realmGet$webId(), false);
        String realmGet$dispatchDate = RouteEntityInterface.realmGet$dispatchDate();
        if (realmGet$dispatchDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dispatchDateColKey, rowIndex, realmGet$dispatchDate, false);
        } else {
            // Null clears any earlier value in the existing row, unlike insert, which would leave
            // it.
            Table.nativeSetNull(tableNativePtr, columnInfo.dispatchDateColKey, rowIndex, false);
        }
        String realmGet$startTime = RouteEntityInterface.realmGet$startTime();
        if (realmGet$startTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startTimeColKey, rowIndex, realmGet$startTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startTimeColKey, rowIndex, false);
        }
        String realmGet$endTime = RouteEntityInterface.realmGet$endTime();
        if (realmGet$endTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endTimeColKey, rowIndex, realmGet$endTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endTimeColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchCountColKey, rowIndex, RouteEntityInterface.realmGet$dispatchCount(), false);

        TruckEntity truckObj = RouteEntityInterface.realmGet$truck();
        if (truckObj != null) {
            Long cachetruck = cache.get(truckObj);
            if (cachetruck == null) {
                cachetruck = com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.insertOrUpdate(realm, truckObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.truckColKey, rowIndex, cachetruck, false);
        } else {
            // A null truck removes an existing link; skipping it would keep a stale link on an
            // updated row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.truckColKey, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.endedColKey, rowIndex, RouteEntityInterface.realmGet$ended(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, rowIndex, RouteEntityInterface.realmGet$started(), false);
        String realmGet$startedAt = RouteEntityInterface.realmGet$startedAt();
        if (realmGet$startedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startedAtColKey, rowIndex, realmGet$startedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startedAtColKey, rowIndex, false);
        }
        String realmGet$finishedAt = RouteEntityInterface.realmGet$finishedAt();
        if (realmGet$finishedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishedAtColKey, rowIndex, realmGet$finishedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishedAtColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, rowIndex, RouteEntityInterface.realmGet$finished(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, RouteEntityInterface.realmGet$synced(), false);

        WaypointEntity startWaypointObj = RouteEntityInterface.realmGet$startWaypoint();
        if (startWaypointObj != null) {
            Long cachestartWaypoint = cache.get(startWaypointObj);
            if (cachestartWaypoint == null) {
                cachestartWaypoint = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.insertOrUpdate(realm, startWaypointObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startWaypointColKey, rowIndex, cachestartWaypoint, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.startWaypointColKey, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.endWaypointColKey, rowIndex, RouteEntityInterface.realmGet$endWaypoint(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userWebIdColKey, rowIndex, RouteEntityInterface.realmGet$userWebId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingDeletionColKey, rowIndex, RouteEntityInterface.realmGet$pendingDeletion(), false);

        // The list is bound to the row whether the row is new or existing, so the size comparison
        // below sees the current stored contents.
        OsList dispatchesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchesColKey);
        RealmList<DispatchEntity> dispatchesList = RouteEntityInterface.realmGet$dispatches();
        // Equal sizes are overwritten slot by slot: a 3-item source over 3 stored links does three
        // setRow calls. Any size difference, or a null source, first removes every link; null then
        // leaves the list empty.
        if (dispatchesList != null && dispatchesList.size() == dispatchesOsList.size()) {
            // Update Existing List
            int objects = dispatchesList.size();
            for (int i = 0; i < objects; i++) {
                DispatchEntity dispatchesItem = dispatchesList.get(i);
                Long cachedirm = cache.get(dispatchesItem);
                if (cachedirm == null) {
                    cachedirm = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                }
                dispatchesOsList.setRow(i, cachedirm);
            }
        } else {
            // The rebuild path for differing sizes or a null source; items are appended in source
            // order after the clear.
            dispatchesOsList.removeAll();
            if (dispatchesList != null) {
                for (DispatchEntity dispatchesItem : dispatchesList) {
                    Long cachedirm = cache.get(dispatchesItem);
                    if (cachedirm == null) {
                        cachedirm = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                    }
                    dispatchesOsList.addRow(cachedirm);
                }
            }
        }

        OsList dispatchGroupOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchGroupColKey);
        RealmList<DispatchGroupEntity> dispatchGroupList = RouteEntityInterface.realmGet$dispatchGroup();
        if (dispatchGroupList != null && dispatchGroupList.size() == dispatchGroupOsList.size()) {
            // Update Existing List
            int objects = dispatchGroupList.size();
            for (int i = 0; i < objects; i++) {
                DispatchGroupEntity dispatchGroupItem = dispatchGroupList.get(i);
                Long cachedispatchGroup = cache.get(dispatchGroupItem);
                if (cachedispatchGroup == null) {
                    cachedispatchGroup = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, dispatchGroupItem, cache);
                }
                dispatchGroupOsList.setRow(i, cachedispatchGroup);
            }
        } else {
            dispatchGroupOsList.removeAll();
            if (dispatchGroupList != null) {
                for (DispatchGroupEntity dispatchGroupItem : dispatchGroupList) {
                    Long cachedispatchGroup = cache.get(dispatchGroupItem);
                    if (cachedispatchGroup == null) {
                        cachedispatchGroup = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, dispatchGroupItem, cache);
                    }
                    dispatchGroupOsList.addRow(cachedispatchGroup);
                }
            }
        }

        Double realmGet$startLatitude = RouteEntityInterface.realmGet$startLatitude();
        if (realmGet$startLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, (double)realmGet$startLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, false);
        }
        Double realmGet$startLongitude = RouteEntityInterface.realmGet$startLongitude();
        if (realmGet$startLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, (double)realmGet$startLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, false);
        }
        Double realmGet$endLatitude = RouteEntityInterface.realmGet$endLatitude();
        if (realmGet$endLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.endLatitudeColKey, rowIndex, (double)realmGet$endLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endLatitudeColKey, rowIndex, false);
        }
        Double realmGet$endLongitude = RouteEntityInterface.realmGet$endLongitude();
        if (realmGet$endLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.endLongitudeColKey, rowIndex, (double)realmGet$endLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endLongitudeColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Metadata is resolved once, and each uncached element then
     * follows the single-object overwrite steps, list handling included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RouteEntity.class);
        long tableNativePtr = table.getNativePtr();
        RouteEntityColumnInfo columnInfo = (RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class);
        long pkColumnKey = columnInfo.routeIdColKey;
        RouteEntity object = null;
        while (objects.hasNext()) {
            object = (RouteEntity) objects.next();
            // The cache check also covers objects inserted earlier in this batch as children of
            // another element.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface RouteEntityInterface = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) object;
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = RouteEntityInterface.realmGet$routeId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, RouteEntityInterface.realmGet$routeId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, RouteEntityInterface.realmGet$routeId());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, RouteEntityInterface.realmGet$webId(), false);
                String realmGet$dispatchDate = RouteEntityInterface.realmGet$dispatchDate();
                if (realmGet$dispatchDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dispatchDateColKey, rowIndex, realmGet$dispatchDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dispatchDateColKey, rowIndex, false);
                }
                String realmGet$startTime = RouteEntityInterface.realmGet$startTime();
                if (realmGet$startTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startTimeColKey, rowIndex, realmGet$startTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startTimeColKey, rowIndex, false);
                }
                String realmGet$endTime = RouteEntityInterface.realmGet$endTime();
                if (realmGet$endTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endTimeColKey, rowIndex, realmGet$endTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endTimeColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.dispatchCountColKey, rowIndex, RouteEntityInterface.realmGet$dispatchCount(), false);
                TruckEntity truckObj = RouteEntityInterface.realmGet$truck();
                if (truckObj != null) {
                    Long cachetruck = cache.get(truckObj);
                    if (cachetruck == null) {
                        cachetruck = com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.insertOrUpdate(realm, truckObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.truckColKey, rowIndex, cachetruck, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.truckColKey, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.endedColKey, rowIndex, RouteEntityInterface.realmGet$ended(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, rowIndex, RouteEntityInterface.realmGet$started(), false);
                String realmGet$startedAt = RouteEntityInterface.realmGet$startedAt();
                if (realmGet$startedAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startedAtColKey, rowIndex, realmGet$startedAt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startedAtColKey, rowIndex, false);
                }
                String realmGet$finishedAt = RouteEntityInterface.realmGet$finishedAt();
                if (realmGet$finishedAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishedAtColKey, rowIndex, realmGet$finishedAt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishedAtColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, rowIndex, RouteEntityInterface.realmGet$finished(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, RouteEntityInterface.realmGet$synced(), false);

                WaypointEntity startWaypointObj = RouteEntityInterface.realmGet$startWaypoint();
                if (startWaypointObj != null) {
                    Long cachestartWaypoint = cache.get(startWaypointObj);
                    if (cachestartWaypoint == null) {
                        cachestartWaypoint = com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.insertOrUpdate(realm, startWaypointObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.startWaypointColKey, rowIndex, cachestartWaypoint, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.startWaypointColKey, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.endWaypointColKey, rowIndex, RouteEntityInterface.realmGet$endWaypoint(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.userWebIdColKey, rowIndex, RouteEntityInterface.realmGet$userWebId(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingDeletionColKey, rowIndex, RouteEntityInterface.realmGet$pendingDeletion(), false);

                OsList dispatchesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchesColKey);
                RealmList<DispatchEntity> dispatchesList = RouteEntityInterface.realmGet$dispatches();
                if (dispatchesList != null && dispatchesList.size() == dispatchesOsList.size()) {
                    int objectsCount = dispatchesList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        DispatchEntity dispatchesItem = dispatchesList.get(i);
                        Long cachedirm = cache.get(dispatchesItem);
                        if (cachedirm == null) {
                            cachedirm = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                        }
                        dispatchesOsList.setRow(i, cachedirm);
                    }
                } else {
                    dispatchesOsList.removeAll();
                    if (dispatchesList != null) {
                        for (DispatchEntity dispatchesItem : dispatchesList) {
                            Long cachedirm = cache.get(dispatchesItem);
                            if (cachedirm == null) {
                                cachedirm = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                            }
                            dispatchesOsList.addRow(cachedirm);
                        }
                    }
                }

                OsList dispatchGroupOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchGroupColKey);
                RealmList<DispatchGroupEntity> dispatchGroupList = RouteEntityInterface.realmGet$dispatchGroup();
                if (dispatchGroupList != null && dispatchGroupList.size() == dispatchGroupOsList.size()) {
                    int objectsCount = dispatchGroupList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        DispatchGroupEntity dispatchGroupItem = dispatchGroupList.get(i);
                        Long cachedispatchGroup = cache.get(dispatchGroupItem);
                        if (cachedispatchGroup == null) {
                            cachedispatchGroup = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, dispatchGroupItem, cache);
                        }
                        dispatchGroupOsList.setRow(i, cachedispatchGroup);
                    }
                } else {
                    dispatchGroupOsList.removeAll();
                    if (dispatchGroupList != null) {
                        for (DispatchGroupEntity dispatchGroupItem : dispatchGroupList) {
                            Long cachedispatchGroup = cache.get(dispatchGroupItem);
                            if (cachedispatchGroup == null) {
                                cachedispatchGroup = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.insertOrUpdate(realm, dispatchGroupItem, cache);
                            }
                            dispatchGroupOsList.addRow(cachedispatchGroup);
                        }
                    }
                }

                Double realmGet$startLatitude = RouteEntityInterface.realmGet$startLatitude();
                if (realmGet$startLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, (double)realmGet$startLatitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, false);
                }
                Double realmGet$startLongitude = RouteEntityInterface.realmGet$startLongitude();
                if (realmGet$startLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, (double)realmGet$startLongitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, false);
                }
                Double realmGet$endLatitude = RouteEntityInterface.realmGet$endLatitude();
                if (realmGet$endLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.endLatitudeColKey, rowIndex, (double)realmGet$endLatitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endLatitudeColKey, rowIndex, false);
                }
                Double realmGet$endLongitude = RouteEntityInterface.realmGet$endLongitude();
                if (realmGet$endLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.endLongitudeColKey, rowIndex, (double)realmGet$endLongitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endLongitudeColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed route, going no more than maxDepth link levels down.
     * The cache maps each managed object to its copy and the shallowest depth it was reached at,
     * so shared objects are copied once and a shallower visit can deepen a copy made earlier.
     */
    public static RouteEntity createDetachedCopy(RouteEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth beyond the limit yields null. For example, with maxDepth 1 a route at depth 1 gets
        // a null truck, because the truck would sit at depth 2.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache entry's object is the unmanaged copy, so callers reaching the same managed
        // object share one instance.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RouteEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RouteEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy reached before at the same or a shallower depth already has at least as much
            // detail, so it is returned without refilling.
            if (currentDepth >= cachedObject.minDepth) {
                return (RouteEntity) cachedObject.object;
            }
            // Reached now at a shallower depth than before: the existing copy is refilled with the
            // deeper data and its minDepth is lowered. A route first copied at depth 2 and later
            // reached at depth 1 is refilled once more.
            unmanagedObject = (RouteEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) unmanagedObject;
        com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface realmSource = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) realmObject;
        // Taken from the source proxy; this local variable is not used later in the method.
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        // This call goes to the unmanaged RouteEntity's setter, so the primary key is copied even
        // though the managed setter refuses changes.
        unmanagedCopy.realmSet$routeId(realmSource.realmGet$routeId());
        unmanagedCopy.realmSet$webId(realmSource.realmGet$webId());
        unmanagedCopy.realmSet$dispatchDate(realmSource.realmGet$dispatchDate());
        unmanagedCopy.realmSet$startTime(realmSource.realmGet$startTime());
        unmanagedCopy.realmSet$endTime(realmSource.realmGet$endTime());
        unmanagedCopy.realmSet$dispatchCount(realmSource.realmGet$dispatchCount());

        // Deep copy of truck
        unmanagedCopy.realmSet$truck(com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.createDetachedCopy(realmSource.realmGet$truck(), currentDepth + 1, maxDepth, cache));
        // Scalar copies read through the managed getters, so each one reads from the row.
        unmanagedCopy.realmSet$ended(realmSource.realmGet$ended());
        unmanagedCopy.realmSet$started(realmSource.realmGet$started());
        unmanagedCopy.realmSet$startedAt(realmSource.realmGet$startedAt());
        unmanagedCopy.realmSet$finishedAt(realmSource.realmGet$finishedAt());
        unmanagedCopy.realmSet$finished(realmSource.realmGet$finished());
        unmanagedCopy.realmSet$synced(realmSource.realmGet$synced());

        // Deep copy of startWaypoint
        unmanagedCopy.realmSet$startWaypoint(com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.createDetachedCopy(realmSource.realmGet$startWaypoint(), currentDepth + 1, maxDepth, cache));
        // endWaypoint is copied as a plain number, with no depth step, since it is not a link.
        unmanagedCopy.realmSet$endWaypoint(realmSource.realmGet$endWaypoint());
        unmanagedCopy.realmSet$userWebId(realmSource.realmGet$userWebId());
        unmanagedCopy.realmSet$pendingDeletion(realmSource.realmGet$pendingDeletion());

        // Deep copy of dispatches
        if (currentDepth == maxDepth) {
            // At the depth limit both lists become null rather than empty, so a caller can tell an
            // unloaded list from an empty one.
            unmanagedCopy.realmSet$dispatches(null);
        } else {
            RealmList<DispatchEntity> manageddispatchesList = realmSource.realmGet$dispatches();
            RealmList<DispatchEntity> unmanageddispatchesList = new RealmList<DispatchEntity>();
            unmanagedCopy.realmSet$dispatches(unmanageddispatchesList);
            int nextDepth = currentDepth + 1;
            // The size is read once before the loop; each child is copied at depth currentDepth +
            // 1 and may come out null if it is past the limit.
            int size = manageddispatchesList.size();
            for (int i = 0; i < size; i++) {
                DispatchEntity item = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.createDetachedCopy(manageddispatchesList.get(i), nextDepth, maxDepth, cache);
                unmanageddispatchesList.add(item);
            }
        }

        // Deep copy of dispatchGroup
        if (currentDepth == maxDepth) {
            // Same depth rule as for dispatches: at the limit the list becomes null rather than
            // empty.
            unmanagedCopy.realmSet$dispatchGroup(null);
        } else {
            RealmList<DispatchGroupEntity> manageddispatchGroupList = realmSource.realmGet$dispatchGroup();
            RealmList<DispatchGroupEntity> unmanageddispatchGroupList = new RealmList<DispatchGroupEntity>();
            unmanagedCopy.realmSet$dispatchGroup(unmanageddispatchGroupList);
            int nextDepth = currentDepth + 1;
            int size = manageddispatchGroupList.size();
            for (int i = 0; i < size; i++) {
                DispatchGroupEntity item = com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.createDetachedCopy(manageddispatchGroupList.get(i), nextDepth, maxDepth, cache);
                unmanageddispatchGroupList.add(item);
            }
        }
        // Coordinates are boxed Doubles, so a null stored value stays null in the unmanaged copy.
        unmanagedCopy.realmSet$startLatitude(realmSource.realmGet$startLatitude());
        unmanagedCopy.realmSet$startLongitude(realmSource.realmGet$startLongitude());
        unmanagedCopy.realmSet$endLatitude(realmSource.realmGet$endLatitude());
        unmanagedCopy.realmSet$endLongitude(realmSource.realmGet$endLongitude());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed route with the source's values. All columns, links and lists
     * go into one builder, and updateExistingTopLevelObject then applies them to the row that
     * matches the primary key. Related objects are always resolved with update true, so nested
     * objects with existing keys are overwritten too.
     */
    static RouteEntity update(Realm realm, RouteEntityColumnInfo columnInfo, RouteEntity realmObject, RouteEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface realmObjectTarget = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) realmObject;
        com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(RouteEntity.class);
        // A new builder gathers the full set of values; nothing reaches the row until
        // updateExistingTopLevelObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.routeIdColKey, realmObjectSource.realmGet$routeId());
        builder.addInteger(columnInfo.webIdColKey, realmObjectSource.realmGet$webId());
        builder.addString(columnInfo.dispatchDateColKey, realmObjectSource.realmGet$dispatchDate());
        builder.addString(columnInfo.startTimeColKey, realmObjectSource.realmGet$startTime());
        builder.addString(columnInfo.endTimeColKey, realmObjectSource.realmGet$endTime());
        builder.addInteger(columnInfo.dispatchCountColKey, realmObjectSource.realmGet$dispatchCount());

        TruckEntity truckObj = realmObjectSource.realmGet$truck();
        if (truckObj == null) {
            // A null truck is written as null, so the update removes an existing link instead of
            // keeping it.
            builder.addNull(columnInfo.truckColKey);
        } else {
            TruckEntity cachetruck = (TruckEntity) cache.get(truckObj);
            if (cachetruck != null) {
                builder.addObject(columnInfo.truckColKey, cachetruck);
            } else {
                // Nested copies pass update true whatever the caller asked for, so a related truck
                // with a matching key is overwritten.
                builder.addObject(columnInfo.truckColKey, com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_TruckEntityRealmProxy.TruckEntityColumnInfo) realm.getSchema().getColumnInfo(TruckEntity.class), truckObj, true, cache, flags));
            }
        }
        builder.addBoolean(columnInfo.endedColKey, realmObjectSource.realmGet$ended());
        builder.addBoolean(columnInfo.startedColKey, realmObjectSource.realmGet$started());
        builder.addString(columnInfo.startedAtColKey, realmObjectSource.realmGet$startedAt());
        builder.addString(columnInfo.finishedAtColKey, realmObjectSource.realmGet$finishedAt());
        builder.addBoolean(columnInfo.finishedColKey, realmObjectSource.realmGet$finished());
        builder.addInteger(columnInfo.syncedColKey, realmObjectSource.realmGet$synced());

        WaypointEntity startWaypointObj = realmObjectSource.realmGet$startWaypoint();
        if (startWaypointObj == null) {
            builder.addNull(columnInfo.startWaypointColKey);
        } else {
            WaypointEntity cachestartWaypoint = (WaypointEntity) cache.get(startWaypointObj);
            if (cachestartWaypoint != null) {
                builder.addObject(columnInfo.startWaypointColKey, cachestartWaypoint);
            } else {
                builder.addObject(columnInfo.startWaypointColKey, com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_WaypointEntityRealmProxy.WaypointEntityColumnInfo) realm.getSchema().getColumnInfo(WaypointEntity.class), startWaypointObj, true, cache, flags));
            }
        }
        builder.addInteger(columnInfo.endWaypointColKey, realmObjectSource.realmGet$endWaypoint());
        builder.addInteger(columnInfo.userWebIdColKey, realmObjectSource.realmGet$userWebId());
        builder.addBoolean(columnInfo.pendingDeletionColKey, realmObjectSource.realmGet$pendingDeletion());

        RealmList<DispatchEntity> dispatchesList = realmObjectSource.realmGet$dispatches();
        // A null source list is written as an empty list, which removes every stored link; a
        // non-null list replaces the stored list item by item, in order.
        if (dispatchesList != null) {
            RealmList<DispatchEntity> dispatchesManagedCopy = new RealmList<DispatchEntity>();
            for (int i = 0; i < dispatchesList.size(); i++) {
                DispatchEntity dispatchesItem = dispatchesList.get(i);
                DispatchEntity cachedirm = (DispatchEntity) cache.get(dispatchesItem);
                if (cachedirm != null) {
                    dispatchesManagedCopy.add(cachedirm);
                } else {
                    dispatchesManagedCopy.add(com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class), dispatchesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.dispatchesColKey, dispatchesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.dispatchesColKey, new RealmList<DispatchEntity>());
        }

        RealmList<DispatchGroupEntity> dispatchGroupList = realmObjectSource.realmGet$dispatchGroup();
        if (dispatchGroupList != null) {
            RealmList<DispatchGroupEntity> dispatchGroupManagedCopy = new RealmList<DispatchGroupEntity>();
            for (int i = 0; i < dispatchGroupList.size(); i++) {
                DispatchGroupEntity dispatchGroupItem = dispatchGroupList.get(i);
                DispatchGroupEntity cachedispatchGroup = (DispatchGroupEntity) cache.get(dispatchGroupItem);
                if (cachedispatchGroup != null) {
                    dispatchGroupManagedCopy.add(cachedispatchGroup);
                } else {
                    dispatchGroupManagedCopy.add(com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy.DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class), dispatchGroupItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.dispatchGroupColKey, dispatchGroupManagedCopy);
        } else {
            builder.addObjectList(columnInfo.dispatchGroupColKey, new RealmList<DispatchGroupEntity>());
        }
        builder.addDouble(columnInfo.startLatitudeColKey, realmObjectSource.realmGet$startLatitude());
        builder.addDouble(columnInfo.startLongitudeColKey, realmObjectSource.realmGet$startLongitude());
        builder.addDouble(columnInfo.endLatitudeColKey, realmObjectSource.realmGet$endLatitude());
        builder.addDouble(columnInfo.endLongitudeColKey, realmObjectSource.realmGet$endLongitude());

        // The row to update is found from the routeId added first to the builder, so the source
        // and realmObject must share the same key.
        builder.updateExistingTopLevelObject();
        // The existing proxy is returned; it already points at the updated row, so callers keep
        // the same managed instance.
        return realmObject;
    }

    /**
     * Exposes the Realm, row and flags to library code that works with proxies generically, such
     * as copyOrUpdate and insert.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes file path, table name and object key, the same identity fields that equals compares.
     * The version ID is not hashed, so equal proxies always share a hash, while two versions of
     * one row share a hash but are not equal.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        // Starts at 17 and folds each part in with a multiplier of 31, mixing the parts in order.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded to 32 bits by XORing its halves: key 5 gives 5, and key 2^32 +
        // 1 gives 2^32, which becomes 0 when cast to int.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    /**
     * Identity of the stored row, not value equality: two proxies are equal only when they share
     * the same file, frozen state, Realm version, table and object key. An unmanaged RouteEntity
     * with identical fields never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a proxy of another model, or a plain RouteEntity, is
        // never equal.
        if (o == null || getClass() != o.getClass()) return false;

        com_taldenor_ondemand_data_entity_RouteEntityRealmProxy aRouteEntity = (com_taldenor_ondemand_data_entity_RouteEntityRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRouteEntity.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen snapshot and a live instance of the same row are not equal, even on the same
        // file.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different versions of the same file count as different objects, so a proxy from before a
        // refresh is not equal to one from after it.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRouteEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Table and file already match at this point, so the object key alone decides whether both
        // proxies point at the same row.
        if (proxyState.getRow$realm().getObjectKey() != aRouteEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
