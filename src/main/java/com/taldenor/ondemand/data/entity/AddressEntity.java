/*
 * Stores a named address with string coordinates as a Realm object keyed by addressId, filled from
 * the JSON keys id, name, latitude and longitude. It also travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: the int id,
 * then name, latitude and longitude. hasCoordinates reports whether both coordinate strings are
 * present.
 */
package com.taldenor.ondemand.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Address entity
 * Implements {@link Parcelable}
 */
@RealmClass
public class AddressEntity extends RealmObject implements Parcelable {

    /**
     * Android uses this to rebuild addresses from a Parcel; it hands off to the protected
     * constructor.
     */
    public static final Parcelable.Creator<AddressEntity> CREATOR = new Parcelable.Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel source) {
            return new AddressEntity(source);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
    /**
     * Read from the JSON key "id" and exposed through getId and setId under that name.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private int addressId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public AddressEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering one side alone would put values
     * into the wrong fields.
     */
    protected AddressEntity(Parcel in) {
        this.addressId = in.readInt();
        this.name = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    public int getId() {
        return addressId;
    }

    public void setId(int id) {
        this.addressId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.addressId);
        dest.writeString(this.name);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    /**
     * True only when both strings are non-null and non-empty; a blank string such as " " still
     * counts as present.
     */
    public boolean hasCoordinates() {
        return !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude);
    }
}
