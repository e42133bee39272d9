package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Stand-in for io.realm.Realm (stubs/, see README): the served library needs Realm's native core,
 * which has no build for this JVM. Every instance opened with a configuration of the same name
 * works on one shared in-memory store (RealmStore); a write transaction is held by one thread at
 * a time, as in Realm.
 */
public class Realm implements Closeable {

    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** The app's files folder: a store belongs to a file there, as Realm's do. */
    static java.io.File filesDir;

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Each call makes a new instance on the shared store, with no thread check; Realm caches
        // one instance per thread and throws when an instance is used from another thread.
        return new Realm(RealmStore.open(configuration));
    }

    /** Drops the store of that name; the next getInstance starts an empty one. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // In this stub open instances do not block the delete and the result is always true; Realm
        // throws IllegalStateException while an instance of that file is open.
        RealmStore.delete(configuration);
        return true;
    }

    /** The rows live in the shared store, so an instance holds nothing to release. */
    @Override
    public void close() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public boolean isInTransaction() {
        return store.inTransaction();
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    /** Commits when the block returns, rolls back and rethrows when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkUpsert(object);
        return store.upsert(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        IdentityHashMap<Object, Object> seen = new IdentityHashMap<>();
        List<E> rows = new ArrayList<>();
        for (E object : objects) {
            checkUpsert(object);
            rows.add(store.upsert(object, seen));
        }
        return rows;
    }

    /** Like copyToRealmOrUpdate, but a class without a primary key gets a new row. */
    public void insertOrUpdate(RealmModel object) {
        store.checkInTransaction();
        store.upsert(object, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        store.checkInTransaction();
        IdentityHashMap<Object, Object> seen = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            store.upsert(object, seen);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return store.detach(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        IdentityHashMap<Object, Object> seen = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E row : realmObjects) {
            copies.add(store.detach(row, seen));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.checkInTransaction();
        store.delete(store.rows(clazz));
    }

    private void checkUpsert(RealmModel object) {
        store.checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!RealmStore.hasPrimaryKey(object.getClass())) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
    }
}
