/*
 * Realm accessor pairs for a contact: an int contactId plus identifier, name, email and phone, all
 * four kept as plain strings with no format fixed by the types.
 */
package io.realm;

public interface com_taldenor_ondemand_data_entity_ContactEntityRealmProxyInterface {
    public int realmGet$contactId();
    public void realmSet$contactId(int value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
}
