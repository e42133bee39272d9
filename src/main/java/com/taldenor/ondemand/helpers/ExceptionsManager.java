/*
 * Declares static initialize and setUser methods with empty bodies, plus toJson. toJson packs a
 * UserModel's id, name, account id and unique hash into a JSONObject, writing the name under both
 * "username" and "name".
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;

import com.taldenor.ondemand.models.RealmModels.UserModel;

import org.json.JSONObject;

import timber.log.Timber;

public class ExceptionsManager {

    private static final String TAG = "ExceptionsManager";
    private static final String KEY = "YOUR_API_KEY";

    public static void initialize(Context context) {
    }

    private static JSONObject toJson(UserModel model) {
        JSONObject json = new JSONObject();
        // A failure in any put is logged and the partly filled object is still returned, so the
        // keys after the failing one are absent.
        try {
            json.put("id", model.getId());
            json.put("username", model.getName());
            json.put("account_id", model.getAccountId());
            json.put("unique_hash", model.getUniqueHash());
            json.put("name", model.getName());
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "toJson: error creating json from UserModel");
        }
        return json;
    }

    public static void setUser(UserModel user) {
    }
}
