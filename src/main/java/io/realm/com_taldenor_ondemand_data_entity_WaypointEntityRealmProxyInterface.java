/*
 * Realm accessor pairs for one recorded position: a long id and a long user id, and coordinates as
 * strings. It also holds int speed, accuracy, altitude and heading, a send time string and a
 * trackBacklog flag.
 */
package io.realm;

public interface com_taldenor_ondemand_data_entity_WaypointEntityRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public boolean realmGet$trackBacklog();
    public void realmSet$trackBacklog(boolean value);
    /**
     * routeId is a boxed Long and may be null; a route refers to its start waypoint by a link but
     * to its end only by a bare long.
     */
    public Long realmGet$routeId();
    public void realmSet$routeId(Long value);
    public int realmGet$speed();
    public void realmSet$speed(int value);
    public int realmGet$accuracy();
    public void realmSet$accuracy(int value);
    public int realmGet$altitude();
    public void realmSet$altitude(int value);
    public int realmGet$heading();
    public void realmSet$heading(int value);
    public String realmGet$sentAt();
    public void realmSet$sentAt(String value);
}
