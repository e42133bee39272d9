/*
 * Null-safe checks on Gson JSON trees, used by the parsers, plus the steps that read server
 * replies and save users, trucks, group categories, unlocks and notification constants. The key
 * checks take a null object and return false, so a reply's response can be read optionally and
 * passed straight on. Required fields are read directly and throw when they are absent.
 */
package com.taldenor.ondemand.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldenor.activelibrary.query.Delete;
import com.taldenor.ondemand.models.Dispatch;
import com.taldenor.ondemand.models.GroupCategory;
import com.taldenor.ondemand.models.Truck;
import com.taldenor.ondemand.models.Unlock;
import com.taldenor.ondemand.models.RealmModels.NotificationRepositoryImp;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;

import java.util.Collection;

import timber.log.Timber;

/**
 * JSON checks shared by the parsers, and the steps that turn server JSON into stored models.
 */
public class ObjectHelper {

    private static final String TAG = "ObjectHelper";

    public static boolean hasPrimitiveKey(JsonObject json, String key) {
        // A JSON null is not a primitive, so a key mapped to null counts as missing.
        return json != null && json.has(key) && json.get(key).isJsonPrimitive();
    }

    public static boolean hasJsonObjectKey(JsonObject json, String key) {
        return json != null && json.has(key) && json.get(key).isJsonObject();
    }

    public static boolean hasJsonArrayKey(JsonObject json, String key) {
        return json != null && json.has(key) && json.get(key).isJsonArray();
    }

    /** The array under key, or null when the key is missing or holds something else. */
    public static JsonArray getJsonArray(JsonObject json, String key) {
        return hasJsonArrayKey(json, key) ? json.getAsJsonArray(key) : null;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(JsonArray array) {
        return array == null || array.size() == 0;
    }

    /** Web ids start at 1: null, zero and negatives mean "none". */
    public static boolean isValidLong(Long value) {
        return value != null && value > 0;
    }

    public static JsonObject toJson(Dispatch dispatch) {
        // Serialises the dispatch's fields through Gson's default reflection into a JSON object
        // tree.
        return new Gson().toJsonTree(dispatch).getAsJsonObject();
    }

    /**
     * Stores the user of a {@code v2/user} reply ({@code response.user}), keeping the business code
     * and cluster the user signed in with, which the server does not send back.
     */
    public static void processJsonUser(JsonObject data, boolean fromApi, String activationCode,
                                       String activationCodeClusterURL) {
        // A missing response leaves null, which the next check treats as having no user.
        JsonObject response = hasJsonObjectKey(data, "response") ? data.getAsJsonObject("response") : null;
        if (!hasJsonObjectKey(response, "user")) {
            Timber.tag(TAG).d("processJsonUser: no user in %s", data);
            return;
        }
        UserModel user = new Gson().fromJson(response.get("user"), UserModel.class);
        user.setActivationCode(activationCode);
        user.setActivationCodeClusterURL(activationCodeClusterURL);
        // Fields the server reply lacks are copied from the stored record. Without this, saving
        // would clear the assigned truck, last availability and the last-logged flag.
        UserModel stored = UserModelImp.loadUserFromRoute(user.getId());
        if (stored != null) {
            user.setTruckId(stored.getTruckId());
            user.setLastAvailableDate(stored.getLastAvailableDate());
            user.setLastLoggedUser(stored.isLastLoggedUser());
        }
        if (fromApi) {
            new UserModelImp(user).updateUserFromApi();
        } else {
            new UserModelImp(user).createOrUpdateUser();
        }
    }

    public static void updateUserModel(UserModel user) {
        new UserModelImp(user).updateUserFromApi();
    }

    /** A truck of the {@code response.truck} object, stored by its web id. */
    public static Truck buildTruckFromJson(JsonObject truckJson) {
        // The id is required: a truck JSON without it throws here. An existing truck with that web
        // id is updated, otherwise one is created.
        Truck truck = Truck.findOrInitByWebId(truckJson.get("id").getAsLong());
        if (hasPrimitiveKey(truckJson, "identifier")) {
            truck.identifier = truckJson.get("identifier").getAsString();
        }
        // Optional fields only overwrite stored values when present, so a partial reply keeps
        // earlier data.
        if (hasPrimitiveKey(truckJson, "has_own_gps")) {
            truck.hasOwnGPS = truckJson.get("has_own_gps").getAsBoolean();
        }
        // Any truck built from this reply is marked as assigned.
        truck.assigned = true;
        truck.save();
        return truck;
    }

    /**
     * The account's group categories ({@code group_categories: [{id, name}]}) and the ways a
     * locked dispatch may be unlocked ({@code unlocks: [{type: "barcode"}, …]}); the unlocks
     * replace the stored ones.
     */
    public static void processOtherStatics(long accountId, JsonObject statics) {
        JsonArray categories = getJsonArray(statics, "group_categories");
        if (categories != null) {
            for (JsonElement element : categories) {
                JsonObject categoryJson = element.getAsJsonObject();
                // The name is passed for creation and assigned again below, so an existing
                // category also picks up a renamed value.
                GroupCategory category = GroupCategory.findByWebIdOrCreate(
                        categoryJson.get("id").getAsLong(), categoryJson.get("name").getAsString());
                category.name = categoryJson.get("name").getAsString();
                category.accountId = accountId;
                category.save();
            }
        }
        JsonArray unlocks = getJsonArray(statics, "unlocks");
        if (unlocks != null) {
            // Stored unlocks of the account are deleted only when the reply has the array. An
            // empty array clears them all, and a missing key keeps the old ones.
            new Delete().from(Unlock.class).where("AccountId = ?", accountId).execute();
            for (JsonElement element : unlocks) {
                // Each element needs a type field, or getAsJsonObject and getAsString throw.
                Unlock unlock = new Unlock(element.getAsJsonObject().get("type").getAsString());
                unlock.accountId = accountId;
                unlock.save();
            }
        }
    }

    /** {@code v2/notifications}: {@code response{distance, time}} for the "driver is coming" notice. */
    public static void updateNotificationConstants(UserModel user, JsonObject reply) {
        JsonObject json = hasJsonObjectKey(reply, "response") ? reply.getAsJsonObject("response") : null;
        // Both values must be present, otherwise the stored constants stay unchanged.
        if (hasPrimitiveKey(json, "distance") && hasPrimitiveKey(json, "time")) {
            new NotificationRepositoryImp().updateNotificationConstants(user,
                    json.get("distance").getAsInt(), json.get("time").getAsInt());
        }
    }

    /** {@code v2/events}: {@code response{distance, time}} of the arrival geofences. */
    public static void updateAlertsConstants(UserModel user, JsonObject reply) {
        JsonObject json = hasJsonObjectKey(reply, "response") ? reply.getAsJsonObject("response") : null;
        // Same rule as the notification constants: both fields or no update.
        if (hasPrimitiveKey(json, "distance") && hasPrimitiveKey(json, "time")) {
            new NotificationRepositoryImp().updateAlertsConstants(user,
                    json.get("distance").getAsInt(), json.get("time").getAsInt());
        }
    }
}
