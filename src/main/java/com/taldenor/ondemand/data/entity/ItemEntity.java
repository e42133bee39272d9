/*
 * Defines an item stored by Realm, read from JSON through Gson's field annotations, and passed
 * between Android components as a Parcelable. Every public getter and setter goes through the
 * realmGet$/realmSet$ methods of the Realm proxy interface, which in this class read and write the
 * fields directly. Both constructors inject the proxy context first when the instance is a
 * RealmObjectProxy, then start the item locked. The Parcel constructor reads values in exactly the
 * order writeToParcel writes them. matches filters items by code or name, and toJson reports only
 * the id and the dispatched quantity.
 */
package com.taldenor.ondemand.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Locale;

@RealmClass
public class ItemEntity extends RealmObject implements Parcelable,
        com_taldenor_ondemand_data_entity_ItemEntityRealmProxyInterface {

    /**
     * Primary key, bound to the JSON "id"; toJson sends it back under "item_id".
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private int itemId;

    @Expose
    @SerializedName("code")
    private String itemCode;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Kept as the string received; nothing in this class parses it as a number.
     */
    @Expose
    @SerializedName("unit_price")
    private String unitPrice;

    @Expose
    @SerializedName("quantity")
    private int quantity;

    /**
     * Not set by the default constructor, so it stays null until JSON, setExtrasArray or the
     * Parcel constructor assigns a list.
     */
    @Expose
    @SerializedName("custom_fields")
    private RealmList<CustomFieldEntity> extrasArray;

    /**
     * Has no JSON annotation, so it is filled locally through setDispatchedQuantity and read by
     * toJson.
     */
    private int dispatchedQuantity;

    /**
     * Starts as true in both constructors; the Parcel constructor then overwrites it with the
     * parcelled value.
     */
    private boolean isLocked;

    public ItemEntity() {
        // Runs before any realmSet$ call, so a proxy instance has its context when the setter
        // below runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isLocked(true);
    }

    public int getId() {
        return realmGet$itemId();
    }

    public void setId(int itemId) {
        realmSet$itemId(itemId);
    }

    public String getItemCode() {
        return realmGet$itemCode();
    }

    public void setItemCode(String itemCode) {
        realmSet$itemCode(itemCode);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getUnitPrice() {
        return realmGet$unitPrice();
    }

    public void setUnitPrice(String unitPrice) {
        realmSet$unitPrice(unitPrice);
    }

    public int getQuantity() {
        return realmGet$quantity();
    }

    public void setQuantity(int quantity) {
        realmSet$quantity(quantity);
    }

    public RealmList<CustomFieldEntity> getExtrasArray() {
        return realmGet$extrasArray();
    }

    /**
     * Replaces any existing list with a new RealmList and copies every element into it; the
     * argument must not be null, because addAll is called on it without a check.
     */
    public void setExtrasArray(ArrayList<CustomFieldEntity> extrasArray) {
        realmSet$extrasArray(new RealmList<CustomFieldEntity>());
        realmGet$extrasArray().addAll(extrasArray);
    }

    public int getDispatchedQuantity() {
        return realmGet$dispatchedQuantity();
    }

    public void setDispatchedQuantity(int dispatchedQuantity) {
        realmSet$dispatchedQuantity(dispatchedQuantity);
    }

    public boolean isLocked() {
        return realmGet$isLocked();
    }

    public void setLocked(boolean locked) {
        realmSet$isLocked(locked);
    }

    @Override
    public String toString() {
        // Returns the name alone, which may be null.
        return realmGet$name();
    }

    /**
     * A null query matches every item. Otherwise the query is trimmed and lower-cased with the
     * default locale, then looked for as a substring of the code or the name. For example, " ab "
     * becomes "ab" and matches code "XAB-1". A blank query becomes "", which matches any item
     * whose code or name is non-null.
     */
    public boolean matches(String itemCodeOrText) {
        if (itemCodeOrText == null) {
            return true;
        }

        String expectedItemCode = itemCodeOrText.trim().toLowerCase(Locale.getDefault());

        return (realmGet$itemCode() != null
                    && realmGet$itemCode().toLowerCase(Locale.getDefault()).contains(expectedItemCode))
                || (realmGet$name() != null
                    && realmGet$name().toLowerCase(Locale.getDefault()).contains(expectedItemCode));
    }

    /**
     * Example: id 7 with 3 dispatched gives {"item_id":7,"dispatched_quantity":3}.
     */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("item_id", this.getId());
        object.addProperty("dispatched_quantity", this.getDispatchedQuantity());

        return object;
    }

    /**
     * Reads must stay in the same order and types as writeToParcel, or every later field is read
     * from the wrong position.
     */
    protected ItemEntity(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isLocked(true);

        realmSet$itemId(in.readInt());
        realmSet$itemCode(in.readString());
        realmSet$name(in.readString());
        realmSet$unitPrice(in.readString());
        realmSet$quantity(in.readInt());
        realmSet$dispatchedQuantity(in.readInt());
        // A fresh list is assigned first, so a null list read from the parcel leaves an empty list
        // rather than null.
        realmSet$extrasArray(new RealmList<CustomFieldEntity>());
        ArrayList<CustomFieldEntity> customFields = in.createTypedArrayList(CustomFieldEntity.CREATOR);
        if (customFields != null) {
            realmGet$extrasArray().addAll(customFields);
        }
        // Any nonzero byte restores true; writeToParcel writes 1 or 0.
        realmSet$isLocked(in.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$itemId());
        dest.writeString(realmGet$itemCode());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$unitPrice());
        dest.writeInt(realmGet$quantity());
        dest.writeInt(realmGet$dispatchedQuantity());
        // Parcel writes a null marker when the list is null, and createTypedArrayList then returns
        // null, which the Parcel constructor checks for.
        dest.writeTypedList(realmGet$extrasArray());
        dest.writeByte((byte) (realmGet$isLocked() ? 1 : 0));
    }

    /**
     * Android calls this to rebuild items from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<ItemEntity> CREATOR = new Parcelable.Creator<ItemEntity>() {
        @Override
        public ItemEntity createFromParcel(Parcel in) {
            return new ItemEntity(in);
        }

        @Override
        public ItemEntity[] newArray(int size) {
            return new ItemEntity[size];
        }
    };

    /**
     * These proxy-interface methods read and write the fields with no conversion or checks.
     */
    @Override
    public int realmGet$dispatchedQuantity() {
        return dispatchedQuantity;
    }

    @Override
    public RealmList<CustomFieldEntity> realmGet$extrasArray() {
        return extrasArray;
    }

    @Override
    public boolean realmGet$isLocked() {
        return isLocked;
    }

    @Override
    public String realmGet$itemCode() {
        return itemCode;
    }

    @Override
    public int realmGet$itemId() {
        return itemId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$quantity() {
        return quantity;
    }

    @Override
    public String realmGet$unitPrice() {
        return unitPrice;
    }

    @Override
    public void realmSet$dispatchedQuantity(int dispatchedQuantity) {
        this.dispatchedQuantity = dispatchedQuantity;
    }

    @Override
    public void realmSet$extrasArray(RealmList<CustomFieldEntity> extrasArray) {
        this.extrasArray = extrasArray;
    }

    @Override
    public void realmSet$isLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    @Override
    public void realmSet$itemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @Override
    public void realmSet$itemId(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$quantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public void realmSet$unitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
