/*
 * Tags the message, then logs it at error level through Timber's planted trees.
 */
package com.taldenor.activelibrary.util;

import timber.log.Timber;

/**
 * The library's logger; goes through Timber like the rest of the app.
 */
public final class Log {

    private Log() {
    }

    public static void e(String tag, String message) {
        Timber.tag(tag).e(message);
    }
}
