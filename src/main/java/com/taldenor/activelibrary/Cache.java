/*
 * Keeps process-wide state behind static methods: one DatabaseHelper, a per-class TableInfo map,
 * and an LRU of loaded models keyed by table name and id. initialize must run first; until then
 * openDatabase throws and entity lookups simply miss. Every statement's arguments pass through
 * toSqlArgs and are then bound by type. query reuses a cached instance for each row id before
 * refilling it from the cursor, and Model's save and delete keep the LRU in step.
 */
package com.taldenor.activelibrary;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the open database, the table of each model class, and the last loaded models (as many as
 * the configuration's cache size), so loading a row twice gives the same instance, refreshed.
 */
public final class Cache {

    /**
     * Filled lazily by getTableInfo and never cleared, so a TableInfo outlives a second
     * initialize.
     */
    private static final Map<Class<? extends Model>, TableInfo> TABLES = new ConcurrentHashMap<>();
    private static DatabaseHelper sHelper;
    /**
     * Keys look like "Routes@7" for id 7 of table Routes; the field is null until initialize runs.
     */
    private static LruCache<String, Model> sEntities;

    private Cache() {
    }

    static synchronized void initialize(Configuration configuration) {
        // A second initialize closes the previous helper and replaces the entity cache, which
        // drops every cached model.
        if (sHelper != null) sHelper.close();
        sHelper = new DatabaseHelper(configuration);
        // LruCache rejects a size of zero or less, so a configured size of 0 or below becomes 1.
        sEntities = new LruCache<>(Math.max(1, configuration.cacheSize));
        // Opened now, so the file and its tables exist for code that opens it by path.
        sHelper.getWritableDatabase();
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized: no content provider has created the database");
        }
        return sHelper.getWritableDatabase();
    }

    public static TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = TABLES.get(type);
        // Built on the first request for a class; later calls reuse the reflection result.
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        return info;
    }

    /** Runs a query and turns each row into a model of the given type. */
    public static <T extends Model> List<T> query(Class<T> type, String sql, Object[] args) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = rawQuery(sql, args)) {
            // Without an Id column in the result, as with a Select of other columns, each row gets
            // a fresh instance whose id stays null, so addEntity leaves it out of the cache.
            int idColumn = cursor.getColumnIndex(TableInfo.ID);
            while (cursor.moveToNext()) {
                // A cached instance with the same table and id is reused, so holders of it see the
                // new values; fields whose columns the query lacks keep their earlier values.
                Model model = idColumn < 0 ? null : getEntity(type, cursor.getLong(idColumn));
                if (model == null) model = Model.newInstance(type);
                model.loadFromCursor(cursor);
                // Re-adding moves the entry to the most recently used end of the LRU, or stores
                // the new instance.
                addEntity(model);
                models.add(type.cast(model));
            }
        }
        return models;
    }

    /** The first column of the first row, as a long (0 with no rows). */
    public static long longQuery(String sql, Object[] args) {
        try (Cursor cursor = rawQuery(sql, args)) {
            // From wraps its SQL in COUNT(*) or EXISTS, and both always yield exactly one row.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public static void execSQL(String sql, Object[] args) {
        // Used for the DELETE and UPDATE statements built by From and Set, with the same argument
        // conversion as queries.
        openDatabase().execSQL(sql, toSqlArgs(args));
    }

    /**
     * Binds each argument with its own type (numbers as integers, not as text), through a cursor
     * factory, since SQLiteDatabase.rawQuery only takes strings.
     */
    private static Cursor rawQuery(String sql, Object[] args) {
        final Object[] bind = toSqlArgs(args);
        // The factory runs when the statement is compiled and binds each converted argument to its
        // parameter, counting from 1 as SQLite does; the selection args passed to
        // rawQueryWithFactory stay null, so nothing else is bound.
        return openDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; i < bind.length; i++) {
                DatabaseUtils.bindObjectToProgram(query, i + 1, bind[i]);
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    /** Models become their ids, dates their milliseconds, enums their names, booleans 1 or 0. */
    static Object toSqlValue(Object value) {
        // A model that was never saved has a null id, so it is stored as NULL.
        if (value instanceof Model) return ((Model) value).getId();
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        // Longs, so Model.put stores them through its Long branch; loadFromCursor reads any
        // nonzero value back as true.
        if (value instanceof Boolean) return ((Boolean) value) ? 1L : 0L;
        return value;
    }

    private static Object[] toSqlArgs(Object[] args) {
        // A null argument array becomes an empty one, so callers may pass null when there are no
        // parameters.
        Object[] result = new Object[args == null ? 0 : args.length];
        for (int i = 0; i < result.length; i++) result[i] = toSqlValue(args[i]);
        return result;
    }

    private static String key(Class<? extends Model> type, long id) {
        // Keyed by table name rather than class, so two classes on one table share keys;
        // getEntity's isInstance check turns an entry of the wrong class into a miss.
        return getTableInfo(type).getTableName() + "@" + id;
    }

    static synchronized Model getEntity(Class<? extends Model> type, long id) {
        Model model = sEntities == null ? null : sEntities.get(key(type, id));
        return type.isInstance(model) ? model : null;
    }

    static synchronized void addEntity(Model model) {
        // Unsaved models, having a null id, are never cached, and before initialize nothing is.
        if (sEntities != null && model.getId() != null) sEntities.put(key(model.getClass(), model.getId()), model);
    }

    static synchronized void removeEntity(Model model) {
        if (sEntities != null && model.getId() != null) sEntities.remove(key(model.getClass(), model.getId()));
    }

    /** Creates the registered models' tables and indexes; foreign keys are enforced. */
    private static final class DatabaseHelper extends SQLiteOpenHelper {
        private final List<Class<? extends Model>> modelClasses;

        DatabaseHelper(Configuration configuration) {
            super(configuration.context, Configuration.DATABASE_NAME, null, Configuration.DATABASE_VERSION);
            modelClasses = configuration.modelClasses;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            // Runs on every open before onCreate, so the REFERENCES clauses from TableInfo, with
            // their ON DELETE and ON UPDATE actions, are enforced; SQLite leaves foreign keys off
            // by default.
            db.setForeignKeyConstraintsEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each statement uses IF NOT EXISTS, so running this again over an existing file only
            // adds missing tables and indexes.
            for (Class<? extends Model> type : modelClasses) {
                for (String sql : getTableInfo(type).createSql()) db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // So an upgrade adds tables and indexes for newly registered models, but leaves the
            // columns of existing tables unchanged.
            onCreate(db);
        }
    }
}
