package com.taldenor.ondemand.helpers;

import android.text.InputFilter;
import android.text.Spanned;

public class EditTextInputFilter implements InputFilter {

    private int min;
    private int max;

    public EditTextInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Non-numeric strings throw NumberFormatException at construction.
     */
    public EditTextInputFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Appends the new text to the whole current text, ignoring the cursor position;
            // rejecting returns "" to drop the typed characters.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds may be given in either order, e.g. (10, 1) accepts 1 through 10.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
