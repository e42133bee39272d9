package io.realm;

import java.util.Collections;

/**
 * Stand-in for Realm's model base class (stubs/, see README). A model object is managed while it
 * is a row of an in-memory store; it carries no state of its own here, so Gson and Parcel see only
 * the model's fields.
 */
public abstract class RealmObject implements RealmModel {

    public final boolean isManaged() {
        return RealmStore.of(this) != null;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.of(object) != null;
    }

    /** Removes the row and every link to it; only inside a write transaction. */
    public final void deleteFromRealm() {
        RealmStore store = RealmStore.of(this);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.delete(Collections.singletonList(this));
    }

    /** The listener runs after each commit that changes or deletes the object. */
    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        RealmStore store = RealmStore.of(object);
        if (store == null) {
            throw new IllegalArgumentException("Only RealmObjects managed by Realm can be observed.");
        }
        // No Looper is required in this stub; Realm throws IllegalStateException when a listener
        // is added on a thread without one.
        store.watch(object, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmObjectChangeListener<E> listener) {
        RealmStore store = RealmStore.of(object);
        // Unmanaged objects are ignored here; Realm throws IllegalArgumentException for them.
        if (store != null) {
            store.unwatch(object, listener);
        }
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        RealmStore store = RealmStore.of(object);
        if (store != null) {
            store.unwatch(object, null);
        }
    }
}
