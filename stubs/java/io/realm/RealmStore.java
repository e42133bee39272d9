/*
 * Nothing here is confined to a thread: every thread shares the same store and the same row
 * objects, whereas Realm gives each thread its own accessors and throws on use from another
 * thread.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Stand-in (stubs/, see README): the in-memory contents of one Realm file, shared by every Realm
 * opened with a configuration of that name. Rows are the model objects themselves, so an object
 * read back is the stored one and its setters change the store, as the DAOs expect. A write
 * transaction holds a per-store lock and a snapshot of every row: cancel restores it, commit
 * compares against it to tell the listeners what changed.
 */
final class RealmStore {

    /**
     * Stores exist only in this map for the life of the process, and nothing reaches disk as a
     * Realm file would, so a new process starts with every store empty and its first open sets the
     * schema version without migrating.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** The store each managed object belongs to, by identity (models may override equals). */
    private static final Map<Object, RealmStore> MANAGED =
            Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final Map<String, RealmObjectSchema> schema = new HashMap<>();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();
    private long schemaVersion;
    private Snapshot before;
    /** Moves on every change; live results run their query again when it has moved. */
    volatile long version;

    /**
     * The store for this configuration's name. A higher schema version than the stored one runs
     * the configuration's migration first; a lower one is refused, as Realm does.
     */
    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getRealmFileName());
            long wanted = configuration.getSchemaVersion();
            if (store == null) {
                store = new RealmStore();
                store.schemaVersion = wanted;
                STORES.put(configuration.getRealmFileName(), store);
            } else if (wanted < store.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + wanted
                        + " is less than last set version " + store.schemaVersion + ".");
            } else if (wanted > store.schemaVersion) {
                if (configuration.getMigration() == null) {
                    throw new IllegalStateException("Migration is required from schema version "
                            + store.schemaVersion + " to " + wanted);
                }
                store.writeLock.lock();
                try {
                    configuration.getMigration().migrate(new DynamicRealm(store), store.schemaVersion, wanted);
                    store.schemaVersion = wanted;
                } finally {
                    store.writeLock.unlock();
                }
            }
            return store;
        }
    }

    static void delete(RealmConfiguration configuration) {
        synchronized (STORES) {
            // The store is dropped without checking for open instances, which Realm.deleteRealm
            // refuses with an IllegalStateException.
            RealmStore store = STORES.remove(configuration.getRealmFileName());
            if (store != null) {
                synchronized (store) {
                    for (Object row : store.allRows()) {
                        MANAGED.remove(row);
                    }
                    store.tables.clear();
                    store.watches.clear();
                }
            }
        }
    }

    /** The store that manages this object, or null for a detached one. */
    static RealmStore of(Object object) {
        return object == null ? null : MANAGED.get(object);
    }

    /** Stored fields: declared up to RealmObject, minus static, transient and @Ignore ones. */
    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + type.getSimpleName() + "'.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean hasPrimaryKey(Class<?> type) {
        return primaryKey(type) != null;
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A model needs a no-argument constructor: " + type.getName(), e);
        }
    }

    /** Models compare by identity, values by equals. */
    static boolean same(Object a, Object b) {
        return a instanceof RealmModel || b instanceof RealmModel ? a == b : Objects.equals(a, b);
    }

    private static boolean sameItems(List<?> a, List<?> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!same(a.get(i), b.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static Set<Object> identitySet() {
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }

    // ---- rows

    /** A copy of one class's rows, in insertion order; a class seen here is in the schema. */
    synchronized List<Object> rows(Class<?> type) {
        return new ArrayList<>(tables.computeIfAbsent(type, t -> new ArrayList<>()));
    }

    private List<Object> allRows() {
        List<Object> rows = new ArrayList<>();
        for (List<Object> table : new ArrayList<>(tables.values())) {
            rows.addAll(table);
        }
        return rows;
    }

    /** The model class behind a schema class name (the @RealmClass name or the simple name). */
    synchronized Class<?> tableClass(String name) {
        for (Class<?> type : tables.keySet()) {
            RealmClass realmClass = type.getAnnotation(RealmClass.class);
            String tableName = realmClass != null && !realmClass.name().isEmpty()
                    ? realmClass.name() : type.getSimpleName();
            if (tableName.equals(name)) {
                return type;
            }
        }
        return null;
    }

    synchronized void dropTable(String name) {
        Class<?> type = tableClass(name);
        if (type != null) {
            delete(rows(type));
            tables.remove(type);
        }
    }

    /**
     * Stores the object, or updates the row with its primary key, and returns the managed row.
     * Linked objects and list elements are stored the same way, so the row only links to managed
     * objects. seen maps each object already handled to its row, which ends link cycles.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E upsert(E object, IdentityHashMap<Object, Object> seen) {
        if (object == null) {
            return null;
        }
        Object row = seen.get(object);
        if (row != null) {
            return (E) row;
        }
        Class<?> type = object.getClass();
        if (MANAGED.get(object) == this) {
            row = object;
        } else {
            Field key = primaryKey(type);
            if (key != null) {
                Object id = get(key, object);
                for (Object candidate : tables.computeIfAbsent(type, t -> new ArrayList<>())) {
                    if (Objects.equals(get(key, candidate), id)) {
                        row = candidate;
                        break;
                    }
                }
            }
            if (row == null) {
                row = newInstance(type);
                tables.computeIfAbsent(type, t -> new ArrayList<>()).add(row);
                MANAGED.put(row, this);
            }
        }
        seen.put(object, row);
        for (Field field : fields(type)) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                value = upsert(value, seen);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                value = storeList(row, field, (RealmList<Object>) value, row == object, seen);
            }
            set(field, row, value);
        }
        // This bump happens mid-transaction and the row is the shared object, so readers on other
        // threads see uncommitted writes at once, whereas Realm hides them until commit.
        version++;
        return (E) row;
    }

    /** A managed row's list is never null and keeps its identity, as a live Realm list does. */
    @SuppressWarnings("unchecked")
    private RealmList<Object> storeList(Object row, Field field, RealmList<Object> source, boolean own,
                                        IdentityHashMap<Object, Object> seen) {
        List<Object> items = new ArrayList<>();
        if (source != null) {
            for (Object item : source) {
                items.add(item instanceof RealmModel ? upsert(item, seen) : item);
            }
        }
        RealmList<Object> list = (RealmList<Object>) get(field, row);
        if (list == null || (list == source && !own)) {
            list = new RealmList<>();
        }
        if (list.size() == items.size()) {
            // set() keeps a loop that is iterating this list (and upserting its elements) valid
            for (int i = 0; i < items.size(); i++) {
                if (list.get(i) != items.get(i)) {
                    list.set(i, items.get(i));
                }
            }
        } else {
            list.clear();
            list.addAll(items);
        }
        list.store = this;
        return list;
    }

    /** Removes the rows and, as Realm does, every link and list entry that pointed at them. */
    synchronized void delete(Collection<?> objects) {
        Set<Object> gone = identitySet();
        for (Object object : objects) {
            if (MANAGED.get(object) == this) {
                gone.add(object);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (List<Object> table : tables.values()) {
            table.removeIf(gone::contains);
        }
        for (Object object : gone) {
            // A deleted row stays a plain object that still holds its last field values and can be
            // read, whereas Realm throws an IllegalStateException when a deleted object is
            // accessed.
            MANAGED.remove(object);
        }
        for (Object row : allRows()) {
            for (Field field : fields(row.getClass())) {
                Object value = get(field, row);
                if (value != null && gone.contains(value)) {
                    set(field, row, null);
                } else if (value instanceof RealmList) {
                    ((RealmList<?>) value).removeIf(gone::contains);
                }
            }
        }
        version++;
    }

    /** A deep copy that belongs to no store; seen ends link cycles. */
    @SuppressWarnings("unchecked")
    synchronized <E> E detach(E row, IdentityHashMap<Object, Object> seen) {
        if (row == null) {
            return null;
        }
        if (MANAGED.get(row) != this) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        Object copy = seen.get(row);
        if (copy != null) {
            return (E) copy;
        }
        copy = newInstance(row.getClass());
        seen.put(row, copy);
        for (Field field : fields(row.getClass())) {
            Object value = get(field, row);
            if (value instanceof RealmModel) {
                value = detach(value, seen);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<Object>) value) {
                    list.add(item instanceof RealmModel ? detach(item, seen) : item);
                }
                value = list;
            }
            set(field, copy, value);
        }
        return (E) copy;
    }

    // ---- transactions

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    /**
     * Setters on managed rows are plain field writes and never reach this check, so a change made
     * outside a transaction succeeds here, where Realm throws; listeners hear of such a change
     * only when a later commit compares the rows.
     */
    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write-transaction");
        }
        writeLock.lock();
        synchronized (this) {
            before = new Snapshot();
            version++;
        }
    }

    /**
     * Realm copies an unmanaged object into the store as soon as a managed row links to it; here
     * that happens for every row at commit. Listeners run after the lock is released.
     */
    void commit() {
        checkInTransaction();
        Set<Object> changed = identitySet();
        Set<Object> deleted = identitySet();
        synchronized (this) {
            IdentityHashMap<Object, Object> seen = new IdentityHashMap<>();
            for (Object row : allRows()) {
                upsert(row, seen);
            }
            for (Object row : allRows()) {
                Object[] old = before.values.get(row);
                if (old == null || !before.sameValues(row, old)) {
                    changed.add(row);
                }
            }
            for (Object row : before.values.keySet()) {
                if (MANAGED.get(row) != this) {
                    deleted.add(row);
                }
            }
            before = null;
            // Readers on every thread see the new version at their next read, whereas Realm moves
            // a thread without a Looper forward only when refresh or a new write transaction runs
            // on it.
            version++;
        }
        writeLock.unlock();
        notifyWatches(changed, deleted);
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            before.restore();
            before = null;
            version++;
        }
        writeLock.unlock();
    }

    /** Every row's field values when the transaction began; lists are copied. */
    private final class Snapshot {
        final Map<Class<?>, List<Object>> tableRows = new LinkedHashMap<>();
        final Map<Object, Object[]> values = new IdentityHashMap<>();

        Snapshot() {
            for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                tableRows.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (Object row : table.getValue()) {
                    List<Field> fields = fields(row.getClass());
                    Object[] rowValues = new Object[fields.size()];
                    for (int i = 0; i < rowValues.length; i++) {
                        Object value = get(fields.get(i), row);
                        rowValues[i] = value instanceof RealmList
                                ? new ListCopy((RealmList<?>) value) : value;
                    }
                    values.put(row, rowValues);
                }
            }
        }

        boolean sameValues(Object row, Object[] old) {
            List<Field> fields = fields(row.getClass());
            for (int i = 0; i < old.length; i++) {
                Object value = get(fields.get(i), row);
                boolean same = old[i] instanceof ListCopy
                        ? value instanceof RealmList && sameItems((RealmList<?>) value, ((ListCopy) old[i]).items)
                        : same(value, old[i]);
                if (!same) {
                    return false;
                }
            }
            return true;
        }

        void restore() {
            for (Object row : allRows()) {
                if (!values.containsKey(row)) {
                    MANAGED.remove(row);
                }
            }
            tables.clear();
            for (Map.Entry<Class<?>, List<Object>> table : tableRows.entrySet()) {
                tables.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
            for (Map.Entry<Object, Object[]> entry : values.entrySet()) {
                Object row = entry.getKey();
                MANAGED.put(row, RealmStore.this);
                List<Field> fields = fields(row.getClass());
                for (int i = 0; i < fields.size(); i++) {
                    Object value = entry.getValue()[i];
                    set(fields.get(i), row, value instanceof ListCopy ? ((ListCopy) value).restore() : value);
                }
            }
        }
    }

    private static final class ListCopy {
        final RealmList<Object> list;
        final List<Object> items;

        @SuppressWarnings("unchecked")
        ListCopy(RealmList<?> list) {
            this.list = (RealmList<Object>) list;
            this.items = new ArrayList<>(list);
        }

        RealmList<Object> restore() {
            list.clear();
            list.addAll(items);
            return list;
        }
    }

    // ---- listeners

    /** A listener on results or on one object, called on the looper that registered it. */
    private static final class Watch {
        final Object target;
        final Object listener;
        final Looper looper = Looper.myLooper();
        List<Object> rows;

        Watch(Object target, Object listener) {
            this.target = target;
            this.listener = listener;
        }
    }

    void watch(Object target, Object listener) {
        Watch watch = new Watch(target, listener);
        if (target instanceof RealmResults) {
            watch.rows = new ArrayList<>(((RealmResults<?>) target).rows());
        }
        watches.add(watch);
    }

    /** A null listener removes all of the target's listeners. */
    void unwatch(Object target, Object listener) {
        watches.removeIf(watch -> watch.target == target && (listener == null || watch.listener == listener));
    }

    /** Results count as changed when their rows, their order or one of their rows changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyWatches(Set<Object> changed, Set<Object> deleted) {
        for (Watch watch : watches) {
            Runnable call = null;
            if (watch.target instanceof RealmResults) {
                RealmResults results = (RealmResults) watch.target;
                List<Object> rows = new ArrayList<>(results.rows());
                boolean moved = !sameItems(rows, watch.rows);
                for (Object row : rows) {
                    moved |= changed.contains(row);
                }
                watch.rows = rows;
                if (moved) {
                    call = () -> ((RealmChangeListener) watch.listener).onChange(results);
                }
            } else if (deleted.contains(watch.target)) {
                watches.remove(watch);
                call = () -> ((RealmObjectChangeListener) watch.listener).onChange((RealmModel) watch.target, () -> true);
            } else if (changed.contains(watch.target)) {
                call = () -> ((RealmObjectChangeListener) watch.listener).onChange((RealmModel) watch.target, () -> false);
            }
            if (call == null) {
                continue;
            }
            // A watch registered on a thread without a Looper has a null looper and runs here on
            // the committing thread, whereas Realm refuses to add a listener on such a thread.
            if (watch.looper == null || watch.looper == Looper.myLooper()) {
                call.run();
            } else {
                new Handler(watch.looper).post(call);
            }
        }
    }
}
