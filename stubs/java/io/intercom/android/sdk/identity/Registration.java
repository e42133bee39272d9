/*
 * Stand-in for the Intercom SDK's Registration (see Intercom): the user id and attributes of a
 * sign-in.
 */
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.UserAttributes;

public class Registration {

    private String mUserId;
    private UserAttributes mAttributes;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        mUserId = userId;
        return this;
    }

    public Registration withUserAttributes(UserAttributes attributes) {
        mAttributes = attributes;
        return this;
    }

    public String getUserId() {
        return mUserId;
    }
}
