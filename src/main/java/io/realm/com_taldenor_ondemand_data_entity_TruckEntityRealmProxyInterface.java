/*
 * Realm accessor pairs for a truck: an int id, a string identifier, a hasOwnGps flag, and a
 * RealmList of long group ids.
 */
package io.realm;

public interface com_taldenor_ondemand_data_entity_TruckEntityRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public boolean realmGet$hasOwnGps();
    public void realmSet$hasOwnGps(boolean value);
    public RealmList<Long> realmGet$groupIds();
    public void realmSet$groupIds(RealmList<Long> value);
}
