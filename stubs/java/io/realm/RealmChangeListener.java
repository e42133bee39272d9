package io.realm;

/**
 * Stand-in for Realm's listener (stubs/, see README): called after a commit that changed the
 * observed results.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
