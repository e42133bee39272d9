/*
 * Realm-stored record of a guide code linked to a dispatch through its web id, filled from JSON,
 * with a flag telling whether a dispatch has been created for it.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Entity class to handle guides attached to a dispatch.
 */

@RealmClass
public class BulkPickupEntity extends RealmObject {

    /**
     * Realm field names for queries. They must match the Java field names code and
     * isDispatchCreated, not the JSON keys.
     */
    public static final String GUIDE_CODE = "code";
    public static final String IS_DISPATCH_CREATED = "isDispatchCreated";

    /**
     * Primary key filled from the JSON "id", so each stored record needs a distinct id.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("dispatch_web_id")
    @Expose
    private int dispatchWebId;

    @SerializedName("is_dispatch_created")
    @Expose
    private boolean isDispatchCreated;

    public BulkPickupEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDispatchWebId() {
        return dispatchWebId;
    }

    public void setDispatchWebId(int dispatchWebId) {
        this.dispatchWebId = dispatchWebId;
    }

    public boolean isDispatchCreated() {
        return isDispatchCreated;
    }

    public void setDispatchCreated(boolean dispatchCreated) {
        isDispatchCreated = dispatchCreated;
    }

    @Override
    public String toString() {
        return "BulkPickupEntity{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", dispatchWebId='" + dispatchWebId + '\'' +
                ", isDispatchCreated='" + isDispatchCreated + '\'' +
                '}';
    }
}
