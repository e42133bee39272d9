/*
 * Stand-in for code-scanner's CodeScanner (com.budiyev.android:code-scanner, not served here).
 * As in the real scanner's default single-scan mode, a decoded code reaches the callback only while
 * the preview runs, and the preview stops after each one until startPreview is called again.
 */
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.Result;

public class CodeScanner {

    private DecodeCallback mDecodeCallback;
    private boolean mPreviewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        view.setCodeScanner(this);
    }

    public void setDecodeCallback(DecodeCallback callback) {
        mDecodeCallback = callback;
    }

    public synchronized void startPreview() {
        mPreviewActive = true;
    }

    /** Stops the preview; the next startPreview opens the camera again. */
    public synchronized void releaseResources() {
        mPreviewActive = false;
    }

    void decoded(Result result) {
        DecodeCallback callback;
        synchronized (this) {
            if (!mPreviewActive) {
                return;
            }
            mPreviewActive = false;
            callback = mDecodeCallback;
        }
        if (callback != null) {
            // Runs on the thread that called onCodeDecoded; the real scanner calls the callback
            // from its background decoder thread.
            callback.onDecoded(result);
        }
    }
}
