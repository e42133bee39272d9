/*
 * Stand-in for the LogRocket SDK (com.logrocket, not served here), a session-recording SaaS. It
 * records and sends nothing; it only logs what it is told. With no recording there is no session
 * URL, so getSessionURL never calls back.
 */
package com.logrocket.core;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import timber.log.Timber;

public final class SDK {

    public interface OptionsConfiguration {
        void configure(Options options);
    }

    public interface SessionURLCallback {
        void onSessionURL(String url);
    }

    public static final class Options {
        private String mAppId;

        public void setAppID(String appId) {
            mAppId = appId;
        }
    }

    private SDK() {
    }

    public static void init(Application application, Context context,
            OptionsConfiguration configuration) {
        Options options = new Options();
        configuration.configure(options);
        Timber.d("LogRocket stand-in: app %s, nothing is recorded", options.mAppId);
    }

    public static void identify(String userId, Map<String, String> traits) {
        // The traits are ignored in this stub; LogRocket attaches them to the identified user's
        // session.
        Timber.d("LogRocket stand-in: user %s", userId);
    }

    public static void getSessionURL(SessionURLCallback callback) {
    }
}
