package io.realm;

/**
 * Stand-in for Realm's model marker (stubs/, see README).
 */
public interface RealmModel {
}
