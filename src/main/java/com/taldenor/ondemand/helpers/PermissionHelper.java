/*
 * Requests the location permissions, records whether a prompt is showing, and reacts to the result
 * the activity forwards. Two flags gate the automatic request: one while the system dialog is up,
 * one after the explanation has been shown. On the splash screen a fine-location refusal goes to
 * the explanation the first time and to the blocked screen the second time. Elsewhere it is only
 * logged.
 */
package com.taldenor.ondemand.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.activities.BlockedScreenActivity;
import com.taldenor.ondemand.activities.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Asks for the runtime permissions the app cannot work without (the location used to track the
 * route) and handles the answer. The activity forwards onRequestPermissionsResult to
 * processCode. On the splash screen a refusal first explains why the location is needed; a
 * second refusal, from that explanation, leads to the blocked screen.
 */
public class PermissionHelper {

    private static final String TAG = "PermissionHelper";

    /**
     * Request code of every request made here; other codes reaching processCode are ignored.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 4001;

    private final Activity mActivity;

    /**
     * Set while the system prompt is up, so the resume that follows the request does not ask
     * again on top of it.
     */
    private boolean mRequestInProgress = false;

    /**
     * Set once the location explanation was shown: from then on only its buttons ask again.
     */
    private boolean mLocationExplained = false;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * The permissions the app needs before it leaves the splash screen.
     */
    public static String[] permissions() {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    /**
     * True when every given permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when all of {@link #permissions()} are granted.
     */
    public static boolean checkPermissions(Context context) {
        return hasPermissions(context, permissions());
    }

    /**
     * Requests whichever of {@link #permissions()} is still missing.
     */
    public void askForPermissions() {
        // After the explanation, askForPermissions stays silent. Only askForPermission, which
        // skips both flags, can prompt again.
        if (mRequestInProgress || mLocationExplained) {
            return;
        }
        // Only ungranted permissions are requested, so a driver who already allowed coarse
        // location is asked for fine location alone.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions()) {
            if (!hasPermissions(mActivity, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            request(missing.toArray(new String[0]));
        }
    }

    /**
     * Requests one permission, as the location explanation does when the driver accepts it.
     */
    public void askForPermission(String permission) {
        // Skips the prompt when the permission is already granted.
        if (hasPermissions(mActivity, permission)) {
            return;
        }
        request(new String[]{permission});
    }

    /**
     * Handles the answer to a request made here. An empty result means the prompt was dismissed
     * without an answer. Without the fine location the splash screen explains it once, then
     * sends the driver to the blocked screen.
     */
    public void processCode(int requestCode, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        // Cleared before any other check, so a dismissed prompt also lets the next resume ask
        // again.
        mRequestInProgress = false;
        // An empty result means no answer; nothing is decided and the explained flag stays as it
        // was.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // Only fine location decides the outcome. A driver who grants coarse location alone counts
        // as refusing.
        if (hasPermissions(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Timber.tag(TAG).d("location permission granted");
            return;
        }
        Timber.tag(TAG).d("location permission refused");
        if (mActivity instanceof SplashActivity) {
            // Example: the first refusal sets the flag and shows the explanation. The driver
            // accepts, askForPermission prompts, and a second refusal reaches the else branch and
            // opens the blocked screen.
            if (!mLocationExplained) {
                mLocationExplained = true;
                ((SplashActivity) mActivity).showDialogPermissionLocation();
            } else {
                BlockedScreenActivity.showBlockedScreenActivity(mActivity);
            }
        }
    }

    private void request(String[] permissions) {
        // Set before the request so that the onResume caused by the system dialog finds it and
        // returns.
        mRequestInProgress = true;
        ActivityCompat.requestPermissions(mActivity, permissions, PERMISSIONS_REQUEST_CODE);
    }
}
