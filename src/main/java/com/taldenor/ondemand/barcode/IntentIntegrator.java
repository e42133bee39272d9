/*
 * Turns zxing-android-embedded's activity-result parsing into this package's own result type,
 * keeping only the scanned text.
 */
package com.taldenor.ondemand.barcode;

import android.content.Intent;

/**
 * Reads the result of a barcode scan started for a result, through zxing-android-embedded's
 * integrator, and hands it back as this package's IntentResult.
 */
public class IntentIntegrator {

    /**
     * The scan's result, or null when the request code is not the scanner's or there is no data.
     * A cancelled scan gives a result whose contents are null.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        // The library returns null for a request code that is not its own, and that null is passed
        // straight on.
        com.google.zxing.integration.android.IntentResult result =
                com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result == null) {
            return null;
        }
        // Only the contents are kept; the other fields of the library's result are dropped.
        return new IntentResult(result.getContents());
    }
}
