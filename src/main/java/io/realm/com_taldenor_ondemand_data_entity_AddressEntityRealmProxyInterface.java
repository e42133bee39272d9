/*
 * Realm accessor pairs for a stored address: an int id, a name, and latitude and longitude kept as
 * strings rather than numbers.
 */
package io.realm;

public interface com_taldenor_ondemand_data_entity_AddressEntityRealmProxyInterface {
    public int realmGet$addressId();
    public void realmSet$addressId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
}
