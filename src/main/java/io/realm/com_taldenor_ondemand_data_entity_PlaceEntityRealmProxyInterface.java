/*
 * Realm accessor pairs for a named place with an int id and a long accountId, and latitude and
 * longitude held as strings, as on addresses.
 */
package io.realm;

public interface com_taldenor_ondemand_data_entity_PlaceEntityRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
}
