/*
 * Realm accessor pairs for a sub-status: an id, name and code, a parent code, a status id, a locks
 * flag and a long accountId. The mode is kept twice, as a String mode and an int modeInteger, each
 * with its own accessor pair. Group ids appear both as a RealmList of Long values and inside a
 * SubStatusGroupId object.
 */
package io.realm;

import com.taldenor.ondemand.models.SubStatusGroupId;

public interface com_taldenor_ondemand_data_entity_SubStatusEntityRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$mode();
    public void realmSet$mode(String value);
    public int realmGet$parentCode();
    public void realmSet$parentCode(int value);
    public int realmGet$statusId();
    public void realmSet$statusId(int value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public boolean realmGet$locks();
    public void realmSet$locks(boolean value);
    public RealmList<Long> realmGet$groupIds();
    public void realmSet$groupIds(RealmList<Long> value);
    public int realmGet$modeInteger();
    public void realmSet$modeInteger(int value);
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
    public SubStatusGroupId realmGet$filterGroupIds();
    public void realmSet$filterGroupIds(SubStatusGroupId value);
}
