/*
 * Binds the UserModel entity to a Realm table: each proxy instance wraps one stored row and sends
 * every field read and write through that row, while static helpers create, import, copy, detach
 * and bulk-insert UserModel data. Column keys are resolved once per schema into
 * UserModelColumnInfo and shared by the instance accessors and the static paths. The linked
 * Permissions object is handed to the matching Permissions proxy for its own copy, insert, JSON
 * and detach work. A proxy gets its realm, row and column info from a per-thread object context
 * that callers fill just before construction and clear afterwards. The id column is the primary
 * key: it can't change once a row exists, and the update and insert paths find existing rows by
 * it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Warnings are silenced for the whole class because the casts, raw CacheData use and repeated
 * field blocks below would otherwise each raise one.
 */
@SuppressWarnings("all")
public class com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy extends com.taldenor.ondemand.models.RealmModels.UserModel
    implements RealmObjectProxy, com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface {

    /**
     * Holds the table column keys for the 18 UserModel properties, resolved by name against the
     * live schema. The count passed to super, the key fields, the name lookups in the schema
     * constructor and the field list in copy(src, dst) must all change together when a property is
     * added or removed. Otherwise an accessor reads a key that was never set.
     */
    static final class UserModelColumnInfo extends ColumnInfo {
        long idColKey;
        long nameColKey;
        long uniqueHashColKey;
        long accountIdColKey;
        long accountNameColKey;
        long permissionsColKey;
        long lastAvailableDateColKey;
        long truckIdColKey;
        long lastLoggedUserColKey;
        long isPendingDeletionColKey;
        long profilePictureColKey;
        long pictureApprovedColKey;
        long isAvailableColKey;
        long userNameCredentialColKey;
        long activationCodeColKey;
        long activationCodeClusterURLColKey;
        long placeIdColKey;
        long placeNameColKey;

        /**
         * Fetches the object schema stored under "UserModel" and records one column key per
         * property. Each key comes from the property with the same name, so renaming a stored
         * property means renaming these strings as well. The order of these calls does not have to
         * match the order of the fields.
         */
        UserModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The 18 passed here is the number of columns this info will hold, and it matches the
            // 18 addColumnDetails calls below and the 18 properties declared in
            // createExpectedObjectSchemaInfo.
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserModel");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.uniqueHashColKey = addColumnDetails("uniqueHash", "uniqueHash", objectSchemaInfo);
            this.accountIdColKey = addColumnDetails("accountId", "accountId", objectSchemaInfo);
            this.accountNameColKey = addColumnDetails("accountName", "accountName", objectSchemaInfo);
            this.permissionsColKey = addColumnDetails("permissions", "permissions", objectSchemaInfo);
            this.lastAvailableDateColKey = addColumnDetails("lastAvailableDate", "lastAvailableDate", objectSchemaInfo);
            this.truckIdColKey = addColumnDetails("truckId", "truckId", objectSchemaInfo);
            this.lastLoggedUserColKey = addColumnDetails("lastLoggedUser", "lastLoggedUser", objectSchemaInfo);
            this.isPendingDeletionColKey = addColumnDetails("isPendingDeletion", "isPendingDeletion", objectSchemaInfo);
            this.profilePictureColKey = addColumnDetails("profilePicture", "profilePicture", objectSchemaInfo);
            this.pictureApprovedColKey = addColumnDetails("pictureApproved", "pictureApproved", objectSchemaInfo);
            this.isAvailableColKey = addColumnDetails("isAvailable", "isAvailable", objectSchemaInfo);
            this.userNameCredentialColKey = addColumnDetails("userNameCredential", "userNameCredential", objectSchemaInfo);
            this.activationCodeColKey = addColumnDetails("activationCode", "activationCode", objectSchemaInfo);
            this.activationCodeClusterURLColKey = addColumnDetails("activationCodeClusterURL", "activationCodeClusterURL", objectSchemaInfo);
            this.placeIdColKey = addColumnDetails("placeId", "placeId", objectSchemaInfo);
            this.placeNameColKey = addColumnDetails("placeName", "placeName", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base class stores the mutability flag, then
         * copy(src, this) moves every column key across, so the new info points at the same
         * columns as src.
         */
        UserModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new info with the requested mutability by way of the copy constructor. The
         * base class decides when a copy is needed.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UserModelColumnInfo(this, mutable);
        }

        /**
         * Transfers each column key from src to dst. Both arguments must really be
         * UserModelColumnInfo, or the casts throw ClassCastException. A field left out here keeps
         * whatever dst already held, which in a freshly built copy is the long default of zero.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserModelColumnInfo src = (UserModelColumnInfo) rawSrc;
            final UserModelColumnInfo dst = (UserModelColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.uniqueHashColKey = src.uniqueHashColKey;
            dst.accountIdColKey = src.accountIdColKey;
            dst.accountNameColKey = src.accountNameColKey;
            dst.permissionsColKey = src.permissionsColKey;
            dst.lastAvailableDateColKey = src.lastAvailableDateColKey;
            dst.truckIdColKey = src.truckIdColKey;
            dst.lastLoggedUserColKey = src.lastLoggedUserColKey;
            dst.isPendingDeletionColKey = src.isPendingDeletionColKey;
            dst.profilePictureColKey = src.profilePictureColKey;
            dst.pictureApprovedColKey = src.pictureApprovedColKey;
            dst.isAvailableColKey = src.isAvailableColKey;
            dst.userNameCredentialColKey = src.userNameCredentialColKey;
            dst.activationCodeColKey = src.activationCodeColKey;
            dst.activationCodeClusterURLColKey = src.activationCodeClusterURLColKey;
            dst.placeIdColKey = src.placeIdColKey;
            dst.placeNameColKey = src.placeNameColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initialises and then returned by getExpectedObjectSchemaInfo, so
     * the 18-property layout is assembled a single time and not on each schema check.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the realm this proxy belongs to, set by realm$injectObjectContext. Every
     * instance getter and setter takes its column key from here.
     */
    private UserModelColumnInfo columnInfo;
    /**
     * Realm, row, accept-default flag and excluded field names for this instance. It stays null
     * until realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<com.taldenor.ondemand.models.RealmModels.UserModel> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it.
     * Callers such as newProxyInstance set the per-thread object context just before calling this
     * constructor. Marking construction finished turns the setters from their construction mode,
     * which honours the accept-default flag, into their normal mode, which writes straight to the
     * row.
     */
    com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, accept-default flag and excluded field names out of the
     * per-thread object context into a new ProxyState. The early return means a second call cannot
     * rebind an already bound proxy to another row. The context must have been set beforehand,
     * because its values are read without checks.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.taldenor.ondemand.models.RealmModels.UserModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the owning realm is still valid before reading. The id column is a required
     * integer, so no null check is needed and the value comes back as a plain long.
     */
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * Called with the incoming value while the proxy is being built, and again later through
     * ordinary use. The two cases act very differently, as the two branches show.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Outside construction every call fails, even one that passes the current id. Validity is
        // checked first, so an invalid realm fails at that check before this RealmException is
        // reached.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key field 'id' cannot be changed after object was created.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * The name column is nullable, so this returns null when no name was stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * During construction the value is written only when the context allows defaults, through the
     * table with its default flag set to true. After construction the realm must be valid, and
     * null clears the column rather than storing an empty string.
     */
    public void realmSet$name(String value) {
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

    /**
     * Reads the nullable uniqueHash column after the realm validity check; null comes back for an
     * unset value.
     */
    @SuppressWarnings("cast")
    public String realmGet$uniqueHash() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uniqueHashColKey);
    }

    /**
     * Same two-mode write as the name setter. Nothing here enforces uniqueness, because the schema
     * declares this column as neither indexed nor primary.
     */
    public void realmSet$uniqueHash(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.uniqueHashColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.uniqueHashColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uniqueHashColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.uniqueHashColKey, value);
        }
    }

    /**
     * A required integer column, so the getter never returns null; a row that was never given a
     * value reads as its stored default.
     */
    @SuppressWarnings("cast")
    public long realmGet$accountId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.accountIdColKey);
    }

    /**
     * No null branch is needed for a primitive. During construction the value is dropped unless
     * defaults are accepted. Zero is stored like any other value.
     */
    public void realmSet$accountId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.accountIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.accountIdColKey, value);
    }

    /**
     * Nullable string read behind the same realm validity check as the other getters.
     */
    @SuppressWarnings("cast")
    public String realmGet$accountName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountNameColKey);
    }

    /**
     * Nullable string setter. Null becomes a column null both during construction and afterwards.
     */
    public void realmSet$accountName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accountNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.accountNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.accountNameColKey, value);
        }
    }

    /**
     * Returns null for an empty link. Otherwise the linked row key is wrapped as a managed
     * Permissions through realm.get, with defaults not accepted and no excluded fields, so the
     * result is a live view of the linked row and not a copy.
     */
    @SuppressWarnings("cast")
    public com.taldenor.ondemand.models.RealmModels.Permissions realmGet$permissions() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.permissionsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.taldenor.ondemand.models.RealmModels.Permissions.class, proxyState.getRow$realm().getLink(columnInfo.permissionsColKey), false, Collections.<String>emptyList());
    }

    /**
     * The cast to Realm is needed because copyToRealmOrUpdate below is called on Realm, not on the
     * base realm type that proxyState holds.
     */
    public void realmSet$permissions(com.taldenor.ondemand.models.RealmModels.Permissions value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the object context names "permissions" as excluded.
            // createOrUpdateUsingJsonObject does this when the JSON carries that key, so the value
            // read from JSON is applied afterwards instead of the model's default.
            if (proxyState.getExcludeFields$realm().contains("permissions")) {
                return;
            }
            // A link can only point at a stored row's key, so an unmanaged default Permissions is
            // first written into the realm with copyToRealmOrUpdate. Its managed result then
            // replaces value.
            if (value != null && !(RealmObject.isManaged(value))) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.permissionsColKey);
            } else {
                // The value is checked before its row key is taken, and the link is written
                // through the table with the default flag set, like the other construction-time
                // writes.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.permissionsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Outside construction null clears the link. Unlike the construction path, a non-null
        // value is not copied in here: it goes straight to checkValidObject, and its row key is
        // read only after that check.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.permissionsColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.permissionsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * The date column is nullable, so the null test comes first and returns null for an unset date
     * instead of reading a timestamp.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$lastAvailableDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastAvailableDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastAvailableDateColKey);
    }

    /**
     * Nullable date setter with the same two modes as the string setters. A non-null Date is
     * written through setDate on the table or the row.
     */
    public void realmSet$lastAvailableDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastAvailableDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastAvailableDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastAvailableDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.lastAvailableDateColKey, value);
        }
    }

    /**
     * Required integer column read after the validity check; it never yields null.
     */
    @SuppressWarnings("cast")
    public long realmGet$truckId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.truckIdColKey);
    }

    /**
     * Primitive setter with no null case. The construction-time write is skipped unless defaults
     * are accepted.
     */
    public void realmSet$truckId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.truckIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.truckIdColKey, value);
    }

    /**
     * Required boolean column, so the result is always true or false and never null.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$lastLoggedUser() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.lastLoggedUserColKey);
    }

    /**
     * Boolean setter with the same construction and normal modes as the integer setters.
     */
    public void realmSet$lastLoggedUser(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.lastLoggedUserColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.lastLoggedUserColKey, value);
    }

    /**
     * Required boolean read; a row that was never set reads its stored default.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isPendingDeletion() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPendingDeletionColKey);
    }

    /**
     * Writes the required boolean. Under construction it runs only when defaults are accepted.
     */
    public void realmSet$isPendingDeletion(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPendingDeletionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPendingDeletionColKey, value);
    }

    /**
     * Nullable string read of the profilePicture column.
     */
    @SuppressWarnings("cast")
    public String realmGet$profilePicture() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.profilePictureColKey);
    }

    /**
     * Nullable string setter; null clears the column in both modes.
     */
    public void realmSet$profilePicture(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.profilePictureColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.profilePictureColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.profilePictureColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.profilePictureColKey, value);
        }
    }

    /**
     * Required boolean read of pictureApproved.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$pictureApproved() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pictureApprovedColKey);
    }

    /**
     * Boolean setter with the usual construction-time guard on the accept-default flag.
     */
    public void realmSet$pictureApproved(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.pictureApprovedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.pictureApprovedColKey, value);
    }

    /**
     * Required boolean read of isAvailable after the realm validity check.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isAvailable() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAvailableColKey);
    }

    /**
     * Boolean setter; outside construction it writes directly to the row after the validity check.
     */
    public void realmSet$isAvailable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isAvailableColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isAvailableColKey, value);
    }

    /**
     * Nullable string read of userNameCredential.
     */
    @SuppressWarnings("cast")
    public String realmGet$userNameCredential() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userNameCredentialColKey);
    }

    /**
     * Nullable string setter following the same pattern as name.
     */
    public void realmSet$userNameCredential(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userNameCredentialColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.userNameCredentialColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userNameCredentialColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userNameCredentialColKey, value);
        }
    }

    /**
     * Nullable string read of activationCode.
     */
    @SuppressWarnings("cast")
    public String realmGet$activationCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.activationCodeColKey);
    }

    /**
     * Nullable string setter; null becomes a column null rather than an empty value.
     */
    public void realmSet$activationCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.activationCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.activationCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.activationCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.activationCodeColKey, value);
        }
    }

    /**
     * Nullable string read of activationCodeClusterURL.
     */
    @SuppressWarnings("cast")
    public String realmGet$activationCodeClusterURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.activationCodeClusterURLColKey);
    }

    /**
     * Nullable string setter with the construction-time and normal write paths.
     */
    public void realmSet$activationCodeClusterURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.activationCodeClusterURLColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.activationCodeClusterURLColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.activationCodeClusterURLColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.activationCodeClusterURLColKey, value);
        }
    }

    /**
     * Required integer read of placeId.
     */
    @SuppressWarnings("cast")
    public long realmGet$placeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.placeIdColKey);
    }

    /**
     * Primitive setter with no null branch; zero is stored as an ordinary value.
     */
    public void realmSet$placeId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.placeIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.placeIdColKey, value);
    }

    /**
     * Nullable string read of placeName.
     */
    @SuppressWarnings("cast")
    public String realmGet$placeName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.placeNameColKey);
    }

    /**
     * Nullable string setter, last of the per-field accessors.
     */
    public void realmSet$placeName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.placeNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.placeNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.placeNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.placeNameColKey, value);
        }
    }

    /**
     * Declares the layout this class expects for "UserModel": 18 persisted properties and none
     * computed. id is the only primary key and nothing is indexed. The id, the three other
     * integers and the four booleans are required, which is why the JSON readers reject null for
     * exactly those eight. The nine string and date properties are nullable, and permissions is a
     * link.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UserModel", false, 18, 0);
        // Flags are: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        // Strings pass false for required, which is what lets the setters and insertOrUpdate store
        // null in these columns.
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "uniqueHash", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "accountId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "accountName", RealmFieldType.STRING, false, false, false);
        // The link targets the class stored as "Permissions". Object links are nullable, which is
        // why realmGet$permissions can return null and the copy and insert paths treat null as a
        // cleared link.
        builder.addPersistedLinkProperty("", "permissions", RealmFieldType.OBJECT, "Permissions");
        builder.addPersistedProperty("", "lastAvailableDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "truckId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastLoggedUser", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isPendingDeletion", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "profilePicture", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pictureApproved", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isAvailable", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "userNameCredential", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "activationCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "activationCodeClusterURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "placeId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "placeName", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the layout cached at class initialisation instead of building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a given schema. The schema must contain a "UserModel" object
     * whose property names match the lookups in the UserModelColumnInfo constructor.
     */
    public static UserModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserModelColumnInfo(schemaInfo);
    }

    /**
     * The name returned here must stay equal to the name used in the schema builder and the column
     * info lookup, since all three refer to the same table.
     */
    public static String getSimpleClassName() {
        return "UserModel";
    }

    /**
     * Exposes the same stored class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "UserModel";
    }

    /**
     * Builds or updates a managed UserModel from an org.json object, inside a write transaction
     * the caller already holds. With update set, an existing row with the JSON id is reused.
     * Otherwise a new row is created with that id, and the call fails if the JSON has no id key.
     * Only keys present in the JSON are written, so absent keys leave the row's current or default
     * values. A JSON null on a required field throws, and any row already created stays in the
     * transaction.
     */
    public static com.taldenor.ondemand.models.RealmModels.UserModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for one entry, since permissions is the only field that can be excluded from
        // defaults.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.UserModel.class);
            UserModelColumnInfo columnInfo = (UserModelColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.UserModel.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // In org.json, isNull is true both for an explicit null and for a missing key, so
            // either case skips the lookup. The code then falls through to the create path.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled only for the length of the constructor call, and the
                // finally block clears it even if construction throws, so a stale row can't leak
                // into the next proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are not accepted and nothing is excluded, because this proxy wraps
                    // a row that already exists and should not have any field overwritten during
                    // construction.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.UserModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, when no id could be looked up, or when no row had that id.
        if (obj == null) {
            // Excluding permissions stops the model's default link from being written while the
            // row is created, because the JSON value is applied just below.
            if (json.has("permissions")) {
                excludeFields.add("permissions");
            }
            // The JSON must name the id. An explicit null is passed to createObjectInternal as a
            // null primary key, and a number is passed as its long value.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy) realm.createObjectInternal(com.taldenor.ondemand.models.RealmModels.UserModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy) realm.createObjectInternal(com.taldenor.ondemand.models.RealmModels.UserModel.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here on every setter is called on a proxy whose construction has finished, so each
        // write goes directly to the row.
        final com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface objProxy = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("uniqueHash")) {
            if (json.isNull("uniqueHash")) {
                objProxy.realmSet$uniqueHash(null);
            } else {
                objProxy.realmSet$uniqueHash((String) json.getString("uniqueHash"));
            }
        }
        // Required fields reject JSON null with IllegalArgumentException. For example,
        // {"id":5,"accountId":null} with update false creates the row for id 5 and then throws
        // here.
        if (json.has("accountId")) {
            if (json.isNull("accountId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'accountId' to null.");
            } else {
                objProxy.realmSet$accountId((long) json.getLong("accountId"));
            }
        }
        if (json.has("accountName")) {
            if (json.isNull("accountName")) {
                objProxy.realmSet$accountName(null);
            } else {
                objProxy.realmSet$accountName((String) json.getString("accountName"));
            }
        }
        // A nested object is built or updated through the Permissions proxy using the same update
        // flag, then linked. A JSON null clears the link.
        if (json.has("permissions")) {
            if (json.isNull("permissions")) {
                objProxy.realmSet$permissions(null);
            } else {
                com.taldenor.ondemand.models.RealmModels.Permissions permissionsObj = com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("permissions"), update);
                objProxy.realmSet$permissions(permissionsObj);
            }
        }
        // A string is parsed by JsonUtils.stringToDate, and any other value is read as a long
        // count of milliseconds since the epoch, so 1000 becomes one second past it.
        if (json.has("lastAvailableDate")) {
            if (json.isNull("lastAvailableDate")) {
                objProxy.realmSet$lastAvailableDate(null);
            } else {
                Object timestamp = json.get("lastAvailableDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastAvailableDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastAvailableDate(new Date(json.getLong("lastAvailableDate")));
                }
            }
        }
        if (json.has("truckId")) {
            if (json.isNull("truckId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'truckId' to null.");
            } else {
                objProxy.realmSet$truckId((long) json.getLong("truckId"));
            }
        }
        if (json.has("lastLoggedUser")) {
            if (json.isNull("lastLoggedUser")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastLoggedUser' to null.");
            } else {
                objProxy.realmSet$lastLoggedUser((boolean) json.getBoolean("lastLoggedUser"));
            }
        }
        if (json.has("isPendingDeletion")) {
            if (json.isNull("isPendingDeletion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPendingDeletion' to null.");
            } else {
                objProxy.realmSet$isPendingDeletion((boolean) json.getBoolean("isPendingDeletion"));
            }
        }
        if (json.has("profilePicture")) {
            if (json.isNull("profilePicture")) {
                objProxy.realmSet$profilePicture(null);
            } else {
                objProxy.realmSet$profilePicture((String) json.getString("profilePicture"));
            }
        }
        if (json.has("pictureApproved")) {
            if (json.isNull("pictureApproved")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pictureApproved' to null.");
            } else {
                objProxy.realmSet$pictureApproved((boolean) json.getBoolean("pictureApproved"));
            }
        }
        if (json.has("isAvailable")) {
            if (json.isNull("isAvailable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAvailable' to null.");
            } else {
                objProxy.realmSet$isAvailable((boolean) json.getBoolean("isAvailable"));
            }
        }
        if (json.has("userNameCredential")) {
            if (json.isNull("userNameCredential")) {
                objProxy.realmSet$userNameCredential(null);
            } else {
                objProxy.realmSet$userNameCredential((String) json.getString("userNameCredential"));
            }
        }
        if (json.has("activationCode")) {
            if (json.isNull("activationCode")) {
                objProxy.realmSet$activationCode(null);
            } else {
                objProxy.realmSet$activationCode((String) json.getString("activationCode"));
            }
        }
        if (json.has("activationCodeClusterURL")) {
            if (json.isNull("activationCodeClusterURL")) {
                objProxy.realmSet$activationCodeClusterURL(null);
            } else {
                objProxy.realmSet$activationCodeClusterURL((String) json.getString("activationCodeClusterURL"));
            }
        }
        if (json.has("placeId")) {
            if (json.isNull("placeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'placeId' to null.");
            } else {
                objProxy.realmSet$placeId((long) json.getLong("placeId"));
            }
        }
        if (json.has("placeName")) {
            if (json.isNull("placeName")) {
                objProxy.realmSet$placeName(null);
            } else {
                objProxy.realmSet$placeName((String) json.getString("placeName"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain UserModel that is not yet in any realm,
     * then stores it with copyToRealmOrUpdate. The stored copy, not obj, is returned. Fields may
     * arrive in any order, unknown names are skipped, and required fields reject null as in the
     * JSON object path. Because storage goes through copyToRealmOrUpdate, an existing row with the
     * same id is updated rather than rejected.
     */
    @SuppressWarnings("cast")
    public static com.taldenor.ondemand.models.RealmModels.UserModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain instance, so the setters called through objProxy here fill a detached object and
        // touch no row until the final copy.
        final com.taldenor.ondemand.models.RealmModels.UserModel obj = new com.taldenor.ondemand.models.RealmModels.UserModel();
        final com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface objProxy = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) obj;
        // Tracks whether a non-null id was read. The stream gives no random access, so presence
        // can only be checked once the whole object has been consumed.
        boolean hasId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before the exception is thrown, and a null id never
                // sets hasId.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                    hasId = true;
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("uniqueHash")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$uniqueHash(null);
                } else {
                    objProxy.realmSet$uniqueHash((String) reader.nextString());
                }
            } else if (name.equals("accountId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'accountId' to null.");
                } else {
                    objProxy.realmSet$accountId((long) reader.nextLong());
                }
            } else if (name.equals("accountName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$accountName(null);
                } else {
                    objProxy.realmSet$accountName((String) reader.nextString());
                }
            } else if (name.equals("permissions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$permissions(null);
                } else {
                    // The nested Permissions object is read from the same reader, which therefore
                    // resumes at the next name of this object afterwards.
                    com.taldenor.ondemand.models.RealmModels.Permissions permissionsObj = com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$permissions(permissionsObj);
                }
            } else if (name.equals("lastAvailableDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastAvailableDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastAvailableDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastAvailableDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("truckId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'truckId' to null.");
                } else {
                    objProxy.realmSet$truckId((long) reader.nextLong());
                }
            } else if (name.equals("lastLoggedUser")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastLoggedUser' to null.");
                } else {
                    objProxy.realmSet$lastLoggedUser((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isPendingDeletion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPendingDeletion' to null.");
                } else {
                    objProxy.realmSet$isPendingDeletion((boolean) reader.nextBoolean());
                }
            } else if (name.equals("profilePicture")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$profilePicture(null);
                } else {
                    objProxy.realmSet$profilePicture((String) reader.nextString());
                }
            } else if (name.equals("pictureApproved")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pictureApproved' to null.");
                } else {
                    objProxy.realmSet$pictureApproved((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isAvailable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isAvailable' to null.");
                } else {
                    objProxy.realmSet$isAvailable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("userNameCredential")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$userNameCredential(null);
                } else {
                    objProxy.realmSet$userNameCredential((String) reader.nextString());
                }
            } else if (name.equals("activationCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$activationCode(null);
                } else {
                    objProxy.realmSet$activationCode((String) reader.nextString());
                }
            } else if (name.equals("activationCodeClusterURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$activationCodeClusterURL(null);
                } else {
                    objProxy.realmSet$activationCodeClusterURL((String) reader.nextString());
                }
            } else if (name.equals("placeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'placeId' to null.");
                } else {
                    objProxy.realmSet$placeId((long) reader.nextLong());
                }
            } else if (name.equals("placeName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$placeName(null);
                } else {
                    objProxy.realmSet$placeName((String) reader.nextString());
                }
            } else {
                // Unrecognised names have their values skipped whole, nested objects and arrays
                // included, so the loop stays aligned with the stream.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after endObject, so the id may appear at any position within the object.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by setting the per-thread context for the constructor
     * and then clearing it. Defaults are off and nothing is excluded, so the row's stored values
     * are left as they are.
     */
    static com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.UserModel.class), false, Collections.<String> emptyList());
        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy obj = new com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed UserModel for object. An object already managed by a realm at the same
     * path on this thread comes back unchanged, and one from another thread is refused. Otherwise,
     * with update set and a row already holding the same id, that row is overwritten via update.
     * In every other case copy creates a new row. The cache maps source objects to their managed
     * results, so an object reached twice in one graph is handled once.
     */
    public static com.taldenor.ondemand.models.RealmModels.UserModel copyOrUpdate(Realm realm, UserModelColumnInfo columnInfo, com.taldenor.ondemand.models.RealmModels.UserModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these checks and are treated like unmanaged data, so their values
        // are copied rather than returned as is.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path comparison, so an object from another
                // thread is refused even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled earlier in this copy run returns its cached managed result,
        // which also stops links that loop back from recursing forever.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.taldenor.ondemand.models.RealmModels.UserModel) cachedRealmObject;
        }

        com.taldenor.ondemand.models.RealmModels.UserModel realmObject = null;
        boolean canUpdate = update;
        // Only with update set is the id looked up. Without it, copy is chosen and creating a row
        // whose id already exists is left to the builder.
        if (canUpdate) {
            Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.UserModel.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, ((com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy();
                    // The existing-row proxy is cached before update runs, so a link that leads
                    // back to this object during the update finds it instead of starting again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate stays true only when update was requested and a row with this id was found.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values and returns a proxy for it. Scalar columns are
     * gathered first and the row is created in one step. The Permissions link is resolved
     * afterwards, from the cache or by recursing into the Permissions proxy with the same update
     * flag.
     */
    public static com.taldenor.ondemand.models.RealmModels.UserModel copy(Realm realm, UserModelColumnInfo columnInfo, com.taldenor.ondemand.models.RealmModels.UserModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.taldenor.ondemand.models.RealmModels.UserModel) cachedRealmObject;
        }

        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) newObject;

        Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.UserModel.class);
        // The import flags travel with the builder and shape how it writes the gathered values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.uniqueHashColKey, realmObjectSource.realmGet$uniqueHash());
        builder.addInteger(columnInfo.accountIdColKey, realmObjectSource.realmGet$accountId());
        builder.addString(columnInfo.accountNameColKey, realmObjectSource.realmGet$accountName());
        builder.addDate(columnInfo.lastAvailableDateColKey, realmObjectSource.realmGet$lastAvailableDate());
        builder.addInteger(columnInfo.truckIdColKey, realmObjectSource.realmGet$truckId());
        builder.addBoolean(columnInfo.lastLoggedUserColKey, realmObjectSource.realmGet$lastLoggedUser());
        builder.addBoolean(columnInfo.isPendingDeletionColKey, realmObjectSource.realmGet$isPendingDeletion());
        builder.addString(columnInfo.profilePictureColKey, realmObjectSource.realmGet$profilePicture());
        builder.addBoolean(columnInfo.pictureApprovedColKey, realmObjectSource.realmGet$pictureApproved());
        builder.addBoolean(columnInfo.isAvailableColKey, realmObjectSource.realmGet$isAvailable());
        builder.addString(columnInfo.userNameCredentialColKey, realmObjectSource.realmGet$userNameCredential());
        builder.addString(columnInfo.activationCodeColKey, realmObjectSource.realmGet$activationCode());
        builder.addString(columnInfo.activationCodeClusterURLColKey, realmObjectSource.realmGet$activationCodeClusterURL());
        builder.addInteger(columnInfo.placeIdColKey, realmObjectSource.realmGet$placeId());
        builder.addString(columnInfo.placeNameColKey, realmObjectSource.realmGet$placeName());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        com.taldenor.ondemand.models.RealmModels.Permissions permissionsObj = realmObjectSource.realmGet$permissions();
        // A null source link is written as a cleared link on the new row.
        if (permissionsObj == null) {
            realmObjectCopy.realmSet$permissions(null);
        } else {
            // Reusing a cached Permissions result means an object shared by several users is
            // stored once and linked from each of them.
            com.taldenor.ondemand.models.RealmModels.Permissions cachepermissions = (com.taldenor.ondemand.models.RealmModels.Permissions) cache.get(permissionsObj);
            if (cachepermissions != null) {
                realmObjectCopy.realmSet$permissions(cachepermissions);
            } else {
                realmObjectCopy.realmSet$permissions(com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.PermissionsColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.Permissions.class), permissionsObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object into the table without creating a proxy and returns the object key of its row.
     * An object already managed by a realm at the same path returns its own key and writes
     * nothing. A row that already has the same id causes a duplicate primary key exception, so
     * this path never overwrites. Null strings, a null date and a null link are skipped, leaving
     * the fresh row's defaults in place.
     */
    public static long insert(Realm realm, com.taldenor.ondemand.models.RealmModels.UserModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.UserModel.class);
        long tableNativePtr = table.getNativePtr();
        UserModelColumnInfo columnInfo = (UserModelColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.UserModel.class);
        long pkColumnKey = columnInfo.idColKey;
        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface objProxy = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        // Boxing the primitive id gives a non-null Object, so the lookup by id runs each time.
        Object primaryKeyValue = objProxy.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
        }
        // With no matching row a new one is created holding this id. When a match exists,
        // throwDuplicatePrimaryKeyException reports the id that clashed.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the link is written, so any later lookup in the same cache resolves this
        // object to the row just created.
        cache.put(object, rowIndex);
        String realmGet$name = objProxy.realmGet$name();
        // New rows need no explicit null, so a null value simply skips the write.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$uniqueHash = objProxy.realmGet$uniqueHash();
        if (realmGet$uniqueHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uniqueHashColKey, rowIndex, realmGet$uniqueHash, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, rowIndex, objProxy.realmGet$accountId(), false);
        String realmGet$accountName = objProxy.realmGet$accountName();
        if (realmGet$accountName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountNameColKey, rowIndex, realmGet$accountName, false);
        }

        com.taldenor.ondemand.models.RealmModels.Permissions permissionsObj = objProxy.realmGet$permissions();
        if (permissionsObj != null) {
            // A Permissions object already written in this run reuses its cached key; otherwise
            // the Permissions proxy inserts it and returns the new key to link.
            Long cachepermissions = cache.get(permissionsObj);
            if (cachepermissions == null) {
                cachepermissions = com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.insert(realm, permissionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.permissionsColKey, rowIndex, cachepermissions, false);
        }
        java.util.Date realmGet$lastAvailableDate = objProxy.realmGet$lastAvailableDate();
        if (realmGet$lastAvailableDate != null) {
            // The date is stored as its millisecond value taken from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastAvailableDateColKey, rowIndex, realmGet$lastAvailableDate.getTime(), false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.truckIdColKey, rowIndex, objProxy.realmGet$truckId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lastLoggedUserColKey, rowIndex, objProxy.realmGet$lastLoggedUser(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPendingDeletionColKey, rowIndex, objProxy.realmGet$isPendingDeletion(), false);
        String realmGet$profilePicture = objProxy.realmGet$profilePicture();
        if (realmGet$profilePicture != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profilePictureColKey, rowIndex, realmGet$profilePicture, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pictureApprovedColKey, rowIndex, objProxy.realmGet$pictureApproved(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAvailableColKey, rowIndex, objProxy.realmGet$isAvailable(), false);
        String realmGet$userNameCredential = objProxy.realmGet$userNameCredential();
        if (realmGet$userNameCredential != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameCredentialColKey, rowIndex, realmGet$userNameCredential, false);
        }
        String realmGet$activationCode = objProxy.realmGet$activationCode();
        if (realmGet$activationCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activationCodeColKey, rowIndex, realmGet$activationCode, false);
        }
        String realmGet$activationCodeClusterURL = objProxy.realmGet$activationCodeClusterURL();
        if (realmGet$activationCodeClusterURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activationCodeClusterURLColKey, rowIndex, realmGet$activationCodeClusterURL, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.placeIdColKey, rowIndex, objProxy.realmGet$placeId(), false);
        String realmGet$placeName = objProxy.realmGet$placeName();
        if (realmGet$placeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.placeNameColKey, rowIndex, realmGet$placeName, false);
        }
        // The value returned is the object key produced by the lookup or by
        // createRowWithPrimaryKey, the same key stored in the cache.
        return rowIndex;
    }

    /**
     * Batch form of insert over an iterator of models, sharing one table, one native pointer and
     * one column info across the loop. The per-object steps match the single insert, including the
     * duplicate id exception. That means two distinct unmanaged objects carrying the same id, say
     * 7, make the second one throw once the first has been stored.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.UserModel.class);
        long tableNativePtr = table.getNativePtr();
        UserModelColumnInfo columnInfo = (UserModelColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.UserModel.class);
        long pkColumnKey = columnInfo.idColKey;
        com.taldenor.ondemand.models.RealmModels.UserModel object = null;
        while (objects.hasNext()) {
            object = (com.taldenor.ondemand.models.RealmModels.UserModel) objects.next();
            // An object already in the cache was written earlier in this run, directly or as a
            // link target, and is skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // An object managed by a realm at the same path only has its existing key
                // recorded; no row is written for it.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface objProxy = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) object;
            Object primaryKeyValue = objProxy.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // objProxy2 refers to the same object as objProxy; the field writes below read through
            // it.
            cache.put(object, rowIndex); com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface objProxy2 = objProxy;

            String realmGet$name = objProxy2.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }
            String realmGet$uniqueHash = objProxy2.realmGet$uniqueHash();
            if (realmGet$uniqueHash != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uniqueHashColKey, rowIndex, realmGet$uniqueHash, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, rowIndex, objProxy2.realmGet$accountId(), false);
            String realmGet$accountName = objProxy2.realmGet$accountName();
            if (realmGet$accountName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountNameColKey, rowIndex, realmGet$accountName, false);
            }

            com.taldenor.ondemand.models.RealmModels.Permissions permissionsObj = objProxy2.realmGet$permissions();
            if (permissionsObj != null) {
                Long cachepermissions = cache.get(permissionsObj);
                if (cachepermissions == null) {
                    cachepermissions = com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.insert(realm, permissionsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.permissionsColKey, rowIndex, cachepermissions, false);
            }
            java.util.Date realmGet$lastAvailableDate = objProxy2.realmGet$lastAvailableDate();
            if (realmGet$lastAvailableDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastAvailableDateColKey, rowIndex, realmGet$lastAvailableDate.getTime(), false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.truckIdColKey, rowIndex, objProxy2.realmGet$truckId(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lastLoggedUserColKey, rowIndex, objProxy2.realmGet$lastLoggedUser(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPendingDeletionColKey, rowIndex, objProxy2.realmGet$isPendingDeletion(), false);
            String realmGet$profilePicture = objProxy2.realmGet$profilePicture();
            if (realmGet$profilePicture != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.profilePictureColKey, rowIndex, realmGet$profilePicture, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pictureApprovedColKey, rowIndex, objProxy2.realmGet$pictureApproved(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAvailableColKey, rowIndex, objProxy2.realmGet$isAvailable(), false);
            String realmGet$userNameCredential = objProxy2.realmGet$userNameCredential();
            if (realmGet$userNameCredential != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userNameCredentialColKey, rowIndex, realmGet$userNameCredential, false);
            }
            String realmGet$activationCode = objProxy2.realmGet$activationCode();
            if (realmGet$activationCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.activationCodeColKey, rowIndex, realmGet$activationCode, false);
            }
            String realmGet$activationCodeClusterURL = objProxy2.realmGet$activationCodeClusterURL();
            if (realmGet$activationCodeClusterURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.activationCodeClusterURLColKey, rowIndex, realmGet$activationCodeClusterURL, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.placeIdColKey, rowIndex, objProxy2.realmGet$placeId(), false);
            String realmGet$placeName = objProxy2.realmGet$placeName();
            if (realmGet$placeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.placeNameColKey, rowIndex, realmGet$placeName, false);
            }
        }
    }

    /**
     * Writes object into the table and returns its row key, creating the row when no row has the
     * same id and overwriting it when one does. Unlike insert, every nullable column and the link
     * are written even when the value is null, so old values on an existing row are cleared. For
     * example, a stored name "A" becomes null when the incoming object's name is null. An object
     * managed by a realm at the same path returns its own key untouched.
     */
    public static long insertOrUpdate(Realm realm, com.taldenor.ondemand.models.RealmModels.UserModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.UserModel.class);
        long tableNativePtr = table.getNativePtr();
        UserModelColumnInfo columnInfo = (UserModelColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.UserModel.class);
        long pkColumnKey = columnInfo.idColKey;
        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface objProxy = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = objProxy.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
        }
        // An existing row is kept and overwritten below; there is no duplicate check on this path.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // An explicit null is written because the row may already hold an older value that has
            // to be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$uniqueHash = objProxy.realmGet$uniqueHash();
        if (realmGet$uniqueHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uniqueHashColKey, rowIndex, realmGet$uniqueHash, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uniqueHashColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, rowIndex, objProxy.realmGet$accountId(), false);
        String realmGet$accountName = objProxy.realmGet$accountName();
        if (realmGet$accountName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountNameColKey, rowIndex, realmGet$accountName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountNameColKey, rowIndex, false);
        }

        com.taldenor.ondemand.models.RealmModels.Permissions permissionsObj = objProxy.realmGet$permissions();
        if (permissionsObj != null) {
            Long cachepermissions = cache.get(permissionsObj);
            if (cachepermissions == null) {
                // Link targets go through the Permissions insertOrUpdate, so a Permissions object
                // with a known key is updated rather than rejected.
                cachepermissions = com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.insertOrUpdate(realm, permissionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.permissionsColKey, rowIndex, cachepermissions, false);
        } else {
            // A null link on the source clears any link the existing row still had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.permissionsColKey, rowIndex);
        }
        java.util.Date realmGet$lastAvailableDate = objProxy.realmGet$lastAvailableDate();
        if (realmGet$lastAvailableDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastAvailableDateColKey, rowIndex, realmGet$lastAvailableDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastAvailableDateColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.truckIdColKey, rowIndex, objProxy.realmGet$truckId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lastLoggedUserColKey, rowIndex, objProxy.realmGet$lastLoggedUser(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPendingDeletionColKey, rowIndex, objProxy.realmGet$isPendingDeletion(), false);
        String realmGet$profilePicture = objProxy.realmGet$profilePicture();
        if (realmGet$profilePicture != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profilePictureColKey, rowIndex, realmGet$profilePicture, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.profilePictureColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pictureApprovedColKey, rowIndex, objProxy.realmGet$pictureApproved(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAvailableColKey, rowIndex, objProxy.realmGet$isAvailable(), false);
        String realmGet$userNameCredential = objProxy.realmGet$userNameCredential();
        if (realmGet$userNameCredential != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameCredentialColKey, rowIndex, realmGet$userNameCredential, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userNameCredentialColKey, rowIndex, false);
        }
        String realmGet$activationCode = objProxy.realmGet$activationCode();
        if (realmGet$activationCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activationCodeColKey, rowIndex, realmGet$activationCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activationCodeColKey, rowIndex, false);
        }
        String realmGet$activationCodeClusterURL = objProxy.realmGet$activationCodeClusterURL();
        if (realmGet$activationCodeClusterURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.activationCodeClusterURLColKey, rowIndex, realmGet$activationCodeClusterURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activationCodeClusterURLColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.placeIdColKey, rowIndex, objProxy.realmGet$placeId(), false);
        String realmGet$placeName = objProxy.realmGet$placeName();
        if (realmGet$placeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.placeNameColKey, rowIndex, realmGet$placeName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.placeNameColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, sharing the table, native pointer and column info across all
     * objects. Objects already in the cache are skipped, and ones managed at the same path only
     * record their key. Two distinct unmanaged objects with the same id both write to the same
     * row, so the later one in the iterator wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.UserModel.class);
        long tableNativePtr = table.getNativePtr();
        UserModelColumnInfo columnInfo = (UserModelColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.UserModel.class);
        long pkColumnKey = columnInfo.idColKey;
        com.taldenor.ondemand.models.RealmModels.UserModel object = null;
        while (objects.hasNext()) {
            object = (com.taldenor.ondemand.models.RealmModels.UserModel) objects.next();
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
            com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface objProxy = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) object;
            Object primaryKeyValue = objProxy.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
            }
            // A missing row is created; an existing one is reused and every column below is
            // overwritten.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
            }
            // objProxy2 is the same object as objProxy; it is used for all field reads in the rest
            // of the loop body.
            cache.put(object, rowIndex); com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface objProxy2 = objProxy;

            String realmGet$name = objProxy2.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            String realmGet$uniqueHash = objProxy2.realmGet$uniqueHash();
            if (realmGet$uniqueHash != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uniqueHashColKey, rowIndex, realmGet$uniqueHash, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.uniqueHashColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.accountIdColKey, rowIndex, objProxy2.realmGet$accountId(), false);
            String realmGet$accountName = objProxy2.realmGet$accountName();
            if (realmGet$accountName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountNameColKey, rowIndex, realmGet$accountName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accountNameColKey, rowIndex, false);
            }

            com.taldenor.ondemand.models.RealmModels.Permissions permissionsObj = objProxy2.realmGet$permissions();
            if (permissionsObj != null) {
                Long cachepermissions = cache.get(permissionsObj);
                if (cachepermissions == null) {
                    cachepermissions = com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.insertOrUpdate(realm, permissionsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.permissionsColKey, rowIndex, cachepermissions, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.permissionsColKey, rowIndex);
            }
            java.util.Date realmGet$lastAvailableDate = objProxy2.realmGet$lastAvailableDate();
            if (realmGet$lastAvailableDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastAvailableDateColKey, rowIndex, realmGet$lastAvailableDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastAvailableDateColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.truckIdColKey, rowIndex, objProxy2.realmGet$truckId(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lastLoggedUserColKey, rowIndex, objProxy2.realmGet$lastLoggedUser(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPendingDeletionColKey, rowIndex, objProxy2.realmGet$isPendingDeletion(), false);
            String realmGet$profilePicture = objProxy2.realmGet$profilePicture();
            if (realmGet$profilePicture != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.profilePictureColKey, rowIndex, realmGet$profilePicture, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.profilePictureColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pictureApprovedColKey, rowIndex, objProxy2.realmGet$pictureApproved(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAvailableColKey, rowIndex, objProxy2.realmGet$isAvailable(), false);
            String realmGet$userNameCredential = objProxy2.realmGet$userNameCredential();
            if (realmGet$userNameCredential != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userNameCredentialColKey, rowIndex, realmGet$userNameCredential, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userNameCredentialColKey, rowIndex, false);
            }
            String realmGet$activationCode = objProxy2.realmGet$activationCode();
            if (realmGet$activationCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.activationCodeColKey, rowIndex, realmGet$activationCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.activationCodeColKey, rowIndex, false);
            }
            String realmGet$activationCodeClusterURL = objProxy2.realmGet$activationCodeClusterURL();
            if (realmGet$activationCodeClusterURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.activationCodeClusterURLColKey, rowIndex, realmGet$activationCodeClusterURL, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.activationCodeClusterURLColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.placeIdColKey, rowIndex, objProxy2.realmGet$placeId(), false);
            String realmGet$placeName = objProxy2.realmGet$placeName();
            if (realmGet$placeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.placeNameColKey, rowIndex, realmGet$placeName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.placeNameColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject down to maxDepth link levels. A null input or a
     * depth past maxDepth yields null. With maxDepth 0 the user's fields are copied but
     * permissions, fetched at depth 1, comes back null; with maxDepth 1 the Permissions is copied
     * as well. The cache maps each managed object to its copy and the shallowest depth it was
     * reached at, so shared or cyclic links reuse one copy.
     */
    public static com.taldenor.ondemand.models.RealmModels.UserModel createDetachedCopy(com.taldenor.ondemand.models.RealmModels.UserModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The raw CacheData cast is needed because the map's value type is generic over
        // RealmModel.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        com.taldenor.ondemand.models.RealmModels.UserModel unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.taldenor.ondemand.models.RealmModels.UserModel) cachedObject.object;
            }
            unmanagedObject = (com.taldenor.ondemand.models.RealmModels.UserModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // New copies are cached before their fields are filled, so a link cycle that comes
            // back to this object finds the copy instead of recursing without end.
            unmanagedObject = new com.taldenor.ondemand.models.RealmModels.UserModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) unmanagedObject;
        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface realmSource = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each scalar is read from the managed row and written into the plain copy, which keeps no
        // tie to the realm afterwards.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$uniqueHash(realmSource.realmGet$uniqueHash());
        unmanagedCopy.realmSet$accountId(realmSource.realmGet$accountId());
        unmanagedCopy.realmSet$accountName(realmSource.realmGet$accountName());

        // Deep copy of permissions
        unmanagedCopy.realmSet$permissions(com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.createDetachedCopy(realmSource.realmGet$permissions(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$lastAvailableDate(realmSource.realmGet$lastAvailableDate());
        unmanagedCopy.realmSet$truckId(realmSource.realmGet$truckId());
        unmanagedCopy.realmSet$lastLoggedUser(realmSource.realmGet$lastLoggedUser());
        unmanagedCopy.realmSet$isPendingDeletion(realmSource.realmGet$isPendingDeletion());
        unmanagedCopy.realmSet$profilePicture(realmSource.realmGet$profilePicture());
        unmanagedCopy.realmSet$pictureApproved(realmSource.realmGet$pictureApproved());
        unmanagedCopy.realmSet$isAvailable(realmSource.realmGet$isAvailable());
        unmanagedCopy.realmSet$userNameCredential(realmSource.realmGet$userNameCredential());
        unmanagedCopy.realmSet$activationCode(realmSource.realmGet$activationCode());
        unmanagedCopy.realmSet$activationCodeClusterURL(realmSource.realmGet$activationCodeClusterURL());
        unmanagedCopy.realmSet$placeId(realmSource.realmGet$placeId());
        unmanagedCopy.realmSet$placeName(realmSource.realmGet$placeName());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with newObject's values and returns
     * realmObject itself. Every column is gathered into the builder, the id included, and then
     * written in one step by updateExistingTopLevelObject. The Permissions link is resolved from
     * the cache or copied with update forced to true, so its existing row is merged rather than
     * duplicated.
     */
    static com.taldenor.ondemand.models.RealmModels.UserModel update(Realm realm, UserModelColumnInfo columnInfo, com.taldenor.ondemand.models.RealmModels.UserModel realmObject, com.taldenor.ondemand.models.RealmModels.UserModel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface realmObjectTarget = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) realmObject;
        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface) newObject;
        Table table = realm.getTable(com.taldenor.ondemand.models.RealmModels.UserModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.uniqueHashColKey, realmObjectSource.realmGet$uniqueHash());
        builder.addInteger(columnInfo.accountIdColKey, realmObjectSource.realmGet$accountId());
        builder.addString(columnInfo.accountNameColKey, realmObjectSource.realmGet$accountName());

        com.taldenor.ondemand.models.RealmModels.Permissions permissionsObj = realmObjectSource.realmGet$permissions();
        if (permissionsObj == null) {
            // A null source link is recorded as a null so the existing row's link is cleared
            // during the update.
            builder.addNull(columnInfo.permissionsColKey);
        } else {
            com.taldenor.ondemand.models.RealmModels.Permissions cachepermissions = (com.taldenor.ondemand.models.RealmModels.Permissions) cache.get(permissionsObj);
            if (cachepermissions != null) {
                builder.addObject(columnInfo.permissionsColKey, cachepermissions);
            } else {
                // update is passed as true whatever the caller's flag, because this path is only
                // taken when an update was asked for.
                builder.addObject(columnInfo.permissionsColKey, com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.copyOrUpdate(realm, (com_taldenor_ondemand_models_RealmModels_PermissionsRealmProxy.PermissionsColumnInfo) realm.getSchema().getColumnInfo(com.taldenor.ondemand.models.RealmModels.Permissions.class), permissionsObj, true, cache, flags));
            }
        }

        builder.addDate(columnInfo.lastAvailableDateColKey, realmObjectSource.realmGet$lastAvailableDate());
        builder.addInteger(columnInfo.truckIdColKey, realmObjectSource.realmGet$truckId());
        builder.addBoolean(columnInfo.lastLoggedUserColKey, realmObjectSource.realmGet$lastLoggedUser());
        builder.addBoolean(columnInfo.isPendingDeletionColKey, realmObjectSource.realmGet$isPendingDeletion());
        builder.addString(columnInfo.profilePictureColKey, realmObjectSource.realmGet$profilePicture());
        builder.addBoolean(columnInfo.pictureApprovedColKey, realmObjectSource.realmGet$pictureApproved());
        builder.addBoolean(columnInfo.isAvailableColKey, realmObjectSource.realmGet$isAvailable());
        builder.addString(columnInfo.userNameCredentialColKey, realmObjectSource.realmGet$userNameCredential());
        builder.addString(columnInfo.activationCodeColKey, realmObjectSource.realmGet$activationCode());
        builder.addString(columnInfo.activationCodeClusterURLColKey, realmObjectSource.realmGet$activationCodeClusterURL());
        builder.addInteger(columnInfo.placeIdColKey, realmObjectSource.realmGet$placeId());
        builder.addString(columnInfo.placeNameColKey, realmObjectSource.realmGet$placeName());
        // Writes the collected values onto the row that already holds this id; nothing new is
        // created here.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, the table name and the 64-bit object key with the usual 17 and 31
     * multipliers. The key is folded to an int by XORing its high and low halves, so a key of 5
     * adds just 5. Two proxies for the same row in the same file therefore hash alike.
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
     * Two proxies are equal only when they are the same class, belong to realms at the same path
     * with the same frozen state and the same version, and point at the same table and object key.
     * Field values are never compared, so two rows holding identical data are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy aUserModel = (com_taldenor_ondemand_models_RealmModels_UserModelRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aUserModel.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from realms at different versions compare unequal even when they wrap the same
        // row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUserModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aUserModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
