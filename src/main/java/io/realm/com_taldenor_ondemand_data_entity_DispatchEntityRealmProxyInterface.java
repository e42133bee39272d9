/*
 * Realm accessor pairs for a single dispatch. It holds scalar state (a status code, slot, sync
 * counters, a version, and timestamps kept as strings) and single links to a route, a dispatch
 * group, a waypoint and a guide. The route and group entities each hold lists of dispatches, so a
 * dispatch can be reached from either side as well as through its own links.
 */
package io.realm;

import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.WaypointEntity;

public interface com_taldenor_ondemand_data_entity_DispatchEntityRealmProxyInterface {
    public int realmGet$webId();
    public void realmSet$webId(int value);
    public int realmGet$slot();
    public void realmSet$slot(int value);
    public boolean realmGet$isTrunk();
    public void realmSet$isTrunk(boolean value);
    public boolean realmGet$isUserArrivedAtDestination();
    public void realmSet$isUserArrivedAtDestination(boolean value);
    /**
     * The route stored here is a field of its own, separate from the route link on the dispatch
     * group this dispatch points to.
     */
    public RouteEntity realmGet$route();
    public void realmSet$route(RouteEntity value);
    public DispatchGroupEntity realmGet$dispatchGroup();
    public void realmSet$dispatchGroup(DispatchGroupEntity value);
    public int realmGet$synced();
    public void realmSet$synced(int value);
    public long realmGet$dispatchId();
    public void realmSet$dispatchId(long value);
    public int realmGet$statusCode();
    public void realmSet$statusCode(int value);
    public boolean realmGet$isPickup();
    public void realmSet$isPickup(boolean value);
    public String realmGet$estimatedAt();
    public void realmSet$estimatedAt(String value);
    public String realmGet$arrivedAt();
    public void realmSet$arrivedAt(String value);
    /**
     * placeId is a boxed Long, so unlike the primitive ids here it can be null; the guide's
     * placeId is a primitive long.
     */
    public Long realmGet$placeId();
    public void realmSet$placeId(Long value);
    public WaypointEntity realmGet$waypointEntity();
    public void realmSet$waypointEntity(WaypointEntity value);
    public boolean realmGet$wasNotified();
    public void realmSet$wasNotified(boolean value);
    public long realmGet$destinationId();
    public void realmSet$destinationId(long value);
    public int realmGet$endType();
    public void realmSet$endType(int value);
    public String realmGet$evaluationAnswer();
    public void realmSet$evaluationAnswer(String value);
    /**
     * dispatchSubStatusId is also a boxed Long and may be null, whereas statusCode is a primitive
     * int and always has a value.
     */
    public Long realmGet$dispatchSubStatusId();
    public void realmSet$dispatchSubStatusId(Long value);
    public long realmGet$version();
    public void realmSet$version(long value);
    public boolean realmGet$isMandatoryScanShown();
    public void realmSet$isMandatoryScanShown(boolean value);
    public GuideEntity realmGet$dispatchGuide();
    public void realmSet$dispatchGuide(GuideEntity value);
    public int realmGet$syncedImages();
    public void realmSet$syncedImages(int value);
}
