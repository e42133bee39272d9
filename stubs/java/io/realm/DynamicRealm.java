package io.realm;

/**
 * Stand-in for Realm's untyped Realm (stubs/, see README): only what a migration reads, the schema
 * of the store being migrated.
 */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
