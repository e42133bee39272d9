/*
 * Stores name/value extras attached to an item or a dispatch, keyed by a model type string and a
 * model id, with an optional color string. JSON arrays become extras through the build overloads:
 * the string form parses and delegates to the array form, which hands each object to the
 * single-object form, and that form either makes a detached extra or finds or creates a stored row
 * for the model. Static queries read, test and delete one model's rows, and getExtrasColors
 * gathers the colors used by a dispatch and by its items' extras.
 */
package com.taldenor.ondemand.models;

import android.graphics.Color;
import android.text.TextUtils;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Delete;
import com.taldenor.activelibrary.query.Select;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
@Table(name = "Extras")
public class Extra extends TaldenorModel {

    @Column(name = "Name")
    public String name;

    @Column(name = "Value")
    public String value;

    @Column(indexGroups = "model", name = "ModelType")
    public String modelType;

    @Column(indexGroups = "model", name = "ModelId")
    public Long modelId;

    @Column(name = "Color")
    public String colorString;

    public Extra() {}

    /**
     * If the value or the name is null, both fields stay null and the extra is invalid; otherwise
     * both are trimmed.
     */
    public Extra(String value, String name) {

        if (value == null || name == null) return;

        this.value = value.trim();
        this.name = name.trim();
    }

    /**
     * Compares the trimmed, lowercased name and value, so " Size "/"M" equals "size"/"m". It
     * returns false when either side lacks a name or value. Model type is checked only when this
     * side has one, and modelId is never compared.
     */
    public boolean equals(Object obj) {

        if (obj == null || !(obj instanceof Extra)) return false;

        Extra another = (Extra) obj;

        if (!isValid() || !another.isValid()) return false;

        if (this.modelType != null &&
                !this.modelType.equals(another.modelType)) return false;

        return (this.name.trim().toLowerCase(Locale.getDefault()).contentEquals(
                another.name.trim().toLowerCase(Locale.getDefault()))
                        && this.value.trim().toLowerCase(Locale.getDefault()).contentEquals(
                        another.value.trim().toLowerCase(Locale.getDefault())));
    }

