/*
 * Immutable settings built through Builder: the application context, the cache size, and the
 * ordered list of model classes whose tables Cache's helper creates when it first opens the file.
 * create copies the builder's list, so classes added to the builder afterwards do not reach a
 * configuration already made.
 */
package com.taldenor.activelibrary;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What {@link ActiveAndroid#initialize(Configuration)} needs: the context, the models whose tables
 * exist, and how many loaded models the cache keeps.
 */
public final class Configuration {

    /** Also opened by name by RealmMigration and ActionBarHelper, so it must not change. */
    static final String DATABASE_NAME = "Taldenor-2.db";
    /**
     * Raising it makes SQLiteOpenHelper call onUpgrade, which here re-runs the CREATE IF NOT
     * EXISTS statements.
     */
    static final int DATABASE_VERSION = 1;
    private static final int DEFAULT_CACHE_SIZE = 1024;

    final Context context;
    final int cacheSize;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Builder builder) {
        context = builder.context;
        cacheSize = builder.cacheSize;
        modelClasses = Collections.unmodifiableList(new ArrayList<>(builder.modelClasses));
    }

    public static class Builder {
        private final Context context;
        private int cacheSize = DEFAULT_CACHE_SIZE;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            // The application context is kept so the long-lived helper holds no activity; a
            // context whose getApplicationContext returns null is used as given.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setCacheSize(int cacheSize) {
            // Not checked here; Cache raises any value below 1 to 1.
            this.cacheSize = cacheSize;
            return this;
        }

        /** Only registered models get a table. */
        public Builder addModelClass(Class<? extends Model> modelClass) {
            modelClasses.add(modelClass);
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
