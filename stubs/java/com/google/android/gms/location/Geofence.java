/*
 * Stand-in for play-services-location's Geofence: a circular region watched by GeofencingClient.
 */
package com.google.android.gms.location;

/**
 * Builder.build checks the fields and copies them into an anonymous Geofence whose getters only
 * return the copied values.
 */
public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    double getLatitude();

    double getLongitude();

    float getRadius();

    int getTransitionTypes();

    int getLoiteringDelay();

    /**
     * Milliseconds the geofence stays registered after it is added, or NEVER_EXPIRE.
     */
    long getExpirationDuration();

    final class Builder {
        private String mRequestId;
        private double mLatitude;
        private double mLongitude;
        private float mRadius;
        private int mTransitionTypes;
        private int mLoiteringDelay = -1;
        private long mExpirationDuration = Long.MIN_VALUE;

        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
            return this;
        }

        public Builder setLoiteringDelay(int millis) {
            mLoiteringDelay = millis;
            return this;
        }

        public Builder setExpirationDuration(long millis) {
            mExpirationDuration = millis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            mTransitionTypes = transitionTypes;
            return this;
        }

        /**
         * Checks what the real builder checks, with the same messages.
         */
        public Geofence build() {
            if (mRequestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (mTransitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            if (mRadius <= 0) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            if (mExpirationDuration == Long.MIN_VALUE) {
                throw new IllegalArgumentException("Expiration not set.");
            }
            if ((mTransitionTypes & GEOFENCE_TRANSITION_DWELL) != 0 && mLoiteringDelay < 0) {
                throw new IllegalArgumentException("Non-negative loitering delay needs to be set "
                        + "when transition types include GEOFENCE_TRANSITION_DWELL.");
            }
            final String requestId = mRequestId;
            final double latitude = mLatitude;
            final double longitude = mLongitude;
            final float radius = mRadius;
            final int transitionTypes = mTransitionTypes;
            final int loiteringDelay = Math.max(mLoiteringDelay, 0);
            final long expirationDuration = mExpirationDuration;
            return new Geofence() {
                public String getRequestId() { return requestId; }
                public double getLatitude() { return latitude; }
                public double getLongitude() { return longitude; }
                public float getRadius() { return radius; }
                public int getTransitionTypes() { return transitionTypes; }
                public int getLoiteringDelay() { return loiteringDelay; }
                public long getExpirationDuration() { return expirationDuration; }
                // Gives only the request id, as in Geofence[home], unlike Play services, whose
                // geofence string also shows its region and transition types.
                @Override
                public String toString() { return "Geofence[" + requestId + "]"; }
            };
        }
    }
}
