/*
 * Builds the Realm configuration once, with its schema version and the Migration that upgrades
 * older files, and returns that same instance to every caller through a singleton created on first
 * use.
 */
package com.taldenor.ondemand.helpers;

import com.taldenor.ondemand.models.Migration;

import io.realm.RealmConfiguration;

/**
 * Holds the app's one Realm configuration, so every DAO and model opens the same Realm file.
 */
public class RealmConfigurationHelper {

    /**
     * One past the last step of models.Migration (20 to 21); raise both together.
     */
    private static final long SCHEMA_VERSION = 21;

    private static RealmConfigurationHelper instance;

    private final RealmConfiguration realmConfiguration;

    private RealmConfigurationHelper() {
        realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new Migration())
                .build();
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot build two helpers with
     * separate configurations.
     */
    public static synchronized RealmConfigurationHelper getInstance() {
        if (instance == null) {
            instance = new RealmConfigurationHelper();
        }
        return instance;
    }

    public RealmConfiguration getRealmConfiguration() {
        return realmConfiguration;
    }
}
