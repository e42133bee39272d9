/*
 * Stand-in for play-services-location's GeofencingEvent: read back from the intent that
 * GeofencingClient fills in when it fires a transition to the registered PendingIntent.
 */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {

    static final String EXTRA_ERROR_CODE = "gms_error_code";
    static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    static final String EXTRA_IDS = "com.google.android.gms.location.stand_in.geofence_ids";
    static final String EXTRA_LATITUDES = "com.google.android.gms.location.stand_in.latitudes";
    static final String EXTRA_LONGITUDES = "com.google.android.gms.location.stand_in.longitudes";
    static final String EXTRA_RADII = "com.google.android.gms.location.stand_in.radii";

    private final int mErrorCode;
    private final int mTransition;
    private final List<Geofence> mGeofences;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> geofences) {
        mErrorCode = errorCode;
        mTransition = transition;
        mGeofences = geofences;
    }

    /**
     * The fired geofences come back with their request id and region; timing fields are not
     * carried in the intent.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        // No null check: a null intent throws here, where the library returns null. With no id
        // extra the list stays empty, where the library gives null.
        List<Geofence> geofences = new ArrayList<>();
        String[] ids = intent.getStringArrayExtra(EXTRA_IDS);
        if (ids != null) {
            double[] latitudes = intent.getDoubleArrayExtra(EXTRA_LATITUDES);
            double[] longitudes = intent.getDoubleArrayExtra(EXTRA_LONGITUDES);
            float[] radii = intent.getFloatArrayExtra(EXTRA_RADII);
            for (int i = 0; i < ids.length; i++) {
                geofences.add(new Geofence.Builder()
                        .setRequestId(ids[i])
                        .setCircularRegion(latitudes[i], longitudes[i], radii[i])
                        .setTransitionTypes(intent.getIntExtra(EXTRA_TRANSITION, 0))
                        .setLoiteringDelay(0)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .build());
            }
        }
        // The transition is passed through as stored, while the library turns any value other than
        // enter, exit or dwell into -1.
        return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR_CODE, -1),
                intent.getIntExtra(EXTRA_TRANSITION, -1), geofences);
    }

    public boolean hasError() {
        return mErrorCode != -1;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getGeofenceTransition() {
        return mTransition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return mGeofences;
    }
}
