/*
 * Stand-in for Nammu (pl.tajchert:nammu, not served here), a thin helper over Android's runtime
 * permissions: it asks through ActivityCompat / Fragment and hands the answer, which the activity
 * passes on to onRequestPermissionsResult, to the callback of that request.
 */
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Only single-permission calls are here; Nammu also has String[] overloads of askForPermission and
 * a hasPermission check.
 */
public final class Nammu {

    /**
     * Start of Nammu's own request codes; codes passed to onRequestPermissionsResult that Nammu did
     * not hand out are ignored.
     */
    private static final int FIRST_REQUEST_CODE = 7400;

    private static final Map<Integer, PermissionCallback> sPending = new HashMap<>();
    private static Context sContext;
    private static int sNextRequestCode = FIRST_REQUEST_CODE;

    private Nammu() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean checkPermission(String permission) {
        if (sContext == null) {
            throw new IllegalStateException("Nammu.init(Context) has not been called");
        }
        return ContextCompat.checkSelfPermission(sContext, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment,
            String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * A permission already granted is answered at once, without asking.
     */
    public static void askForPermission(Activity activity, String permission,
            PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, register(callback));
    }

    public static void askForPermission(Fragment fragment, String permission,
            PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
            return;
        }
        fragment.requestPermissions(new String[]{permission}, register(callback));
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        PermissionCallback callback;
        synchronized (sPending) {
            callback = sPending.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }

    private static int register(PermissionCallback callback) {
        synchronized (sPending) {
            int requestCode = sNextRequestCode;
            // stays within the 16 bits that FragmentActivity allows for a request code
            sNextRequestCode = requestCode == 0xffff ? FIRST_REQUEST_CODE : requestCode + 1;
            sPending.put(requestCode, callback);
            return requestCode;
        }
    }
}
