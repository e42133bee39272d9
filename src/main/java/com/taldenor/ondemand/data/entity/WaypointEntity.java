/*
 * Records one location fix as a Realm object that can also travel as a Parcelable and be turned
 * into a Gson JsonObject for sending. The Parcel constructor and writeToParcel must handle fields
 * in the same order, which ends with routeId, accuracy and userId rather than following
 * declaration order. toJson sends only position, motion, time and accuracy; id, userId,
 * trackBacklog and routeId stay local.
 */
package com.taldenor.ondemand.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Locale;

import timber.log.Timber;

@RealmClass
@SuppressWarnings("unused")
public class WaypointEntity extends RealmObject implements Parcelable {
    @Ignore
    private static final String TAG = WaypointEntity.class.getSimpleName();
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String ROUTE_ID = "routeId";

    @PrimaryKey
    private long id;
    private long userId;
    private String latitude;
    private String longitude;
    private String sentAt;
    private int speed;
    private int heading;
    private int altitude;
    private boolean trackBacklog;
    private Long routeId;
    /**
     * -1 marks an unknown accuracy; toJson leaves the key out for any negative value, so only
     * values of 0 or more are sent.
     */
    private int accuracy = -1;

    /**
     * Must mirror writeToParcel step by step; reading userId before accuracy, for example, would
     * misread every field from that point on.
     */
    protected WaypointEntity(Parcel in) {
        id = in.readLong();
        latitude = in.readString();
        longitude = in.readString();
        sentAt = in.readString();
        speed = in.readInt();
        heading = in.readInt();
        altitude = in.readInt();
        trackBacklog = in.readByte() != 0;
        // routeId is nullable, so it is preceded by a flag byte: 0 means null and no long follows,
        // 1 means a long value comes next.
        if (in.readByte() == 0) {
            routeId = null;
        } else {
            routeId = in.readLong();
        }
        accuracy = in.readInt();
        userId = in.readLong();
    }

    /**
     * Realm requires this public no-argument constructor.
     */
    public WaypointEntity() {

    }

    public static final Creator<WaypointEntity> CREATOR = new Creator<WaypointEntity>() {
        @Override
        public WaypointEntity createFromParcel(Parcel in) {
            return new WaypointEntity(in);
        }

        @Override
        public WaypointEntity[] newArray(int size) {
            return new WaypointEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSentAt() {
        return sentAt;
    }

    public void setSentAt(String sentAt) {
        this.sentAt = sentAt;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getHeading() {
        return heading;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public boolean isTrackBacklog() {
        return trackBacklog;
    }

    public void setTrackBacklog(boolean trackBacklog) {
        this.trackBacklog = trackBacklog;
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        try {
            // Formatting with Locale.ENGLISH keeps ASCII digits whatever the device locale, so a
            // speed of 42 is sent as the string "42"; these three values go out as strings while
            // accuracy goes out as a number.
            jsonObject.addProperty("speed", String.format(Locale.ENGLISH, "%d", speed));
            jsonObject.addProperty("heading", String.format(Locale.ENGLISH, "%d", heading));
            jsonObject.addProperty("altitude", String.format(Locale.ENGLISH, "%d", altitude));
        } catch (Exception e) {
            // A failure while formatting is logged and the remaining properties are still added,
            // so the object may lack some of speed, heading and altitude.
            Timber.tag(TAG).e(e);
        }
        jsonObject.addProperty("sent_at", sentAt);
        // With the default accuracy of -1 no accuracy key is written; an accuracy of 15 adds
        // "accuracy": 15.
        if (accuracy >= 0) {
            jsonObject.addProperty("accuracy", accuracy);
        }
        Timber.tag(TAG).d("waypoint to json %s" ,jsonObject.toString());
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(sentAt);
        dest.writeInt(speed);
        dest.writeInt(heading);
        dest.writeInt(altitude);
        dest.writeByte((byte) (trackBacklog ? 1 : 0));
        // A route id of 12 is written as byte 1 then long 12, and a null one as byte 0 alone,
        // matching the flag check in the Parcel constructor.
        if (routeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(routeId);
        }
        dest.writeInt(accuracy);
        dest.writeLong(userId);
    }
}
