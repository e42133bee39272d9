/*
 * Typed getters and setters over the default shared preferences, with a default for each key when
 * nothing is stored. Writes use apply, which saves asynchronously, though the new value is
 * readable at once from the same preferences. The optional user is only used to look up the
 * preferred truck. Every other method works without it.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taldenor.activelibrary.query.Select;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.Truck;

import java.util.Date;

/**
 * The app's settings, kept in the default shared preferences so that the settings screen
 * (res/xml/pref_*.xml) edits the same keys. The user, when given, is the one whose truck is the
 * preferred truck; without a user that is unknown.
 */
public class PreferencesManager {

    /**
     * These strings are the stored keys, shared with the settings XML. Renaming one orphans the
     * saved value and falls back to the default.
     */
    public static final String KEY_CURRENT_USERNAME = "current_username";
    public static final String KEY_UTC_OFFSET = "utc_offset";
    public static final String KEY_SHOULD_DOWNLOAD_DISPATCHES = "should_download_dispatches";
    public static final String KEY_SHOULD_SYNC_STATICS = "should_sync_statics";
    public static final String KEY_LAST_LOCATION_UPDATE = "last_location_update";
    public static final String KEY_LAST_LOGIN = "last_login";
    public static final String KEY_TRACKING_ENABLED = "tracking_enabled";
    public static final String KEY_GPS_PERIOD = "gps_period";
    public static final String KEY_ALPHANUMERIC_GUIDES = "alphanumeric_guides";
    public static final String KEY_BARCODE_SCANNING = "barcode_scanning";
    public static final String KEY_AUTOMATIC_SCANNER = "automatic_scanner";
    public static final String KEY_REMOVE_LEADING_ZEROES = "remove_leading_zeroes";
    public static final String KEY_DELIVER_FIRST_ONLY = "deliver_first_dispatch_only";
    public static final String KEY_PREFER_WAZE = "prefer_waze";

    /** Seconds between two saved waypoints when the settings hold no other value. */
    private static final int DEFAULT_GPS_PERIOD = 30;

    private final SharedPreferences mPreferences;
    private final UserModel mUser;

    public PreferencesManager(Context context, UserModel user) {
        // Using the application context means a manager made from an activity does not keep that
        // activity alive.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        mUser = user;
    }

    public String getCurrentUsername() {
        // The empty string means no username is stored, so a null username never matches it in
        // isLastLoggedUser.
        return mPreferences.getString(KEY_CURRENT_USERNAME, "");
    }

    public void setCurrentUsername(String username) {
        mPreferences.edit().putString(KEY_CURRENT_USERNAME, username).apply();
    }

    public long getUTCoffset() {
        // Zero means no offset was saved.
        return mPreferences.getLong(KEY_UTC_OFFSET, 0);
    }

    public void setUTCoffset(long offset) {
        mPreferences.edit().putLong(KEY_UTC_OFFSET, offset).apply();
    }

    public boolean getShouldDownloadDispatches() {
        return mPreferences.getBoolean(KEY_SHOULD_DOWNLOAD_DISPATCHES, false);
    }

    public void setShouldDownloadDispatches(boolean shouldDownload) {
        mPreferences.edit().putBoolean(KEY_SHOULD_DOWNLOAD_DISPATCHES, shouldDownload).apply();
    }

    public void setShouldSyncStatics(boolean shouldSync) {
        mPreferences.edit().putBoolean(KEY_SHOULD_SYNC_STATICS, shouldSync).apply();
    }

    public long getLastLocationUpdate() {
        return mPreferences.getLong(KEY_LAST_LOCATION_UPDATE, 0);
    }

    public void setLastLocationUpdate(long millis) {
        mPreferences.edit().putLong(KEY_LAST_LOCATION_UPDATE, millis).apply();
    }

    /** Nothing stored yet reads as the epoch, i.e. "long ago". */
    public Date getLastLogin() {
        return new Date(mPreferences.getLong(KEY_LAST_LOGIN, 0));
    }

    public boolean getTrackingEnabled() {
        // Tracking defaults to on, so it only stops after being switched off explicitly.
        return mPreferences.getBoolean(KEY_TRACKING_ENABLED, true);
    }

    /** In seconds. */
    public int getGpsPeriod() {
        // With no stored value this returns 30 seconds.
        return mPreferences.getInt(KEY_GPS_PERIOD, DEFAULT_GPS_PERIOD);
    }

    public boolean allowAlphanumericGuides() {
        return mPreferences.getBoolean(KEY_ALPHANUMERIC_GUIDES, true);
    }

    public boolean allowBarcodeScanning() {
        // Scanning and alphanumeric guides are allowed by default. The automatic scanner,
        // leading-zero removal and the other flags below default to off.
        return mPreferences.getBoolean(KEY_BARCODE_SCANNING, true);
    }

    public boolean automaticScanner() {
        return mPreferences.getBoolean(KEY_AUTOMATIC_SCANNER, false);
    }

    public boolean removeLeadingZeroes() {
        return mPreferences.getBoolean(KEY_REMOVE_LEADING_ZEROES, false);
    }

    public boolean getDeliverFirstDispatchOnly() {
        return mPreferences.getBoolean(KEY_DELIVER_FIRST_ONLY, false);
    }

    public boolean preferWaze() {
        return mPreferences.getBoolean(KEY_PREFER_WAZE, false);
    }

    /** The truck assigned to the user, as stored by the last truck sync; null when unknown. */
    public Truck getPreferredTruck() {
        // A missing user or a truck id of 0 means no truck is assigned, and the database query is
        // skipped.
        if (mUser == null || mUser.getTruckId() == 0) {
            return null;
        }
        // executeSingle gives null when the last truck sync stored no row with that web id.
        return new Select().from(Truck.class).where("WebId = ?", mUser.getTruckId()).executeSingle();
    }
}
