/*
 * Realm accessor pairs for a group of dispatches, keyed by a long id and a string groupKey. It
 * links to one route and holds a RealmList of dispatches, while each dispatch stores its own
 * dispatchGroup link as a separate field.
 */
package io.realm;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;

public interface com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$groupKey();
    public void realmSet$groupKey(String value);
    public RouteEntity realmGet$route();
    public void realmSet$route(RouteEntity value);
    public int realmGet$slot();
    public void realmSet$slot(int value);
    public int realmGet$statusCode();
    public void realmSet$statusCode(int value);
    public int realmGet$synced();
    public void realmSet$synced(int value);
    public RealmList<DispatchEntity> realmGet$dispatches();
    public void realmSet$dispatches(RealmList<DispatchEntity> value);
}
