package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for one class of Realm's migration schema (stubs/, see README). It records field names
 * only: the rows are objects of the current model classes, whose own fields and annotations say
 * what is stored, so adding a field the class already has is not an error here.
 */
public class RealmObjectSchema {
    final Set<String> fields = new LinkedHashSet<>();

    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // The type and attributes are dropped in this stub, so PRIMARY_KEY sets nothing; Realm
        // records both in the schema.
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> elementType) {
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fields.add(fieldName);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }
}
