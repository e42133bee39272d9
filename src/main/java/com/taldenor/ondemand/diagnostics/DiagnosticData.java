/*
 * Reads device state for diagnostics through static helpers that keep no state between calls. Each
 * helper queries an Android system service or the file system when called: battery charge comes
 * from the sticky battery broadcast, GPS status from the location service, signal level from the
 * first recognised cell, and free space from a StatFs query. A separate helper formats the current
 * time as a UTC timestamp. The private constructor keeps the class from being instantiated.
 */
package com.taldenor.ondemand.diagnostics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.TelephonyManager;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class DiagnosticData {

    private static final String TAG = "DiagnosticData";

    private DiagnosticData() {

    }

    /**
     * Passing a null receiver returns the last sticky battery broadcast without registering
     * anything. The result is a percentage, e.g. level 45 on scale 50 gives 90.0.
     */
    public static float getBatteryLevel(Context context) {
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        return ((float) level / (float) scale) * 100.0f;
    }

    public static boolean isGPSActive(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Built from the current wall-clock milliseconds, so two calls within the same second return
     * the same string.
     */
    public static String getISO8601StringForCurrentDate() {
        return getISO8601StringForDate(new Date(System.currentTimeMillis()));

    }

    private static String getISO8601StringForDate(Date date) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII, and the literal 'Z' is correct only because the zone is forced
        // to UTC next; the output has no milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }


    /**
     * Returns the 0–4 level of the first GSM, CDMA or LTE entry in the cell list and skips other
     * cell types. -1 means no service, no cell info, no matching cell or an exception such as a
     * missing location permission, which is logged rather than rethrown.
     */
    public static int getSignalLevel(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && telephonyManager.getAllCellInfo() != null) {
                for (CellInfo info : telephonyManager.getAllCellInfo()) {
                    if (info instanceof CellInfoGsm) {
                        final CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                        return gsm.getLevel();
                    } else if (info instanceof CellInfoCdma) {
                        final CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                        return cdma.getLevel();
                    } else if (info instanceof CellInfoLte) {
                        final CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();
                        return lte.getLevel();
                    }

                }
            }

        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
        return -1;
    }

    public static long phoneAvailableSpace(boolean internal) {
        StatFs statFs;
        if (internal) {
            statFs = new StatFs(Environment.getDataDirectory().getPath());
        } else {
            statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        }
        // The long cast before multiplying avoids int overflow on large volumes; the result is the
        // available space in MiB, e.g. 4096-byte blocks times 262144 available blocks gives 1024.
        return (statFs.getBlockSize() * (long) statFs.getAvailableBlocks()) / (1024 * 1024);
    }


}
