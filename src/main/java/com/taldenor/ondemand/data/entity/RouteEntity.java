/*
 * Stores a delivery route in Realm, fills it from server JSON through Gson, and passes it between
 * Android components as a Parcelable. Gson-annotated fields come from the server. The remaining
 * fields hold local progress: start and finish flags and times, a sync counter, waypoints,
 * coordinates, a deletion flag and the ordered dispatch list. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them. Three builders turn the route into a
 * {"route": {...}} request body: one for an existing route, one listing every dispatch with its
 * local reference, and one for a wholly new route.
 */
package com.taldenor.ondemand.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldenor.ondemand.helpers.DateManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.List;

import timber.log.Timber;

@RealmClass
public class RouteEntity extends RealmObject implements Parcelable {

    /**
     * Field names as strings, each spelled the same as a field below, so query code can name a
     * field by constant.
     */
    public static final String WEB_ID = "webId";
    public static final String ROUTE_ID = "routeId";
    public static final String USER_WEB_ID = "userWebId";
    public static final String STARTED = "started";
    public static final String FINISHED = "finished";

    private static final String START_LATITUDE = "start_latitude";
    private static final String START_LONGITUDE = "start_longitude";
    private static final String END_LATITUDE = "end_latitude";
    private static final String END_LONGITUDE = "end_longitude";

    /**
     * Rebuilds a route through the parcel constructor, which must mirror writeToParcel field for
     * field.
     */
    public static final Creator<RouteEntity> CREATOR = new Creator<RouteEntity>() {
        @Override
        public RouteEntity createFromParcel(Parcel in) {
            return new RouteEntity(in);
        }

        @Override
        public RouteEntity[] newArray(int size) {
            return new RouteEntity[size];
        }
    };

    /**
     * Local key; it has no Gson annotation, so a route parsed from server JSON keeps routeId 0
     * until code sets it.
     */
    @PrimaryKey
    private long routeId;

    /**
     * Server id, read from the JSON key "id".
     */
    @Expose
    @SerializedName("id")
    private int webId;
    @Expose
    @SerializedName("dispatch_date")
    private String dispatchDate;
    @Expose
    @SerializedName("start_time")
    private String startTime;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    @Expose
    @SerializedName("dispatch_count")
    private int dispatchCount;
    @Expose
    @SerializedName("truck")
    private TruckEntity truck;
    @Expose
    @SerializedName("ended")
    private boolean ended;

    /**
     * Local state with no Gson annotations, filled by app code; the started and finished flags
     * decide whether the sync builders send started_at and ended_at.
     */
    private boolean started;
    private String startedAt;
    private String finishedAt;
    private boolean finished;
    /**
     * Starts at 0 in both constructors and is carried through parceling.
     */
    private int synced;
    private WaypointEntity startWaypoint;
    /**
     * Unlike startWaypoint, which is a full object, the end waypoint is held as a long that
     * defaults to 0.
     */
    private long endWaypoint;
    private long userWebId;
    private RealmList<DispatchEntity> dispatches;
    /**
     * Neither constructor initialises this list and writeToParcel does not write it, so it is null
     * until setDispatchGroup runs and is lost when the route is parceled.
     */
    private RealmList<DispatchGroupEntity> dispatchGroup;
    /**
     * Boxed Double keeps a missing coordinate as null; Gson's addProperty writes a null Number as
     * JSON null in the sync bodies.
     */
    @SerializedName(START_LATITUDE)
    private Double startLatitude;
    @SerializedName(START_LONGITUDE)
    private Double startLongitude;
    @SerializedName(END_LATITUDE)
    private Double endLatitude;
    @SerializedName(END_LONGITUDE)
    private Double endLongitude;
    private boolean pendingDeletion;

    /**
     * Realm needs a public no-argument constructor. The dispatch list starts empty so that
     * hasNewDispatches and the sync loops can iterate without a null check.
     */
    public RouteEntity() {

        synced = 0;
        endWaypoint = 0;
        dispatches = new RealmList<>();

    }

