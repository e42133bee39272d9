/*
 * Maps the DispatchGroupEntity model onto a Realm table. The proxy subclass reads and writes one
 * row's columns through a ProxyState, and static helpers create, copy, insert, update and detach
 * objects of this type. Column keys are resolved once per schema into
 * DispatchGroupEntityColumnInfo and reach a new proxy, together with its realm and row, through
 * the thread-local BaseRealm.objectContext, so each construction site sets that context first and
 * clears it afterwards. The JSON import, copyOrUpdate/copy/update and insert/insertOrUpdate paths
 * all write the scalar columns first and then the dispatches list and route link. They recurse
 * into the DispatchEntity and RouteEntity proxies and share one cache map, so each source object
 * is written once per call tree; createDetachedCopy walks the other way and builds unmanaged
 * objects down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy extends DispatchGroupEntity
    implements RealmObjectProxy, com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface {

    /**
     * Holds the native column key of each of the seven persisted fields, looked up by property
     * name in the "DispatchGroupEntity" object schema. Every getter and setter in the proxy
     * indexes its row with these keys, so they must come from the schema of the file that is
     * actually open.
     */
    static final class DispatchGroupEntityColumnInfo extends ColumnInfo {
        long idColKey;
        long slotColKey;
        long groupKeyColKey;
        long statusCodeColKey;
        long dispatchesColKey;
        long routeColKey;
        long syncedColKey;

        /**
         * super(7) sizes the base for seven columns. Each addColumnDetails call registers a Java
         * field name against a schema property name (identical here) and returns that property's
         * column key, which is kept in the matching field.
         */
        DispatchGroupEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DispatchGroupEntity");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.slotColKey = addColumnDetails("slot", "slot", objectSchemaInfo);
            this.groupKeyColKey = addColumnDetails("groupKey", "groupKey", objectSchemaInfo);
            this.statusCodeColKey = addColumnDetails("statusCode", "statusCode", objectSchemaInfo);
            this.dispatchesColKey = addColumnDetails("dispatches", "dispatches", objectSchemaInfo);
            this.routeColKey = addColumnDetails("route", "route", objectSchemaInfo);
            this.syncedColKey = addColumnDetails("synced", "synced", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base constructor takes the mutable flag, and copy(src, this)
         * then fills the seven key fields that the base class knows nothing about.
         */
        DispatchGroupEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance carrying the same keys, with mutability chosen by the caller.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DispatchGroupEntityColumnInfo(this, mutable);
        }

        /**
         * Copies every key field by hand. A field added to this class but not copied here would
         * stay at the long default of 0 in every copy and point at the wrong column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DispatchGroupEntityColumnInfo src = (DispatchGroupEntityColumnInfo) rawSrc;
            final DispatchGroupEntityColumnInfo dst = (DispatchGroupEntityColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.slotColKey = src.slotColKey;
            dst.groupKeyColKey = src.groupKeyColKey;
            dst.statusCodeColKey = src.statusCodeColKey;
            dst.dispatchesColKey = src.dispatchesColKey;
            dst.routeColKey = src.routeColKey;
            dst.syncedColKey = src.syncedColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo hands out the same instance
     * on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the thread-local context and read by every accessor to
     * find column keys; it stays null until injection.
     */
    private DispatchGroupEntityColumnInfo columnInfo;
    /**
     * Lazily created wrapper around the row's dispatches list. realmGet$dispatches reuses it, so
     * repeated calls on one proxy return the same RealmList instance.
     */
    private RealmList<DispatchEntity> dispatchesRealmList;
    /**
     * Holds the realm, row, default-value flag and excluded fields for this proxy. Being non-null
     * is also what marks injection as done.
     */
    private ProxyState<DispatchGroupEntity> proxyState;

    /**
     * Relies on proxyState having been set through realm$injectObjectContext before this body
     * runs. setConstructionFinished ends the phase in which the setters take their
     * under-construction branches, so later field writes go straight to the row.
     */
    com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The early return makes injection happen once, so a second call keeps the first realm and
     * row. Everything comes from the thread-local context that callers such as newProxyInstance
     * set just before construction. The default-value flag and the excluded field names only
     * matter while construction is under way.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DispatchGroupEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DispatchGroupEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first calls checkIfValid on the realm and only then reads the column through
     * the row, so a proxy whose realm can no longer be used fails here rather than returning a
     * stale value.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * While the object is under construction, the value from the model's field initializer is
     * dropped, because the key was already fixed when the row was created. Once construction is
     * finished, any call ends in the exception below after the validity check. The id can
     * therefore only be set when the row is made, through createObjectInternal or an
     * OsObjectBuilder.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Primary key fields can't be changed after they are created.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$slot() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit integer and the cast keeps its low 32 bits. A stored value of
        // 2^32 + 5 would read back as 5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.slotColKey);
    }

    /**
     * During construction, a false default-value flag means the constructor's initializer values
     * are thrown away so they cannot overwrite an existing row. When the flag is true, the value
     * is written through the table with the default flag set. After construction the value goes
     * directly to the row.
     */
    @Override
    public void realmSet$slot(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.slotColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.slotColKey, value);
    }

    @Override
    public String realmGet$groupKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.groupKeyColKey);
    }

    /**
     * Follows the same construction rules as realmSet$slot. groupKey is the only nullable scalar
     * column, so a null value becomes setNull instead of a string write, in both the
     * under-construction branch and the normal branch.
     */
    @Override
    public void realmSet$groupKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.groupKeyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.groupKeyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupKeyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.groupKeyColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$statusCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusCodeColKey);
    }

    /**
     * Same pattern as realmSet$slot: initializer values are skipped unless defaults are accepted,
     * and normal writes go to the row's integer column.
     */
    @Override
    public void realmSet$statusCode(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusCodeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusCodeColKey, value);
    }

    /**
     * The first call wraps the row's native list for the dispatches column in a RealmList bound to
     * this realm. Later calls return that wrapper, so changes through it write straight to the
     * stored list.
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
     * During construction the call returns early unless defaults are accepted and "dispatches" is
     * not excluded. An unmanaged input list is then rebuilt: null and already managed elements are
     * kept, and each other element is copied in with copyToRealmOrUpdate. This branch does not
     * return, so the rebuilt list then goes through the normal write below.
     */
    @Override
    public void realmSet$dispatches(RealmList<DispatchEntity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dispatches")) {
                return;
            }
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

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dispatchesColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DispatchEntity linkedObject = value.get(i);
                // checkValidObject runs on each element before its proxy is cast and its object
                // key read. An element that is not a managed proxy never reaches the cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DispatchEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * A null link gives null. Otherwise the linked RouteEntity is fetched by its object key as a
     * new proxy that does not accept defaults and has no excluded fields, so a separate instance
     * is built on each call.
     */
    @Override
    public RouteEntity realmGet$route() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.routeColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RouteEntity.class, proxyState.getRow$realm().getLink(columnInfo.routeColKey), false, Collections.<String>emptyList());
    }

    /**
     * The realm is cast to Realm up front because the construction branch may need
     * copyToRealmOrUpdate. During construction the call returns early unless defaults are accepted
     * and "route" is not excluded. An unmanaged route is copied in first, and the link is then
     * written through the table with the default flag set. After construction, null clears the
     * link; otherwise the value is checked and its object key stored.
     */
    @Override
    public void realmSet$route(RouteEntity value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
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
                row.getTable().setLink(columnInfo.routeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.routeColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.routeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$synced() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.syncedColKey);
    }

    /**
     * Same pattern as realmSet$slot: initializer values are skipped unless defaults are accepted,
     * and normal writes go to the row's integer column.
     */
    @Override
    public void realmSet$synced(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.syncedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.syncedColKey, value);
    }

    /**
     * Declares the schema this model expects: 7 persisted properties and 0 computed ones. id is
     * flagged as the primary key. The last flag marks a column as required; it is true for every
     * integer and false only for groupKey, which matches the null handling in realmSet$groupKey.
     * dispatches is a list link and route a single link, to DispatchEntity and RouteEntity
     * respectively.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DispatchGroupEntity", false, 7, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "slot", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "groupKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "statusCode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "dispatches", RealmFieldType.LIST, "DispatchEntity");
        builder.addPersistedLinkProperty("", "route", RealmFieldType.OBJECT, "RouteEntity");
        builder.addPersistedProperty("", "synced", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this class's column keys against a concrete schema, one instance per schema that is
     * opened.
     */
    public static DispatchGroupEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DispatchGroupEntityColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "DispatchGroupEntity";
    }

    /**
     * Gives the table name used internally for this model, the same string as getSimpleClassName
     * returns.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DispatchGroupEntity";
    }

    /**
     * When update is set and the JSON id matches a row, that row is wrapped as is. Otherwise a new
     * object is created with the JSON id, or with a null key if the value is null. If the "id" key
     * is absent, the call throws before anything is written. The remaining keys are then applied
     * one by one: a key that is absent leaves its column untouched, and null on a non-nullable
     * column throws. The object and any rows already created stay in place when that happens.
     */
    @SuppressWarnings("cast")
    public static DispatchGroupEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 because only the two link fields, dispatches and route, can ever be excluded.
        final List<String> excludeFields = new ArrayList<String>(2);
        io.realm.com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(DispatchGroupEntity.class);
            DispatchGroupEntityColumnInfo columnInfo = (DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class);
            long pkColumnIndex = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A null id leaves rowIndex at NO_MATCH, so update mode then falls through to creating
            // a new object instead of matching one.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are turned off so the model's initializers cannot overwrite the
                    // stored row. The finally block clears the thread-local context even if
                    // construction throws, so the next proxy built on this thread does not pick up
                    // this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DispatchGroupEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Listing the links in excludeFields makes the construction-time setters skip the
            // initializer values for those fields, since the JSON sets them right after.
            if (json.has("dispatches")) {
                excludeFields.add("dispatches");
            }
            if (json.has("route")) {
                excludeFields.add("route");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy) realm.createObjectInternal(DispatchGroupEntity.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy) realm.createObjectInternal(DispatchGroupEntity.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface objProxy = (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) obj;
        if (json.has("slot")) {
            if (json.isNull("slot")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'slot' to null.");
            } else {
                objProxy.realmSet$slot((int) json.getInt("slot"));
            }
        }
        if (json.has("groupKey")) {
            if (json.isNull("groupKey")) {
                objProxy.realmSet$groupKey(null);
            } else {
                objProxy.realmSet$groupKey((String) json.getString("groupKey"));
            }
        }
        if (json.has("statusCode")) {
            if (json.isNull("statusCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'statusCode' to null.");
            } else {
                objProxy.realmSet$statusCode((int) json.getInt("statusCode"));
            }
        }
        // A JSON null empties the stored list through realmSet$dispatches(null). An array first
        // clears the list and then appends each element in array order, after creating or updating
        // it through the DispatchEntity proxy with the same update flag. For example, a
        // two-element array leaves exactly those two rows linked.
        if (json.has("dispatches")) {
            if (json.isNull("dispatches")) {
                objProxy.realmSet$dispatches(null);
            } else {
                objProxy.realmGet$dispatches().clear();
                JSONArray array = json.getJSONArray("dispatches");
                for (int i = 0; i < array.length(); i++) {
                    DispatchEntity item = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$dispatches().add(item);
                }
            }
        }
        // A JSON null clears the link. A nested object is first created or updated as a
        // RouteEntity with the same update flag and then linked.
        if (json.has("route")) {
            if (json.isNull("route")) {
                objProxy.realmSet$route((RouteEntity) null);
            } else {
                RouteEntity routeObj = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("route"), update);
                objProxy.realmSet$route(routeObj);
            }
        }
        if (json.has("synced")) {
            if (json.isNull("synced")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
            } else {
                objProxy.realmSet$synced((int) json.getInt("synced"));
            }
        }
        return obj;
    }

    /**
     * Builds a plain DispatchGroupEntity from the stream, so the fields can arrive in any order;
     * no row exists until copyToRealmOrUpdate runs at the end. Unknown names are skipped. When a
     * required field is null, skipValue consumes the token before the throw. The check for a
     * missing id comes only after endObject, once the whole object has been read.
     */
    @SuppressWarnings("cast")
    public static DispatchGroupEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final DispatchGroupEntity obj = new DispatchGroupEntity();
        final com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface objProxy = (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("slot")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'slot' to null.");
                } else {
                    objProxy.realmSet$slot((int) reader.nextInt());
                }
            } else if (name.equals("groupKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$groupKey(null);
                } else {
                    objProxy.realmSet$groupKey((String) reader.nextString());
                }
            } else if (name.equals("statusCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'statusCode' to null.");
                } else {
                    objProxy.realmSet$statusCode((int) reader.nextInt());
                }
            } else if (name.equals("dispatches")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dispatches(null);
                } else {
                    // An empty unmanaged list is set first so the loop can append to it through
                    // realmGet$dispatches. Each element comes from the DispatchEntity proxy's own
                    // stream reader and is added in array order.
                    objProxy.realmSet$dispatches(new RealmList<DispatchEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DispatchEntity item = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$dispatches().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("route")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$route(null);
                } else {
                    // The nested object is read from the same reader, so the reader's position
                    // must end at the close of that object for the loop here to continue with the
                    // next name.
                    RouteEntity routeObj = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$route(routeObj);
                }
            } else if (name.equals("synced")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
                } else {
                    objProxy.realmSet$synced((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate turns the unmanaged object and its nested values into a stored row.
        // An existing row with the same id is updated instead of being duplicated.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Sets the thread-local context to this realm, row and column info with no excluded fields,
     * runs the constructor, which picks the context up in realm$injectObjectContext, and then
     * clears it. copy and the getters of other proxies use this to wrap an existing row.
     */
    static com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DispatchGroupEntity.class), false, Collections.<String>emptyList());
        io.realm.com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy obj = new io.realm.com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * An object that is already managed, not frozen and open on the same thread and path is
     * returned unchanged. One from another thread throws, and one from another path falls through
     * and is copied. A cache hit returns the result from earlier in the same call tree. With
     * update set, the id is looked up: a match is wrapped, cached and overwritten by update; no
     * match goes to copy. For example, update=true with id 42 absent still calls copy with
     * update=true, so the children can update their own rows.
     */
    @SuppressWarnings("cast")
    public static DispatchGroupEntity copyOrUpdate(Realm realm, DispatchGroupEntityColumnInfo columnInfo, DispatchGroupEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm realm$realm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DispatchGroupEntity) cachedRealmObject;
        } else {
            io.realm.com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(DispatchGroupEntity.class);
                long pkColumnIndex = columnInfo.idColKey;
                long rowIndex = table.findFirstLong(pkColumnIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy();
                        // The object is cached before update runs, so a child that links back to
                        // this source resolves to this proxy instead of recursing again.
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
     * Creates a new row from the scalar fields with OsObjectBuilder, wraps it with
     * newProxyInstance, and then fills the links. A source that is already in the cache returns
     * its earlier copy, so the same source object becomes a single row.
     */
    public static DispatchGroupEntity copy(Realm realm, DispatchGroupEntityColumnInfo columnInfo, DispatchGroupEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DispatchGroupEntity) cachedRealmObject;
        } else {
            com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface unmanagedSource = (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) newObject;
            Table table = realm.getTable(DispatchGroupEntity.class);
            // The caller's import flags are passed to the builder, which applies them when it
            // writes the row.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.idColKey, unmanagedSource.realmGet$id());
            builder.addInteger(columnInfo.slotColKey, unmanagedSource.realmGet$slot());
            builder.addString(columnInfo.groupKeyColKey, unmanagedSource.realmGet$groupKey());
            builder.addInteger(columnInfo.statusCodeColKey, unmanagedSource.realmGet$statusCode());
            builder.addInteger(columnInfo.syncedColKey, unmanagedSource.realmGet$synced());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            Row row = builder.createNewObject();
            io.realm.com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            RealmList<DispatchEntity> dispatchesList = unmanagedSource.realmGet$dispatches();
            if (dispatchesList != null) {
                // The new row's list is cleared before items are appended. Each item reuses a
                // cached managed copy when there is one; otherwise it goes through the
                // DispatchEntity copyOrUpdate with the same update flag and cache, which keeps the
                // source order.
                RealmList<DispatchEntity> dispatchesManagedCopy = realmObjectCopy.realmGet$dispatches();
                dispatchesManagedCopy.clear();
                for (int i = 0; i < dispatchesList.size(); i++) {
                    DispatchEntity dispatchesItem = dispatchesList.get(i);
                    DispatchEntity cachedlistItem = (DispatchEntity) cache.get(dispatchesItem);
                    if (cachedlistItem != null) {
                        dispatchesManagedCopy.add(cachedlistItem);
                    } else {
                        dispatchesManagedCopy.add(com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class), dispatchesItem, update, cache, flags));
                    }
                }
            }

            // A null route clears the link. Otherwise the route's cached copy is used, or it is
            // copied or updated through the RouteEntity proxy with the same cache.
            RouteEntity routeObj = unmanagedSource.realmGet$route();
            if (routeObj == null) {
                realmObjectCopy.realmSet$route(null);
            } else {
                RouteEntity cachedrouteObj = (RouteEntity) cache.get(routeObj);
                if (cachedrouteObj != null) {
                    realmObjectCopy.realmSet$route(cachedrouteObj);
                } else {
                    realmObjectCopy.realmSet$route(com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class), routeObj, update, cache, flags));
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Writes the object straight into the table through native setters and returns its object key.
     * A proxy that is already managed in this realm only returns its key. An existing row with the
     * same id raises a duplicate primary key exception, so insert never overwrites. The cache maps
     * each source object to its row key and is checked before any child is inserted, so a child
     * shared by several parents is inserted once.
     */
    public static long insert(Realm realm, DispatchGroupEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DispatchGroupEntity.class);
        long tableNativePtr = table.getNativePtr();
        DispatchGroupEntityColumnInfo columnInfo = (DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the links are written, so a child that links back to this
        // object finds this row instead of inserting it again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.slotColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$slot(), false);
        String realmGet$groupKey = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$groupKey();
        // On insert a null groupKey is simply not written, and the new row keeps the column's
        // initial value.
        if (realmGet$groupKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupKeyColKey, rowIndex, realmGet$groupKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$statusCode(), false);

        RealmList<DispatchEntity> dispatchesList = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$dispatches();
        // Each item's row key comes from the cache or from inserting the item with the
        // DispatchEntity proxy. It is appended to the new row's list in iteration order.
        if (dispatchesList != null) {
            OsList dispatchesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchesColKey);
            for (DispatchEntity dispatchesItem : dispatchesList) {
                Long cacheItemIndexdispatches = cache.get(dispatchesItem);
                if (cacheItemIndexdispatches == null) {
                    cacheItemIndexdispatches = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insert(realm, dispatchesItem, cache);
                }
                dispatchesOsList.addRow(cacheItemIndexdispatches);
            }
        }

        RouteEntity routeObj = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$route();
        // A null route writes nothing, so the new row keeps its initial empty link.
        if (routeObj != null) {
            Long cacherouteObj = cache.get(routeObj);
            if (cacherouteObj == null) {
                cacherouteObj = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.insert(realm, routeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacherouteObj, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$synced(), false);
        return rowIndex;
    }

    /**
     * Applies the single-object insert rules to each element of the iterator, resolving the table,
     * its native pointer and the column keys once for the whole batch. A source instance already
     * in the cache is skipped, so repeating the same instance adds one row. Two different
     * instances with the same id still hit the duplicate primary key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DispatchGroupEntity.class);
        long tableNativePtr = table.getNativePtr();
        DispatchGroupEntityColumnInfo columnInfo = (DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        DispatchGroupEntity object = null;
        while (objects.hasNext()) {
            object = (DispatchGroupEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    // Objects already managed by this realm are not rewritten; only their keys are
                    // recorded, so later links to them resolve.
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.slotColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$slot(), false);
                String realmGet$groupKey = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$groupKey();
                if (realmGet$groupKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupKeyColKey, rowIndex, realmGet$groupKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$statusCode(), false);
                RealmList<DispatchEntity> dispatchesList = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$dispatches();
                if (dispatchesList != null) {
                    OsList dispatchesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchesColKey);
                    for (DispatchEntity dispatchesItem : dispatchesList) {
                        Long cacheItemIndexdispatches = cache.get(dispatchesItem);
                        if (cacheItemIndexdispatches == null) {
                            cacheItemIndexdispatches = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insert(realm, dispatchesItem, cache);
                        }
                        dispatchesOsList.addRow(cacheItemIndexdispatches);
                    }
                }

                RouteEntity routeObj = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$route();
                if (routeObj != null) {
                    Long cacherouteObj = cache.get(routeObj);
                    if (cacherouteObj == null) {
                        cacherouteObj = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.insert(realm, routeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacherouteObj, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$synced(), false);
            }
        }
    }

    /**
     * Like insert, but a row with a matching id is reused instead of raising an error. Nulls are
     * also written out explicitly: a null groupKey sets null and a null route clears the link. As
     * a result every column ends up matching the source. For example, if row 7 has a route and the
     * object with id 7 has none, the link is cleared.
     */
    public static long insertOrUpdate(Realm realm, DispatchGroupEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DispatchGroupEntity.class);
        long tableNativePtr = table.getNativePtr();
        DispatchGroupEntityColumnInfo columnInfo = (DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.slotColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$slot(), false);
        String realmGet$groupKey = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$groupKey();
        if (realmGet$groupKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupKeyColKey, rowIndex, realmGet$groupKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupKeyColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$statusCode(), false);

        // The native list is opened before the source list is read because its current size
        // decides between overwriting in place and rebuilding. A null source list leaves the
        // stored list empty.
        OsList dispatchesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchesColKey);
        RealmList<DispatchEntity> dispatchesList = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$dispatches();
        if (dispatchesList != null && dispatchesList.size() == dispatchesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = dispatchesList.size();
            for (int i = 0; i < objects; i++) {
                DispatchEntity dispatchesItem = dispatchesList.get(i);
                Long cacheItemIndexdispatches = cache.get(dispatchesItem);
                if (cacheItemIndexdispatches == null) {
                    // Children go through insertOrUpdate, so a child whose id already exists is
                    // updated instead of raising a duplicate error.
                    cacheItemIndexdispatches = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                }
                dispatchesOsList.setRow(i, cacheItemIndexdispatches);
            }
        } else {
            dispatchesOsList.removeAll();
            if (dispatchesList != null) {
                for (DispatchEntity dispatchesItem : dispatchesList) {
                    Long cacheItemIndexdispatches = cache.get(dispatchesItem);
                    if (cacheItemIndexdispatches == null) {
                        cacheItemIndexdispatches = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                    }
                    dispatchesOsList.addRow(cacheItemIndexdispatches);
                }
            }
        }

        RouteEntity routeObj = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$route();
        if (routeObj != null) {
            Long cacherouteObj = cache.get(routeObj);
            if (cacherouteObj == null) {
                cacherouteObj = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.insertOrUpdate(realm, routeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacherouteObj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.routeColKey, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$synced(), false);
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate rules to each element, with the table and column
     * keys resolved once for the whole batch. Source instances already in the cache are skipped,
     * and objects already managed by this realm only have their keys recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DispatchGroupEntity.class);
        long tableNativePtr = table.getNativePtr();
        DispatchGroupEntityColumnInfo columnInfo = (DispatchGroupEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchGroupEntity.class);
        long pkColumnKey = columnInfo.idColKey;
        DispatchGroupEntity object = null;
        while (objects.hasNext()) {
            object = (DispatchGroupEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.slotColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$slot(), false);
                String realmGet$groupKey = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$groupKey();
                if (realmGet$groupKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupKeyColKey, rowIndex, realmGet$groupKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.groupKeyColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusCodeColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$statusCode(), false);

                // As in the single-object form, the stored list's size decides the path: equal
                // sizes are overwritten slot by slot, and otherwise the list is emptied and
                // rebuilt, or left empty when the source list is null.
                OsList dispatchesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dispatchesColKey);
                RealmList<DispatchEntity> dispatchesList = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$dispatches();
                if (dispatchesList != null && dispatchesList.size() == dispatchesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = dispatchesList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        DispatchEntity dispatchesItem = dispatchesList.get(i);
                        Long cacheItemIndexdispatches = cache.get(dispatchesItem);
                        if (cacheItemIndexdispatches == null) {
                            cacheItemIndexdispatches = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                        }
                        dispatchesOsList.setRow(i, cacheItemIndexdispatches);
                    }
                } else {
                    dispatchesOsList.removeAll();
                    if (dispatchesList != null) {
                        for (DispatchEntity dispatchesItem : dispatchesList) {
                            Long cacheItemIndexdispatches = cache.get(dispatchesItem);
                            if (cacheItemIndexdispatches == null) {
                                cacheItemIndexdispatches = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.insertOrUpdate(realm, dispatchesItem, cache);
                            }
                            dispatchesOsList.addRow(cacheItemIndexdispatches);
                        }
                    }
                }

                RouteEntity routeObj = ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$route();
                if (routeObj != null) {
                    Long cacherouteObj = cache.get(routeObj);
                    if (cacherouteObj == null) {
                        cacherouteObj = com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.insertOrUpdate(realm, routeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacherouteObj, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.routeColKey, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) object).realmGet$synced(), false);
            }
        }
    }

    /**
     * Returns null when the object is null or currentDepth is past maxDepth. Scalars are always
     * copied. Links are followed with nextDepth. At currentDepth == maxDepth the dispatches list
     * becomes null, and the route call returns null because its depth is past the limit. Example
     * with maxDepth 1: at depth 0 the dispatches and route are detached at depth 1, and their own
     * links stop there.
     */
    public static DispatchGroupEntity createDetachedCopy(DispatchGroupEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DispatchGroupEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DispatchGroupEntity();
            // The cache records the shallowest depth at which each object was detached, so that an
            // object reached again can be reused or refilled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DispatchGroupEntity) cachedObject.object;
            }
            // Example: an object first reached at depth 3 and now at depth 1 has minDepth lowered
            // to 1, and the same instance is refilled so its links can go two levels deeper than
            // before.
            unmanagedObject = (DispatchGroupEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) unmanagedObject;
        com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface realmSource = (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) realmObject;
        Realm realm = (io.realm.Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        int nextDepth = currentDepth + 1;

        // Copy object fields from source to the detached object
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$slot(realmSource.realmGet$slot());
        unmanagedCopy.realmSet$groupKey(realmSource.realmGet$groupKey());
        unmanagedCopy.realmSet$statusCode(realmSource.realmGet$statusCode());

        // Deep copy of dispatches
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$dispatches(null);
        } else {
            RealmList<DispatchEntity> manageddispatchesList = realmSource.realmGet$dispatches();
            RealmList<DispatchEntity> unmanageddispatchesList = new RealmList<DispatchEntity>();
            // The new list is attached before it is filled, so if a child cycles back here it
            // finds this object already set up in the cache.
            unmanagedCopy.realmSet$dispatches(unmanageddispatchesList);
            int size = manageddispatchesList.size();
            for (int i = 0; i < size; i++) {
                DispatchEntity item = com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.createDetachedCopy(manageddispatchesList.get(i), nextDepth, maxDepth, cache);
                unmanageddispatchesList.add(item);
            }
        }

        // Deep copy of route
        unmanagedCopy.realmSet$route(com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.createDetachedCopy(realmSource.realmGet$route(), nextDepth, maxDepth, cache));
        unmanagedCopy.realmSet$synced(realmSource.realmGet$synced());

        return unmanagedObject;
    }

    /**
     * Writes every column of the source into an OsObjectBuilder, including id, and then calls
     * updateExistingTopLevelObject to overwrite the existing row that has that key. A null source
     * list becomes an empty list, so the stored list is cleared. A null route clears the link.
     * Children go through copyOrUpdate with update forced to true, so their existing rows are
     * overwritten too. Returns the existing managed object that was passed in.
     */
    static DispatchGroupEntity update(Realm realm, DispatchGroupEntityColumnInfo columnInfo, DispatchGroupEntity realmObject, DispatchGroupEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface realmObjectTarget = (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) realmObject;
        com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(DispatchGroupEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.slotColKey, realmObjectSource.realmGet$slot());
        builder.addString(columnInfo.groupKeyColKey, realmObjectSource.realmGet$groupKey());
        builder.addInteger(columnInfo.statusCodeColKey, realmObjectSource.realmGet$statusCode());

        RealmList<DispatchEntity> dispatchesList = realmObjectSource.realmGet$dispatches();
        if (dispatchesList != null) {
            RealmList<DispatchEntity> dispatchesManagedCopy = new RealmList<DispatchEntity>();
            for (int i = 0; i < dispatchesList.size(); i++) {
                DispatchEntity dispatchesItem = dispatchesList.get(i);
                DispatchEntity cachedlistItem = (DispatchEntity) cache.get(dispatchesItem);
                if (cachedlistItem != null) {
                    dispatchesManagedCopy.add(cachedlistItem);
                } else {
                    dispatchesManagedCopy.add(com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_DispatchEntityRealmProxy.DispatchEntityColumnInfo) realm.getSchema().getColumnInfo(DispatchEntity.class), dispatchesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.dispatchesColKey, dispatchesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.dispatchesColKey, new RealmList<DispatchEntity>());
        }

        RouteEntity routeObj = realmObjectSource.realmGet$route();
        if (routeObj == null) {
            builder.addNull(columnInfo.routeColKey);
        } else {
            RouteEntity cachedrouteObj = (RouteEntity) cache.get(routeObj);
            if (cachedrouteObj != null) {
                builder.addObject(columnInfo.routeColKey, cachedrouteObj);
            } else {
                builder.addObject(columnInfo.routeColKey, com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_RouteEntityRealmProxy.RouteEntityColumnInfo) realm.getSchema().getColumnInfo(RouteEntity.class), routeObj, true, cache, flags));
            }
        }

        builder.addInteger(columnInfo.syncedColKey, realmObjectSource.realmGet$synced());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Gives the realm code access to this proxy's realm and row, for example when a copy checks
     * whether an object is already managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, the table name and the object key with the usual 17/31 scheme. The
     * 64-bit key is folded by XOR-ing its two halves. For example, key 2^32 + 2 gives (2^32 + 2) ^
     * 1 = 2^32 + 3, which truncates to 3. Frozen state and version are not included, so objects
     * that equals treats as equal always hash alike.
     */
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

    /**
     * Two proxies are equal only if they have the same concrete class, the same realm path (nulls
     * count as matching), the same frozen flag, the same shared-realm version, the same table name
     * and the same object key. The version check means a frozen snapshot and a live proxy of the
     * same row at a different version are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy aDispatchGroupEntity = (com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxy)o;

        BaseRealm otherRealm = aDispatchGroupEntity.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String realmPath = thisRealm.getPath();
        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing versions keeps snapshots taken at different points apart even when they point
        // at the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDispatchGroupEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aDispatchGroupEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
