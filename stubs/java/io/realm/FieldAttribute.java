package io.realm;

/**
 * Stand-in for Realm's field attributes (stubs/, see README).
 */
public enum FieldAttribute {
    /**
     * Realm also has INDEXED and REQUIRED.
     */
    PRIMARY_KEY
}
