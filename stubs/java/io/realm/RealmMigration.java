package io.realm;

/**
 * Stand-in for Realm's migration hook (stubs/, see README): run by Realm.getInstance when the
 * configuration's schema version is higher than the stored one.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
