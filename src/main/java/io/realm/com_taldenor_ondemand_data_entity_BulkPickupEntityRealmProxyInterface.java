/*
 * Realm accessor pairs for a bulk pickup record: an int id, an int dispatchWebId, an
 * isDispatchCreated flag and a string code.
 */
package io.realm;

public interface com_taldenor_ondemand_data_entity_BulkPickupEntityRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$dispatchWebId();
    public void realmSet$dispatchWebId(int value);
    public boolean realmGet$isDispatchCreated();
    public void realmSet$isDispatchCreated(boolean value);
    public String realmGet$code();
    public void realmSet$code(String value);
}
