/*
 * Stand-in for the LogRocket SDK's Logger (see SDK): writes to the device log only.
 */
package com.logrocket.core;

import timber.log.Timber;

public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Timber.tag(tag).d(message);
    }
}
