/*
 * Holds one custom field, a name and value pair with an optional color string, that Realm stores
 * keyed by a long id and that Gson maps from the JSON keys name, value, id and color. It can be
 * passed between Android components as a Parcelable. All public accessors go through realmGet$ and
 * realmSet$ so that a Realm proxy can override them. toString renders the pair as "name: value".
 */
package com.taldenor.ondemand.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class CustomFieldEntity extends RealmObject implements Parcelable,
        com_taldenor_ondemand_data_entity_CustomFieldEntityRealmProxyInterface {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("value")
    private String value;

    /**
     * Unlike the contact id, this primary key is a long, so the Parcel code writes and reads it
     * with writeLong and readLong.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private long customFieldId;

    @Expose
    @SerializedName("color")
    private String color;

    public CustomFieldEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected CustomFieldEntity(Parcel in) {
        // A Realm proxy receives its object context before the realmSet$ calls below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The order is name, value, id (as a long), then color, matching writeToParcel; a mismatch
        // would misread the long and every field after it.
        realmSet$name(in.readString());
        realmSet$value(in.readString());
        realmSet$customFieldId(in.readLong());
        realmSet$color(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$value());
        dest.writeLong(realmGet$customFieldId());
        dest.writeString(realmGet$color());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creates plain, non-proxy instances, so parcelled copies are detached from Realm.
     */
    public static final Creator<CustomFieldEntity> CREATOR = new Creator<CustomFieldEntity>() {
        @Override
        public CustomFieldEntity createFromParcel(Parcel in) {
            return new CustomFieldEntity(in);
        }

        @Override
        public CustomFieldEntity[] newArray(int size) {
            return new CustomFieldEntity[size];
        }
    };

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    public long getId() {
        return realmGet$customFieldId();
    }

    public void setId(long customFieldId) {
        realmSet$customFieldId(customFieldId);
    }

    public String getColor() {
        return realmGet$color();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    @Override
    public String toString() {
        // For name "Floor" and value "3" this gives "Floor: 3"; a null name or value is printed as
        // "null" by string concatenation.
        return realmGet$name() + ": " + realmGet$value();
    }

    /**
     * These plain field accessors back every public getter and setter.
     */
    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public long realmGet$customFieldId() {
        return customFieldId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$customFieldId(long customFieldId) {
        this.customFieldId = customFieldId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
