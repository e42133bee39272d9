/*
 * Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk, not served here), a sign-in
 * SaaS for in-app support chat. It talks to no one: it keeps the keys and the registered user, and
 * logout forgets the user.
 */
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;
import timber.log.Timber;

public class Intercom {

    private static Intercom sClient;

    private final String mAppId;
    private Registration mRegistration;

    private Intercom(String appId) {
        mAppId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey,
            String appId) {
        // The api key and application are unused in this stub; Intercom needs both to connect.
        sClient = new Intercom(appId);
    }

    /**
     * Ignored in this stub; Intercom sets its log level from this value.
     */
    public static void setLogLevel(int logLevel) {
    }

    /**
     * The real SDK throws before initialize; this one hands out an unconfigured client instead,
     * so code run outside the app's Application (tests) can still log users in and out.
     */
    public static synchronized Intercom client() {
        if (sClient == null) {
            sClient = new Intercom(null);
        }
        return sClient;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        mRegistration = registration;
        Timber.d("Intercom (%s): user %s registered", mAppId, registration.getUserId());
    }

    public synchronized void logout() {
        mRegistration = null;
    }
}
