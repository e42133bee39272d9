package io.realm;

/**
 * Stand-in for Realm's configuration (stubs/, see README). The file name names the in-memory
 * store that every Realm opened with it shares; the schema version and migration decide whether
 * opening it migrates that store.
 */
public class RealmConfiguration {
    private final String name;
    private final java.io.File directory;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.directory = builder.directory;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    /** The store's key: its file, so another app data folder (a new install) starts empty. */
    String getRealmFileName() {
        return directory == null ? name : new java.io.File(directory, name).getPath();
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private String name = "default.realm";
        /**
         * Read when the builder is made, so before Realm.init it is null and the store is keyed by
         * the name alone; Realm's builder throws in that case instead.
         */
        private final java.io.File directory = Realm.filesDir;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
