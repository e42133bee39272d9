/*
 * An eagerly created singleton around one volatile flag, so a write from the network thread is
 * seen at once by the upload threads that read it.
 */
package com.taldenor.ondemand.helpers;

/**
 * Process-wide flag telling whether the logged user's unique hash is still accepted by the
 * server. A 401 on the shared client marks it invalid; a successful login marks it valid again.
 * Background uploads check it first so they do not send requests that are bound to fail.
 */
public class SessionTokenValidator {

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final SessionTokenValidator INSTANCE = new SessionTokenValidator();

    /**
     * Valid until the server says otherwise, so a stored session keeps syncing after a restart.
     */
    private volatile boolean userHashTokenIsValid = true;

    private SessionTokenValidator() {
    }

    public static SessionTokenValidator getInstance() {
        return INSTANCE;
    }

    public boolean isUserHashTokenIsValid() {
        return userHashTokenIsValid;
    }

    public void setUserHashTokenIsValid(boolean userHashTokenIsValid) {
        this.userHashTokenIsValid = userHashTokenIsValid;
    }
}