    /**
     * Reads values in the same order writeToParcel writes them; moving or adding one read without
     * the matching write shifts every later field.
     */
    protected RouteEntity(Parcel in) {

        synced = 0;
        endWaypoint = 0;

        this.routeId = in.readLong();
        this.dispatchCount = in.readInt();
        this.dispatchDate = in.readString();
        this.endTime = in.readString();
        this.ended = in.readByte() != 0;
        this.webId = in.readInt();
        this.startTime = in.readString();
        this.truck = in.readParcelable(TruckEntity.class.getClassLoader());
        this.started = in.readByte() != 0;
        this.startedAt = in.readString();
        this.finishedAt = in.readString();
        this.finished = in.readByte() != 0;
        this.synced = in.readInt();
        this.startWaypoint = in.readParcelable(WaypointEntity.class.getClassLoader());
        this.endWaypoint = in.readLong();
        this.userWebId = in.readLong();
        this.pendingDeletion = in.readByte() != 0;
        this.dispatches = new RealmList<>();
        // createTypedArrayList returns null when a null list was written; the guard leaves
        // dispatches as an empty list rather than null.
        List<DispatchEntity> dispatchess = in.createTypedArrayList(DispatchEntity.CREATOR);
        if (null != dispatchess) {
            this.dispatches.addAll(dispatchess);
        }
        // readSerializable returns a null coordinate as null, so the cast keeps unset coordinates
        // unset.
        this.startLatitude = (Double) in.readSerializable();
        this.startLongitude = (Double) in.readSerializable();
        this.endLatitude = (Double) in.readSerializable();
        this.endLongitude = (Double) in.readSerializable();
    }

    /**
     * Each new parceled field must be written here and read at the same position in the parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(routeId);
        dest.writeInt(dispatchCount);
        dest.writeString(dispatchDate);
        dest.writeString(endTime);
        dest.writeByte((byte) (ended ? 1 : 0));
        dest.writeInt(webId);
        dest.writeString(startTime);
        dest.writeParcelable(truck, flags);
        dest.writeByte((byte) (started ? 1 : 0));
        dest.writeString(startedAt);
        dest.writeString(finishedAt);
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeInt(synced);
        dest.writeParcelable(startWaypoint, flags);
        dest.writeLong(endWaypoint);
        dest.writeLong(userWebId);
        dest.writeByte((byte) (pendingDeletion ? 1 : 0));
        // Dispatches are written as a typed list, so each element uses DispatchEntity's own parcel
        // format.
        dest.writeTypedList(dispatches);
        dest.writeSerializable(startLatitude);
        dest.writeSerializable(startLongitude);
        dest.writeSerializable(endLatitude);
        dest.writeSerializable(endLongitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }


    public int getDispatchCount() {
        return dispatchCount;
    }

    public void setDispatchCount(int dispatchCount) {
        this.dispatchCount = dispatchCount;
    }

    public String getDispatchDate() {
        return dispatchDate;
    }

    public void setDispatchDate(String dispatchDate) {
        this.dispatchDate = dispatchDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public int getWebId() {
        return webId;
    }

    public void setWebId(int webId) {
        this.webId = webId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public TruckEntity getTruck() {
        return truck;
    }

    public void setTruck(TruckEntity truck) {
        this.truck = truck;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public String getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(String finishedAt) {
        this.finishedAt = finishedAt;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getSynced() {
        return synced;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

    public WaypointEntity getStartWaypoint() {
        return startWaypoint;
    }

    public void setStartWaypoint(WaypointEntity startWaypoint) {
        this.startWaypoint = startWaypoint;
    }

    public long getEndWaypoint() {
        return endWaypoint;
    }

    public void setEndWaypoint(long endWaypoint) {
        this.endWaypoint = endWaypoint;
    }

    public long getUserWebId() {
        return userWebId;
    }

    public void setUserWebId(long userWebId) {
        this.userWebId = userWebId;
    }

    public RealmList<DispatchEntity> getDispatches() {
        return dispatches;
    }

    /**
     * Replaces the list with a new RealmList holding the given items, so later changes to the
     * caller's list do not reach the route.
     */
    public void setDispatches(List<DispatchEntity> dispatches) {
        this.dispatches = new RealmList<>();
        this.dispatches.addAll(dispatches);
    }

