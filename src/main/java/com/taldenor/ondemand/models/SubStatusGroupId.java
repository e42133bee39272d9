/*
 * Realm-stored group, keyed by an integer id, holding lists of order ids and truck ids. Gson fills
 * its three fields from the JSON keys "id", "orders" and "trucks", and plain getters and setters
 * expose them.
 */
package com.taldenor.ondemand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Model that represents a group of order and truck ids inside a substatus.
 */
@RealmClass
public class SubStatusGroupId extends RealmObject {

    /**
     * Primary key, so Realm keeps at most one stored group for each id value.
     */
    @Expose
    @SerializedName(value = "id")
    @PrimaryKey
    private int id;

    /**
     * Stays null when the JSON lacks an "orders" key.
     */
    @Expose
    @SerializedName(value = "orders")
    private RealmList<Long> orderIds;

    @Expose
    @SerializedName(value = "trucks")
    private RealmList<Long> truckIds;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RealmList<Long> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(RealmList<Long> orderIds) {
        this.orderIds = orderIds;
    }

    public RealmList<Long> getTruckIds() {
        return truckIds;
    }

    public void setTruckIds(RealmList<Long> truckIds) {
        this.truckIds = truckIds;
    }
}
