/*
 * Realm accessor pairs for a route. It holds four lifecycle flags (started, ended, finished,
 * pendingDeletion), ids and a sync counter, and scheduled and actual times as strings. It also
 * holds start and end coordinates, a truck link, and lists of dispatch groups and dispatches.
 * Dispatches and groups also store their own route links, so the same dispatch can be reached from
 * this route's list and from a group's list.
 */
package io.realm;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.entity.WaypointEntity;

public interface com_taldenor_ondemand_data_entity_RouteEntityRealmProxyInterface {
    public boolean realmGet$started();
    public void realmSet$started(boolean value);
    public boolean realmGet$ended();
    public void realmSet$ended(boolean value);
    public boolean realmGet$finished();
    public void realmSet$finished(boolean value);
    public boolean realmGet$pendingDeletion();
    public void realmSet$pendingDeletion(boolean value);
    public long realmGet$routeId();
    public void realmSet$routeId(long value);
    public int realmGet$synced();
    public void realmSet$synced(int value);
    public int realmGet$webId();
    public void realmSet$webId(int value);
    public String realmGet$dispatchDate();
    public void realmSet$dispatchDate(String value);
    public String realmGet$endTime();
    public void realmSet$endTime(String value);
    public String realmGet$startTime();
    public void realmSet$startTime(String value);
    public String realmGet$startedAt();
    public void realmSet$startedAt(String value);
    public String realmGet$finishedAt();
    public void realmSet$finishedAt(String value);
    /**
     * dispatchCount is a stored int of its own, held apart from the size of the dispatches list.
     */
    public int realmGet$dispatchCount();
    public void realmSet$dispatchCount(int value);
    public TruckEntity realmGet$truck();
    public void realmSet$truck(TruckEntity value);
    /**
     * The start point is a linked WaypointEntity, but endWaypoint below is a bare long, so reading
     * it yields a number rather than an object.
     */
    public WaypointEntity realmGet$startWaypoint();
    public void realmSet$startWaypoint(WaypointEntity value);
    public long realmGet$endWaypoint();
    public void realmSet$endWaypoint(long value);
    /**
     * The four coordinate fields are boxed Double and may be null, unlike the string coordinates
     * on waypoints, places and addresses.
     */
    public Double realmGet$startLatitude();
    public void realmSet$startLatitude(Double value);
    public Double realmGet$startLongitude();
    public void realmSet$startLongitude(Double value);
    public Double realmGet$endLatitude();
    public void realmSet$endLatitude(Double value);
    public Double realmGet$endLongitude();
    public void realmSet$endLongitude(Double value);
    public long realmGet$userWebId();
    public void realmSet$userWebId(long value);
    public RealmList<DispatchGroupEntity> realmGet$dispatchGroup();
    public void realmSet$dispatchGroup(RealmList<DispatchGroupEntity> value);
    public RealmList<DispatchEntity> realmGet$dispatches();
    public void realmSet$dispatches(RealmList<DispatchEntity> value);
}
