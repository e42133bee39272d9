/*
 * Sends the user's identity and traits to the LogRocket session-recording SDK, and logs the
 * current session URL under a driver id.
 */
package com.taldenor.ondemand.helpers;

import android.text.TextUtils;

import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.logrocket.core.Logger;
import com.logrocket.core.SDK;

import java.util.HashMap;
import java.util.Map;

public class LogRocketHelper {

    private LogRocketHelper(){}

    public static void getSessionURL(final String driverId) {
        // The URL arrives asynchronously through the callback and is logged with driverId as the
        // tag.
        SDK.getSessionURL(url -> Logger.d(driverId, String.format("Session URL: %s", url)));
    }

    public static void identifyUser(UserModel user) {
        // Null users and users with id 0 are not identified.
        if(null == user || user.getId() == 0) {
            return;
        }

        HashMap<String, String> info = new HashMap<>();
        put(info, "name", user.getName());
        put(info, "user", user.getUserNameCredential());
        put(info, "accountName", user.getAccountName());

        SDK.identify(String.valueOf(user.getId()), info);
    }

    private static void put(Map<String, String> map, String key, String value) {
        // Keys or values that are null or empty are left out of the traits map, so a user without
        // a credential sends only name and accountName.
        if (map != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }

    }

}
