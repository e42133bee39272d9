/*
 * Maps ChatMessageEntity fields onto the columns of a Realm table and back. A proxy instance is
 * bound to one row through proxyState and columnInfo, which realm$injectObjectContext fills from
 * the thread's object context; each realmGet$/realmSet$ accessor validates the Realm and then
 * reads or writes the column whose key ChatMessageEntityColumnInfo holds. Static helpers turn JSON
 * objects, JSON streams or unmanaged instances into rows, using the internalId primary key to
 * choose between creating a row and updating one. insert and insertOrUpdate write values straight
 * through native table calls and record object keys in a caller's cache, while createDetachedCopy
 * goes the other way, filling a plain ChatMessageEntity from a row. Any code that builds a proxy
 * must set the thread's object context first and clear it afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.taldenor.ondemand.data.entity.ChatMessageEntity;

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
 * Subclass of ChatMessageEntity whose accessors go to a database row instead of Java fields;
 * hashCode and equals are likewise based on row identity, not on field values.
 */
public class com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy extends ChatMessageEntity
    implements RealmObjectProxy, com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface {
  private static final String NO_ALIAS = "";
  /**
   * Built once when the class loads and handed out by getExpectedObjectSchemaInfo; it describes
   * the eight persisted columns this class expects in the table.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Holds one column key per persisted property, resolved against a live schema, so accessors
   * address columns by key instead of looking names up on every read or write.
   */
  static final class ChatMessageEntityColumnInfo extends ColumnInfo {
    long internalIdColKey;
    long webIdColKey;
    long sentByColKey;
    long sentAtColKey;
    long sourceColKey;
    long messageBodyColKey;
    long readColKey;
    long userIdColKey;

    /**
     * Resolves each property of the ChatMessageEntity object schema to its key; the 8 passed to
     * super matches the eight addColumnDetails calls, so a new field needs a change to the count,
     * a new key field, a lookup here and a line in copy(src, dst).
     */
    ChatMessageEntityColumnInfo(OsSchemaInfo schemaInfo) {
      super(8);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChatMessageEntity");
      this.internalIdColKey = addColumnDetails("internalId", "internalId", objectSchemaInfo);
      this.webIdColKey = addColumnDetails("webId", "webId", objectSchemaInfo);
      this.sentByColKey = addColumnDetails("sentBy", "sentBy", objectSchemaInfo);
      this.sentAtColKey = addColumnDetails("sentAt", "sentAt", objectSchemaInfo);
      this.sourceColKey = addColumnDetails("source", "source", objectSchemaInfo);
      this.messageBodyColKey = addColumnDetails("messageBody", "messageBody", objectSchemaInfo);
      this.readColKey = addColumnDetails("read", "read", objectSchemaInfo);
      this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
    }

    /**
     * Copy constructor used by copy(boolean): the superclass receives the mutability flag and
     * copy(src, this) carries the eight keys across.
     */
    ChatMessageEntityColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new ChatMessageEntityColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ChatMessageEntityColumnInfo src = (ChatMessageEntityColumnInfo) rawSrc;
      final ChatMessageEntityColumnInfo dst = (ChatMessageEntityColumnInfo) rawDst;
      dst.internalIdColKey = src.internalIdColKey;
      dst.webIdColKey = src.webIdColKey;
      dst.sentByColKey = src.sentByColKey;
      dst.sentAtColKey = src.sentAtColKey;
      dst.sourceColKey = src.sourceColKey;
      dst.messageBodyColKey = src.messageBodyColKey;
      dst.readColKey = src.readColKey;
      dst.userIdColKey = src.userIdColKey;
    }
  }

  /**
   * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
   * them, so a proxy can only be used once it has been bound to a row.
   */
  private ChatMessageEntityColumnInfo columnInfo;
  private ProxyState<ChatMessageEntity> proxyState;

  /**
   * Marks construction as finished, after which realmSet$ calls stop taking the under-construction
   * branch and write directly to the row.
   */
  com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ChatMessageEntityColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<ChatMessageEntity>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // Decides whether setters called during construction write their value into the row;
    // newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject all set this to false when
    // wrapping a row.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public long realmGet$internalId() {
    // checkIfValid throws when the Realm is closed or used from another thread, so every getter
    // fails fast instead of reading a stale row.
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.internalIdColKey);
  }

  /**
   * Primary key setter: during construction the call is ignored, so a field initializer never
   * touches the row; after construction any call throws once the Realm is known to be valid,
   * because a stored row's key cannot change.
   */
  public void realmSet$internalId(long value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'internalId' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  public int realmGet$webId() {
    proxyState.getRealm$realm().checkIfValid();
    // webId lives in an INTEGER column read as a long; the cast narrows it back to the field's int
    // type.
    return (int) proxyState.getRow$realm().getLong(columnInfo.webIdColKey);
  }

  /**
   * During construction the value is written only when default values are accepted, and then
   * through the table with the trailing true marking it as a default; after construction it is an
   * ordinary row write behind checkIfValid.
   */
  public void realmSet$webId(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.webIdColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.webIdColKey, value);
  }

  public String realmGet$sentBy() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.sentByColKey);
  }

  /**
   * sentBy is an optional column, so null turns into setNull rather than setString; the
   * construction rule is the same as in realmSet$webId.
   */
  public void realmSet$sentBy(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.sentByColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.sentByColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.sentByColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.sentByColKey, value);
  }

  public String realmGet$sentAt() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.sentAtColKey);
  }

  /**
   * Same null and construction handling as realmSet$sentBy, applied to the sentAt column.
   */
  public void realmSet$sentAt(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.sentAtColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.sentAtColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.sentAtColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.sentAtColKey, value);
  }

  public String realmGet$source() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.sourceColKey);
  }

  /**
   * Same null and construction handling as realmSet$sentBy, applied to the source column.
   */
  public void realmSet$source(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.sourceColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.sourceColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.sourceColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.sourceColKey, value);
  }

  public String realmGet$messageBody() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.messageBodyColKey);
  }

  /**
   * Same null and construction handling as realmSet$sentBy, applied to the messageBody column.
   */
  public void realmSet$messageBody(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.messageBodyColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.messageBodyColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.messageBodyColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.messageBodyColKey, value);
  }

  public boolean realmGet$read() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readColKey);
  }

  /**
   * read is a required BOOLEAN column, so unlike the string setters there is no null branch.
   */
  public void realmSet$read(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.readColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.readColKey, value);
  }

  public long realmGet$userId() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.userIdColKey);
  }

  /**
   * userId is a required INTEGER column; the construction rule matches realmSet$webId.
   */
  public void realmSet$userId(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.userIdColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.userIdColKey, value);
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 8 here must match the number of addPersistedProperty calls that follow.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ChatMessageEntity", false, 8, 0);
    // The three flags after the type are primary key, indexed and required: internalId is the only
    // primary key, and the four string columns are the only optional ones, which is why only their
    // setters accept null.
    builder.addPersistedProperty("", "internalId", RealmFieldType.INTEGER, true, false, true);
    builder.addPersistedProperty("", "webId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "sentBy", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "sentAt", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "source", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "messageBody", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "read", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "userId", RealmFieldType.INTEGER, false, false, true);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Called with the schema of an opened Realm to resolve this class's column keys; the result is
   * what realm$injectObjectContext later casts to ChatMessageEntityColumnInfo.
   */
  public static ChatMessageEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ChatMessageEntityColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "ChatMessageEntity";
  }

  /**
   * Name under which the schema knows this class, the same string used when building the expected
   * schema and when resolving column keys.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "ChatMessageEntity";
  }

  /**
   * With update true, looks for a stored row whose internalId matches and wraps it in a proxy;
   * when update is false or nothing matches, a new row keyed by the JSON internalId is created.
   * Each field present in the JSON is then applied through the setters: absent keys leave the
   * column as it is, JSON null clears a string column and throws for a required one.
   */
  @SuppressWarnings("cast")
  public static ChatMessageEntity createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(ChatMessageEntity.class);
      long pkColumnKey = ((ChatMessageEntityColumnInfo) realm.getSchema().getColumnInfo(ChatMessageEntity.class)).internalIdColKey;
      long rowIndex = Table.NO_MATCH;
      // JSONObject.isNull is also true for a missing key, so both a null and an absent internalId
      // skip the lookup and leave rowIndex at NO_MATCH, sending control to the create path below.
      if (!json.isNull("internalId")) {
        rowIndex = table.findFirstLong(pkColumnKey, json.getLong("internalId"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // The proxy constructor takes its row from the thread's object context, so the context is
        // set right before construction and cleared in finally, even if construction throws, so no
        // later proxy picks up this row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChatMessageEntity.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // Reached when update is false or no stored row matched; a missing key is rejected here
      // because a new row cannot be created without its primary key.
      if (!json.has("internalId")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'internalId'.");
      }
      if (json.isNull("internalId")) {
        obj = (io.realm.com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy) realm.createObjectInternal(ChatMessageEntity.class, null, true, excludeFields);
      } else {
        obj = (io.realm.com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy) realm.createObjectInternal(ChatMessageEntity.class, json.getLong("internalId"), true, excludeFields);
      }
    }

    // The proxy has finished construction by now, so every setter below writes straight into the
    // row.
    final com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface objProxy = (com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) obj;
    if (json.has("webId")) {
      if (json.isNull("webId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'webId' to null.");
      } else {
        // Example: {"webId": 12} stores 12, {"webId": null} throws, and JSON with no webId key
        // keeps whatever value the row already holds.
        objProxy.realmSet$webId((int) json.getInt("webId"));
      }
    }
    if (json.has("sentBy")) {
      if (json.isNull("sentBy")) {
        // A JSON null clears the optional sentBy column instead of throwing.
        objProxy.realmSet$sentBy(null);
      } else {
        objProxy.realmSet$sentBy((String) json.getString("sentBy"));
      }
    }
    if (json.has("sentAt")) {
      if (json.isNull("sentAt")) {
        objProxy.realmSet$sentAt(null);
      } else {
        objProxy.realmSet$sentAt((String) json.getString("sentAt"));
      }
    }
    if (json.has("source")) {
      if (json.isNull("source")) {
        objProxy.realmSet$source(null);
      } else {
        objProxy.realmSet$source((String) json.getString("source"));
      }
    }
    if (json.has("messageBody")) {
      if (json.isNull("messageBody")) {
        objProxy.realmSet$messageBody(null);
      } else {
        objProxy.realmSet$messageBody((String) json.getString("messageBody"));
      }
    }
    if (json.has("read")) {
      if (json.isNull("read")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'read' to null.");
      } else {
        // read is required, so only a real boolean is stored; a JSON null throws above.
        objProxy.realmSet$read((boolean) json.getBoolean("read"));
      }
    }
    if (json.has("userId")) {
      if (json.isNull("userId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
      } else {
        objProxy.realmSet$userId((long) json.getLong("userId"));
      }
    }
    return obj;
  }

  /**
   * Fills an unmanaged ChatMessageEntity from the stream and hands it to copyToRealmOrUpdate, so a
   * stored row with the same internalId is overwritten instead of duplicated. The whole object is
   * read before the primary key check, so a missing internalId is reported only after the object
   * has been consumed.
   */
  @SuppressWarnings("cast")
  public static ChatMessageEntity createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    ChatMessageEntity obj = new ChatMessageEntity();
    // obj is not attached to any Realm until copyToRealmOrUpdate at the end, so these setters
    // change only the in-memory object.
    final com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface objProxy = (com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) obj;
    reader.beginObject();
    boolean foundPrimaryKey = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("internalId")) {
        if (reader.peek() == JsonToken.NULL) {
          // skipValue consumes the null token before the exception, leaving the reader positioned
          // after the value.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'internalId' to null.");
        } else {
          objProxy.realmSet$internalId((long) reader.nextLong());
        }
        // Set only after a non-null key was read, since a null key has already thrown.
        foundPrimaryKey = true;
      } else if (name.equals("webId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'webId' to null.");
        } else {
          objProxy.realmSet$webId((int) reader.nextInt());
        }
      } else if (name.equals("sentBy")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$sentBy(null);
        } else {
          objProxy.realmSet$sentBy((String) reader.nextString());
        }
      } else if (name.equals("sentAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$sentAt(null);
        } else {
          objProxy.realmSet$sentAt((String) reader.nextString());
        }
      } else if (name.equals("source")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$source(null);
        } else {
          objProxy.realmSet$source((String) reader.nextString());
        }
      } else if (name.equals("messageBody")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$messageBody(null);
        } else {
          objProxy.realmSet$messageBody((String) reader.nextString());
        }
      } else if (name.equals("read")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'read' to null.");
        } else {
          objProxy.realmSet$read((boolean) reader.nextBoolean());
        }
      } else if (name.equals("userId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
        } else {
          objProxy.realmSet$userId((long) reader.nextLong());
        }
      } else {
        // Names this class does not know, including nested objects or arrays, are skipped as a
        // whole value.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Example: a stream object holding only webId and messageBody is read fully and then rejected
    // here.
    if (!foundPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'internalId'.");
    }
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Wraps an existing row in a proxy for callers such as copy; the false default-value flag means
   * field initializers run during construction leave the stored values alone.
   */
  static com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(ChatMessageEntity.class), false, Collections.<String>emptyList());
    io.realm.com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy obj = new io.realm.com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy();
    // Cleared right after construction so the next proxy built on this thread does not inherit
    // this row.
    objectContext.clear();
    return obj;
  }

  /**
   * A live proxy of a Realm on another thread is rejected, and one already belonging to the same
   * Realm file is returned as is; frozen proxies are treated like unmanaged objects and copied.
   * The cache maps source objects to proxies produced earlier in this operation, so one source
   * yields one row. With update, a matching internalId leads to update, otherwise copy inserts a
   * new row.
   */
  public static ChatMessageEntity copyOrUpdate(Realm realm, ChatMessageEntityColumnInfo columnInfo, ChatMessageEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the same file, so the object is already stored there and needs no
        // copying.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ChatMessageEntity) cachedRealmObject;
    }

    com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(ChatMessageEntity.class);
      // The lookup picks the branch: internalId 42 with a stored row 42 goes to update; with no
      // such row canUpdate becomes false and copy inserts a row.
      long rowIndex = table.findFirstLong(columnInfo.internalIdColKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy();
          // Cached before update runs, so a later visit to the same source object in this
          // operation returns this proxy instead of repeating the work.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Collects all eight column values in an OsObjectBuilder, creates the row in one step, then
   * wraps it with newProxyInstance; a cache hit returns the earlier copy without writing anything.
   */
  public static ChatMessageEntity copy(Realm realm, ChatMessageEntityColumnInfo columnInfo, ChatMessageEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ChatMessageEntity) cachedRealmObject;
    }

    com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) newObject;

    Table table = realm.getTable(ChatMessageEntity.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.internalIdColKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) realmObjectSource).realmGet$internalId());
    builder.addInteger(columnInfo.webIdColKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) realmObjectSource).realmGet$webId());
    builder.addString(columnInfo.sentByColKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) realmObjectSource).realmGet$sentBy());
    builder.addString(columnInfo.sentAtColKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) realmObjectSource).realmGet$sentAt());
    builder.addString(columnInfo.sourceColKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) realmObjectSource).realmGet$source());
    builder.addString(columnInfo.messageBodyColKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) realmObjectSource).realmGet$messageBody());
    builder.addBoolean(columnInfo.readColKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) realmObjectSource).realmGet$read());
    builder.addInteger(columnInfo.userIdColKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) realmObjectSource).realmGet$userId());

    // Create the underlying object and cache it
    Row row = builder.createNewObject();
    com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    // Keyed by the unmanaged source, so repeats of the same instance in one copy operation map to
    // this single row.
    cache.put(newObject, (RealmObjectProxy) realmObjectCopy);

    return realmObjectCopy;
  }

  /**
   * Writes the object's values to a new row through native table calls without building a proxy,
   * returning the new object key. A live proxy of the same Realm file returns its existing key. If
   * a row with the same internalId already exists, throwDuplicatePrimaryKeyException raises an
   * error instead of overwriting it.
   */
  public static long insert(Realm realm, ChatMessageEntity object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(ChatMessageEntity.class);
    long tableNativePtr = table.getNativePtr();
    ChatMessageEntityColumnInfo columnInfo = (ChatMessageEntityColumnInfo) realm.getSchema().getColumnInfo(ChatMessageEntity.class);
    long pkColumnKey = columnInfo.internalIdColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId());
    }
    if (rowIndex == Table.NO_MATCH) {
      // Creates the row with its primary key already set; the remaining columns are filled in
      // below.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Maps the source object to its object key for the caller, which the batch insert also uses to
    // skip repeats.
    cache.put(object, rowIndex);
    // The trailing false marks these as ordinary writes rather than default values.
    Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$webId(), false);
    String realmGet$sentBy = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$sentBy();
    // Null strings are not written, leaving the freshly created row's column at its initial value.
    if (realmGet$sentBy != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sentByColKey, rowIndex, realmGet$sentBy, false);
    }
    String realmGet$sentAt = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$sentAt();
    if (realmGet$sentAt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sentAtColKey, rowIndex, realmGet$sentAt, false);
    }
    String realmGet$source = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$source();
    if (realmGet$source != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, rowIndex, realmGet$source, false);
    }
    String realmGet$messageBody = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$messageBody();
    if (realmGet$messageBody != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.messageBodyColKey, rowIndex, realmGet$messageBody, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.readColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$read(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$userId(), false);
    return rowIndex;
  }

  /**
   * Runs the single-object insert steps for every element, with the table pointer and column keys
   * fetched once for the whole batch. An object already in the cache is skipped, so repeats of one
   * instance are written once; distinct objects sharing an internalId still throw as duplicates.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(ChatMessageEntity.class);
    long tableNativePtr = table.getNativePtr();
    ChatMessageEntityColumnInfo columnInfo = (ChatMessageEntityColumnInfo) realm.getSchema().getColumnInfo(ChatMessageEntity.class);
    long pkColumnKey = columnInfo.internalIdColKey;
    ChatMessageEntity object = null;
    while (objects.hasNext()) {
      object = (ChatMessageEntity) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // A live proxy of the same Realm file records its existing key and the loop moves on
            // without writing.
            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId());
        } else {
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$webId(), false);
        String realmGet$sentBy = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$sentBy();
        if (realmGet$sentBy != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.sentByColKey, rowIndex, realmGet$sentBy, false);
        }
        String realmGet$sentAt = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$sentAt();
        if (realmGet$sentAt != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.sentAtColKey, rowIndex, realmGet$sentAt, false);
        }
        String realmGet$source = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$source();
        if (realmGet$source != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, rowIndex, realmGet$source, false);
        }
        String realmGet$messageBody = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$messageBody();
        if (realmGet$messageBody != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.messageBodyColKey, rowIndex, realmGet$messageBody, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.readColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$read(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$userId(), false);
      }
    }
  }

  /**
   * Like insert, but a row with a matching internalId is reused instead of raising an error, and
   * every column is rewritten. Null strings are stored as explicit nulls so values from the
   * earlier row do not survive: if row 7 has a sentBy and an object with internalId 7 and null
   * sentBy arrives, the column ends up null.
   */
  public static long insertOrUpdate(Realm realm, ChatMessageEntity object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(ChatMessageEntity.class);
    long tableNativePtr = table.getNativePtr();
    ChatMessageEntityColumnInfo columnInfo = (ChatMessageEntityColumnInfo) realm.getSchema().getColumnInfo(ChatMessageEntity.class);
    long pkColumnKey = columnInfo.internalIdColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId());
    }
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$webId(), false);
    String realmGet$sentBy = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$sentBy();
    if (realmGet$sentBy != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sentByColKey, rowIndex, realmGet$sentBy, false);
    } else {
      // Needed only because the row may be an existing one; insert can skip this since its row is
      // always new.
      Table.nativeSetNull(tableNativePtr, columnInfo.sentByColKey, rowIndex, false);
    }
    String realmGet$sentAt = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$sentAt();
    if (realmGet$sentAt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sentAtColKey, rowIndex, realmGet$sentAt, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sentAtColKey, rowIndex, false);
    }
    String realmGet$source = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$source();
    if (realmGet$source != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, rowIndex, realmGet$source, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sourceColKey, rowIndex, false);
    }
    String realmGet$messageBody = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$messageBody();
    if (realmGet$messageBody != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.messageBodyColKey, rowIndex, realmGet$messageBody, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.messageBodyColKey, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.readColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$read(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$userId(), false);
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate: same per-object writes, table pointer and column keys fetched
   * once, cached objects skipped, and same-Realm proxies recorded by their existing key.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(ChatMessageEntity.class);
    long tableNativePtr = table.getNativePtr();
    ChatMessageEntityColumnInfo columnInfo = (ChatMessageEntityColumnInfo) realm.getSchema().getColumnInfo(ChatMessageEntity.class);
    long pkColumnKey = columnInfo.internalIdColKey;
    ChatMessageEntity object = null;
    while (objects.hasNext()) {
      object = (ChatMessageEntity) objects.next();
      // A source object seen earlier in this batch or in the caller's cache is not written again.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$internalId());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.webIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$webId(), false);
        String realmGet$sentBy = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$sentBy();
        if (realmGet$sentBy != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.sentByColKey, rowIndex, realmGet$sentBy, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.sentByColKey, rowIndex, false);
        }
        String realmGet$sentAt = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$sentAt();
        if (realmGet$sentAt != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.sentAtColKey, rowIndex, realmGet$sentAt, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.sentAtColKey, rowIndex, false);
        }
        String realmGet$source = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$source();
        if (realmGet$source != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, rowIndex, realmGet$source, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.sourceColKey, rowIndex, false);
        }
        String realmGet$messageBody = ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$messageBody();
        if (realmGet$messageBody != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.messageBodyColKey, rowIndex, realmGet$messageBody, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.messageBodyColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.readColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$read(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, ((com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) object).realmGet$userId(), false);
      }
    }
  }

  /**
   * Copies a managed row's values into a plain ChatMessageEntity. A null source or a currentDepth
   * beyond maxDepth yields null. The cache keeps, per source, the copy and the smallest depth it
   * was made at: a visit at that depth or deeper returns the cached copy, while a shallower visit
   * refills the same copy and lowers minDepth. Example: cached at depth 2, a visit at depth 3
   * returns it unchanged, one at depth 1 refills it and sets minDepth to 1.
   */
  public static ChatMessageEntity createDetachedCopy(ChatMessageEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ChatMessageEntity unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ChatMessageEntity();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      if (currentDepth >= cachedObject.minDepth) {
        return (ChatMessageEntity) cachedObject.object;
      }
      unmanagedObject = (ChatMessageEntity) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface unmanagedCopy = (com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) unmanagedObject;
    com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface realmSource = (com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) realmObject;
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

    // Each getter reads the current row through the source proxy, so the copy holds the values as
    // of this call and does not follow later changes.
    unmanagedCopy.realmSet$internalId(realmSource.realmGet$internalId());
    unmanagedCopy.realmSet$webId(realmSource.realmGet$webId());
    unmanagedCopy.realmSet$sentBy(realmSource.realmGet$sentBy());
    unmanagedCopy.realmSet$sentAt(realmSource.realmGet$sentAt());
    unmanagedCopy.realmSet$source(realmSource.realmGet$source());
    unmanagedCopy.realmSet$messageBody(realmSource.realmGet$messageBody());
    unmanagedCopy.realmSet$read(realmSource.realmGet$read());
    unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());

    return unmanagedObject;
  }

  /**
   * Writes every column of newObject into the row behind realmObject through
   * updateExistingTopLevelObject and returns that same proxy, now showing the new values.
   * copyOrUpdate only calls this after finding a row with the source's internalId, so the key
   * passed in equals the stored one. Null strings from the source are written as null rather than
   * skipped.
   */
  static ChatMessageEntity update(Realm realm, ChatMessageEntityColumnInfo columnInfo, ChatMessageEntity realmObject, ChatMessageEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface realmObjectTarget = (com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) realmObject;
    com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface realmObjectSource = (com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface) newObject;
    Table table = realm.getTable(ChatMessageEntity.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addInteger(columnInfo.internalIdColKey, realmObjectSource.realmGet$internalId());
    builder.addInteger(columnInfo.webIdColKey, realmObjectSource.realmGet$webId());
    builder.addString(columnInfo.sentByColKey, realmObjectSource.realmGet$sentBy());
    builder.addString(columnInfo.sentAtColKey, realmObjectSource.realmGet$sentAt());
    builder.addString(columnInfo.sourceColKey, realmObjectSource.realmGet$source());
    builder.addString(columnInfo.messageBodyColKey, realmObjectSource.realmGet$messageBody());
    builder.addBoolean(columnInfo.readColKey, realmObjectSource.realmGet$read());
    builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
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
    // Comparing classes means a plain, unmanaged ChatMessageEntity never equals a proxy, even with
    // the same values.
    if (o == null || getClass() != o.getClass()) return false;

    com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy aChatMessageEntity = (com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aChatMessageEntity.proxyState.getRealm$realm();
    String path1 = realm.getPath();
    String path2 = otherRealm.getPath();
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Different version IDs mean different snapshots, so a frozen view taken before a write and
    // one taken after it are unequal even for the same row.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) { return false; }

    String tableName1 = proxyState.getRow$realm().getTable().getName();
    String tableName2 = aChatMessageEntity.proxyState.getRow$realm().getTable().getName();
    if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

    // Object keys identify the row within its table, so this is the final check once path, state,
    // version and table agree.
    if (proxyState.getRow$realm().getObjectKey() != aChatMessageEntity.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

}
