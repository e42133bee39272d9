/*
 * Realm accessor pairs for a guide that a dispatch reaches through its dispatchGuide link. It
 * holds a code, an int mode, a locked flag, a place id and minimum and maximum delivery times kept
 * as strings. It also holds links to two addresses and a contact, plus lists of items, custom
 * fields and group ids.
 */
package io.realm;

import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.ContactEntity;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;

public interface com_taldenor_ondemand_data_entity_GuideEntityRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public AddressEntity realmGet$address();
    public void realmSet$address(AddressEntity value);
    public int realmGet$mode();
    public void realmSet$mode(int value);
    public ContactEntity realmGet$contact();
    public void realmSet$contact(ContactEntity value);
    public boolean realmGet$locked();
    public void realmSet$locked(boolean value);
    public long realmGet$placeId();
    public void realmSet$placeId(long value);
    public String realmGet$maxDeliveryTime();
    public void realmSet$maxDeliveryTime(String value);
    public String realmGet$minDeliveryTime();
    public void realmSet$minDeliveryTime(String value);
    /**
     * pickupAddress is a second AddressEntity link, stored apart from address, so each can be set
     * or left null on its own.
     */
    public AddressEntity realmGet$pickupAddress();
    public void realmSet$pickupAddress(AddressEntity value);
    public boolean realmGet$itemsWereManaged();
    public void realmSet$itemsWereManaged(boolean value);
    /**
     * items and customFields are lists of linked entity objects, whereas groupIds below is a list
     * of plain Long values, not links.
     */
    public RealmList<ItemEntity> realmGet$items();
    public void realmSet$items(RealmList<ItemEntity> value);
    public RealmList<CustomFieldEntity> realmGet$customFields();
    public void realmSet$customFields(RealmList<CustomFieldEntity> value);
    public RealmList<Long> realmGet$groupIds();
    public void realmSet$groupIds(RealmList<Long> value);
}
