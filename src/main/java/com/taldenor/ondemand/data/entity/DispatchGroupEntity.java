/*
 * Holds one group of dispatches as a Realm row that Gson can fill from the @Expose fields and that
 * can pass between Android components as a Parcelable. Every public getter and setter goes through
 * a realmGet$/realmSet$ pair, which a Realm proxy subclass can override so that it reads and
 * writes the database instead of the plain fields. The Parcel constructor reads values in exactly
 * the order that writeToParcel writes them. The route link is not parceled.
 */
package com.taldenor.ondemand.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

@RealmClass
public class DispatchGroupEntity extends RealmObject implements Parcelable,
        com_taldenor_ondemand_data_entity_DispatchGroupEntityRealmProxyInterface {

    /**
     * Realm primary key, so two groups stored with the same id refer to one row.
     */
    @PrimaryKey
    private long id;

    @Expose
    @SerializedName("slot")
    private int slot;

    @Expose
    @SerializedName("groupKey")
    private String groupKey;

    @Expose
    @SerializedName("statusCode")
    private int statusCode;

    @Expose
    @SerializedName("dispatches")
    private RealmList<DispatchEntity> dispatches;

    /**
     * Not written to or read from a Parcel, so a group rebuilt through CREATOR always has a null
     * route.
     */
    private RouteEntity route;

    /**
     * Both constructors reset this to 0. The Parcel constructor then overwrites it with the
     * parceled value.
     */
    private int synced = 0;

    public DispatchGroupEntity(){
        // Realm proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Dispatches start null here, so getDispatches returns null until setDispatches or Realm
        // supplies a list.
        realmSet$dispatches(null);
        realmSet$synced(0);
    }

    protected DispatchGroupEntity(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$dispatches(null);
        realmSet$synced(0);

        // Read order must mirror writeToParcel: id, slot, groupKey, statusCode, synced, then the
        // dispatch list. Reading out of step would load one field's bytes into another.
        realmSet$id(in.readLong());
        realmSet$slot(in.readInt());
        realmSet$groupKey(in.readString());
        realmSet$statusCode(in.readInt());
        realmSet$synced(in.readInt());

        // The empty list is set before reading. If writeTypedList wrote a null list,
        // createTypedArrayList returns null, and the group then comes back with an empty list
        // rather than null.
        realmSet$dispatches(new RealmList<DispatchEntity>());
        ArrayList<DispatchEntity> dispatches = in.createTypedArrayList(DispatchEntity.CREATOR);

        if(dispatches != null) realmGet$dispatches().addAll(dispatches);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$id());
        dest.writeInt(realmGet$slot());
        dest.writeString(realmGet$groupKey());
        dest.writeInt(realmGet$statusCode());
        dest.writeInt(realmGet$synced());
        // Each DispatchEntity is written through its own writeToParcel, and route is left out.
        dest.writeTypedList(realmGet$dispatches());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild groups from a Parcel. newArray only allocates the array.
     */
    public static final Creator<DispatchGroupEntity> CREATOR = new Creator<DispatchGroupEntity>() {
        @Override
        public DispatchGroupEntity createFromParcel(Parcel in) {
            return new DispatchGroupEntity(in);
        }

        @Override
        public DispatchGroupEntity[] newArray(int size) {
            return new DispatchGroupEntity[size];
        }
    };

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public int getSlot() {
        return realmGet$slot();
    }

    public void setSlot(int slot) {
        realmSet$slot(slot);
    }

    public RealmList<DispatchEntity> getDispatches() {
        return realmGet$dispatches();
    }

    /**
     * Builds a new RealmList and adds every element of the argument to it, replacing whatever list
     * was held before.
     */
    public void setDispatches(List<DispatchEntity> dispatches) {
        realmSet$dispatches(new RealmList<DispatchEntity>());
        realmGet$dispatches().addAll(dispatches);
    }

    public RouteEntity getRoute() {
        return realmGet$route();
    }

    public void setRoute(RouteEntity route) {
        realmSet$route(route);
    }

    public String getGroupKey() {
        return realmGet$groupKey();
    }

    public void setGroupKey(String groupKey) {
        realmSet$groupKey(groupKey);
    }

    public int getStatusCode() {
        return realmGet$statusCode();
    }

    public void setStatusCode(int statusCode) {
        realmSet$statusCode(statusCode);
    }

    public int getSynced() {
        return realmGet$synced();
    }

    public void setSynced(int synced) {
        realmSet$synced(synced);
    }

    @Override
    public String toString() {
        // Includes the route and the whole dispatch list, each through its own toString.
        return "DispatchGroupEntity{" +
                "id=" + realmGet$id() +
                ", slot=" + realmGet$slot() +
                ", groupKey=" + realmGet$groupKey() +
                ", statusCode=" + realmGet$statusCode() +
                ", dispatches=" + realmGet$dispatches() +
                ", route=" + realmGet$route() +
                ", synced=" + realmGet$synced() +
                '}';
    }

    /**
     * Plain field accessors used while the object is unmanaged. A Realm proxy subclass overrides
     * them for managed objects.
     */
    @Override
    public RealmList<DispatchEntity> realmGet$dispatches() {
        return dispatches;
    }

    @Override
    public String realmGet$groupKey() {
        return groupKey;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public RouteEntity realmGet$route() {
        return route;
    }

    @Override
    public int realmGet$slot() {
        return slot;
    }

    @Override
    public int realmGet$statusCode() {
        return statusCode;
    }

    @Override
    public int realmGet$synced() {
        return synced;
    }

    @Override
    public void realmSet$dispatches(RealmList dispatches) {
        this.dispatches = dispatches;
    }

    @Override
    public void realmSet$groupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$route(RouteEntity route) {
        this.route = route;
    }

    @Override
    public void realmSet$slot(int slot) {
        this.slot = slot;
    }

    @Override
    public void realmSet$statusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void realmSet$synced(int synced) {
        this.synced = synced;
    }
}
