/*
 * Binds the ItemEntity model to a Realm table. The proxy subclass reads and writes every field
 * straight through a bound Row. The static helpers copy plain objects in, build objects from JSON,
 * bulk-insert rows and make detached copies back out. Column keys are resolved once per schema
 * into ItemEntityColumnInfo and passed to each proxy and helper through the Realm schema. A proxy
 * only works after realm$injectObjectContext has taken the Realm, row and column info from the
 * thread-local object context, which callers set just before construction and clear right after.
 * The CustomFieldEntity list is filled element by element through that class's matching proxy
 * helpers, with an identity cache passed down so that an element already met in the same operation
 * is reused rather than copied again.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;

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

/**
 * Managed form of ItemEntity. Every realmGet$ and realmSet$ override replaces the plain model's
 * field access with reads and writes on the bound row, so field values live in the row. The only
 * value held on this object is the wrapper for the extrasArray link list.
 */
@SuppressWarnings("all")
public class com_taldenor_ondemand_data_entity_ItemEntityRealmProxy extends ItemEntity
    implements RealmObjectProxy, com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface {

    /**
     * Holds the native column key for each of the eight persisted properties. Each key is resolved
     * by property name from the opened schema, so accessors can index columns without string
     * lookups on every call.
     */
    static final class ItemEntityColumnInfo extends ColumnInfo {
        long itemIdColKey;
        long itemCodeColKey;
        long nameColKey;
        long unitPriceColKey;
        long quantityColKey;
        long extrasArrayColKey;
        long dispatchedQuantityColKey;
        long isLockedColKey;

        ItemEntityColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 matches the eight addColumnDetails calls below.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ItemEntity");
            // The Java field name and the stored column name are passed as the same string for
            // every property here.
            this.itemIdColKey = addColumnDetails("itemId", "itemId", objectSchemaInfo);
            this.itemCodeColKey = addColumnDetails("itemCode", "itemCode", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.unitPriceColKey = addColumnDetails("unitPrice", "unitPrice", objectSchemaInfo);
            this.quantityColKey = addColumnDetails("quantity", "quantity", objectSchemaInfo);
            this.extrasArrayColKey = addColumnDetails("extrasArray", "extrasArray", objectSchemaInfo);
            this.dispatchedQuantityColKey = addColumnDetails("dispatchedQuantity", "dispatchedQuantity", objectSchemaInfo);
            this.isLockedColKey = addColumnDetails("isLocked", "isLocked", objectSchemaInfo);
        }

        /**
         * Copies an existing key set, passing mutable on to the parent. The field-by-field
         * transfer is done by copy(src, dst).
         */
        ItemEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ItemEntityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be ItemEntityColumnInfo or these casts throw ClassCastException.
            // All eight keys are moved, so the destination indexes exactly the same columns as the
            // source.
            final ItemEntityColumnInfo src = (ItemEntityColumnInfo) rawSrc;
            final ItemEntityColumnInfo dst = (ItemEntityColumnInfo) rawDst;
            dst.itemIdColKey = src.itemIdColKey;
            dst.itemCodeColKey = src.itemCodeColKey;
            dst.nameColKey = src.nameColKey;
            dst.unitPriceColKey = src.unitPriceColKey;
            dst.quantityColKey = src.quantityColKey;
            dst.extrasArrayColKey = src.extrasArrayColKey;
            dst.dispatchedQuantityColKey = src.dispatchedQuantityColKey;
            dst.isLockedColKey = src.isLockedColKey;
        }
    }

    /**
     * Given as the alias argument to the schema builder for the class and for every property.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the context. It is shared per schema, not per object.
     */
    private ItemEntityColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. After that it carries the Realm, the bound row,
     * and the construction-time flags that every accessor consults.
     */
    private ProxyState<ItemEntity> proxyState;
    /**
     * Lazily created wrapper around the row's link list, reused by later realmGet$extrasArray
     * calls.
     */
    private RealmList<CustomFieldEntity> extrasArrayRealmList;

    /**
     * proxyState must already be set by realm$injectObjectContext when this body runs, or this
     * line throws NullPointerException. Marking construction finished ends the window in which
     * setters take their isUnderConstruction branch; later calls write the row directly.
     */
    com_taldenor_ondemand_data_entity_ItemEntityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns early when proxyState is already set, so a repeated call keeps the row the object is
     * bound to. Otherwise it copies everything it needs from the thread-local context filled by
     * objectContext.set in newProxyInstance, copyOrUpdate or the JSON helper.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ItemEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ItemEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called during construction write at all. A
        // false value, as set by every shown caller that wraps an existing row, makes them no-ops.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Fields named here are skipped by realmSet$extrasArray during construction; the JSON
        // helper uses this for a list it fills itself.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public int realmGet$itemId() {
        // Every getter checks the Realm first, so a read fails before the row is touched. The
        // stored long is narrowed to int: a stored 4294967297 would read back as 1.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.itemIdColKey);
    }

    @Override
    public void realmSet$itemId(int value) {
        // itemId is the primary key, fixed when the row is created. During construction the call
        // is ignored. After construction it always throws, whatever the value, even if the value
        // equals the stored one.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Primary Key
            throw new RealmException("Primary key field 'itemId' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$itemCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.itemCodeColKey);
    }

    @Override
    public void realmSet$itemCode(String value) {
        // Two paths. During construction, the value is written through the Table with the default
        // flag true, and only when acceptDefaultValue is set. This means a proxy wrapping an
        // existing row leaves the stored value alone. After construction it checks validity and
        // writes the row directly.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // itemCode is nullable in the schema, so null clears the column rather than being
            // rejected.
            if (value == null) {
                row.getTable().setNull(columnInfo.itemCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.itemCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.itemCodeColKey, value);
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // Same two-path logic as realmSet$itemCode, applied to the nullable name column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    @Override
    public String realmGet$unitPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.unitPriceColKey);
    }

    @Override
    public void realmSet$unitPrice(String value) {
        // Same two-path logic as realmSet$itemCode, applied to the nullable unitPrice column,
        // which is stored as a string.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unitPriceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.unitPriceColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unitPriceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.unitPriceColKey, value);
        }
    }

    @Override
    public int realmGet$quantity() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.quantityColKey);
    }

    @Override
    public void realmSet$quantity(int value) {
        // There is no null branch: quantity is a required integer column, and the int is widened
        // to long for storage.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks this write as a default value, as in the string setters.
            row.getTable().setLong(columnInfo.quantityColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.quantityColKey, value);
    }

    @Override
    public RealmList<CustomFieldEntity> realmGet$extrasArray() {
        // The first call wraps the row's link list in a RealmList and caches it. Later calls
        // return that same live wrapper, so adds and removals through it change the row's list
        // directly.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (extrasArrayRealmList != null) {
            return extrasArrayRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.extrasArrayColKey);
            extrasArrayRealmList = new RealmList<CustomFieldEntity>(CustomFieldEntity.class, osList, proxyState.getRealm$realm());
            return extrasArrayRealmList;
        }
    }

    @Override
    public void realmSet$extrasArray(RealmList<CustomFieldEntity> value) {
        // During construction the list is written only if defaults are accepted and extrasArray is
        // not excluded. Unlike the scalar setters, this branch then falls through to the write
        // code below instead of returning.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("extrasArray")) {
                return;
            }
            // An unmanaged input list is rebuilt so that every element is managed. Null and
            // already-managed elements are kept as they are; others are copied in with
            // copyToRealmOrUpdate. For example, [unmanaged A, managed B] becomes [managed copy of
            // A, B].
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CustomFieldEntity> original = value;
                value = new RealmList<CustomFieldEntity>();
                for (CustomFieldEntity item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Reached on both paths. Each element must pass proxyState.checkValidObject and is then
        // cast to RealmObjectProxy to read the object key of its row.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.extrasArrayColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // With equal sizes, entries are replaced in place. For example, a stored [X, Y] given
            // [Y, X] becomes setRow(0, Y) then setRow(1, X).
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomFieldEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // When the sizes differ or value is null, the stored list is emptied first. A null
            // value stops here and leaves the list empty; otherwise the keys are appended in input
            // order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomFieldEntity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public int realmGet$dispatchedQuantity() {
        // Stored as a long and narrowed to int, like quantity.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dispatchedQuantityColKey);
    }

    @Override
    public void realmSet$dispatchedQuantity(int value) {
        // Required integer column, written the same way as quantity on both paths.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dispatchedQuantityColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dispatchedQuantityColKey, value);
    }

    @Override
    public boolean realmGet$isLocked() {
        proxyState.getRealm$realm().checkIfValid();
        // isLocked is a required boolean column, so there is no null case to handle.
        return proxyState.getRow$realm().getBoolean(columnInfo.isLockedColKey);
    }

    @Override
    public void realmSet$isLocked(boolean value) {
        // Same construction-time default handling as the other scalar setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isLockedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isLockedColKey, value);
    }

    /**
     * Describes the table the rest of the code expects: class ItemEntity with 8 persisted and 0
     * computed properties. The flags mark itemId as primary key and required, the three strings as
     * optional, and the remaining integers and the boolean as required. The nullable setters and
     * the JSON null checks follow these settings.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ItemEntity", false, 8, 0);
        builder.addPersistedProperty(NO_ALIAS, "itemId", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "itemCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "unitPrice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "quantity", RealmFieldType.INTEGER, false, false, true);
        // extrasArray is a list of links to rows of the CustomFieldEntity table, not a value
        // column.
        builder.addPersistedLinkProperty(NO_ALIAS, "extrasArray", RealmFieldType.LIST, "CustomFieldEntity");
        builder.addPersistedProperty(NO_ALIAS, "dispatchedQuantity", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isLocked", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the single instance built at class load, so every caller sees the same schema
        // description.
        return expectedObjectSchemaInfo;
    }

    public static ItemEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves fresh column keys against the given schema on every call.
        return new ItemEntityColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Same name as the schema class name and ClassNameHelper.INTERNAL_CLASS_NAME.
        return "ItemEntity";
    }

    /**
     * Applies a JSONObject to the Realm and returns the managed object. With update true, an
     * existing row with the same itemId is wrapped and modified. Otherwise a new row is created.
     * Only keys present in the JSON are set; absent keys keep the row's current or default values.
     * For example, {"itemId":7,"name":null} with update true and row 7 present changes only name,
     * to null.
     */
    @SuppressWarnings("cast")
    public static ItemEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        ItemEntity obj = null;
        if (update) {
            Table table = realm.getTable(ItemEntity.class);
            ItemEntityColumnInfo columnInfo = (ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class);
            long pkColumnKey = columnInfo.itemIdColKey;
            long rowIndex = -1L;
            // JSONObject.isNull is also true for a missing key, so an absent or null itemId skips
            // the lookup and rowIndex stays -1, meaning not found.
            if (!json.isNull("itemId")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("itemId"));
            }
            if (rowIndex != -1L) {
                // The context is set with acceptDefaultValue false and no excluded fields, so the
                // proxy binds to the found row without writing defaults. The finally clears the
                // context even if construction throws, so a later construction on this thread does
                // not pick up this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ItemEntity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_taldenor_ondemand_data_entity_ItemEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding extrasArray stops its setter from storing a default while the row is
            // created, because the branch below fills the list from the JSON itself.
            if (json.has("extrasArray")) {
                excludeFields.add("extrasArray");
            }
            // A new row needs the key. A present itemId, null or not, is passed to
            // createObjectInternal; a missing one throws.
            if (json.has("itemId")) {
                if (json.isNull("itemId")) {
                    obj = (io.realm.com_taldenor_ondemand_data_entity_ItemEntityRealmProxy) realm.createObjectInternal(ItemEntity.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_taldenor_ondemand_data_entity_ItemEntityRealmProxy) realm.createObjectInternal(ItemEntity.class, json.getInt("itemId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'itemId'.");
            }
        }
        final com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface objProxy = (com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) obj;
        // Each nullable string maps a JSON null to a null column and anything else to the result
        // of getString.
        if (json.has("itemCode")) {
            if (json.isNull("itemCode")) {
                objProxy.realmSet$itemCode(null);
            } else {
                objProxy.realmSet$itemCode((String) json.getString("itemCode"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("unitPrice")) {
            if (json.isNull("unitPrice")) {
                objProxy.realmSet$unitPrice(null);
            } else {
                objProxy.realmSet$unitPrice((String) json.getString("unitPrice"));
            }
        }
        // For required columns, an explicit null throws IllegalArgumentException, while a missing
        // key leaves the value unchanged.
        if (json.has("quantity")) {
            if (json.isNull("quantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
            } else {
                objProxy.realmSet$quantity((int) json.getInt("quantity"));
            }
        }
        if (json.has("extrasArray")) {
            // A JSON null clears the link list. An array replaces it: the list is cleared, then
            // each element is created or updated through CustomFieldEntity's JSON helper with the
            // same update flag and appended in array order.
            if (json.isNull("extrasArray")) {
                objProxy.realmSet$extrasArray(null);
            } else {
                objProxy.realmGet$extrasArray().clear();
                JSONArray array = json.getJSONArray("extrasArray");
                for (int i = 0; i < array.length(); i++) {
                    CustomFieldEntity item = com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$extrasArray().add(item);
                }
            }
        }
        if (json.has("dispatchedQuantity")) {
            if (json.isNull("dispatchedQuantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchedQuantity' to null.");
            } else {
                objProxy.realmSet$dispatchedQuantity((int) json.getInt("dispatchedQuantity"));
            }
        }
        if (json.has("isLocked")) {
            if (json.isNull("isLocked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isLocked' to null.");
            } else {
                objProxy.realmSet$isLocked((boolean) json.getBoolean("isLocked"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static ItemEntity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain ItemEntity, so these realmSet$ calls use the model's own implementations,
        // not this class's row writes. The object is only copied into the Realm at the end.
        ItemEntity obj = new ItemEntity();
        final com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface objProxy = (com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) obj;
        reader.beginObject();
        // Tracks whether itemId was seen. The check runs after endObject, so {"name":"x"} is read
        // to its end and only then rejected.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("itemId")) {
                // The null token is consumed before throwing, for each required field handled this
                // way.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'itemId' to null.");
                } else {
                    objProxy.realmSet$itemId((int) reader.nextInt());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("itemCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$itemCode(null);
                } else {
                    objProxy.realmSet$itemCode((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("unitPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$unitPrice(null);
                } else {
                    objProxy.realmSet$unitPrice((String) reader.nextString());
                }
            } else if (name.equals("quantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
                } else {
                    objProxy.realmSet$quantity((int) reader.nextInt());
                }
            } else if (name.equals("extrasArray")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$extrasArray(null);
                } else {
                    // A fresh unmanaged list is set first. Each array element is then parsed by
                    // CustomFieldEntity's stream helper and appended in order, and endArray closes
                    // the array.
                    objProxy.realmSet$extrasArray(new RealmList<CustomFieldEntity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomFieldEntity item = com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$extrasArray().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("dispatchedQuantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dispatchedQuantity' to null.");
                } else {
                    objProxy.realmSet$dispatchedQuantity((int) reader.nextInt());
                }
            } else if (name.equals("isLocked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isLocked' to null.");
                } else {
                    objProxy.realmSet$isLocked((boolean) reader.nextBoolean());
                }
            } else {
                // Keys that match no field are skipped, value and all, so extra JSON data is
                // ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'itemId'.");
        }
        // copyToRealmOrUpdate stores the parsed object, so a row already holding the same itemId
        // is updated rather than duplicated.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread-local context just around the
     * constructor, which reads it through realm$injectObjectContext.
     */
    static com_taldenor_ondemand_data_entity_ItemEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected writes
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().getColumnInfo(ItemEntity.class), false, Collections.<String>emptyList());
        com_taldenor_ondemand_data_entity_ItemEntityRealmProxy obj = new com_taldenor_ondemand_data_entity_ItemEntityRealmProxy();
        context.clear();
        return obj;
    }

    /**
     * Returns a managed ItemEntity for object. A live proxy from this Realm's file path is
     * returned as it is, and one from a Realm on another thread throws. Frozen proxies skip this
     * shortcut and are copied like plain objects. Next the cache is checked, so an object met
     * earlier in the same operation maps to its existing managed copy. With update true and a row
     * whose itemId matches, that row is wrapped and overwritten by update; in every other case
     * copy creates a new row.
     */
    public static ItemEntity copyOrUpdate(Realm realm, ItemEntityColumnInfo columnInfo, ItemEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ItemEntity) cachedRealmObject;
        }

        ItemEntity realmObject = null;
        // canUpdate becomes false when no row has the key. copy still receives the original update
        // flag, so nested CustomFieldEntity elements can themselves be updated.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ItemEntity.class);
            long pkColumnKey = columnInfo.itemIdColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_taldenor_ondemand_data_entity_ItemEntityRealmProxy();
                    // Caching before update runs means any later lookup of object in this
                    // operation finds the proxy bound to the existing row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding newObject's scalar fields through one builder, then fills its link
     * list. The cache check first makes a second copy of the same source in one operation return
     * the first result.
     */
    public static ItemEntity copy(Realm realm, ItemEntityColumnInfo columnInfo, ItemEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ItemEntity) cachedRealmObject;
        }

        com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) newObject;

        Table table = realm.getTable(ItemEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.itemIdColKey, realmObjectSource.realmGet$itemId());
        builder.addString(columnInfo.itemCodeColKey, realmObjectSource.realmGet$itemCode());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.unitPriceColKey, realmObjectSource.realmGet$unitPrice());
        builder.addInteger(columnInfo.quantityColKey, realmObjectSource.realmGet$quantity());
        builder.addInteger(columnInfo.dispatchedQuantityColKey, realmObjectSource.realmGet$dispatchedQuantity());
        builder.addBoolean(columnInfo.isLockedColKey, realmObjectSource.realmGet$isLocked());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_taldenor_ondemand_data_entity_ItemEntityRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // A null source list leaves the new row's list as created. Otherwise the managed list is
        // cleared, and each element is taken from the cache or copied in with copyOrUpdate under
        // the same update flag, keeping source order.
        RealmList<CustomFieldEntity> extrasArrayRealmList = realmObjectSource.realmGet$extrasArray();
        if (extrasArrayRealmList != null) {
            RealmList<CustomFieldEntity> extrasArrayManagedCopy = realmObjectCopy.realmGet$extrasArray();
            extrasArrayManagedCopy.clear();
            for (int i = 0; i < extrasArrayRealmList.size(); i++) {
                CustomFieldEntity extrasArrayItem = extrasArrayRealmList.get(i);
                CustomFieldEntity cachecustomfieldentity = (CustomFieldEntity) cache.get(extrasArrayItem);
                if (cachecustomfieldentity != null) {
                    extrasArrayManagedCopy.add(cachecustomfieldentity);
                } else {
                    extrasArrayManagedCopy.add(com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.CustomFieldEntityColumnInfo) realm.getSchema().getColumnInfo(CustomFieldEntity.class), extrasArrayItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object into the table with native calls, without building a proxy, and returns the
     * row's object key. An object already managed by a Realm at the same path just returns its
     * key. A row is created with the itemId; if one already exists,
     * throwDuplicatePrimaryKeyException throws, so this method never overwrites. Null strings are
     * simply not written.
     */
    public static long insert(Realm realm, ItemEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ItemEntity.class);
        long tableNativePtr = table.getNativePtr();
        ItemEntityColumnInfo columnInfo = (ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class);
        long pkColumnKey = columnInfo.itemIdColKey;
        long rowIndex = -1L;
        Integer primaryKeyValue = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$itemId());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$itemId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache maps object to its new key and is shared with the nested inserts below.
        cache.put(object, rowIndex);
        String realmGet$itemCode = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemCode();
        if (realmGet$itemCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, realmGet$itemCode, false);
        }
        String realmGet$name = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$unitPrice = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$unitPrice();
        if (realmGet$unitPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, realmGet$unitPrice, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.quantityColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$quantity(), false);
        RealmList<CustomFieldEntity> realmGet$extrasArray = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$extrasArray();
        if (realmGet$extrasArray != null) {
            OsList extrasArrayOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.extrasArrayColKey);
            for (CustomFieldEntity realmListItem : realmGet$extrasArray) {
                // A CustomFieldEntity already in the cache is linked by its cached key instead of
                // being inserted again, so an element found in several lists is written once.
                Long cacheItemIndexcustomfieldentity = cache.get(realmListItem);
                if (cacheItemIndexcustomfieldentity == null) {
                    cacheItemIndexcustomfieldentity = com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.insert(realm, realmListItem, cache);
                }
                extrasArrayOsList.addRow(cacheItemIndexcustomfieldentity);
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchedQuantityColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$dispatchedQuantity(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$isLocked(), false);
        return rowIndex;
    }

    /**
     * Runs the same per-object steps as the single insert, but looks up the table, native pointer
     * and column info once for the whole batch. Objects already in the cache are skipped. Managed
     * objects from the same Realm path only have their key recorded. A duplicate itemId still
     * throws, which ends the loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ItemEntity.class);
        long tableNativePtr = table.getNativePtr();
        ItemEntityColumnInfo columnInfo = (ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class);
        long pkColumnKey = columnInfo.itemIdColKey;
        ItemEntity object = null;
        while (objects.hasNext()) {
            object = (ItemEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = -1L;
                Integer primaryKeyValue = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$itemId());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$itemId());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$itemCode = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemCode();
                if (realmGet$itemCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, realmGet$itemCode, false);
                }
                String realmGet$name = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$unitPrice = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$unitPrice();
                if (realmGet$unitPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, realmGet$unitPrice, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.quantityColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$quantity(), false);
                RealmList<CustomFieldEntity> realmGet$extrasArray = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$extrasArray();
                if (realmGet$extrasArray != null) {
                    OsList extrasArrayOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.extrasArrayColKey);
                    for (CustomFieldEntity realmListItem : realmGet$extrasArray) {
                        Long cacheItemIndexcustomfieldentity = cache.get(realmListItem);
                        if (cacheItemIndexcustomfieldentity == null) {
                            cacheItemIndexcustomfieldentity = com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.insert(realm, realmListItem, cache);
                        }
                        extrasArrayOsList.addRow(cacheItemIndexcustomfieldentity);
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.dispatchedQuantityColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$dispatchedQuantity(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$isLocked(), false);
            }
        }
    }

    /**
     * Like insert, but a row with a matching itemId is reused and overwritten instead of rejected.
     * Every column is written, and null strings are stored as explicit nulls, so the row ends up
     * matching object's values.
     */
    public static long insertOrUpdate(Realm realm, ItemEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ItemEntity.class);
        long tableNativePtr = table.getNativePtr();
        ItemEntityColumnInfo columnInfo = (ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class);
        long pkColumnKey = columnInfo.itemIdColKey;
        long rowIndex = -1L;
        Integer primaryKeyValue = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$itemId());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$itemId());
        }
        cache.put(object, rowIndex);
        String realmGet$itemCode = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemCode();
        if (realmGet$itemCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, realmGet$itemCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, false);
        }
        String realmGet$name = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$unitPrice = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$unitPrice();
        if (realmGet$unitPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, realmGet$unitPrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.quantityColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$quantity(), false);
        // The list is reconciled as in realmSet$extrasArray. Equal sizes replace entries in place
        // with setRow; otherwise the list is emptied and refilled, and a null list leaves it
        // empty. For example, 3 stored links and 2 new elements give removeAll followed by two
        // addRow calls.
        OsList extrasArrayOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.extrasArrayColKey);
        RealmList<CustomFieldEntity> realmGet$extrasArray = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$extrasArray();
        if (realmGet$extrasArray != null && realmGet$extrasArray.size() == extrasArrayOsList.size()) {
            int objects = realmGet$extrasArray.size();
            for (int i = 0; i < objects; i++) {
                CustomFieldEntity realmListItem = realmGet$extrasArray.get(i);
                Long cacheItemIndexcustomfieldentity = cache.get(realmListItem);
                if (cacheItemIndexcustomfieldentity == null) {
                    // Nested elements go through insertOrUpdate too, so a list element whose key
                    // already exists updates that row.
                    cacheItemIndexcustomfieldentity = com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, realmListItem, cache);
                }
                extrasArrayOsList.setRow(i, cacheItemIndexcustomfieldentity);
            }
        } else {
            extrasArrayOsList.removeAll();
            if (realmGet$extrasArray != null) {
                for (CustomFieldEntity realmListItem : realmGet$extrasArray) {
                    Long cacheItemIndexcustomfieldentity = cache.get(realmListItem);
                    if (cacheItemIndexcustomfieldentity == null) {
                        cacheItemIndexcustomfieldentity = com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, realmListItem, cache);
                    }
                    extrasArrayOsList.addRow(cacheItemIndexcustomfieldentity);
                }
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dispatchedQuantityColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$dispatchedQuantity(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$isLocked(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table, pointer and column info looked up once.
     * Objects already in the cache are skipped, and same-Realm managed objects only record their
     * key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ItemEntity.class);
        long tableNativePtr = table.getNativePtr();
        ItemEntityColumnInfo columnInfo = (ItemEntityColumnInfo) realm.getSchema().getColumnInfo(ItemEntity.class);
        long pkColumnKey = columnInfo.itemIdColKey;
        ItemEntity object = null;
        while (objects.hasNext()) {
            object = (ItemEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = -1L;
                Integer primaryKeyValue = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$itemId());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$itemId());
                }
                cache.put(object, rowIndex);
                String realmGet$itemCode = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$itemCode();
                if (realmGet$itemCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, realmGet$itemCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.itemCodeColKey, rowIndex, false);
                }
                String realmGet$name = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$unitPrice = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$unitPrice();
                if (realmGet$unitPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, realmGet$unitPrice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.unitPriceColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.quantityColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$quantity(), false);
                // A new OsList is opened on each object's row, because every object owns its own
                // list.
                OsList extrasArrayOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.extrasArrayColKey);
                RealmList<CustomFieldEntity> realmGet$extrasArray = ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) object).realmGet$extrasArray();
                if (realmGet$extrasArray != null && realmGet$extrasArray.size() == extrasArrayOsList.size()) {
                    int objectsize = realmGet$extrasArray.size();
                    for (int i = 0; i < objectsize; i++) {
                        CustomFieldEntity realmListItem = realmGet$extrasArray.get(i);
                        Long cacheItemIndexcustomfieldentity = cache.get(realmListItem);
                        if (cacheItemIndexcustomfieldentity == null) {
                            cacheItemIndexcustomfieldentity = com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, realmListItem, cache);
                        }
                        extrasArrayOsList.setRow(i, cacheItemIndexcustomfieldentity);
                    }
                } else {
                    extrasArrayOsList.removeAll();
                    if (realmGet$extrasArray != null) {
                        for (CustomFieldEntity realmListItem : realmGet$extrasArray) {
                            Long cacheItemIndexcustomfieldentity = cache.get(realmListItem);
                            if (cacheItemIndexcustomfieldentity == null) {
                                cacheItemIndexcustomfieldentity = com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.insertOrUpdate(realm, realmListItem, cache);
                            }
                            extrasArrayOsList.addRow(cacheItemIndexcustomfieldentity);
                        }
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.dispatchedQuantityColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$dispatchedQuantity(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface)object).realmGet$isLocked(), false);
            }
        }
    }

    /**
     * Returns an unmanaged copy of realmObject, following the link list down to maxDepth. The
     * object itself is at currentDepth, and its list is copied only while currentDepth < maxDepth,
     * so maxDepth 0 gives an object whose extrasArray is null. The cache, keyed by managed object,
     * keeps one unmanaged copy per source together with the smallest depth at which it was
     * reached.
     */
    public static ItemEntity createDetachedCopy(ItemEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for a null input.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ItemEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ItemEntity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a smaller depth already holds at least as much, so it
                // is returned unchanged.
                return (ItemEntity) cachedObject.object;
            }
            // For example, an object first copied at depth 2 with maxDepth 2 got a null list.
            // Reached again at depth 1, the same instance is refilled, this time with its list
            // copied.
            unmanagedObject = (ItemEntity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) unmanagedObject;
        com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface realmSource = (com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        unmanagedCopy.realmSet$itemId(realmSource.realmGet$itemId());
        unmanagedCopy.realmSet$itemCode(realmSource.realmGet$itemCode());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$unitPrice(realmSource.realmGet$unitPrice());
        unmanagedCopy.realmSet$quantity(realmSource.realmGet$quantity());

        // Deep copy of extrasArray
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$extrasArray(null);
        } else {
            RealmList<CustomFieldEntity> managedextrasArrayList = realmSource.realmGet$extrasArray();
            // The empty list is attached before the loop, so each element copy is appended
            // straight into the object being returned.
            RealmList<CustomFieldEntity> unmanagedextrasArrayList = new RealmList<CustomFieldEntity>();
            unmanagedCopy.realmSet$extrasArray(unmanagedextrasArrayList);
            int nextDepth = currentDepth + 1;
            int size = managedextrasArrayList.size();
            for (int i = 0; i < size; i++) {
                CustomFieldEntity item = com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.createDetachedCopy(managedextrasArrayList.get(i), nextDepth, maxDepth, cache);
                unmanagedextrasArrayList.add(item);
            }
        }

        unmanagedCopy.realmSet$dispatchedQuantity(realmSource.realmGet$dispatchedQuantity());
        unmanagedCopy.realmSet$isLocked(realmSource.realmGet$isLocked());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the already-bound realmObject from newObject in one builder pass,
     * and returns realmObject. List elements come from the cache or from copyOrUpdate with update
     * forced true. A null source list is written as an empty list, so the stored list is always
     * replaced in full.
     */
    static ItemEntity update(Realm realm, ItemEntityColumnInfo columnInfo, ItemEntity realmObject, ItemEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface realmObjectTarget = (com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) realmObject;
        com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(ItemEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.itemIdColKey, realmObjectSource.realmGet$itemId());
        builder.addString(columnInfo.itemCodeColKey, realmObjectSource.realmGet$itemCode());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.unitPriceColKey, realmObjectSource.realmGet$unitPrice());
        builder.addInteger(columnInfo.quantityColKey, realmObjectSource.realmGet$quantity());

        RealmList<CustomFieldEntity> extrasArrayRealmList = realmObjectSource.realmGet$extrasArray();
        if (extrasArrayRealmList != null) {
            RealmList<CustomFieldEntity> extrasArrayManagedCopy = new RealmList<CustomFieldEntity>();
            for (int i = 0; i < extrasArrayRealmList.size(); i++) {
                CustomFieldEntity extrasArrayItem = extrasArrayRealmList.get(i);
                CustomFieldEntity cachecustomfieldentity = (CustomFieldEntity) cache.get(extrasArrayItem);
                if (cachecustomfieldentity != null) {
                    extrasArrayManagedCopy.add(cachecustomfieldentity);
                } else {
                    extrasArrayManagedCopy.add(com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxy.CustomFieldEntityColumnInfo) realm.getSchema().getColumnInfo(CustomFieldEntity.class), extrasArrayItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.extrasArrayColKey, extrasArrayManagedCopy);
        } else {
            builder.addObjectList(columnInfo.extrasArrayColKey, new RealmList<CustomFieldEntity>());
        }

        builder.addInteger(columnInfo.dispatchedQuantityColKey, realmObjectSource.realmGet$dispatchedQuantity());
        builder.addBoolean(columnInfo.isLockedColKey, realmObjectSource.realmGet$isLocked());
        // All builder values are applied here in one call; nothing is written to the row before
        // this line.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Gives Realm internals access to the bound Realm and row.
        return proxyState;
    }

    /**
     * Built from the Realm file path, table name and object key rather than from field values, so
     * two proxies for the same row hash alike even after edits. The key's two 32-bit halves are
     * XORed: key 5 contributes 5, and key 4294967297 contributes 0.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_taldenor_ondemand_data_entity_ItemEntityRealmProxy otherItemEntity = (com_taldenor_ondemand_data_entity_ItemEntityRealmProxy)o;

        BaseRealm otherRealm = otherItemEntity.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two proxies of the same row read at different versions compare unequal, even though
        // their hash codes match.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherItemEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;
        if (proxyState.getRow$realm().getObjectKey() != otherItemEntity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes the internal class name as a constant, the same string used in the schema and by
     * getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ItemEntity";
    }

}
