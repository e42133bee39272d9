package io.realm;

/**
 * Stand-in for Realm's change set (stubs/, see README).
 */
public interface ObjectChangeSet {
    /** True when the commit deleted the observed object. */
    boolean isDeleted();
}
