/*
 * Realm's interface also declares realmGet$proxyState; this stub has only the inject method.
 */
package io.realm.internal;

/**
 * Stand-in for Realm's proxy marker (stubs/, see README). The in-memory store keeps plain model
 * objects, never proxies, so the models' "this instanceof RealmObjectProxy" branch is not taken.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
