/*
 * Decides whether a newly received location fix should replace the best fix kept so far, judging
 * first by age and then by accuracy and provider.
 */
package com.taldenor.ondemand;

import android.location.Location;

/**
 * Location rules for the services that have none of their own (the two tracking services keep
 * their own copies of the same rule).
 */
public class LocationUtils {

    /**
     * 120,000 ms. It is compared with differences of Location.getTime() values, which are in
     * milliseconds.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    /**
     * Whether the new fix should replace the current best one: a fix more than two minutes newer
     * always wins and one more than two minutes older never does; otherwise a more accurate fix
     * wins, as does a newer one that is not less accurate, or a newer one from the same provider
     * that is less than 600 m less accurate.
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        // Only the current best may be null; a null location throws at getTime().
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }
        // Positive when the new fix is later. For example, 90,000 ms is inside the two-minute
        // window, so the decision falls through to the accuracy checks.
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }
        // Accuracy is a radius in metres, so a larger value is worse. The int cast truncates
        // toward zero: 10.9 minus 10.2 gives 0, which counts as neither more nor less accurate.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta >= 600;
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Two null providers count as the same provider.
     */
    private static boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
