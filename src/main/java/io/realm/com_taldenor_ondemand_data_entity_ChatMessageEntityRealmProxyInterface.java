/*
 * Realm accessor pairs for one chat message: the body, sender, source and send time as strings, a
 * read flag, and three numeric ids. userId and internalId are long, while webId is an int, so
 * webId cannot hold values beyond the int range.
 */
package io.realm;

public interface com_taldenor_ondemand_data_entity_ChatMessageEntityRealmProxyInterface {
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$messageBody();
    public void realmSet$messageBody(String value);
    public String realmGet$sentAt();
    public void realmSet$sentAt(String value);
    public String realmGet$sentBy();
    public void realmSet$sentBy(String value);
    public String realmGet$source();
    public void realmSet$source(String value);
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
    public long realmGet$internalId();
    public void realmSet$internalId(long value);
    public int realmGet$webId();
    public void realmSet$webId(int value);
}
