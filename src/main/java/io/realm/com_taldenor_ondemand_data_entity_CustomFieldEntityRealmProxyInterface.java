/*
 * Realm accessor pairs for a named value with a colour string, keyed by a long customFieldId;
 * guides and items hold lists of these.
 */
package io.realm;

public interface com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public long realmGet$customFieldId();
    public void realmSet$customFieldId(long value);
}
