package io.realm;

/**
 * Stand-in for Realm's listener (stubs/, see README): called after a commit that changed or
 * deleted the observed object.
 */
public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
