/*
 * Holds the text of one barcode scan.
 */
package com.taldenor.ondemand.barcode;

/**
 * The scanned text of a barcode scan; null when the scan was cancelled.
 */
public final class IntentResult {

    private final String contents;

    /**
     * Package-private, so only code in this package can create one.
     */
    IntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
