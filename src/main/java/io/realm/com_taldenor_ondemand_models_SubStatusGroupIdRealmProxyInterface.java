/*
 * Declares accessors for a Realm record holding an int id and two RealmList<Long> collections,
 * orderIds and truckIds, each set by passing a whole list.
 */
package io.realm;

public interface com_taldenor_ondemand_models_SubStatusGroupIdRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public RealmList<Long> realmGet$orderIds();
    public void realmSet$orderIds(RealmList<Long> value);
    public RealmList<Long> realmGet$truckIds();
    public void realmSet$truckIds(RealmList<Long> value);
}
