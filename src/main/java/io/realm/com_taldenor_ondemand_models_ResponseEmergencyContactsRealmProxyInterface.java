/*
 * Declares getter and setter pairs for a Realm emergency contact: an int id and position, plus
 * name, phone_no and emergencyType strings.
 */
package io.realm;

public interface com_taldenor_ondemand_models_ResponseEmergencyContactsRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public String realmGet$phone_no();
    public void realmSet$phone_no(String value);
    public String realmGet$emergencyType();
    public void realmSet$emergencyType(String value);
}
