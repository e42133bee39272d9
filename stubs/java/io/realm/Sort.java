/*
 * Realm's Sort also has DESCENDING; this stub has only ASCENDING.
 */
package io.realm;

/**
 * Stand-in for Realm's sort order (stubs/, see README); the tree only sorts ascending.
 */
public enum Sort {
    ASCENDING
}
