/*
 * Declares getter and setter pairs for two long fields, id and routeId, and two boolean flags,
 * alertTypeGeoFence and alertTypeNear, in the realmGet$/realmSet$ form.
 */
package io.realm;

public interface com_taldenor_ondemand_models_RealmModels_DispatchNotificationRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$routeId();
    public void realmSet$routeId(long value);
    public boolean realmGet$alertTypeGeoFence();
    public void realmSet$alertTypeGeoFence(boolean value);
    public boolean realmGet$alertTypeNear();
    public void realmSet$alertTypeNear(boolean value);
}
