/*
 * Backs SubStatusGroupId objects with rows of a Realm table that hold an int primary key id and
 * two lists of nullable longs, orderIds and truckIds. Each instance reads and writes its row
 * through proxyState and the column keys in columnInfo, which realm$injectObjectContext takes from
 * the thread-local BaseRealm.objectContext; every place here that builds a proxy sets that context
 * first and clears it afterwards. The static methods bring data in from JSON objects, JSON
 * streams, unmanaged objects (copy, copyOrUpdate, update) and bulk inserts (insert,
 * insertOrUpdate), and createDetachedCopy takes it back out as unmanaged objects. The cache maps
 * passed between these methods tie each source object to its managed proxy or row key, so an
 * object met twice in one call is written only once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.taldenor.ondemand.models.SubStatusGroupId;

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
 * Class proxying objects of type {@link SubStatusGroupId} under the hood. For every interface, Realm generates a corresponding implementation where all data will be
 * found in the local Realm.
 */
@SuppressWarnings("all")
public class com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy
    extends SubStatusGroupId
    implements RealmObjectProxy, com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface {

    /**
     * Maps the three persisted fields of SubStatusGroupId to their column keys in the opened
     * schema, so accessors can reach a column by key instead of looking it up by name on every
     * read.
     */
    static final class SubStatusGroupIdColumnInfo extends ColumnInfo {
        long idColKey;
        long orderIdsColKey;
        long truckIdsColKey;

        SubStatusGroupIdColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 sizes the base class for the three columns registered below: id, orderIds and
            // truckIds.
            super(3);
            // Each addColumnDetails call looks its property up in the SubStatusGroupId object
            // schema and returns that column's key, which the accessors later pass to Row and
            // OsList.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SubStatusGroupId");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.orderIdsColKey = addColumnDetails("orderIds", "orderIds", objectSchemaInfo);
            this.truckIdsColKey = addColumnDetails("truckIds", "truckIds", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column info; copy(src, this) then carries the three keys
         * over, because the base constructor does not know these subclass fields.
         */
        SubStatusGroupIdColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SubStatusGroupIdColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the two arguments are SubStatusGroupIdColumnInfo instances; any
            // other ColumnInfo type throws ClassCastException here.
            final SubStatusGroupIdColumnInfo src = (SubStatusGroupIdColumnInfo) rawSrc;
            final SubStatusGroupIdColumnInfo dst = (SubStatusGroupIdColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.orderIdsColKey = src.orderIdsColKey;
            dst.truckIdsColKey = src.truckIdsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled in by realm$injectObjectContext; every accessor depends on it together with
     * proxyState.
     */
    private SubStatusGroupIdColumnInfo columnInfo;
    private ProxyState<SubStatusGroupId> proxyState;
    /**
     * Wrappers created lazily on the first call to the matching getter and then reused, so
     * repeated calls return the same RealmList instance for this proxy.
     */
    private RealmList<Long> orderIdsRealmList;
    private RealmList<Long> truckIdsRealmList;

    /**
     * proxyState has to be set by realm$injectObjectContext before this line runs, or the call
     * throws NullPointerException. That is why every creation site below fills
     * BaseRealm.objectContext before calling new.
     */
    com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once if the state is already set, so a second call cannot swap the row or
        // realm under an existing proxy.
        if (this.proxyState != null) {
            return;
        }

        // Reads the realm, row, column info, default-value flag and excluded field names that the
        // caller put into the thread-local context just before creating this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SubStatusGroupIdColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SubStatusGroupId>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values control what realmSet$orderIds and realmSet$truckIds do while the
        // object is still being built.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long and the cast narrows it to int; a stored value outside the int
        // range would come back truncated.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    public void realmSet$id(int value) {
        // Values assigned while the object is being built, for example by field initializers, are
        // dropped; the key already set when the row was created stays.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key field and it cannot be changed after the object is created.
        proxyState.getRealm$realm().checkIfValid();
        // After construction every call ends here with an exception, once checkIfValid has passed.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public RealmList<Long> realmGet$orderIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (orderIdsRealmList != null) {
            return orderIdsRealmList;
        } else {
            // The RealmList wraps the native list for this row and column, so changes made through
            // it go straight to the stored row.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.orderIdsColKey, RealmFieldType.INTEGER_LIST);
            orderIdsRealmList = new RealmList<Long>(Long.class, osList, proxyState.getRealm$realm());
            return orderIdsRealmList;
        }
    }

    public void realmSet$orderIds(RealmList<Long> value) {
        // While the object is being built, a value is written only if the context accepts default
        // values and orderIds is not in the excluded fields. createOrUpdateUsingJsonObject relies
        // on this to stop a default from replacing list data read from JSON.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("orderIds")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.orderIdsColKey, RealmFieldType.INTEGER_LIST);
        // Clears the stored list first, so the call replaces the contents. A null argument leaves
        // an empty list rather than keeping the old entries.
        osList.removeAll();
        if (value == null) {
            return;
        }
        Iterator<Long> it = value.iterator();
        while (it.hasNext()) {
            Long item = it.next();
            // Null elements are kept as null entries in the stored list, so positions stay the
            // same as in the source.
            if (item == null) {
                osList.addNull();
            } else {
                osList.addLong((Long) item);
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<Long> realmGet$truckIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (truckIdsRealmList != null) {
            return truckIdsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.truckIdsColKey, RealmFieldType.INTEGER_LIST);
            truckIdsRealmList = new RealmList<Long>(Long.class, osList, proxyState.getRealm$realm());
            return truckIdsRealmList;
        }
    }

    public void realmSet$truckIds(RealmList<Long> value) {
        // Same rules as realmSet$orderIds, checked against the name truckIds: skipped while being
        // built unless defaults are accepted and the field is not excluded; otherwise the stored
        // list is cleared and refilled.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("truckIds")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.truckIdsColKey, RealmFieldType.INTEGER_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        Iterator<Long> it = value.iterator();
        while (it.hasNext()) {
            Long item = it.next();
            if (item == null) {
                osList.addNull();
            } else {
                osList.addLong((Long) item);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 3 matches the three persisted properties added below; the schema registers id as an
        // integer property and orderIds and truckIds as integer value lists.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "SubStatusGroupId", false, 3, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedValueListProperty(NO_ALIAS, "orderIds", RealmFieldType.INTEGER_LIST, false);
        builder.addPersistedValueListProperty(NO_ALIAS, "truckIds", RealmFieldType.INTEGER_LIST, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the schema of an opened Realm to resolve the column keys that the proxies of
     * that Realm will use.
     */
    public static SubStatusGroupIdColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SubStatusGroupIdColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "SubStatusGroupId";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SubStatusGroupId";
    }

    /**
     * Finds or creates the row for the JSON object and then fills both lists from it. When update
     * is true and a row with the same id exists, that row is reused; otherwise a new object is
     * created.
     */
    @SuppressWarnings("cast")
    public static SubStatusGroupId createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 matches the two list fields that may be excluded from default values.
        final List<String> excludeFields = new ArrayList<String>(2);
        com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(SubStatusGroupId.class);
            SubStatusGroupIdColumnInfo columnInfo = (SubStatusGroupIdColumnInfo) realm.getSchema().getColumnInfo(SubStatusGroupId.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // Under the org.json rules, isNull is true both for a missing key and for an explicit
            // null, so the lookup is skipped in either case and obj stays null.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The existing row is wrapped with acceptDefaultValue false, so defaults
                    // assigned during construction do not overwrite stored list data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SubStatusGroupId.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Lists present in the JSON are excluded
        // from default values because setRealmListWithJsonObject fills them below.
        if (obj == null) {
            if (json.has("orderIds")) {
                excludeFields.add("orderIds");
            }
            if (json.has("truckIds")) {
                excludeFields.add("truckIds");
            }
            // A missing id throws even on the update path, since that lookup was skipped for a
            // missing key.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            // An explicit JSON null id is passed on as a null primary key value; any other value
            // goes through getInt.
            if (json.isNull("id")) {
                obj = (io.realm.com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy) realm.createObjectInternal(SubStatusGroupId.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy) realm.createObjectInternal(SubStatusGroupId.class, json.getInt("id"), true, excludeFields);
            }
        }

        com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface objProxy = (com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) obj;
        // Both lists are filled after the object exists, on either the reused or the newly created
        // row.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$orderIds(), json, "orderIds", update);
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$truckIds(), json, "truckIds", update);
        return obj;
    }

    @SuppressWarnings("cast")
    public static SubStatusGroupId createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final SubStatusGroupId obj = new SubStatusGroupId();
        final com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface objProxy = (com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null id is skipped in the reader before the exception is thrown, so the reader
                // is not left on the unread null value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("orderIds")) {
                objProxy.realmSet$orderIds(ProxyUtils.createRealmListWithJsonStream(Long.class, reader));
            } else if (name.equals("truckIds")) {
                objProxy.realmSet$truckIds(ProxyUtils.createRealmListWithJsonStream(Long.class, reader));
            } else {
                // Keys other than id, orderIds and truckIds are skipped, so extra JSON fields do
                // not cause an error.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so id may appear in any position
        // among the keys.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy with default values turned off and no excluded fields; the
     * context is cleared right after construction so it cannot leak into a later proxy on the same
     * thread.
     */
    static com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row,
            realm.getSchema().getColumnInfo(SubStatusGroupId.class),
            false, Collections.<String>emptyList());
        io.realm.com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy obj = new io.realm.com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static SubStatusGroupId copyOrUpdate(Realm realm, SubStatusGroupIdColumnInfo columnInfo, SubStatusGroupId object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy that already belongs to a Realm at the same path is returned as it is.
        // Frozen objects skip this check and are always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from a Realm on another thread are rejected before their path is
                // compared.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled earlier in this same operation is returned from the cache, so
        // it is not written twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SubStatusGroupId) cachedRealmObject;
        }

        com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SubStatusGroupId.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // Looks for a row whose primary key equals the source id; if none exists, canUpdate
            // becomes false and the object is copied in as new.
            rowIndex = table.findFirstLong(pkColumnKey, ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy();
                    // The proxy is cached before update runs, so later references to the same
                    // source object during this operation resolve to it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: with update true and a source id of 7, a matching row leads to update, which
        // overwrites its values; no match leads to copy, which creates a new row with id 7.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new managed row from the source's values. It is used by copyOrUpdate when no
     * update takes place.
     */
    public static SubStatusGroupId copy(Realm realm, SubStatusGroupIdColumnInfo columnInfo, SubStatusGroupId newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SubStatusGroupId) cachedRealmObject;
        }

        com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) newObject;

        Table table = realm.getTable(SubStatusGroupId.class);
        // The builder collects all three values and writes them when createNewObject creates the
        // row, applying the given import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addLongList(columnInfo.orderIdsColKey, realmObjectSource.realmGet$orderIds());
        builder.addLongList(columnInfo.truckIdsColKey, realmObjectSource.realmGet$truckIds());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table without creating proxies and returns its row key.
     * An object that is already managed by a Realm at this path just returns its existing key.
     */
    public static long insert(Realm realm, SubStatusGroupId object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SubStatusGroupId.class);
        long tableNativePtr = table.getNativePtr();
        SubStatusGroupIdColumnInfo columnInfo = (SubStatusGroupIdColumnInfo) realm.getSchema().getColumnInfo(SubStatusGroupId.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id());
        }
        // A new row is created only when no row has this id; an existing row throws a duplicate
        // primary key exception, because insert never overwrites.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the lists are written, so callers that share the cache see this
        // object as already inserted.
        cache.put(object, rowIndex);
        RealmList<Long> orderIdsList = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$orderIds();
        // The row is new, so values are appended to its lists without clearing them first; a null
        // source list leaves the stored list unchanged.
        if (orderIdsList != null) {
            OsList orderIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderIdsColKey);
            Iterator<Long> iterator = orderIdsList.iterator();
            while (iterator.hasNext()) {
                Long collectionItem = iterator.next();
                if (collectionItem == null) {
                    orderIdsOsList.addNull();
                } else {
                    orderIdsOsList.addLong(((long) collectionItem));
                }
            }
        }
        RealmList<Long> truckIdsList = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$truckIds();
        if (truckIdsList != null) {
            OsList truckIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.truckIdsColKey);
            Iterator<Long> iterator = truckIdsList.iterator();
            while (iterator.hasNext()) {
                Long collectionItem = iterator.next();
                if (collectionItem == null) {
                    truckIdsOsList.addNull();
                } else {
                    truckIdsOsList.addLong(((long) collectionItem));
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. Column info and the native table pointer are looked up once for the
     * whole iterator, and each object goes through the same duplicate check as the single-object
     * version.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SubStatusGroupId.class);
        long tableNativePtr = table.getNativePtr();
        SubStatusGroupIdColumnInfo columnInfo = (SubStatusGroupIdColumnInfo) realm.getSchema().getColumnInfo(SubStatusGroupId.class);
        long pkColumnKey = columnInfo.idColKey;
        SubStatusGroupId object = null;
        while (objects.hasNext()) {
            object = (SubStatusGroupId) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A proxy that is already managed at this path is recorded with its existing
                    // key and not written again.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id());
                } else {
                    // The first id that already exists stops the batch with an exception, after
                    // the rows before it have been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                RealmList<Long> orderIdsList = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$orderIds();
                if (orderIdsList != null) {
                    OsList orderIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderIdsColKey);
                    Iterator<Long> iterator = orderIdsList.iterator();
                    while (iterator.hasNext()) {
                        Long collectionItem = iterator.next();
                        if (collectionItem == null) {
                            orderIdsOsList.addNull();
                        } else {
                            orderIdsOsList.addLong(((long) collectionItem));
                        }
                    }
                }
                RealmList<Long> truckIdsList = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$truckIds();
                if (truckIdsList != null) {
                    OsList truckIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.truckIdsColKey);
                    Iterator<Long> iterator = truckIdsList.iterator();
                    while (iterator.hasNext()) {
                        Long collectionItem = iterator.next();
                        if (collectionItem == null) {
                            truckIdsOsList.addNull();
                        } else {
                            truckIdsOsList.addLong(((long) collectionItem));
                        }
                    }
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and its lists are replaced
     * instead of causing an exception.
     */
    public static long insertOrUpdate(Realm realm, SubStatusGroupId object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SubStatusGroupId.class);
        long tableNativePtr = table.getNativePtr();
        SubStatusGroupIdColumnInfo columnInfo = (SubStatusGroupIdColumnInfo) realm.getSchema().getColumnInfo(SubStatusGroupId.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id());
        }
        // Unlike insert, a match is not an error: the found row key is reused and overwritten
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        OsList orderIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderIdsColKey);
        // Clearing first makes the result equal to the source list; a null source list leaves the
        // stored list empty.
        orderIdsOsList.removeAll();
        RealmList<Long> orderIdsList = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$orderIds();
        if (orderIdsList != null) {
            Iterator<Long> iterator = orderIdsList.iterator();
            while (iterator.hasNext()) {
                Long collectionItem = iterator.next();
                if (collectionItem == null) {
                    orderIdsOsList.addNull();
                } else {
                    orderIdsOsList.addLong(((long) collectionItem));
                }
            }
        }
        OsList truckIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.truckIdsColKey);
        // Same replace step for truckIds: cleared first, then refilled from the source list when
        // it is not null.
        truckIdsOsList.removeAll();
        RealmList<Long> truckIdsList = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$truckIds();
        if (truckIdsList != null) {
            Iterator<Long> iterator = truckIdsList.iterator();
            while (iterator.hasNext()) {
                Long collectionItem = iterator.next();
                if (collectionItem == null) {
                    truckIdsOsList.addNull();
                } else {
                    truckIdsOsList.addLong(((long) collectionItem));
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, skipping cached and already managed objects the same way batch
     * insert does, but overwriting rows whose id already exists.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SubStatusGroupId.class);
        long tableNativePtr = table.getNativePtr();
        SubStatusGroupIdColumnInfo columnInfo = (SubStatusGroupIdColumnInfo) realm.getSchema().getColumnInfo(SubStatusGroupId.class);
        long pkColumnKey = columnInfo.idColKey;
        SubStatusGroupId object = null;
        while (objects.hasNext()) {
            object = (SubStatusGroupId) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Rows are created only for ids that were not found; found rows keep their key
                    // and have both lists cleared and refilled below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                OsList orderIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderIdsColKey);
                orderIdsOsList.removeAll();
                RealmList<Long> orderIdsList = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$orderIds();
                if (orderIdsList != null) {
                    Iterator<Long> iterator = orderIdsList.iterator();
                    while (iterator.hasNext()) {
                        Long collectionItem = iterator.next();
                        if (collectionItem == null) {
                            orderIdsOsList.addNull();
                        } else {
                            orderIdsOsList.addLong(((long) collectionItem));
                        }
                    }
                }
                OsList truckIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.truckIdsColKey);
                truckIdsOsList.removeAll();
                RealmList<Long> truckIdsList = ((com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) object).realmGet$truckIds();
                if (truckIdsList != null) {
                    Iterator<Long> iterator = truckIdsList.iterator();
                    while (iterator.hasNext()) {
                        Long collectionItem = iterator.next();
                        if (collectionItem == null) {
                            truckIdsOsList.addNull();
                        } else {
                            truckIdsOsList.addLong(((long) collectionItem));
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object. Depth limits how far the copy reaches, and the
     * cache keeps one copy per source object.
     */
    public static SubStatusGroupId createDetachedCopy(SubStatusGroupId realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null when the depth limit is passed or the source is null; for example, with
        // maxDepth 0 only a call at depth 0 produces a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SubStatusGroupId unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SubStatusGroupId();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SubStatusGroupId)cachedObject.object;
            }
            unmanagedObject = (SubStatusGroupId) cachedObject.object;
            // Example: a copy first made at depth 3 and met again at depth 1 is refilled and its
            // minDepth becomes 1; met again at depth 4, it is simply returned.
            cachedObject.minDepth = currentDepth;
        }
        com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) unmanagedObject;
        com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface realmSource = (com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of orderIds
        unmanagedCopy.realmSet$orderIds(new RealmList<Long>());
        // New unmanaged lists are filled by addAll, so the copy does not share list storage with
        // the managed source.
        unmanagedCopy.realmGet$orderIds().addAll(realmSource.realmGet$orderIds());

        // Deep copy of truckIds
        unmanagedCopy.realmSet$truckIds(new RealmList<Long>());
        unmanagedCopy.realmGet$truckIds().addAll(realmSource.realmGet$truckIds());

        return unmanagedObject;
    }

    /**
     * Writes the source's three values onto the row that realmObject already wraps and returns
     * that same proxy; copyOrUpdate calls it only after a row with a matching id was found.
     */
    static SubStatusGroupId update(Realm realm, SubStatusGroupIdColumnInfo columnInfo, SubStatusGroupId realmObject, SubStatusGroupId newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface realmObjectTarget = (com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) realmObject;
        com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface) newObject;
        Table table = realm.getTable(SubStatusGroupId.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addLongList(columnInfo.orderIdsColKey, realmObjectSource.realmGet$orderIds());
        builder.addLongList(columnInfo.truckIdsColKey, realmObjectSource.realmGet$truckIds());

        // Applies the collected values to the existing row that has the same primary key, rather
        // than creating a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object, or one whose Realm is closed, prints as "Invalid object" instead of
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Lists are shown by size only; for example id 7 with two order ids and no truck ids
        // prints as SubStatusGroupId =
        // proxy[{id:7},{orderIds:RealmList<Long>[2]},{truckIds:RealmList<Long>[0]}].
        StringBuilder stringBuilder = new StringBuilder("SubStatusGroupId = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderIds:");
        stringBuilder.append("RealmList<Long>[").append(realmGet$orderIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{truckIds:");
        stringBuilder.append("RealmList<Long>[").append(realmGet$truckIds().size()).append("]");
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
        // The hash is built from the Realm path, table name and row key, not from field values, so
        // it matches equals, which compares the same identity.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its high and low halves; any key below 2^32,
        // such as 5, adds the key itself.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy aSubStatusGroupId = (com_taldenor_ondemand_models_SubStatusGroupIdRealmProxy)o;

        BaseRealm otherRealm = aSubStatusGroupId.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from different versions of the same Realm, such as two frozen snapshots, are
        // never equal, even when they point to the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aSubStatusGroupId.proxyState.getRow$realm().getTable().getName();
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // The object key is compared last, once path, frozen state, version and table name all
        // match.
        if (proxyState.getRow$realm().getObjectKey() != aSubStatusGroupId.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
