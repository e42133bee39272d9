/*
 * Holds one dispatch as a Realm record that Gson fills from server JSON, reading only the fields
 * marked @Expose. Android can pass it between components as a Parcelable, and it builds request
 * bodies to send back to the server. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them. The waypoint, route, group, arrival time, notification flag and sync
 * counters are never parceled. toJson reports the delivery outcome, createDispatchJson and
 * deleteDispatchJson wrap the dispatch in a route body, and equality compares guide codes.
 */
package com.taldenor.ondemand.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taldenor.ondemand.data.dao.SubStatusDao;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class DispatchEntity extends RealmObject implements Parcelable {
    /**
     * Each of these strings equals the name of a field declared below, so the field can be
     * referred to by name.
     */
    public static final String DISPATCH_ID = "dispatchId";
    public static final String WEB_ID = "webId";
    public static final String STATUS_CODE = "statusCode";
    public static final String DESTINATION_ID = "destinationId";
    public static final String SLOT = "slot";
    public static final String SYNCED = "synced";
    /**
     * Local status codes. toJson sends each one plus one, so in-route 0 goes out as 1, delivered 1
     * as 2, failed 2 as 3 and partial 3 as 4.
     */
    @Ignore
    public static final int STATUS_CODE_IN_ROUTE = 0;
    @Ignore
    public static final int STATUS_CODE_DELIVERED = 1;
    @Ignore
    public static final int STATUS_CODE_FAILED = 2;
    @Ignore
    public static final int STATUS_CODE_PARTIAL = 3;

    /**
     * Both constructors start endType at END_TYPE_NORMAL, and the server value or the parcel then
     * overwrites it.
     */
    @Ignore
    public static final int END_TYPE_NORMAL = 0;
    @Ignore
    public static final int END_TYPE_MASSIVE = 1;

    /**
     * createDispatchJson sends MODE_PICKUP_AND_DROP (3) when the dispatch is created at a new
     * place.
     */
    @Ignore
    public static final int MODE_DEFAULT = 0;
    @Ignore
    public static final int MODE_PICKUP_ONLY = 1;
    @Ignore
    public static final int MODE_PICKUP_AND_DELIVERY = 2;
    @Ignore
    public static final int MODE_PICKUP_AND_DROP = 3;
    @Ignore
    public static final int MODE_ANY = -1;

    /**
     * Rebuilds an entity through the protected Parcel constructor, which reads fields in
     * writeToParcel's order.
     */
    public static final Creator<DispatchEntity> CREATOR = new Creator<DispatchEntity>() {
        @Override
        public DispatchEntity createFromParcel(Parcel source) {
            return new DispatchEntity(source);
        }

        @Override
        public DispatchEntity[] newArray(int size) {
            return new DispatchEntity[size];
        }
    };

    /**
     * The server's reference_id is the Realm primary key. getId and getDispatchId both return it,
     * and setId and setDispatchId both replace it.
     */
    @Expose
    @SerializedName("reference_id")
    @PrimaryKey
    private long dispatchId;
    @Expose
    @SerializedName("id")
    private int webId;
    @Expose
    @SerializedName("status_code")
    private int statusCode;
    /**
     * A boxed Long, so a missing sub-status stays null. The parcel marks its presence with a
     * leading byte.
     */
    @Expose
    @SerializedName("dispatch_sub_status_id")
    private Long dispatchSubStatusId;
    @Expose
    @SerializedName("estimated_at")
    private String estimatedAt;
    @Expose
    @SerializedName("slot")
    private int slot;
    @Expose
    @SerializedName("is_trunk")
    private boolean isTrunk;
    @Expose
    @SerializedName("is_pickup")
    private boolean isPickup;
    @Expose
    @SerializedName("destination_id")
    private long destinationId;
    /**
     * This field is not exposed to Gson and is not parceled. Only toJson reads it, and only when
     * it is non-null.
     */
    private WaypointEntity waypointEntity;
    /**
     * Not parceled. toJson sends it as arrived_at only when the status is not in-route.
     */
    public String arrivedAt;
    private String evaluationAnswer;
    @Expose
    @SerializedName("end_type")
    public int endType;
    @Expose
    @SerializedName("dispatch_guide")
    private GuideEntity dispatchGuide;
    private RouteEntity route;
    /**
     * Defaults to 0. toJson treats both null and 0 as no place. writeToParcel unboxes it, so it
     * must not be null when parceled.
     */
    private Long placeId = Long.valueOf(0);
    private DispatchGroupEntity dispatchGroup;
    private boolean wasNotified = false;
    private int synced = 0;
    private int syncedImages = 0;
    @Expose
    @SerializedName("version")
    private long version;
    private boolean isMandatoryScanShown = false;
    private boolean isUserArrivedAtDestination = false;

    /**
     * Realm needs a public no-argument constructor. It sets endType and the two flags to their
     * defaults.
     */
    public DispatchEntity() {
        this.endType = END_TYPE_NORMAL;
        this.isMandatoryScanShown = false;
        this.isUserArrivedAtDestination = false;
    }

    /**
     * Fields that writeToParcel never writes, such as waypointEntity, route, arrivedAt and the
     * sync counters, keep their Java defaults here. placeId is overwritten from the parcel.
     */
    protected DispatchEntity(Parcel in) {
        this.endType = END_TYPE_NORMAL;
        this.isMandatoryScanShown = false;
        this.isUserArrivedAtDestination = false;
        this.dispatchId = in.readLong();
        this.webId = in.readInt();
        this.statusCode = in.readInt();
        // A 0 byte means writeToParcel saw a null sub-status and wrote no long after it. Any other
        // byte is followed by the id.
        if (in.readByte() == 0) {
            this.dispatchSubStatusId = null;
        } else {
            this.dispatchSubStatusId = in.readLong();
        }
        this.estimatedAt = in.readString();
        this.slot = in.readInt();
        this.isTrunk = in.readByte() != 0;
        this.isPickup = in.readByte() != 0;
        this.destinationId = in.readLong();
        // The guide is a nested Parcelable, so its class loader is passed in to recreate it.
        this.dispatchGuide = in.readParcelable(GuideEntity.class.getClassLoader());
        this.evaluationAnswer = in.readString();
        this.placeId = in.readLong();
        this.isMandatoryScanShown = in.readByte() != 0;
        this.version = in.readLong();
        this.isUserArrivedAtDestination = in.readByte() != 0;
        this.endType = in.readInt();
    }

    /**
     * The write order here must mirror the Parcel constructor one for one. Adding, removing or
     * reordering a field on only one side shifts every read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dispatchId);
        dest.writeInt(this.webId);
        dest.writeInt(this.statusCode);
        // Writes a presence byte so that a null Long can survive the parcel. The matching read
        // checks this byte first.
        if (this.dispatchSubStatusId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.dispatchSubStatusId);
        }
        dest.writeString(this.estimatedAt);
        dest.writeInt(this.slot);
        dest.writeByte((byte) (this.isTrunk ? 1 : 0));
        dest.writeByte((byte) (this.isPickup ? 1 : 0));
        dest.writeLong(this.destinationId);
        dest.writeParcelable(this.dispatchGuide, flags);
        dest.writeString(this.evaluationAnswer);
        dest.writeLong(this.placeId);
        dest.writeByte((byte) (this.isMandatoryScanShown ? 1 : 0));
        dest.writeLong(this.version);
        dest.writeByte((byte) (this.isUserArrivedAtDestination ? 1 : 0));
        dest.writeInt(this.endType);
    }

    public int getEndType() {
        return endType;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    /**
     * Same value as getDispatchId.
     */
    public long getId() {
        return dispatchId;
    }

    public void setId(long id) {
        this.dispatchId = id;
    }

    public int getWebId() {
        return webId;
    }

    public void setWebId(int webId) {
        this.webId = webId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Long getDispatchSubStatusId() {
        return dispatchSubStatusId;
    }

    public void setDispatchSubStatusId(Long dispatchSubStatusId) {
        this.dispatchSubStatusId = dispatchSubStatusId;
    }

    public String getEstimatedAt() {
        return estimatedAt;
    }

    public void setEstimatedAt(String estimatedAt) {
        this.estimatedAt = estimatedAt;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public boolean isTrunk() {
        return isTrunk;
    }

    public void setTrunk(boolean trunk) {
        isTrunk = trunk;
    }

    public boolean isPickup() {
        return isPickup;
    }

    public void setPickup(boolean pickup) {
        isPickup = pickup;
    }

    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    public GuideEntity getDispatchGuide() {
        return dispatchGuide;
    }

    public void setDispatchGuide(GuideEntity dispatchGuide) {
        this.dispatchGuide = dispatchGuide;
    }

    public String getEvaluationAnswer() {
        return evaluationAnswer;
    }

    public void setEvaluationAnswer(String evaluationAnswer) {
        this.evaluationAnswer = evaluationAnswer;
    }

    public long getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(long dispatchId) {
        this.dispatchId = dispatchId;
    }

    public RouteEntity getRoute() {
        return route;
    }

    public void setRoute(RouteEntity route) {
        this.route = route;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public WaypointEntity getWaypointEntity() {
        return waypointEntity;
    }

    public void setWaypointEntity(WaypointEntity waypointEntity) {
        this.waypointEntity = waypointEntity;
    }

    public String getArrivedAt() {
        return arrivedAt;
    }

    public void setArrivedAt(String arrivedAt) {
        this.arrivedAt = arrivedAt;
    }

    public int getSynced() {
        return synced;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

    public boolean isWasNotified() {
        return wasNotified;
    }

    public void setWasNotified(boolean wasNotified) {
        this.wasNotified = wasNotified;
    }

    public DispatchGroupEntity getDispatchGroup() {
        return dispatchGroup;
    }

    public void setDispatchGroup(DispatchGroupEntity dispatchGroup) {
        this.dispatchGroup = dispatchGroup;
    }

    public int getSyncedImages() {
        return syncedImages;
    }

    public void setSyncedImages(int syncedImages) {
        this.syncedImages = syncedImages;
    }

    public boolean isMandatoryScanShown() {
        return isMandatoryScanShown;
    }

    public void setMandatoryScanShown(boolean mandatoryScanShown) {
        isMandatoryScanShown = mandatoryScanShown;
    }

    public boolean isUserArrivedAtDestination() {
        return isUserArrivedAtDestination;
    }

    public void setUserArrivedAtDestination(boolean userArrivedAtDestination) {
        isUserArrivedAtDestination = userArrivedAtDestination;
    }


    @Override
    public String toString() {
        return "DispatchEntity{" +
                "dispatchId=" + dispatchId +
                ", webId=" + webId +
                ", statusCode=" + statusCode +
                ", dispatchSubStatusId=" + dispatchSubStatusId +
                ", estimatedAt='" + estimatedAt + '\'' +
                ", slot=" + slot +
                ", isTrunk=" + isTrunk +
                ", isPickup=" + isPickup +
                ", destinationId=" + destinationId +
                ", waypointEntity=" + waypointEntity +
                ", arrivedAt='" + arrivedAt + '\'' +
                ", evaluationAnswer='" + evaluationAnswer + '\'' +
                ", route=" + route +
                ", placeId=" + placeId +
                ", synced=" + synced +
                ", syncedImages=" + syncedImages  +
                ", isMandatoryScanShown=" + isMandatoryScanShown  +
                ", version=" + version  +
                ", isUserArrivedAtDestination=" + isUserArrivedAtDestination  +
                '}';
    }

    /**
     * Builds the status report for this dispatch. An in-route dispatch carries only id, status_id
     * and, when set, waypoint and place_id. Any other status also adds arrival, sub-status, end
     * type, items, evaluation path, mode and is_pickup. If any step throws, for example through a
     * null dispatchGuide on a finished dispatch, the catch returns null instead of a partial
     * object.
     */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();

        try {
            object.addProperty("id", webId);
            object.addProperty("status_id", getStatusCode() + 1); // Web's ID for Delivered is 2 and failed is 3

            if (waypointEntity != null) {
                object.add("waypoint", waypointEntity.toJson());
            }

            // For example, a placeId of 0 (the field default) or null leaves place_id out
            // entirely, while 42 sends place_id 42.
            if (placeId != null && placeId != 0) {
                object.addProperty("place_id", placeId);
            }

            // Only delivered, failed or partial dispatches report outcome details.
            if (!(statusCode == DispatchEntity.STATUS_CODE_IN_ROUTE)) {
                object.addProperty("arrived_at", arrivedAt);

                // The sent id is taken from the loaded sub-status, so dispatch_sub_status_id is
                // omitted when the load returns null.
                SubStatusEntity subStatusEntity = SubStatusDao.load(dispatchSubStatusId);

                if (subStatusEntity != null) {
                    object.addProperty("dispatch_sub_status_id", subStatusEntity.getId());
                }

                object.addProperty("end_type", endType);

                JsonArray itemArray = new JsonArray();

                // Items are serialized one by one. The key is added only when the guide has at
                // least one item, so a null or empty list sends nothing.
                if (dispatchGuide.getItems() != null) {
                    for (ItemEntity itemEntity : dispatchGuide.getItems()) {
                        itemArray.add(itemEntity.toJson());
                    }

                    if (itemArray.size() > 0) {
                        object.add("dispatched_items", itemArray);
                    }
                }
                // The answer is appended as a file name to a fixed storage prefix. A null or empty
                // answer skips evaluation_path.
                if (!TextUtils.isEmpty(evaluationAnswer))
                    object.addProperty("evaluation_path",
                            "https://storage.example/mobile_evaluations/evaluations_json/" + evaluationAnswer);
                object.addProperty("mode", getDispatchGuide().getMode());
                object.addProperty("is_pickup", isPickup());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Produces {"route":{"dispatches":[webId]}}, which identifies the dispatch by its server id
     * rather than its reference id.
     */
    public JsonObject deleteDispatchJson() {
        JsonObject body = new JsonObject();
        JsonObject route = new JsonObject();
        JsonArray array = new JsonArray();

        array.add(webId);
        route.add("dispatches", array);
        body.add("route", route);

        return body;
    }

    /**
     * Produces {"route":{"dispatches":[{...}]}} with a single dispatch identified by reference_id
     * and its guide code. getDispatchGuide must be non-null here, since nothing catches the
     * exception.
     */
    public JsonObject createDispatchJson(boolean isNewPlace) {
        JsonObject body = new JsonObject();

        JsonObject route = new JsonObject();

        JsonArray array = new JsonArray();

        JsonObject dispatch = new JsonObject();

        dispatch.addProperty("reference_id", dispatchId);
        dispatch.addProperty("guide_number", getDispatchGuide().getCode());
        dispatch.addProperty("slot", slot);
        dispatch.addProperty("is_pickup", isPickup());
        dispatch.addProperty("is_mandatory_scan_shown", isMandatoryScanShown());
        dispatch.addProperty("version", getVersion());

        // A new place adds place_id and the fixed mode 3 (MODE_PICKUP_AND_DROP). Otherwise neither
        // key is sent.
        if (isNewPlace) {
            dispatch.addProperty("place_id", getPlaceId());
            dispatch.addProperty("mode", DispatchEntity.MODE_PICKUP_AND_DROP);
        }

        array.add(dispatch);
        route.add("dispatches", array);
        body.add("route", route);
        return body;
    }

    /**
     * The parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two dispatches are equal when their guide codes match, whatever their ids or status. Both
     * entities need a guide with a non-null code, or this call throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DispatchEntity)) {
            return false;
        } else {
            DispatchEntity dispatchEntity = (DispatchEntity) obj;
            return dispatchEntity.getDispatchGuide().getCode().equals(getDispatchGuide().getCode());
        }
    }
}
