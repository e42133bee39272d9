/*
 * Stand-in for code-scanner's CodeScannerView (com.budiyev.android:code-scanner, not served here).
 * The real view shows the camera preview that its CodeScanner decodes; there is no camera here, so
 * it is a dark placeholder, and decoded codes come in through onCodeDecoded, where the camera's
 * decoder would hand them over (a test or a caller with a zxing Result).
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class CodeScannerView extends FrameLayout {

    private CodeScanner mScanner;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the real view's scanner attributes, such as frame or mask color.
     */
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    void setCodeScanner(CodeScanner scanner) {
        mScanner = scanner;
    }

    /**
     * A code read from the preview; it reaches the scanner's callback only while the preview runs.
     */
    public void onCodeDecoded(Result result) {
        if (mScanner != null) {
            mScanner.decoded(result);
        }
    }
}
