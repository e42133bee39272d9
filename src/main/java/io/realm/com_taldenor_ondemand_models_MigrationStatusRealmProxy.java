/*
 * Backs the MigrationStatus model with a Realm table of three required boolean columns, so every
 * field read and write goes through a ProxyState row instead of a Java field.
 * MigrationStatusColumnInfo looks up the column keys once per schema. realm$injectObjectContext
 * takes those keys, the Realm and the row from a thread-local context that newProxyInstance fills
 * just before construction and clears right after. Static entry points bring data in from JSON
 * objects, JSON streams, copyOrUpdate/copy through an OsObjectBuilder, and insert/insertOrUpdate
 * through direct native table writes, each recording handled objects in a caller-supplied cache
 * map. createDetachedCopy copies data back out into an unmanaged MigrationStatus.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.taldenor.ondemand.models.MigrationStatus;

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

public class com_taldenor_ondemand_models_MigrationStatusRealmProxy extends MigrationStatus
        implements RealmObjectProxy, com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface {

    /**
     * Holds one column key per boolean column, found by name in the MigrationStatus object schema;
     * every getter and setter indexes the row with these keys.
     */
    static final class MigrationStatusColumnInfo extends ColumnInfo {
        long userMigratedColKey;
        long routeMigratedColKey;
        long formMigratedColKey;

        MigrationStatusColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 matches the three addColumnDetails calls that follow.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MigrationStatus");
            // Each call maps the Java field name to the internal column name, identical here, and
            // returns the key stored for later row access.
            this.userMigratedColKey = addColumnDetails("userMigrated", "userMigrated", objectSchemaInfo);
            this.routeMigratedColKey = addColumnDetails("routeMigrated", "routeMigrated", objectSchemaInfo);
            this.formMigratedColKey = addColumnDetails("formMigrated", "formMigrated", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base class takes the mutability flag, and copy(src, this)
         * then moves the three keys across.
         */
        MigrationStatusColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MigrationStatusColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MigrationStatusColumnInfo src = (MigrationStatusColumnInfo) rawSrc;
            final MigrationStatusColumnInfo dst = (MigrationStatusColumnInfo) rawDst;
            dst.userMigratedColKey = src.userMigratedColKey;
            dst.routeMigratedColKey = src.routeMigratedColKey;
            dst.formMigratedColKey = src.formMigratedColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Both fields stay null until realm$injectObjectContext runs, so the accessors only work on
     * instances built while the thread-local context is set.
     */
    private MigrationStatusColumnInfo columnInfo;
    private ProxyState<MigrationStatus> proxyState;

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();


    /**
     * proxyState is read here with no null check, so realm$injectObjectContext has to have run
     * during superclass construction; that is why newProxyInstance fills the context before
     * calling new. Marking construction finished moves the setters from the default-value path to
     * the normal write path.
     */
    com_taldenor_ondemand_models_MigrationStatusRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MigrationStatusColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MigrationStatus>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public boolean realmGet$userMigrated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.userMigratedColKey);
    }

    public void realmSet$userMigrated(boolean value) {
        // During construction the write is dropped when default values are not accepted. Otherwise
        // it goes through the table with the trailing true, which marks it as a default-value
        // write. After construction it is a normal validated row write. newProxyInstance passes
        // false for that flag, so a setter call during that construction leaves the stored value
        // as it is.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.userMigratedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.userMigratedColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$routeMigrated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.routeMigratedColKey);
    }

    public void realmSet$routeMigrated(boolean value) {
        // Same construction-phase rule as realmSet$userMigrated, applied to the routeMigrated
        // column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.routeMigratedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.routeMigratedColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$formMigrated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.formMigratedColKey);
    }

    public void realmSet$formMigrated(boolean value) {
        // Same construction-phase rule, applied to the formMigrated column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.formMigratedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.formMigratedColKey, value);
    }

    /**
     * Describes the table this proxy expects: a non-embedded class with room for three persisted
     * and zero computed properties, each BOOLEAN, not a primary key, not indexed, and required.
     * The required flag is why the JSON paths reject null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MigrationStatus", false, 3, 0);
        builder.addPersistedProperty("", "userMigrated", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "routeMigrated", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "formMigrated", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Looks the keys up again against the given schema on each call, unlike the static expected
     * schema.
     */
    public static MigrationStatusColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MigrationStatusColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "MigrationStatus";
    }

    /**
     * Gives the internal class name as a constant, the same string getSimpleClassName returns.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MigrationStatus";
    }

    @SuppressWarnings("cast")
    public static MigrationStatus createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The row is created before any key is checked, so when a later null throws, the row
        // already exists.
        MigrationStatus obj = realm.createObjectInternal(MigrationStatus.class, true, excludeFields);
        final com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface objProxy = (com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) obj;
        if (json.has("userMigrated")) {
            if (json.isNull("userMigrated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userMigrated' to null.");
            } else {
                objProxy.realmSet$userMigrated((boolean) json.getBoolean("userMigrated"));
            }
        }
        if (json.has("routeMigrated")) {
            if (json.isNull("routeMigrated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'routeMigrated' to null.");
            } else {
                objProxy.realmSet$routeMigrated((boolean) json.getBoolean("routeMigrated"));
            }
        }
        if (json.has("formMigrated")) {
            if (json.isNull("formMigrated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'formMigrated' to null.");
            } else {
                objProxy.realmSet$formMigrated((boolean) json.getBoolean("formMigrated"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static MigrationStatus createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        MigrationStatus obj = new MigrationStatus();
        final com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface objProxy = (com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userMigrated")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Moves past the null token before throwing, so the reader is not left sitting
                    // on it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userMigrated' to null.");
                } else {
                    // JsonReader.nextBoolean throws if the token is not a boolean.
                    objProxy.realmSet$userMigrated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("routeMigrated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'routeMigrated' to null.");
                } else {
                    objProxy.realmSet$routeMigrated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("formMigrated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'formMigrated' to null.");
                } else {
                    objProxy.realmSet$formMigrated((boolean) reader.nextBoolean());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Goes through copyToRealm, so the unmanaged object passed in is not the one returned; the
        // caller gets a managed copy.
        return realm.copyToRealm(obj);
    }

    /**
     * Sets the thread-local context, builds the proxy, which reads the context through
     * realm$injectObjectContext, then clears it so a later construction on this thread cannot pick
     * up a stale row. The false argument turns off default-value writes during construction.
     */
    static com_taldenor_ondemand_models_MigrationStatusRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MigrationStatus.class), false, Collections.<String>emptyList());
        com_taldenor_ondemand_models_MigrationStatusRealmProxy obj = new com_taldenor_ondemand_models_MigrationStatusRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A live proxy already in a Realm at the same path is returned as it is. A live proxy from
     * another thread is rejected. Otherwise a copy already in cache is used, and only then does
     * copy make a new row. Frozen proxies skip the first check and go straight to the cache and
     * copy.
     */
    public static MigrationStatus copyOrUpdate(Realm realm, MigrationStatusColumnInfo columnInfo, MigrationStatus object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object of the same file
                // owned by another thread throws instead of being returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so an object reached twice in one operation
        // maps to a single row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (MigrationStatus) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reads the three values through the accessor interface, which works for managed and unmanaged
     * sources alike. It builds the row with one OsObjectBuilder, wraps it in a proxy and records
     * source to copy in cache.
     */
    public static MigrationStatus copy(Realm realm, MigrationStatusColumnInfo columnInfo, MigrationStatus newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MigrationStatus) cachedRealmObject;
        }

        com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface source = (com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) newObject;
        Table table = realm.getTable(MigrationStatus.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addBoolean(columnInfo.userMigratedColKey, source.realmGet$userMigrated());
        builder.addBoolean(columnInfo.routeMigratedColKey, source.realmGet$routeMigrated());
        builder.addBoolean(columnInfo.formMigratedColKey, source.realmGet$formMigrated());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        com_taldenor_ondemand_models_MigrationStatusRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Recording the copy here makes any later copyOrUpdate or copy of the same source in this
        // operation return this proxy instead of a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes through native setters without building a proxy and returns the object key. A live
     * proxy already stored at the same Realm path returns its existing key instead of getting a
     * new row. There is no thread check on this path.
     */
    public static long insert(Realm realm, MigrationStatus object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(MigrationStatus.class);
        long tableNativePtr = table.getNativePtr();
        MigrationStatusColumnInfo columnInfo = (MigrationStatusColumnInfo) realm.getSchema().getColumnInfo(MigrationStatus.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the values are written, so the map already points at this row
        // while it is being filled.
        cache.put(object, objKey);
        // The trailing false marks these as ordinary writes, not default values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$userMigrated(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.routeMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$routeMigrated(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.formMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$formMigrated(), false);
        return objKey;
    }

    /**
     * Looks up the table, native pointer and column keys once for the whole batch. For each object
     * it skips anything already cached, caches the existing key for a live proxy at the same path,
     * and otherwise creates and fills a row. For example, iterating [a, b, a] with unmanaged a and
     * b makes two rows, because the second a hits the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MigrationStatus.class);
        long tableNativePtr = table.getNativePtr();
        MigrationStatusColumnInfo columnInfo = (MigrationStatusColumnInfo) realm.getSchema().getColumnInfo(MigrationStatus.class);
        MigrationStatus object = null;
        while (objects.hasNext()) {
            object = (MigrationStatus) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$userMigrated(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.routeMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$routeMigrated(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.formMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$formMigrated(), false);
        }
    }

    /**
     * The steps match insert. No column is a primary key, so there is nothing to match an existing
     * row on, and each unmanaged object gets a new row.
     */
    public static long insertOrUpdate(Realm realm, MigrationStatus object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(MigrationStatus.class);
        long tableNativePtr = table.getNativePtr();
        MigrationStatusColumnInfo columnInfo = (MigrationStatusColumnInfo) realm.getSchema().getColumnInfo(MigrationStatus.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$userMigrated(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.routeMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$routeMigrated(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.formMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$formMigrated(), false);
        return objKey;
    }

    /**
     * Same batch loop as the Iterator form of insert, with the same cache skips and reuse of
     * existing keys.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MigrationStatus.class);
        long tableNativePtr = table.getNativePtr();
        MigrationStatusColumnInfo columnInfo = (MigrationStatusColumnInfo) realm.getSchema().getColumnInfo(MigrationStatus.class);
        MigrationStatus object = null;
        while (objects.hasNext()) {
            object = (MigrationStatus) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$userMigrated(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.routeMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$routeMigrated(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.formMigratedColKey, objKey, ((com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) object).realmGet$formMigrated(), false);
        }
    }

    /**
     * Returns null past maxDepth or for null input. The cache pairs each managed object with its
     * unmanaged copy and the shallowest depth it was seen at. A visit at the same or a deeper
     * depth reuses the copy; a shallower visit fills the same copy again and lowers minDepth. For
     * example, seen first at depth 2 and then at depth 1, the second visit copies the fields again
     * and sets minDepth to 1.
     */
    public static MigrationStatus createDetachedCopy(MigrationStatus realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MigrationStatus unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MigrationStatus();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (MigrationStatus) cachedObject.object;
            }
            unmanagedObject = (MigrationStatus) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) unmanagedObject;
        com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface realmSource = (com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$userMigrated(realmSource.realmGet$userMigrated());
        unmanagedCopy.realmSet$routeMigrated(realmSource.realmGet$routeMigrated());
        unmanagedCopy.realmSet$formMigrated(realmSource.realmGet$formMigrated());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MigrationStatus = proxy[");
        stringBuilder.append("{userMigrated:");
        stringBuilder.append(realmGet$userMigrated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{routeMigrated:");
        stringBuilder.append(realmGet$routeMigrated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formMigrated:");
        stringBuilder.append(realmGet$formMigrated());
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
        // Comparing getClass means a plain MigrationStatus, or any other class, is never equal to
        // this proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_taldenor_ondemand_models_MigrationStatusRealmProxy aMigrationStatus = (com_taldenor_ondemand_models_MigrationStatusRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMigrationStatus.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Frozen state and the shared Realm version must also match, so two proxies of the same
        // row at different versions are unequal. hashCode leaves these out, which stays consistent
        // because they only make equals stricter.
        if (proxyState.getRealm$realm().isFrozen() != aMigrationStatus.proxyState.getRealm$realm().isFrozen()) return false;
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(aMigrationStatus.proxyState.getRealm$realm().sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMigrationStatus.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aMigrationStatus.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
