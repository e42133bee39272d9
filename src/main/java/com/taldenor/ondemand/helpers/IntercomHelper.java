/*
 * Registers the current user with the Intercom messaging SDK, sending the user id as identity plus
 * name, account details, username and a fixed app name as attributes, and logs that identity out
 * again on request.
 */
package com.taldenor.ondemand.helpers;

import com.taldenor.ondemand.models.RealmModels.UserModel;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

public abstract class IntercomHelper {

    private static final String APP_NAME = "OnDemand";

    /**
     * The private constructor together with the abstract modifier keeps the class from being
     * instantiated.
     */
    private IntercomHelper(){}


    public static void registerUser(UserModel user) {

        Registration registration = Registration.create()
                .withUserId(String.valueOf(user.getId()));

        // The credential defaults to an empty string, so the username attribute is never null.
        String username = "";
        if (user.getUserNameCredential() != null)
            username = user.getUserNameCredential();

        UserAttributes attributes = new UserAttributes.Builder()
            .withName(user.getName())
            .withCustomAttribute("accountName", user.getAccountName())
            .withCustomAttribute("accountId", String.valueOf(user.getAccountId()))
            .withCustomAttribute("username", username)
            .withCustomAttribute("appName", APP_NAME)
            .build();

        // The attributes ride on the registration object, so they must be attached before
        // registerIdentifiedUser sends it.
        registration.withUserAttributes(attributes);

        Intercom.client().registerIdentifiedUser(registration);
    }

    public static void unregisterCurrentUser() {
        Intercom.client().logout();
    }

}
