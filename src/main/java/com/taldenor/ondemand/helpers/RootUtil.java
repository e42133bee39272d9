/*
 * Decides whether the device looks rooted using three independent checks run in order: the build
 * tags, known su file paths, and installed packages from a fixed list. The first positive check
 * ends the search, and the result is logged before it is returned.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

import timber.log.Timber;

/**
 * Tells whether the device looks rooted. Used only when the user's account blocks this app
 * version, to keep rooted devices out of it.
 */
public class RootUtil {

    private static final String TAG = "RootUtil";

    /**
     * Where su binaries are usually installed.
     */
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
    };

    /**
     * Root managers and the apps that hide root from other apps.
     */
    private static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.devadvance.rootcloak",
            "com.devadvance.rootcloakplus",
            "com.zachspong.temprootremovejb",
            "com.amphoras.hidemyroot",
            "com.formyhm.hideroot",
            "com.saurik.substrate",
            "de.robv.android.xposed.installer"
    };

    /**
     * A build signed with test keys, an su binary, or an installed root manager or root hider
     * each count as rooted.
     */
    public static boolean isAndroidDeviceRooted(Context context) {
        // The || short-circuits, so the cheap build-tag test runs first and the package manager is
        // asked only when no su file was found.
        boolean rooted = isBuiltWithTestKeys() || hasSuBinary() || hasRootPackage(context);
        Timber.tag(TAG).d("device rooted: %s", rooted);
        return rooted;
    }

    private static boolean isBuiltWithTestKeys() {
        String buildTags = Build.TAGS;
        // A null tag string counts as not built with test keys.
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            // Only existence is tested; the file is neither opened nor run, and the first match
            // returns true.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRootPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : ROOT_PACKAGES) {
            try {
                // Flag 0 asks for no extra package details, since a successful lookup is enough to
                // count the package as installed. A missing package throws NameNotFoundException,
                // and the loop moves on to the next name.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
