/*
 * Realm accessor pairs for a line item: an int id, a code and a name, an int quantity and a
 * separate int dispatchedQuantity, and a lock flag. The unit price is kept as a string, so
 * arithmetic needs it parsed first. Extras are a list of custom fields.
 */
package io.realm;

import com.taldenor.ondemand.data.entity.CustomFieldEntity;

public interface com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface {
    public int realmGet$itemId();
    public void realmSet$itemId(int value);
    public String realmGet$itemCode();
    public void realmSet$itemCode(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$quantity();
    public void realmSet$quantity(int value);
    public String realmGet$unitPrice();
    public void realmSet$unitPrice(String value);
    public boolean realmGet$isLocked();
    public void realmSet$isLocked(boolean value);
    public int realmGet$dispatchedQuantity();
    public void realmSet$dispatchedQuantity(int value);
    public RealmList<CustomFieldEntity> realmGet$extrasArray();
    public void realmSet$extrasArray(RealmList<CustomFieldEntity> value);
}
