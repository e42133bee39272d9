/*
 * Maps the EvaluationToUpload model onto a Realm table with three columns: the string primary key
 * filename, a nullable string evaluationToUpload and a long routeId. Each proxy instance is bound
 * to one row through a thread-local object context that realm$injectObjectContext reads, so its
 * accessors read and write that row rather than Java fields. Static helpers bring data in from
 * JSON objects, JSON streams or unmanaged objects, and all of them find existing rows by looking
 * up filename. createDetachedCopy goes the other way and copies a managed row into a plain object,
 * and every path shares the column keys resolved in EvaluationToUploadColumnInfo.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.taldenor.ondemand.models.RealmModels.EvaluationToUpload;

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

/**
 * Each instance stands for one stored row held in proxyState, and equality and hashing use the
 * realm path, the table name and the row's object key, not field values.
 */
public class com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy extends EvaluationToUpload
    implements RealmObjectProxy, com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface {

    /**
     * Holds the native column keys for the three properties. They are looked up by name in the
     * schema entry "EvaluationToUpload", and super(3) sizes the base class for exactly three
     * columns.
     */
    static final class EvaluationToUploadColumnInfo extends ColumnInfo {
        long filenameColKey;
        long evaluationToUploadColKey;
        long routeIdColKey;

        EvaluationToUploadColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EvaluationToUpload");
            // The same string is passed as both the Java field name and the stored column name, so
            // a rename on either side has to change both arguments.
            this.filenameColKey = this.addColumnDetails("filename", "filename", objectSchemaInfo);
            this.evaluationToUploadColKey = this.addColumnDetails("evaluationToUpload", "evaluationToUpload", objectSchemaInfo);
            this.routeIdColKey = this.addColumnDetails("routeId", "routeId", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor copies its own state first, then copy(src,
         * this) fills in the three keys declared here.
         */
        EvaluationToUploadColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new EvaluationToUploadColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final EvaluationToUploadColumnInfo src = (EvaluationToUploadColumnInfo) rawSrc;
            final EvaluationToUploadColumnInfo dst = (EvaluationToUploadColumnInfo) rawDst;
            dst.filenameColKey = src.filenameColKey;
            dst.evaluationToUploadColKey = src.evaluationToUploadColKey;
            dst.routeIdColKey = src.routeIdColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, so no accessor works before
     * then.
     */
    private EvaluationToUploadColumnInfo columnInfo;
    private ProxyState<EvaluationToUpload> proxyState;

    /**
     * proxyState is dereferenced here, so it must already be injected when this body runs. The
     * creators in this class set the thread-local object context before calling this constructor
     * and clear it afterwards. Until setConstructionFinished is called, isUnderConstruction
     * reports true, which is the state the setters below check.
     */
    com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a proxy bound to the row it got first, even if the context is
        // injected again.
        if (this.proxyState != null) {
            return;
        }
        // Reads the context the creating code set just before construction; it supplies the realm,
        // row, column info, default-value flag and excluded fields.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (EvaluationToUploadColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<EvaluationToUpload>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$filename() {
        // The realm is checked before the row is read, so a stale realm fails here instead of at
        // the native read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.filenameColKey);
    }

    /**
     * Calls made during construction are ignored; once construction is finished every call throws
     * after the validity check. The key can therefore only be given when the row is created,
     * through createObjectInternal or OsObjectBuilder.
     */
    public void realmSet$filename(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must be used at the moment.
            return;
        }

        // As the primary key is defined, we cannot modify this field outside of the constructor.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'filename' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$evaluationToUpload() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.evaluationToUploadColKey);
    }

    public void realmSet$evaluationToUpload(String value) {
        // During construction a value is written only if the context allowed default values. The
        // proxies built in this file set that flag to false, so values assigned while the model is
        // being constructed do not overwrite what the row already holds.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The write goes through the row's table and object key instead of the row setters
            // used after construction.
            Row row = proxyState.getRow$realm();
            // A null is stored as a column null, which the nullable evaluationToUpload column
            // allows.
            if (value == null) {
                row.getTable().setNull(columnInfo.evaluationToUploadColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.evaluationToUploadColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.evaluationToUploadColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.evaluationToUploadColKey, value);
        }
    }

    public long realmGet$routeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.routeIdColKey);
    }

    /**
     * Follows the same construction rules as realmSet$evaluationToUpload, but has no null branch
     * because routeId is a primitive long.
     */
    public void realmSet$routeId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.routeIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.routeIdColKey, value);
    }

    /**
     * Declares the table "EvaluationToUpload" with three persisted and no computed properties.
     * filename is flagged as the primary key and routeId as the one required column, which matches
     * the null rejections in the JSON readers.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "EvaluationToUpload", false, 3, 0);
        builder.addPersistedProperty("", "filename", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "evaluationToUpload", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "routeId", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static EvaluationToUploadColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EvaluationToUploadColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "EvaluationToUpload";
    }

    /**
     * With update set, an existing row is first looked up by the JSON filename, and a JSON null
     * matches a row with a null key. If update is off or nothing matches, a new row is created
     * with that key, and the "filename" member must then be present. Afterwards only the members
     * present in the JSON are applied. Example: {"filename":"a.json","routeId":7} with update and
     * an existing a.json row sets routeId to 7 and leaves evaluationToUpload unchanged.
     */
    @SuppressWarnings("cast")
    public static EvaluationToUpload createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(EvaluationToUpload.class);
            long pkColumnKey = ((EvaluationToUploadColumnInfo) realm.getSchema().getColumnInfo(EvaluationToUpload.class)).filenameColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("filename")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("filename"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be set before the proxy is constructed, and the finally
                    // clears it so a failing constructor does not leave a stale context on the
                    // thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(EvaluationToUpload.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is off or the lookup found no row. A new row cannot be created
            // without a key, so a missing member is rejected here.
            if (!json.has("filename")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'filename'.");
            }
            if (json.isNull("filename")) {
                obj = (io.realm.com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy) realm.createObjectInternal(EvaluationToUpload.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy) realm.createObjectInternal(EvaluationToUpload.class, json.getString("filename"), true, excludeFields);
            }
        }
        // A missing member leaves the column as it is, while an explicit JSON null clears it.
        if (json.has("evaluationToUpload")) {
            if (json.isNull("evaluationToUpload")) {
                ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) obj).realmSet$evaluationToUpload(null);
            } else {
                ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) obj).realmSet$evaluationToUpload((String) json.getString("evaluationToUpload"));
            }
        }
        if (json.has("routeId")) {
            if (json.isNull("routeId")) {
                // routeId is a primitive column, so a JSON null cannot be stored and the whole
                // call fails.
                throw new IllegalArgumentException("Trying to set non-nullable field 'routeId' to null.");
            } else {
                ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) obj).realmSet$routeId((long) json.getLong("routeId"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a plain unmanaged EvaluationToUpload, then saves it with
     * copyToRealmOrUpdate, so an existing row with the same filename is overwritten. Members with
     * other names are skipped, and the primary key check runs only after the whole object has been
     * read.
     */
    @SuppressWarnings("cast")
    public static EvaluationToUpload createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        EvaluationToUpload obj = new EvaluationToUpload();
        final com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface objProxy = (com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("filename")) {
                if (reader.peek() != JsonToken.NULL) {
                    // obj is a plain EvaluationToUpload and not this proxy, so setting the primary
                    // key here does not hit the change rejection in the proxy's realmSet$filename.
                    objProxy.realmSet$filename((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader stays positioned on the next
                    // member name.
                    reader.skipValue();
                    objProxy.realmSet$filename(null);
                }
                // An explicit null still counts as having the key, so {"filename":null} passes the
                // check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("evaluationToUpload")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$evaluationToUpload((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$evaluationToUpload(null);
                }
            } else if (name.equals("routeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    // The null token is consumed first, but the exception stops the read, so the
                    // object is never stored.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'routeId' to null.");
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'filename'.");
        }
        // Objects reused by this call and the returned managed object come from
        // copyToRealmOrUpdate, not from obj itself.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context is set just before construction so
     * realm$injectObjectContext can pick it up, then cleared so later constructions on this thread
     * do not reuse it.
     */
    static com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(EvaluationToUpload.class), false, Collections.<String>emptyList());
        io.realm.com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy obj = new io.realm.com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A managed, non-frozen object from a realm on another thread is rejected, and one from a
     * realm with the same path is returned as it is. Otherwise the cache is checked, and with
     * update the filename is looked up. A match is overwritten through update, and no match falls
     * through to copy, which creates a new row.
     */
    public static EvaluationToUpload copyOrUpdate(Realm realm, EvaluationToUploadColumnInfo columnInfo, EvaluationToUpload object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in the current copy operation,
        // so the same source is not copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (EvaluationToUpload) cachedRealmObject;
        }

        EvaluationToUpload realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(EvaluationToUpload.class);
            long pkColumnKey = columnInfo.filenameColKey;
            java.lang.String value = ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$filename();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // When no row has the key, the method falls back to copy, still passing the original
            // update flag.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy();
                    // The source is cached before update runs, so a second reference to it in the
                    // same operation returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reads all three values from the source, builds a new row from them with OsObjectBuilder and
     * wraps it through newProxyInstance. The result is cached under the source object. No primary
     * key lookup happens here, since copyOrUpdate has already decided a new row is wanted.
     */
    public static EvaluationToUpload copy(Realm realm, EvaluationToUploadColumnInfo columnInfo, EvaluationToUpload newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (EvaluationToUpload) cachedRealmObject;
        }

        com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) newObject;

        Table table = realm.getTable(EvaluationToUpload.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.filenameColKey, realmObjectSource.realmGet$filename());
        builder.addString(columnInfo.evaluationToUploadColKey, realmObjectSource.realmGet$evaluationToUpload());
        builder.addInteger(columnInfo.routeIdColKey, realmObjectSource.realmGet$routeId());

        Row row = builder.createNewObject();
        com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns the object key directly when the object is already managed by a realm at the same
     * path. Otherwise it looks up filename, creates a row with that key when none exists, and
     * reports an existing key through Table.throwDuplicatePrimaryKeyException instead of updating
     * it. Despite its name, rowIndex holds the object key that is cached and returned.
     */
    public static long insert(Realm realm, EvaluationToUpload object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(EvaluationToUpload.class);
        long tableNativePtr = table.getNativePtr();
        EvaluationToUploadColumnInfo columnInfo = (EvaluationToUploadColumnInfo) realm.getSchema().getColumnInfo(EvaluationToUpload.class);
        long pkColumnKey = columnInfo.filenameColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$filename();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$evaluationToUpload = ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$evaluationToUpload();
        // A null value is not written, so a freshly created row keeps whatever the column holds by
        // default.
        if (realmGet$evaluationToUpload != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.evaluationToUploadColKey, rowIndex, realmGet$evaluationToUpload, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.routeIdColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$routeId(), false);
        return rowIndex;
    }

    /**
     * Applies the same per-object logic as the single insert, with the table, pointer and column
     * keys fetched once for the whole batch. The iterator must yield only EvaluationToUpload
     * objects, or the cast fails.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(EvaluationToUpload.class);
        long tableNativePtr = table.getNativePtr();
        EvaluationToUploadColumnInfo columnInfo = (EvaluationToUploadColumnInfo) realm.getSchema().getColumnInfo(EvaluationToUpload.class);
        long pkColumnKey = columnInfo.filenameColKey;
        EvaluationToUpload object = null;
        while (objects.hasNext()) {
            object = (EvaluationToUpload) objects.next();
            // Objects already in the cache, including repeats in this iterator, are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$filename();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$evaluationToUpload = ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$evaluationToUpload();
                if (realmGet$evaluationToUpload != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.evaluationToUploadColKey, rowIndex, realmGet$evaluationToUpload, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.routeIdColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$routeId(), false);
            }
        }
    }

    /**
     * Like insert, except that a matching filename reuses the existing row and every non-key
     * column is overwritten.
     */
    public static long insertOrUpdate(Realm realm, EvaluationToUpload object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(EvaluationToUpload.class);
        long tableNativePtr = table.getNativePtr();
        EvaluationToUploadColumnInfo columnInfo = (EvaluationToUploadColumnInfo) realm.getSchema().getColumnInfo(EvaluationToUpload.class);
        long pkColumnKey = columnInfo.filenameColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$filename();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$evaluationToUpload = ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$evaluationToUpload();
        if (realmGet$evaluationToUpload != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.evaluationToUploadColKey, rowIndex, realmGet$evaluationToUpload, false);
        } else {
            // Unlike insert, a null is written explicitly, so a value stored earlier in a reused
            // row is cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.evaluationToUploadColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.routeIdColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$routeId(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate that fetches the table and column keys once and skips objects
     * already in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(EvaluationToUpload.class);
        long tableNativePtr = table.getNativePtr();
        EvaluationToUploadColumnInfo columnInfo = (EvaluationToUploadColumnInfo) realm.getSchema().getColumnInfo(EvaluationToUpload.class);
        long pkColumnKey = columnInfo.filenameColKey;
        EvaluationToUpload object = null;
        while (objects.hasNext()) {
            object = (EvaluationToUpload) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$filename();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$evaluationToUpload = ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$evaluationToUpload();
                if (realmGet$evaluationToUpload != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.evaluationToUploadColKey, rowIndex, realmGet$evaluationToUpload, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.evaluationToUploadColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.routeIdColKey, rowIndex, ((com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) object).realmGet$routeId(), false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache records the shallowest depth at
     * which each object was copied. Example: an object first copied at depth 2 and reached again
     * at depth 3 returns the cached copy. Reached again at depth 1, the same copy is refilled and
     * its minDepth is lowered to 1.
     */
    public static EvaluationToUpload createDetachedCopy(EvaluationToUpload realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        EvaluationToUpload unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new EvaluationToUpload();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (EvaluationToUpload)cachedObject.object;
            } else {
                unmanagedObject = (EvaluationToUpload)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) unmanagedObject;
        com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface realmSource = (com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) realmObject;
        Realm throwawayRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedCopy is a plain model object, so its filename setter does not hit the proxy's
        // primary-key rejection.
        unmanagedCopy.realmSet$filename(realmSource.realmGet$filename());
        unmanagedCopy.realmSet$evaluationToUpload(realmSource.realmGet$evaluationToUpload());
        unmanagedCopy.realmSet$routeId(realmSource.realmGet$routeId());
        return unmanagedObject;
    }

    /**
     * Writes all three source values, filename included, into the existing row through
     * OsObjectBuilder.updateExistingTopLevelObject. It returns the proxy it was given and does not
     * touch the cache; copyOrUpdate has already cached it.
     */
    static EvaluationToUpload update(Realm realm, EvaluationToUploadColumnInfo columnInfo, EvaluationToUpload realmObject, EvaluationToUpload newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface realmObjectTarget = (com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) realmObject;
        com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface) newObject;
        Table table = realm.getTable(EvaluationToUpload.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.filenameColKey, realmObjectSource.realmGet$filename());
        builder.addString(columnInfo.evaluationToUploadColKey, realmObjectSource.realmGet$evaluationToUpload());
        builder.addInteger(columnInfo.routeIdColKey, realmObjectSource.realmGet$routeId());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid row, for example one that has been deleted, is never read and yields this
        // fixed text instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: EvaluationToUpload =
        // proxy[{filename:a.json},{evaluationToUpload:null},{routeId:7}].
        StringBuilder stringBuilder = new StringBuilder("EvaluationToUpload = proxy[");
        stringBuilder.append("{filename:");
        stringBuilder.append(realmGet$filename() != null ? realmGet$filename() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{evaluationToUpload:");
        stringBuilder.append(realmGet$evaluationToUpload() != null ? realmGet$evaluationToUpload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{routeId:");
        stringBuilder.append(realmGet$routeId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built only from the realm path, table name and object key, which are the identity fields
     * equals compares. It leaves out the version and frozen state, so objects that are equal still
     * share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves; a key of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same realm path, frozen state, realm version,
     * table name and object key. Proxies for the same row read at different versions are therefore
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a plain unmanaged EvaluationToUpload never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy otherEvaluationToUpload = (com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = otherEvaluationToUpload.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherEvaluationToUpload.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != otherEvaluationToUpload.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the same table name as getSimpleClassName and the schema lookups above, so any rename
     * has to be made in all of these places.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "EvaluationToUpload";
    }
}