    public boolean isPendingDeletion() {
        return pendingDeletion;
    }

    public void setPendingDeletion(boolean pendingDeletion) {
        this.pendingDeletion = pendingDeletion;
    }

    public RealmList<DispatchGroupEntity> getDispatchGroup() {
        return dispatchGroup;
    }

    /**
     * Same copying as setDispatches; this is the only place the group list is created.
     */
    public void setDispatchGroup(List<DispatchGroupEntity> dispatchGroup) {
        this.dispatchGroup = new RealmList<>();
        this.dispatchGroup.addAll(dispatchGroup);
    }

    /**
     * Returns true as soon as any dispatch has webId 0, the same test syncAsJson uses to leave a
     * dispatch out; an empty list gives false.
     */
    public boolean hasNewDispatches() {
        for (DispatchEntity dispatch : getDispatches()) {
            if (dispatch.getWebId() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only checks and creates nothing: true if any non-pickup dispatch has a guide mode of 3.
     * Because of short-circuiting, the guide is read only for non-pickup dispatches, and those
     * must have a non-null guide.
     */
    public boolean createDropDispatch() {
        for (DispatchEntity dispatch : getDispatches()) {
            if (!dispatch.isPickup() && dispatch.getDispatchGuide().getMode() == 3) {
                return true;
            }
        }
        return false;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public Double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public Double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(Double endLongitude) {
        this.endLongitude = endLongitude;
    }

    /**
     * Prints both dispatch lists in full, so the output grows with the number of dispatches.
     */
    @Override
    public String toString() {
        return "RouteEntity{" +
                "routeId=" + routeId +
                ", webId=" + webId +
                ", dispatchDate='" + dispatchDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", dispatchCount=" + dispatchCount +
                ", truck=" + truck +
                ", ended=" + ended +
                ", started=" + started +
                ", startedAt='" + startedAt + '\'' +
                ", finishedAt='" + finishedAt + '\'' +
                ", finished=" + finished +
                ", synced=" + synced +
                ", startWaypoint=" + startWaypoint +
                ", endWaypoint=" + endWaypoint +
                ", userWebId=" + userWebId +
                ", pendingDeletion=" + pendingDeletion +
                ", dispatches=" + dispatches +
                ", dispatchGroup=" + dispatchGroup +
                ", startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                ", endLatitude=" + endLatitude +
                ", endLongitude=" + endLongitude +
                '}';
    }

    /**
     * Builds {"route": {truck_id, truck_driver_id, optional started and ended pairs, four
     * coordinates, dispatches: [{id, slot}]}}. The truck must be set, or the first property
     * throws. Example: dispatches with webIds 12, 0 and 15 give a two-entry array for 12 and 15,
     * in list order.
     */
    public JsonObject syncAsJson(int driverId) {
        JsonObject rootObject = new JsonObject();
        JsonObject route = new JsonObject();
        JsonObject dispatchOrder = new JsonObject();
        route.addProperty("truck_id", truck.getId());
        route.addProperty("truck_driver_id", driverId);

        // Both keys are sent only when the flag is set; otherwise the body leaves them out instead
        // of sending false.
        if (started) {
            route.addProperty("started", true);
            route.addProperty("started_at", startedAt);
        }

        // The local finished flag and finishedAt go out under the keys "ended" and "ended_at"; the
        // server-mapped ended field is not sent.
        if (finished) {
            route.addProperty("ended", true);
            route.addProperty("ended_at", finishedAt);
        }

        route.addProperty("start_latitude", getStartLatitude());
        route.addProperty("start_longitude", getStartLongitude());
        route.addProperty("end_latitude", getEndLatitude());
        route.addProperty("end_longitude", getEndLongitude());

        JsonArray dispatchOrderArray = new JsonArray();

        // Dispatches with webId 0 are skipped, so only those already holding a server id are sent
        // in the order array.
        for (DispatchEntity dispatch : this.dispatches) {

            if (dispatch.getWebId() == 0) {
                continue;
            }

            JsonObject dispatchOrderAux = new JsonObject();
            dispatchOrderAux.addProperty("id", dispatch.getWebId());
            dispatchOrderAux.addProperty("slot", dispatch.getSlot());
            dispatchOrderArray.add(dispatchOrderAux);
        }
        route.add("dispatches", dispatchOrderArray);
        rootObject.add("route", route);
        return rootObject;
    }

    /**
     * Like syncAsJson, but with no truck or driver ids, and with every dispatch included. Every
     * dispatch must have a non-null guide, since its code is read unconditionally.
     */
    public JsonObject syncAsJsonNewDispatches() {
        JsonObject rootObject = new JsonObject();
        JsonObject route = new JsonObject();

        if (started) {
            route.addProperty("started", true);
            route.addProperty("started_at", startedAt);
        }

        if (finished) {
            route.addProperty("ended", true);
            route.addProperty("ended_at", finishedAt);
        }

        route.addProperty("start_latitude", getStartLatitude());
        route.addProperty("start_longitude", getStartLongitude());
        route.addProperty("end_latitude", getEndLatitude());
        route.addProperty("end_longitude", getEndLongitude());

        JsonArray dispatchOrderArray = new JsonArray();

        for (DispatchEntity dispatch : this.dispatches) {
            JsonObject dispatchOrderAux = new JsonObject();
            // A dispatch with webId 0 gets no "id" key; it still carries its local id as
            // reference_id and its guide code.
            if (dispatch.getWebId() != 0) {
                dispatchOrderAux.addProperty("id", dispatch.getWebId());
            }
            dispatchOrderAux.addProperty("slot", dispatch.getSlot());
            dispatchOrderAux.addProperty("reference_id", dispatch.getId());
            dispatchOrderAux.addProperty("guide_number", dispatch.getDispatchGuide().getCode());
            dispatchOrderAux.addProperty("slot", dispatch.getSlot());
            dispatchOrderArray.add(dispatchOrderAux);
        }
        route.add("dispatches", dispatchOrderArray);
        rootObject.add("route", route);
        return rootObject;
    }

    /**
     * Ignores the stored dates and progress flags: it always sends started true and ended false,
     * with dispatch_date and started_at each taken from DateManager.getUTCstring(). The truck must
     * be set.
     */
    public JsonObject syncAsJsonNewRoute() {
        JsonObject rootObject = new JsonObject();
        JsonObject route = new JsonObject();

        //Dispatch date
        route.addProperty("dispatch_date", DateManager.getUTCstring());

        route.addProperty("started", true);
        route.addProperty("started_at", DateManager.getUTCstring());
        route.addProperty("ended", false);

        route.addProperty("truck_id", truck.getId());

        JsonArray dispatchOrderArray = new JsonArray();

        // Each dispatch sends its local reference, guide code, slot, place, guide mode and pickup
        // flag. Like the other builders, it needs a non-null guide on every dispatch.
        for (DispatchEntity dispatch : this.dispatches) {
            // Debug log line for each dispatch placed in the new-route body.
            Timber.tag("RouteEntity").d("Dispatch for route : %s", dispatch.toString());
            JsonObject dispatchOrderAux = new JsonObject();
            dispatchOrderAux.addProperty("reference_id", dispatch.getId());
            dispatchOrderAux.addProperty("guide_number", dispatch.getDispatchGuide().getCode());
            dispatchOrderAux.addProperty("slot", dispatch.getSlot());
            dispatchOrderAux.addProperty("place_id", dispatch.getPlaceId());
            dispatchOrderAux.addProperty("mode", dispatch.getDispatchGuide().getMode());
            dispatchOrderAux.addProperty("is_pickup", dispatch.isPickup());
            dispatchOrderArray.add(dispatchOrderAux);
        }

        // Coordinates are added after the dispatch loop; key order in the JSON object has no
        // effect on its meaning.
        route.addProperty("start_latitude", getStartLatitude());
        route.addProperty("start_longitude", getStartLongitude());
        route.addProperty("end_latitude", getEndLatitude());
        route.addProperty("end_longitude", getEndLongitude());


        route.add("dispatches", dispatchOrderArray);
        rootObject.add("route", route);
        return rootObject;
    }
}
