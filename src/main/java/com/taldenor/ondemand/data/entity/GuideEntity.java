/*
 * Stores one guide, keyed by its code string, as a Realm row that Gson fills from JSON and that
 * can pass between Android components as a Parcelable. It holds delivery time bounds as strings, a
 * mode number, delivery and pickup addresses, a contact, lists of custom fields, items and group
 * ids, a lock flag, and a place id. Public accessors go through realmGet$/realmSet$ methods that a
 * Realm proxy subclass can override. writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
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
import io.realm.com_taldenor_ondemand_data_entity_GuideEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

@RealmClass
public class GuideEntity extends RealmObject implements Parcelable,
        com_taldenor_ondemand_data_entity_GuideEntityRealmProxyInterface {

    /**
     * Used as the JSON key of the primary-key field, and public so the same string can be used
     * outside this class.
     */
    public static final String GUIDE_CODE = "code";

    /**
     * Realm primary key, so storing two guides with the same code refers to one row.
     */
    @PrimaryKey
    @Expose
    @SerializedName(GUIDE_CODE)
    private String code;

    @Expose
    @SerializedName("min_delivery_time")
    private String minDeliveryTime;

    @Expose
    @SerializedName("max_delivery_time")
    private String maxDeliveryTime;

    @Expose
    @SerializedName("mode")
    private int mode;

    @Expose
    @SerializedName("address")
    private AddressEntity address;

    @Expose
    @SerializedName("pickup_address")
    private AddressEntity pickupAddress;

    @Expose
    @SerializedName("contact")
    private ContactEntity contact;

    /**
     * Filled by Gson from custom_fields. On the Parcel path it is rebuilt through
     * CustomFieldEntity.CREATOR.
     */
    @Expose
    @SerializedName("custom_fields")
    private RealmList<CustomFieldEntity> customFields;

    @Expose
    @SerializedName("items")
    private RealmList<ItemEntity> items;

    @Expose
    @SerializedName("locked")
    private boolean locked;

    /**
     * Holds boxed Long values. It is parceled with writeList and readArrayList instead of the
     * typed-list calls that the entity lists use.
     */
    @Expose
    @SerializedName("group_ids")
    private RealmList<Long> groupIds;

    @Expose
    @SerializedName("place_id")
    private long placeId;

    @Expose
    private boolean itemsWereManaged;

    public GuideEntity(){
        // Realm proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$items(null);
        // Every list starts empty rather than null, because setCustomFields and setItems append to
        // the current list without checking it.
        realmSet$customFields(new RealmList<CustomFieldEntity>());
        realmSet$items(new RealmList<ItemEntity>());
        realmSet$groupIds(new RealmList<Long>());
    }

    protected GuideEntity(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$items(null);
        // From here on, the order must match writeToParcel exactly: code, the two times, mode,
        // address, pickup address, contact, custom fields, items, locked, group ids, place id, and
        // itemsWereManaged.
        realmSet$code(in.readString());
        realmSet$minDeliveryTime(in.readString());
        realmSet$maxDeliveryTime(in.readString());
        realmSet$mode(in.readInt());
        // Each nested entity is read with its own class loader. A null that writeParcelable wrote
        // comes back as null.
        realmSet$address((AddressEntity) in.readParcelable(AddressEntity.class.getClassLoader()));
        realmSet$pickupAddress((AddressEntity) in.readParcelable(AddressEntity.class.getClassLoader()));
        realmSet$contact((ContactEntity) in.readParcelable(ContactEntity.class.getClassLoader()));
        realmSet$customFields(new RealmList<CustomFieldEntity>());

        // createTypedArrayList returns null when a null list was written, and in that case the
        // fresh empty list is kept.
        ArrayList<CustomFieldEntity> customFieldList =in.createTypedArrayList(CustomFieldEntity.CREATOR);
        if(customFieldList != null){
            realmGet$customFields().addAll(customFieldList);
        }
        realmSet$items(new RealmList<ItemEntity>());
        ArrayList<ItemEntity> itemList = in.createTypedArrayList(ItemEntity.CREATOR);
        if(itemList != null){
            realmGet$items().addAll(itemList);
        }

        // Booleans travel as a single byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        realmSet$locked(in.readByte() != 0);
        realmSet$groupIds(new RealmList<Long>());
        // readArrayList yields a raw list of the Long values that writeList wrote. The unchecked
        // addAll then copies them into the RealmList.
        ArrayList groupIdList = in.readArrayList(Long.class.getClassLoader());
        if (groupIdList != null) {
            realmGet$groupIds().addAll(groupIdList);
        }
        // The place id follows the group ids, and the final byte is itemsWereManaged, matching the
        // last two writes.
        realmSet$placeId(in.readLong());
        realmSet$itemsWereManaged(in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$code());
        dest.writeString(realmGet$minDeliveryTime());
        dest.writeString(realmGet$maxDeliveryTime());
        dest.writeInt(realmGet$mode());
        // writeParcelable accepts null, so a guide without an address or contact can still be
        // parceled.
        dest.writeParcelable(realmGet$address(), flags);
        dest.writeParcelable(realmGet$pickupAddress(), flags);
        dest.writeParcelable(realmGet$contact(), flags);
        dest.writeTypedList(realmGet$customFields());
        dest.writeTypedList(realmGet$items());
        // Written as 1 or 0 so that the Parcel constructor's non-zero check turns it back into the
        // same boolean.
        dest.writeByte((byte) (realmGet$locked() ? 1 : 0));
        // writeList writes each Long with its type, which readArrayList needs in order to rebuild
        // the values.
        dest.writeList(realmGet$groupIds());
        dest.writeLong(realmGet$placeId());
        dest.writeByte((byte) (realmGet$itemsWereManaged() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuideEntity> CREATOR = new Creator<GuideEntity>() {
        @Override
        public GuideEntity createFromParcel(Parcel in) {
            return new GuideEntity(in);
        }

        @Override
        public GuideEntity[] newArray(int size) {
            return new GuideEntity[size];
        }
    };

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public String getMinDeliveryTime() {
        return realmGet$minDeliveryTime();
    }

    public void setMinDeliveryTime(String minDeliveryTime) {
        realmSet$minDeliveryTime(minDeliveryTime);
    }

    public String getMaxDeliveryTime() {
        return realmGet$maxDeliveryTime();
    }

    public void setMaxDeliveryTime(String maxDeliveryTime) {
        realmSet$maxDeliveryTime(maxDeliveryTime);
    }

    public int getMode() {
        return realmGet$mode();
    }

    public void setMode(int mode) {
        realmSet$mode(mode);
    }

    public AddressEntity getAddress() {
        return realmGet$address();
    }

    public void setAddress(AddressEntity address) {
        realmSet$address(address);
    }

    public AddressEntity getPickupAddress() {
        return realmGet$pickupAddress();
    }

    public void setPickupAddress(AddressEntity pickupAddress) {
        realmSet$pickupAddress(pickupAddress);
    }

    public ContactEntity getContact() {
        return realmGet$contact();
    }

    public void setContact(ContactEntity contact) {
        realmSet$contact(contact);
    }

    public RealmList<CustomFieldEntity> getCustomFields() {
        return realmGet$customFields();
    }

    /**
     * Appends to the current list instead of replacing it. For example, calling it with two fields
     * and then three fields leaves five.
     */
    public void setCustomFields(RealmList<CustomFieldEntity> customFields) {
        realmGet$customFields().addAll(customFields);
    }

    public RealmList<ItemEntity> getItems() {
        return realmGet$items();
    }

    /**
     * Appends like setCustomFields, so items from earlier calls stay in the list.
     */
    public void setItems(RealmList<ItemEntity> items) {
        realmGet$items().addAll(items);
    }

    public boolean getLocked() {
        return realmGet$locked();
    }

    public void setLocked(boolean locked) {
        realmSet$locked(locked);
    }

    public RealmList<Long> getGroupIds() {
        return realmGet$groupIds();
    }

    /**
     * Unlike the two list setters above, this one replaces the list reference itself. Later
     * changes to the caller's list therefore show through here.
     */
    public void setGroupIds(RealmList<Long> groupIds) {
        realmSet$groupIds(groupIds);
    }

    public long getPlaceId() {
        return realmGet$placeId();
    }

    public void setPlaceId(long placeId) {
        realmSet$placeId(placeId);
    }

    public boolean isItemsWereManaged() {
        return realmGet$itemsWereManaged();
    }

    public void setItemsWereManaged(boolean itemsWereManaged) {
        realmSet$itemsWereManaged(itemsWereManaged);
    }

    /**
     * Plain field accessors used while the guide is unmanaged. A Realm proxy subclass overrides
     * them for managed objects.
     */
    @Override
    public AddressEntity realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public ContactEntity realmGet$contact() {
        return contact;
    }

    @Override
    public RealmList<CustomFieldEntity> realmGet$customFields() {
        return customFields;
    }

    @Override
    public RealmList<Long> realmGet$groupIds() {
        return groupIds;
    }

    @Override
    public RealmList<ItemEntity> realmGet$items() {
        return items;
    }

    @Override
    public boolean realmGet$itemsWereManaged() {
        return itemsWereManaged;
    }

    @Override
    public boolean realmGet$locked() {
        return locked;
    }

    @Override
    public String realmGet$maxDeliveryTime() {
        return maxDeliveryTime;
    }

    @Override
    public String realmGet$minDeliveryTime() {
        return minDeliveryTime;
    }

    @Override
    public int realmGet$mode() {
        return mode;
    }

    @Override
    public AddressEntity realmGet$pickupAddress() {
        return pickupAddress;
    }

    @Override
    public long realmGet$placeId() {
        return placeId;
    }

    @Override
    public void realmSet$address(AddressEntity address) {
        this.address = address;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$contact(ContactEntity contact) {
        this.contact = contact;
    }

    @Override
    public void realmSet$customFields(RealmList customFields) {
        this.customFields = customFields;
    }

    @Override
    public void realmSet$groupIds(RealmList groupIds) {
        this.groupIds = groupIds;
    }

    @Override
    public void realmSet$items(RealmList items) {
        this.items = items;
    }

    @Override
    public void realmSet$itemsWereManaged(boolean itemsWereManaged) {
        this.itemsWereManaged = itemsWereManaged;
    }

    @Override
    public void realmSet$locked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void realmSet$maxDeliveryTime(String maxDeliveryTime) {
        this.maxDeliveryTime = maxDeliveryTime;
    }

    @Override
    public void realmSet$minDeliveryTime(String minDeliveryTime) {
        this.minDeliveryTime = minDeliveryTime;
    }

    @Override
    public void realmSet$mode(int mode) {
        this.mode = mode;
    }

    @Override
    public void realmSet$pickupAddress(AddressEntity pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    @Override
    public void realmSet$placeId(long placeId) {
        this.placeId = placeId;
    }
}
