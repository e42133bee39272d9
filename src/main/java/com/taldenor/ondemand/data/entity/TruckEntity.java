/*
 * Holds one truck as a Realm object that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor form a pair that must write
 * and read the same fields in the same order: hasOwnGps, id, identifier, then the group list as a
 * count followed by its values.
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

@RealmClass
@SuppressWarnings("unused")
public class TruckEntity extends RealmObject implements Parcelable {
    public static final String ID = "id";
    @Expose
    @SerializedName("has_own_gps")
    private boolean hasOwnGps;
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("identifier")
    private String identifier;
    @Expose
    @SerializedName("group_ids")
    private RealmList<Long> groupIds;

    /**
     * Realm requires a public no-argument constructor on its model classes, so this one must stay.
     */
    public TruckEntity() {
    }

    /**
     * The read order must match writeToParcel exactly. groupIds is read back as a count followed
     * by that many values, so a null group list comes back as an empty one.
     */
    protected TruckEntity(Parcel in) {
        // The flag travels as one byte, so any nonzero byte reads back as true.
        hasOwnGps = in.readByte() != 0;
        id = in.readInt();
        identifier = in.readString();
        groupIds = new RealmList<>();
        int groupCount = in.readInt();
        for (int i = 0; i < groupCount; i++) {
            groupIds.add((Long) in.readValue(Long.class.getClassLoader()));
        }
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild trucks from a Parcel,
     * including arrays of them through newArray.
     */
    public static final Creator<TruckEntity> CREATOR = new Creator<TruckEntity>() {
        @Override
        public TruckEntity createFromParcel(Parcel in) {
            return new TruckEntity(in);
        }

        @Override
        public TruckEntity[] newArray(int size) {
            return new TruckEntity[size];
        }
    };

    public boolean getHasOwnGps() {
        return hasOwnGps;
    }

    public void setHasOwnGps(boolean hasOwnGps) {
        this.hasOwnGps = hasOwnGps;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public RealmList<Long> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(RealmList<Long> groupIds) {
        this.groupIds = groupIds;
    }

    @Override
    public String toString() {
        return "TruckEntity{" +
                "hasOwnGps=" + hasOwnGps +
                ", id=" + id +
                ", identifier='" + identifier + '\'' +
                ", groupIds='" + groupIds + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasOwnGps ? 1 : 0));
        dest.writeInt(id);
        dest.writeString(identifier);
        // A null list is written as a count of 0 with no values, so a truck whose groupIds is null
        // arrives with an empty list; a list of three ids writes 3 and then three values.
        int groupCount = groupIds == null ? 0 : groupIds.size();
        dest.writeInt(groupCount);
        for (int i = 0; i < groupCount; i++) {
            dest.writeValue(groupIds.get(i));
        }
    }
}
