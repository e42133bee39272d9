/*
 * Maps the ImagesRoute model onto a Realm table with seven columns: a required integer primary key
 * id, required integers routeId, evaluationIndex and oritentation, nullable strings absPath and
 * formBinded, and a nullable boolean isDeleted. A proxy instance reads and writes its own row
 * through the realmGet$ and realmSet$ accessors, using column keys kept in ImagesRouteColumnInfo
 * and the realm and row kept in proxyState. realm$injectObjectContext fills that state from a
 * per-thread object context, so callers must set the context before building a proxy and clear it
 * afterwards. Static helpers bring data in from a JSONObject or a JsonReader stream, by copying an
 * unmanaged object (copyOrUpdate, copy, update), or by writing straight to native columns (insert,
 * insertOrUpdate). createDetachedCopy moves data back out into a plain ImagesRoute, and equals and
 * hashCode compare proxies by realm path, table name and object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.taldenor.ondemand.models.RealmModels.ImagesRoute;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy extends ImagesRoute
    implements RealmObjectProxy, com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface {

    /**
     * Holds the native column key for each of the seven persisted fields, looked up by property
     * name in the "ImagesRoute" schema. Every accessor and static helper in this class reads its
     * column keys from here instead of resolving field names again.
     */
    static final class ImagesRouteColumnInfo extends ColumnInfo {
        long idColKey;
        long routeIdColKey;
        long absPathColKey;
        long isDeletedColKey;
        long formBindedColKey;
        long evaluationIndexColKey;
        long oritentationColKey;

        ImagesRouteColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the base class for the seven columns registered below, which must match the
            // seven properties declared in createExpectedObjectSchemaInfo.
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ImagesRoute");
            // Each call links the Java field name to the schema property name, which are the same
            // here, and returns that column's key in the opened file.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.routeIdColKey = addColumnDetails("routeId", "routeId", objectSchemaInfo);
            this.absPathColKey = addColumnDetails("absPath", "absPath", objectSchemaInfo);
            this.isDeletedColKey = addColumnDetails("isDeleted", "isDeleted", objectSchemaInfo);
            this.formBindedColKey = addColumnDetails("formBinded", "formBinded", objectSchemaInfo);
            this.evaluationIndexColKey = addColumnDetails("evaluationIndex", "evaluationIndex", objectSchemaInfo);
            this.oritentationColKey = addColumnDetails("oritentation", "oritentation", objectSchemaInfo);
        }

        /**
         * Copies the base state, then every column key from src, so the new info resolves the same
         * columns as the source.
         */
        ImagesRouteColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Lets the base class make a copy with the requested mutability without knowing this
            // subclass's fields.
            return new ImagesRouteColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume ImagesRouteColumnInfo, and any other ColumnInfo subtype fails with
            // ClassCastException. A new column must be added to this list as well as to the
            // constructor, or copies will carry the long default of 0 for its key.
            final ImagesRouteColumnInfo src = (ImagesRouteColumnInfo) rawSrc;
            final ImagesRouteColumnInfo dst = (ImagesRouteColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.routeIdColKey = src.routeIdColKey;
            dst.absPathColKey = src.absPathColKey;
            dst.isDeletedColKey = src.isDeletedColKey;
            dst.formBindedColKey = src.formBindedColKey;
            dst.evaluationIndexColKey = src.evaluationIndexColKey;
            dst.oritentationColKey = src.oritentationColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and the accessors below use them
     * without null checks.
     */
    private ImagesRouteColumnInfo columnInfo;
    private ProxyState<ImagesRoute> proxyState;

    com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy() {
        // proxyState is used here without a null check, so realm$injectObjectContext must already
        // have filled it. Marking construction finished moves every setter from the
        // under-construction branch onto the normal write path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes injection run once: a second call keeps the realm, row and column
        // info captured the first time.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context that newProxyInstance, createOrUpdateUsingJsonObject and
        // copyOrUpdate set just before they construct a proxy. Those callers clear the context
        // right after construction, so its values must be captured here and cannot be read later.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with this class's column info, as every caller in
        // this class does.
        this.columnInfo = (ImagesRouteColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ImagesRoute>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Records whether setters called during construction should write their values or ignore
        // them; every context set in this class passes false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        // Checks the realm is still usable before reading. The column stores a long, and the cast
        // narrows it back to the int the model exposes.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    public void realmSet$id(int value) {
        // During construction the primary key comes from row creation itself, such as
        // createObjectInternal with the JSON id or builder.addInteger on the id column, so the
        // incoming value is dropped.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Once the object is built its key is fixed: any call throws after the validity check,
        // even one that passes the current value.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    public long realmGet$routeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.routeIdColKey);
    }

    public void realmSet$routeId(long value) {
        // Under construction, a false accept-default flag discards the value so the row keeps what
        // its creator wrote. A true flag writes the value as a default.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Writes through the table by object key rather than through the row, because the
            // proxy is not finished yet; the trailing true marks this as a default-value write.
            row.getTable().setLong(columnInfo.routeIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Normal path: validate the realm, then write the long straight into the row.
        proxyState.getRow$realm().setLong(columnInfo.routeIdColKey, value);
    }

    public String realmGet$absPath() {
        proxyState.getRealm$realm().checkIfValid();
        // A null column comes back as a null String, since absPath is nullable in the schema.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.absPathColKey);
    }

    public void realmSet$absPath(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null value is stored as a column null, not as an empty string.
            if (value == null) {
                row.getTable().setNull(columnInfo.absPathColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.absPathColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Outside construction, a null value also clears the column rather than writing text.
            proxyState.getRow$realm().setNull(columnInfo.absPathColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.absPathColKey, value);
    }

    public Boolean realmGet$isDeleted() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes first because getBoolean cannot express a missing value, so a
        // stored null returns a null Boolean.
        if (proxyState.getRow$realm().isNull(columnInfo.isDeletedColKey)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDeletedColKey);
    }

    public void realmSet$isDeleted(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isDeletedColKey, row.getObjectKey(), true);
                return;
            }
            // value is unboxed here only after the null case has already returned above.
            row.getTable().setBoolean(columnInfo.isDeletedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isDeletedColKey);
            return;
        }
        // The Boolean is unboxed into the row write; the null case returned on the line above it.
        proxyState.getRow$realm().setBoolean(columnInfo.isDeletedColKey, value);
    }

    public String realmGet$formBinded() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.formBindedColKey);
    }

    public void realmSet$formBinded(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Same split as absPath: a null becomes a column null and any other string is stored
            // as written.
            if (value == null) {
                row.getTable().setNull(columnInfo.formBindedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.formBindedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.formBindedColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.formBindedColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$evaluationIndex() {
        proxyState.getRealm$realm().checkIfValid();
        // Same long-to-int narrowing as realmGet$id.
        return (int) proxyState.getRow$realm().getLong(columnInfo.evaluationIndexColKey);
    }

    public void realmSet$evaluationIndex(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Same default-value write as routeId, with the int widened to the long the column
            // stores.
            row.getTable().setLong(columnInfo.evaluationIndexColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.evaluationIndexColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$oritentation() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the long column and narrows it to the int the model exposes.
        return (int) proxyState.getRow$realm().getLong(columnInfo.oritentationColKey);
    }

    public void realmSet$oritentation(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Writes the int as a long default value while the proxy is under construction.
            row.getTable().setLong(columnInfo.oritentationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.oritentationColKey, value);
    }

    /**
     * Describes the schema this class expects: class name ImagesRoute, with the counts 7 and 0
     * giving seven persisted properties and no computed ones. These counts must change together
     * with the addPersistedProperty calls below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // flags: isPrimaryKey, isIndexed, isRequired
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ImagesRoute", false, 7, 0);
        // The flags after the type are isPrimaryKey, isIndexed and isRequired in that order, so id
        // is the only primary key and no column sets the index flag.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "routeId", RealmFieldType.INTEGER, false, false, true);
        // absPath, isDeleted and formBinded pass false for isRequired, which is what lets their
        // setters and the insert paths store null.
        builder.addPersistedProperty("", "absPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isDeleted", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "formBinded", RealmFieldType.STRING, false, false, false);
        // evaluationIndex and oritentation are required, so JSON input that sets them to null is
        // rejected in both JSON readers.
        builder.addPersistedProperty("", "evaluationIndex", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "oritentation", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the schema of the file actually opened, so they can differ from
     * file to file.
     */
    public static com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy.ImagesRouteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy.ImagesRouteColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ImagesRoute";
    }

    /**
     * Returns a managed ImagesRoute filled from json. With update true it first looks for a row
     * whose id matches json's id and wraps it; otherwise it creates a row keyed by that id. Only
     * keys present in json are written, so absent keys keep the row's existing or default values.
     */
    public static ImagesRoute createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        // An empty exclude list means no field is left out when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ImagesRoute.class);
            long pkColumnKey = ((ImagesRouteColumnInfo) realm.getSchema().getColumnInfo(ImagesRoute.class)).idColKey;
            // Starts as no match, so a JSON null id skips the lookup and falls through to
            // creation.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context exists only while the constructor copies it through
                    // realm$injectObjectContext. The finally block clears it even if construction
                    // throws, so a stale row cannot reach the next proxy built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ImagesRoute.class), false, Collections.emptyList());
                    obj = new com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched; JSON without an "id" key fails here,
            // whichever of the two cases led here.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy) realm.createObjectInternal(ImagesRoute.class, null, true, excludeFields);
            } else {
                // The key is given at row creation because realmSet$id refuses changes once the
                // proxy is built.
                obj = (com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy) realm.createObjectInternal(ImagesRoute.class, json.getInt("id"), true, excludeFields);
            }
        }

        if (json.has("routeId")) {
            if (json.isNull("routeId")) {
                // routeId is required, so an explicit JSON null is rejected while an absent key is
                // skipped. For example {"id":3} leaves routeId untouched, but
                // {"id":3,"routeId":null} throws.
                throw new IllegalArgumentException("Trying to set non-nullable field 'routeId' to null.");
            } else {
                ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) obj).realmSet$routeId((long) json.getLong("routeId"));
            }
        }
        if (json.has("absPath")) {
            // Nullable fields accept an explicit JSON null and store a column null.
            if (json.isNull("absPath")) {
                ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) obj).realmSet$absPath(null);
            } else {
                ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) obj).realmSet$absPath((String) json.getString("absPath"));
            }
        }
        if (json.has("isDeleted")) {
            if (json.isNull("isDeleted")) {
                ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) obj).realmSet$isDeleted(null);
            } else {
                ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) obj).realmSet$isDeleted((boolean) json.getBoolean("isDeleted"));
            }
        }
        if (json.has("formBinded")) {
            if (json.isNull("formBinded")) {
                ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) obj).realmSet$formBinded(null);
            } else {
                ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) obj).realmSet$formBinded((String) json.getString("formBinded"));
            }
        }
        if (json.has("evaluationIndex")) {
            if (json.isNull("evaluationIndex")) {
                // Same rule as routeId. Android's getInt converts numbers to int, so a value of
                // 7.9 is stored as 7.
                throw new IllegalArgumentException("Trying to set non-nullable field 'evaluationIndex' to null.");
            } else {
                ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) obj).realmSet$evaluationIndex((int) json.getInt("evaluationIndex"));
            }
        }
        if (json.has("oritentation")) {
            if (json.isNull("oritentation")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'oritentation' to null.");
            } else {
                ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) obj).realmSet$oritentation((int) json.getInt("oritentation"));
            }
        }
        // The returned object is the managed proxy, whether it was found by id or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged ImagesRoute, then passes it to
     * copyToRealmOrUpdate, so a row with the same id is overwritten rather than duplicated.
     * Unknown keys are skipped, and the primary key check runs only after the whole object has
     * been read.
     */
    @SuppressWarnings("cast")
    public static ImagesRoute createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain instance, not a proxy; the cast below relies on ImagesRoute implementing the
        // proxy interface.
        final ImagesRoute obj = new ImagesRoute();
        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface objProxy = (com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader has moved past
                    // this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // Sets the id on the unmanaged copy; the row receives it only when
                    // copyToRealmOrUpdate runs.
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Marks the key as present whatever position it held in the object.
                jsonHasPrimaryKey = true;
            } else if (name.equals("routeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'routeId' to null.");
                } else {
                    objProxy.realmSet$routeId((long) reader.nextLong());
                }
            } else if (name.equals("absPath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // skipValue consumes the null token, then the field is cleared on the
                    // unmanaged copy.
                    objProxy.realmSet$absPath(null);
                } else {
                    objProxy.realmSet$absPath((String) reader.nextString());
                }
            } else if (name.equals("isDeleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$isDeleted(null);
                } else {
                    objProxy.realmSet$isDeleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("formBinded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$formBinded(null);
                } else {
                    objProxy.realmSet$formBinded((String) reader.nextString());
                }
            } else if (name.equals("evaluationIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'evaluationIndex' to null.");
                } else {
                    objProxy.realmSet$evaluationIndex((int) reader.nextInt());
                }
            } else if (name.equals("oritentation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'oritentation' to null.");
                } else {
                    objProxy.realmSet$oritentation((int) reader.nextInt());
                }
            } else {
                // Any key other than the seven fields has its value skipped, so extra JSON fields
                // are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject so id can appear anywhere in the object; {"routeId":1} reaches
        // here and throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Writing happens only now, so a stream that throws earlier leaves the realm untouched by
        // this call.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The false accept-default flag stops any setter run during
     * construction from overwriting the row's data.
     */
    static com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ImagesRoute.class), false, Collections.emptyList());
        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy obj = new com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed ImagesRoute for object. A live proxy from this realm's file is returned as
     * it is, and one bound to another thread is rejected. Otherwise the cache, keyed by source
     * object, stops one source from being copied twice. With update true an existing row with the
     * same id is overwritten through update; if none exists, or update is false, copy inserts a
     * new row.
     */
    public static ImagesRoute copyOrUpdate(Realm realm, ImagesRouteColumnInfo columnInfo, ImagesRoute object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied as if unmanaged.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm cacheProxy = proxy.realmGet$proxyState().getRealm$realm();
            if (cacheProxy != null) {
                if (cacheProxy.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching file path means object is already managed here, so no copy is made.
                if (cacheProxy.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Returns the proxy made for this source earlier in the same copy operation, if there is
        // one.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ImagesRoute) cachedRealmObject;
        }

        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(ImagesRoute.class);
            long pkColumnKey = columnInfo.idColKey;
            // Finds the row by the source's id; NO_MATCH means no row holds that id yet.
            long rowIndex = table.findFirstLong(pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                // No row with this id, so the call falls back to creating one exactly as copy
                // would.
                update = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy();
                    // Cached before update runs, so later references to the same source resolve to
                    // this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row in place, while copy builds a brand-new row from the
        // source.
        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from all seven fields of newObject in one OsObjectBuilder pass, wraps it
     * with newProxyInstance and caches the proxy under newObject. A cache hit returns the earlier
     * proxy without writing anything.
     */
    public static ImagesRoute copy(Realm realm, ImagesRouteColumnInfo columnInfo, ImagesRoute newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ImagesRoute) cachedRealmObject;
        }

        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface newObjectProxy = (com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) newObject;

        Table table = realm.getTable(ImagesRoute.class);
        // Values are collected in the builder and written together when createNewObject runs;
        // flags are passed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, newObjectProxy.realmGet$id());
        builder.addInteger(columnInfo.routeIdColKey, newObjectProxy.realmGet$routeId());
        builder.addString(columnInfo.absPathColKey, newObjectProxy.realmGet$absPath());
        // A null isDeleted is handed to the builder as null, which stores a column null for this
        // nullable column.
        builder.addBoolean(columnInfo.isDeletedColKey, newObjectProxy.realmGet$isDeleted());
        builder.addString(columnInfo.formBindedColKey, newObjectProxy.realmGet$formBinded());
        builder.addInteger(columnInfo.evaluationIndexColKey, newObjectProxy.realmGet$evaluationIndex());
        builder.addInteger(columnInfo.oritentationColKey, newObjectProxy.realmGet$oritentation());

        // createNewObject writes the row with the id given above as its primary key, and the row
        // is then wrapped so accessors read it directly.
        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes object straight to native columns without creating a proxy and returns the row's
     * object key. A live object from the same file just returns its own key. Otherwise a new row
     * is created for its id, and an id that already exists ends in a duplicate primary key
     * exception.
     */
    public static long insert(Realm realm, ImagesRoute object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Same file path means the object already has a row here, so its key is returned and
            // nothing is written.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ImagesRoute.class);
        long tableNativePtr = table.getNativePtr();
        ImagesRouteColumnInfo columnInfo = (ImagesRouteColumnInfo) realm.getSchema().getColumnInfo(ImagesRoute.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        // The id is boxed to pass to the duplicate-key exception below, and is also searched as a
        // native integer.
        Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id());
        } else {
            // An existing id is an error here, whereas insertOrUpdate reuses that row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the field writes so the object maps to this key if it is met again in the
        // same operation.
        cache.put(object, rowIndex);
        // The trailing false writes these as ordinary values rather than defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.routeIdColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$routeId(), false);
        String realmGet$absPath = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$absPath();
        // A null absPath is skipped, leaving the new row's column at its initial value.
        if (realmGet$absPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.absPathColKey, rowIndex, realmGet$absPath, false);
        }
        Boolean realmGet$isDeleted = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$isDeleted();
        if (realmGet$isDeleted != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, realmGet$isDeleted, false);
        }
        String realmGet$formBinded = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$formBinded();
        if (realmGet$formBinded != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formBindedColKey, rowIndex, realmGet$formBinded, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.evaluationIndexColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$evaluationIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.oritentationColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$oritentation(), false);
        return rowIndex;
    }

    /**
     * Runs the same steps as the single insert for each object, sharing one table and column-info
     * lookup across the whole iterator. Objects already in cache are skipped, and live objects
     * from the same file are recorded with their existing key instead of being written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ImagesRoute.class);
        long tableNativePtr = table.getNativePtr();
        ImagesRouteColumnInfo columnInfo = (ImagesRouteColumnInfo) realm.getSchema().getColumnInfo(ImagesRoute.class);
        long pkColumnKey = columnInfo.idColKey;
        ImagesRoute object = null;
        while (objects.hasNext()) {
            object = (ImagesRoute) objects.next();
            // A repeated reference within one batch is written once, because the second sees the
            // cache entry.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Records the existing key so later objects in the batch can refer to it.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id());
            } else {
                // A second, distinct object with an id already used in the batch also fails here,
                // since the first one's row now exists.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.routeIdColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$routeId(), false);
            String realmGet$absPath = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$absPath();
            if (realmGet$absPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.absPathColKey, rowIndex, realmGet$absPath, false);
            }
            Boolean realmGet$isDeleted = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$isDeleted();
            if (realmGet$isDeleted != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, realmGet$isDeleted, false);
            }
            String realmGet$formBinded = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$formBinded();
            if (realmGet$formBinded != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.formBindedColKey, rowIndex, realmGet$formBinded, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.evaluationIndexColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$evaluationIndex(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.oritentationColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$oritentation(), false);
        }
    }

    /**
     * Like insert, but a found id reuses that row and every column is overwritten. Null values are
     * written as explicit nulls so old data does not remain; for example a stored absPath "a"
     * becomes null when object's absPath is null.
     */
    public static long insertOrUpdate(Realm realm, ImagesRoute object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ImagesRoute.class);
        long tableNativePtr = table.getNativePtr();
        ImagesRouteColumnInfo columnInfo = (ImagesRouteColumnInfo) realm.getSchema().getColumnInfo(ImagesRoute.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id());
        }
        // A row is created only when no row has this id; otherwise rowIndex already points at the
        // row to overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.routeIdColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$routeId(), false);
        String realmGet$absPath = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$absPath();
        if (realmGet$absPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.absPathColKey, rowIndex, realmGet$absPath, false);
        } else {
            // An explicit null clears any earlier value on a reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.absPathColKey, rowIndex, false);
        }
        Boolean realmGet$isDeleted = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$isDeleted();
        if (realmGet$isDeleted != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, realmGet$isDeleted, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, false);
        }
        String realmGet$formBinded = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$formBinded();
        if (realmGet$formBinded != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formBindedColKey, rowIndex, realmGet$formBinded, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.formBindedColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.evaluationIndexColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$evaluationIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.oritentationColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$oritentation(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-file skips as the batch insert. A
     * repeated id from two distinct objects leaves the second object's values, since the second
     * lookup finds the first one's row and overwrites it.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ImagesRoute.class);
        long tableNativePtr = table.getNativePtr();
        ImagesRouteColumnInfo columnInfo = (ImagesRouteColumnInfo) realm.getSchema().getColumnInfo(ImagesRoute.class);
        long pkColumnKey = columnInfo.idColKey;
        ImagesRoute object = null;
        while (objects.hasNext()) {
            object = (ImagesRoute) objects.next();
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
            Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.routeIdColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$routeId(), false);
            String realmGet$absPath = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$absPath();
            if (realmGet$absPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.absPathColKey, rowIndex, realmGet$absPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.absPathColKey, rowIndex, false);
            }
            Boolean realmGet$isDeleted = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$isDeleted();
            if (realmGet$isDeleted != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, realmGet$isDeleted, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isDeletedColKey, rowIndex, false);
            }
            String realmGet$formBinded = ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$formBinded();
            if (realmGet$formBinded != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.formBindedColKey, rowIndex, realmGet$formBinded, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.formBindedColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.evaluationIndexColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$evaluationIndex(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.oritentationColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) object).realmGet$oritentation(), false);
        }
    }

    /**
     * Builds an unmanaged ImagesRoute holding realmObject's current values, and returns null past
     * maxDepth or for a null input. The cache maps each source to its copy and the shallowest
     * depth at which it was copied. A source met again at the same or a greater depth returns the
     * earlier copy, while one met at a shallower depth is refilled and its depth lowered.
     */
    public static ImagesRoute createDetachedCopy(ImagesRoute realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ImagesRoute unmanagedObject;
        if (cachedObject == null) {
            // A first visit creates the copy and caches it before the fields are filled.
            unmanagedObject = new ImagesRoute();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // For example, copied first at depth 2 and then met at depth 1: 1 is less than 2, so
            // the fields are set again and minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (ImagesRoute) cachedObject.object;
            }
            unmanagedObject = (ImagesRoute) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) unmanagedObject;
        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface realmSource = (com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each read goes through the source proxy's getters, which check the realm's validity
        // before returning a value.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$routeId(realmSource.realmGet$routeId());
        unmanagedCopy.realmSet$absPath(realmSource.realmGet$absPath());
        unmanagedCopy.realmSet$isDeleted(realmSource.realmGet$isDeleted());
        unmanagedCopy.realmSet$formBinded(realmSource.realmGet$formBinded());
        unmanagedCopy.realmSet$evaluationIndex(realmSource.realmGet$evaluationIndex());
        unmanagedCopy.realmSet$oritentation(realmSource.realmGet$oritentation());
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the row for newObject's id with newObject's values and returns
     * realmObject, the proxy already bound to that row. The id is given to the builder along with
     * the other six fields.
     */
    static ImagesRoute update(Realm realm, ImagesRouteColumnInfo columnInfo, ImagesRoute realmObject, ImagesRoute newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface realmObjectTarget = (com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) realmObject;
        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) newObject;
        Table table = realm.getTable(ImagesRoute.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) realmObjectSource).realmGet$id());
        builder.addInteger(columnInfo.routeIdColKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) realmObjectSource).realmGet$routeId());
        builder.addString(columnInfo.absPathColKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) realmObjectSource).realmGet$absPath());
        builder.addBoolean(columnInfo.isDeletedColKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) realmObjectSource).realmGet$isDeleted());
        builder.addString(columnInfo.formBindedColKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) realmObjectSource).realmGet$formBinded());
        builder.addInteger(columnInfo.evaluationIndexColKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) realmObjectSource).realmGet$evaluationIndex());
        builder.addInteger(columnInfo.oritentationColKey, ((com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface) realmObjectSource).realmGet$oritentation());
        // Writes all collected values to the existing object in one call; null strings and a null
        // isDeleted become column nulls.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a proxy that is no longer valid. Otherwise it lists each field
     * as {name:value} and prints "null" for empty nullable fields, for example ImagesRoute =
     * proxy[{id:3},{routeId:10},{absPath:null},...].
     */
    @Override
    public String toString() {
        // Checked first because the getters below would fail on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ImagesRoute = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{routeId:");
        stringBuilder.append(realmGet$routeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{absPath:");
        stringBuilder.append(realmGet$absPath() != null ? realmGet$absPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDeleted:");
        stringBuilder.append(realmGet$isDeleted() != null ? realmGet$isDeleted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formBinded:");
        stringBuilder.append(realmGet$formBinded() != null ? realmGet$formBinded() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{evaluationIndex:");
        stringBuilder.append(realmGet$evaluationIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{oritentation:");
        stringBuilder.append(realmGet$oritentation());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses the same realm path, table name and object key that equals compares.
        // equals also checks version and frozen state, which are left out here, so equal proxies
        // still get equal hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the key's high and low halves folds the 64-bit key into an int; a key of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share realm file, frozen state, version, table and
     * object key; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a plain ImagesRoute is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy otherImagesRoute = (com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxy)o;

        BaseRealm otherRealm = otherImagesRoute.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different versions of the same row are unequal, for example frozen snapshots taken
        // before and after a write.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherImagesRoute.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Same file, version and table, so the object key alone decides whether both point to the
        // same row.
        if (proxyState.getRow$realm().getObjectKey() != otherImagesRoute.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Gives the internal schema class name as a constant, the same name used by getSimpleClassName
     * and the schema lookups.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ImagesRoute";
    }
}
