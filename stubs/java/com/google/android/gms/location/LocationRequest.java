/*
 * Stand-in for play-services-location's LocationRequest: the parameters that
 * FusedLocationProviderClient hands on to Android's LocationManager.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long mInterval = 60 * 60 * 1000;
    private long mFastestInterval = -1;
    private int mNumUpdates = Integer.MAX_VALUE;
    private float mSmallestDisplacement;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    /**
     * Negative values are kept here, so getFastestInterval falls back to a sixth of the interval,
     * while the library throws IllegalArgumentException for a negative interval.
     */
    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        mNumUpdates = numUpdates;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        mSmallestDisplacement = meters;
        return this;
    }

    public int getPriority() {
        return mPriority;
    }

    public long getInterval() {
        return mInterval;
    }

    /**
     * As in the real class, a fastest interval never set explicitly is a sixth of the interval.
     */
    public long getFastestInterval() {
        return mFastestInterval >= 0 ? mFastestInterval : mInterval / 6;
    }

    public int getNumUpdates() {
        return mNumUpdates;
    }

    public float getSmallestDisplacement() {
        return mSmallestDisplacement;
    }
}
