/*
 * Builds java.nio.file exceptions from plain strings and forwards a default-valued lookup to
 * EventData, so callers get these objects through static calls.
 */
package io.sentry;

import io.intercom.android.nexus.EventData;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.NoSuchFileException;

public final /* synthetic */ class SentryWrapper$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ FileSystemException m(String str) {
        return new FileSystemException(str);
    }

    /**
     * The arguments go, in order, to the file, the other file and the reason, and
     * FileSystemException accepts null for any of them.
     */
    public static /* synthetic */ FileSystemException m(String str, String str2, String str3) {
        return new FileSystemException(str, str2, str3);
    }

    /**
     * The single string names the file at which the directory cycle was found.
     */
    public static /* synthetic */ FileSystemLoopException m_2(String str) {
        return new FileSystemLoopException(str);
    }

    public static /* synthetic */ NoSuchFileException m_3(String str, String str2, String str3) {
        return new NoSuchFileException(str, str2, str3);
    }

    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }

    public static /* synthetic */ Object m(EventData eventData, Object obj, Object obj2) {
        return eventData.getOrDefault(obj, obj2);
    }
}
