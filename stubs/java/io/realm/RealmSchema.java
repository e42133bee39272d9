package io.realm;

/**
 * Stand-in for Realm's schema as a migration sees it (stubs/, see README). The store's rows are
 * objects of the current model classes, so a class with a table is known with its current fields;
 * classes a migration creates are recorded by name.
 */
public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public boolean contains(String className) {
        return get(className) != null;
    }

    /** Null when the store knows no class of that name, as in Realm. */
    public RealmObjectSchema get(String className) {
        synchronized (store) {
            RealmObjectSchema schema = store.schema.get(className);
            // Only classes already queried or stored have a table, so an unseen model class gives
            // null here, whereas Realm's schema holds every configured class.
            Class<?> modelClass = store.tableClass(className);
            if (schema == null && modelClass != null) {
                schema = new RealmObjectSchema();
                for (java.lang.reflect.Field field : RealmStore.fields(modelClass)) {
                    schema.fields.add(field.getName());
                }
                store.schema.put(className, schema);
            }
            return schema;
        }
    }

    public RealmObjectSchema create(String className) {
        synchronized (store) {
            if (contains(className)) {
                throw new IllegalArgumentException("Class already exists: " + className);
            }
            RealmObjectSchema schema = new RealmObjectSchema();
            store.schema.put(className, schema);
            return schema;
        }
    }

    /** Drops the class and its rows. */
    public void remove(String className) {
        synchronized (store) {
            store.dropTable(className);
            store.schema.remove(className);
        }
    }
}