    public int hashCode() {

        // Every invalid extra hashes to the constant 17.
        if (!this.isValid()) return 17;

        String hashString = this.name.trim().toLowerCase(Locale.getDefault())
                + this.value.trim().toLowerCase(Locale.getDefault());

        // modelId stays out of the hash because equals ignores it. Equal extras on different models
        // therefore hash alike.
        return hashString.hashCode();
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so a name or value made only of
     * whitespace still counts as present.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.value);
    }

    /**
     * Only name and value are written; the color and the model links are left out.
     */
    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", this.name);
        jsonObject.addProperty("value", this.value);
        return jsonObject;
    }

    public String toString() {
        return name + ": " + value;
    }

    /**
     * Consultas
     */

    public static Extra findById(long id) {
        return new Select().from(Extra.class).where("Id = ?", id).executeSingle();
    }

    /**
     * Runs one query per id. A null array returns null, and ids with no row are skipped, so the
     * list can be shorter than the array.
     */
    public static List<Extra> findByIds(long[] ids) {

        if (ids == null) return null;

        List<Extra> extras = new ArrayList<>(ids.length);

        Extra extra;

        for (int i = 0; i < ids.length; i++) {

            extra = findById(ids[i]);

            if (extra != null) extras.add(extra);
        }

        return extras;
    }

    /**
     * An unsaved model, whose id is null, yields an empty list without querying.
     */
    public static List<Extra> findByModel(TaldenorModel model) {

        // check model for id
        if (model.getId() == null) return new ArrayList<>(0);

        return new Select().from(Extra.class)
                .where("ModelType = ? AND ModelId = ?",
                        getModelType(model), model.getId()).execute();
    }

    /**
     * Uses the given id instead of the model's own, so it works for a model whose id is not set;
     * the model only decides the type.
     */
    public static List<Extra> findByModel(TaldenorModel model, long modelId) {

        return new Select().from(Extra.class)
                .where("ModelType = ? AND ModelId = ?",
                        getModelType(model), modelId).execute();
    }

    /**
     * The lookup runs only when the model is saved and the name is non-null, and it matches the
     * name exactly. Whether found or new, the row gets the new value and is saved, so calling with
     * Size=M and then Size=L for the same model leaves one row holding L.
     */
    public static Extra findOrCreateByModelAndName(TaldenorModel model, String name, String value) {

        String modelType = getModelType(model);

        Extra extra = null;

        if (model.getId() != null && name != null) {

            extra = new Select().from(Extra.class)
                    .where("ModelType = ? AND ModelId = ? AND Name = ?", modelType, model.getId(), name).executeSingle();
        }


        if (extra == null) {
            extra = new Extra();
            extra.name = name;
            extra.modelId = model.getId();
            extra.modelType = modelType;
        }

        extra.value = value;
        extra.save();

        return extra;
    }

    /**
     * The model only supplies the type string; the given id chooses the rows to delete.
     */
    public static void deleteByModel(TaldenorModel model, long modelId) {

        if (model == null) return;

        new Delete().from(Extra.class)
                .where("ModelType = ? AND ModelId = ?",
                        getModelType(model), modelId).execute();
    }

    public static String getModelType(TaldenorModel model) {
        // Any model that is not an Item maps to Dispatch.
        return model instanceof Item ? "Item" : "Dispatch";
    }

    /**
     * Matches on the value alone and ignores the name; COLLATE NOCASE makes the comparison ignore
     * ASCII case.
     */
    public static boolean containsValue(TaldenorModel model, String value) {
        return new Select().from(Extra.class)
                .where("ModelType = ? AND ModelId = ? AND Value = ? COLLATE NOCASE",
                        getModelType(model), model.getId(), value)
                .exists();
    }

    public static boolean containsValue(TaldenorModel model, String value, long modelId) {
        return new Select().from(Extra.class)
                .where("ModelType = ? AND ModelId = ? AND Value = ? COLLATE NOCASE",
                        getModelType(model), modelId, value)
                .exists();
    }

    public static List<Extra> build(TaldenorModel model, String extrasJsonString) {

        if (extrasJsonString == null || extrasJsonString.isEmpty())
            return new ArrayList<>(0);

        // Malformed JSON makes the Gson parser throw instead of returning an empty list; a valid
        // top level that is not an array yields an empty list.
        JsonElement jsonElement = new JsonParser().parse(extrasJsonString);

        if (jsonElement == null || !jsonElement.isJsonArray()) return new ArrayList<>(0);

        return build(model, jsonElement.getAsJsonArray());
    }

    /**
     * Elements that are not objects, and objects the single-object build rejects, are skipped, so
     * the result holds only the extras that were built.
     */
    public static List<Extra> build(TaldenorModel model, JsonArray array) {

        if (array == null) return new ArrayList<>(0);

        List<Extra> extras = new ArrayList<>(array.size());

        JsonElement element;
        Extra extra;

        for(int i = 0; i < array.size(); i++) {

            element = array.get(i);

            if (element == null || !element.isJsonObject()) continue;

            extra = build(model, element.getAsJsonObject());

            if (extra != null) extras.add(extra);
        }

        return extras;
    }

    public static Extra build(TaldenorModel model, JsonObject jsonExtra) {

        String name, value, color = null;

        // Both name and value must pass ObjectHelper.hasPrimitiveKey; getAsString then turns a
        // number such as 3 into "3".
        if (!ObjectHelper.hasPrimitiveKey(jsonExtra, "name") ||
                !ObjectHelper.hasPrimitiveKey(jsonExtra, "value"))
            return null;

        name = jsonExtra.get("name").getAsString();
        value = jsonExtra.get("value").getAsString();

        if (ObjectHelper.hasPrimitiveKey(jsonExtra, "color")) {
            color = jsonExtra.get("color").getAsString();
        }

        Extra extra;

        // Without a model the extra is detached and unsaved. With a model,
        // findOrCreateByModelAndName has already saved the row before the color is set, so a
        // second save stores the color, and a missing color key overwrites any stored color with
        // null.
        if (model == null) {
            extra = new Extra(value, name);
            extra.colorString = color;
        } else {
            extra = Extra.findOrCreateByModelAndName(model, name, value);
            extra.colorString = color;
            extra.save();
        }

        return extra;

    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; an empty string, or one that
     * makes it throw, falls back to white.
     */
    public int getAndroidColor() {

        if (TextUtils.isEmpty(colorString)) return Color.WHITE;

        int color;

        try {
            color = Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            color = Color.WHITE;
        }

        return color;
    }

    /**
     * Only Id and Color are selected, so other fields of the returned extras stay unfilled. Colors
     * are grouped within each query, so if a dispatch's own extra and one of its items' extras
     * both use #FF0000, that color is returned twice.
     */
    public static List<Extra> getExtrasColors(TaldenorModel model) {

        // check model for id
        if (model == null || model.getId() == null) return new ArrayList<>(0);

        String modelType = getModelType(model);

        List<Extra> extrasColors = new Select("Extras.Id, Extras.Color").from(Extra.class)
                .where("ModelId = ? AND ModelType = ? AND Color IS NOT NULL", model.getId(), modelType)
                .groupBy("Extras.Color")
                .execute();

        // For a dispatch, item extras are joined through Items.Dispatch to add the colors set on
        // its items.
        if (modelType.contentEquals("Dispatch")) {

            List<Extra> extrasItemsColors = new Select("Extras.Id, Extras.Color").from(Extra.class)
                    .join(Item.class)
                    .on("Extras.ModelId = Items.Id AND Extras.ModelType = 'Item'")
                    .where("Items.Dispatch = ? AND Extras.Color IS NOT NULL", model.getId())
                    .groupBy("Extras.Color")
                    .execute();

            // Either query result may be null; the merge keeps whichever list exists.
            if (extrasColors == null) {
                extrasColors = extrasItemsColors;
            } else if (extrasItemsColors != null) {
                extrasColors.addAll(extrasItemsColors);
            }

        }

        return extrasColors;
    }
}
