/*
 * Holds one item line of a dispatch as a row of the Items table, mapped through the annotated ORM,
 * and can be passed between Android components as a Parcelable. Items are created or refreshed
 * from server JSON by buildFromJson, which reuses an existing row for the same dispatch and web
 * id. While items are handled, the dispatched quantity is changed and always clamped between 0 and
 * the guide quantity. toJson then sends it back. Extras live in their own store, keyed by this
 * model and by the id from getIdFromObject, so every extras call goes through that id.
 */
package com.taldenor.ondemand.models;

import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.os.Parcelable;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Select;
import com.taldenor.activelibrary.query.Update;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

@Table(name = "Items")
@Deprecated
public class Item extends TaldenorModel implements Parcelable {

    public final static String TAG = Item.class.getSimpleName();

    @Column(index = true, name = "WebId")
    public Long webId;

    @Column(index = true, name = "Dispatch", onDelete = Column.ForeignKeyAction.CASCADE)
    public Long dispatch;

    @Column(name = "Name")
    public String name;

    @Column(name = "Code")
    public String code;

    @Column(name = "GuideQuantity")
    public Long guide_quantity = 1L;

    @Column(name = "DispatchedQuantity")
    public Long dispatched_quantity = 0L;

    public Long activeId;

    public Item() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The first long is the row
     * id, and it goes into activeId because the ORM id is not restored from a parcel;
     * getIdFromObject then falls back to it.
     */
    protected Item(Parcel in) {
        activeId = in.readLong();
        webId = in.readLong();
        name = in.readString();
        code = in.readString();
        guide_quantity = in.readLong();
        dispatched_quantity = in.readLong();
        dispatch = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ORM id when the item is saved and activeId otherwise, so a parceled copy
        // still resolves to the same row. Changing this order without changing the Parcel
        // constructor would shift every field.
        dest.writeLong(getIdFromObject());
        dest.writeLong(webId);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeLong(guide_quantity);
        dest.writeLong(dispatched_quantity);
        dest.writeLong(dispatch);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    /**
     * A saved item answers with its ORM id. An item rebuilt from a parcel has no ORM id and
     * answers with activeId instead.
     */
    public Long getIdFromObject() {
        return getId() != null ? getId() : activeId;
    }

    /**
     * Matches on the dispatch's row id together with the web id, so the same web id under two
     * dispatches gives two separate items. When no row matches, the returned item is unsaved and
     * has only those two keys set.
     */
    public static Item findOrBuildByDispatchAndWebId(Dispatch dispatch, Long web_id) {
        Item item = new Select().from(Item.class).where("Dispatch = ? AND WebId = ?", dispatch.getIdFromObject(), web_id).executeSingle();

        if (item == null) {
            item = new Item();
            item.webId = web_id;
            item.dispatch = dispatch.getIdFromObject();
        }

        return item;
    }

    public static Item findById(Long id) {
        return new Select().from(Item.class).where("Id = ?", id).executeSingle();
    }

    public String toString() {
        return name;
    }

    /**
     * A null filter matches everything. Otherwise the filter is trimmed and lowercased, then
     * checked as a substring of code, name and extras, in that order; for example " AB " matches
     * the code "xabz".
     */
    public boolean matches(String filter) {
        if (filter == null) {
            return true;
        }

        filter = filter.trim().toLowerCase(Locale.getDefault());

        if (code != null && code.toLowerCase(Locale.getDefault()).contains(filter)) {
            return true;
        }

        if (name != null && name.toLowerCase(Locale.getDefault()).contains(filter)) {
            return true;
        }

        if (Extra.containsValue(this, filter, getIdFromObject())) {
            return true;
        }

        return false;
    }

    public List<Extra> getExtras() {
        return Extra.findByModel(this, getIdFromObject());
    }

    /**
     * Extras go first because they are looked up through this item's id. An SQLiteException is
     * only logged, so the caller gets no sign that the delete failed.
     */
    public void destroy() {
        try {
            Extra.deleteByModel(this, getIdFromObject());
            this.delete();
        } catch (SQLiteException exception) {
            Timber.tag(TAG).e(exception, "destroy: Destroying error");
        }
    }

    /**
     * Clamps into 0..guide_quantity; with a guide of 5, an input of 7 becomes 5 and -2 becomes 0.
     * The value is written to the database with a direct update only when the row already exists.
     * For an unsaved item only the field changes.
     */
    public void updateDispatchedQuantity(Long quantity) {
        if (quantity < 0) {
            quantity = 0L;
        } else if (quantity > this.guide_quantity) {
            quantity = this.guide_quantity;
        }

        this.dispatched_quantity = quantity;

        if (!this.isNewRecord()) {
            new Update(Item.class).set("DispatchedQuantity = ?", quantity).where("Id = ?", this.getIdFromObject()).execute();
        }
    }

    /**
     * Same clamping as updateDispatchedQuantity, but it never touches the database.
     */
    public void updateDispatchedAmount(Long quantity) {
        if (quantity < 0) {
            quantity = 0L;
        } else if (quantity > this.guide_quantity) {
            quantity = this.guide_quantity;
        }

        this.dispatched_quantity = quantity;
    }

    /**
     * Only the web id and the dispatched quantity are sent; name, code and guide quantity stay
     * local.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();

        json.addProperty("item_id", this.webId);
        json.addProperty("dispatched_quantity", this.dispatched_quantity);

        return json;
    }

    /**
     * "id" must be present. A missing name or code becomes an empty string, and a missing or
     * non-positive quantity becomes a guide of 1. The item is saved before its extras are built,
     * because Extra.build needs the item's id.
     */
    public static Item buildFromJson(Dispatch dispatch, JsonObject data) {
        Long web_id = data.get("id").getAsLong();
        String name = ObjectHelper.hasPrimitiveKey(data, "name") ? data.get("name").getAsString() : "";
        String code = ObjectHelper.hasPrimitiveKey(data, "code") ? data.get("code").getAsString() : "";
        String extras_string = null;
        JsonArray extras_array = null;

        // A primitive "extras" is kept as a string and an array is kept as an array. The separate
        // "extras_array" key is read only when no array was found here, and an array always wins
        // over the string.
        if (data.has("extras")) {
            if (data.get("extras").isJsonPrimitive()){
                extras_string = data.get("extras").getAsString();
            } else if (data.get("extras").isJsonArray()) {
                extras_array = data.get("extras").getAsJsonArray();
            }
        }

        if (extras_array == null && ObjectHelper.hasJsonArrayKey(data, "extras_array")) {
            extras_array = data.get("extras_array").getAsJsonArray();
        }

        Long quantity = (ObjectHelper.hasPrimitiveKey(data, "quantity") ? data.get("quantity").getAsLong() : 0L);

        // A quantity of 0 or -3 both become a guide quantity of 1, so the clamping in the update
        // methods always has an upper bound of at least 1.
        if (quantity <= 0) {
            quantity = 1L;
        }

        Item item = findOrBuildByDispatchAndWebId(dispatch, web_id);
        item.name = name;
        item.code = code;
        item.guide_quantity = quantity;

        // Only a new row starts at 0 dispatched. Re-importing an existing item keeps the quantity
        // already dispatched.
        if (item.isNewRecord()) {
            item.dispatched_quantity = 0L;
        }

        item.save();

        if (extras_array != null) {
            Extra.build(item, extras_array);
        } else if (extras_string != null && !extras_string.isEmpty()) {
            Extra.build(item, extras_string);
        }

        return item;
    }

    /**
     * Selects only Id and DispatchedQuantity, then copies the stored dispatched quantity onto this
     * object. When the row no longer exists, nothing changes.
     */
    public void reloadQuantity() {
        Item item = new Select("Id, DispatchedQuantity").from(Item.class).where("Id = ?", this.getIdFromObject()).executeSingle();

        if (item == null) {
            return;
        }

        this.dispatched_quantity = item.dispatched_quantity;
    }
}
