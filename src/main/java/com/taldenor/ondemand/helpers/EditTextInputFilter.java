/*
 * An InputFilter that accepts an edit only when the full resulting text parses as an integer
 * inside the inclusive range between the two bounds, given in either order.
 */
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
     * The bounds are parsed here, so a non-numeric bound throws NumberFormatException at
     * construction.
     */
    public EditTextInputFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would be after the edit, at the cursor or selection;
            // rejecting returns "" to drop the typed characters.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            // Returning null keeps the edit as typed. With bounds 1 and 100 and "9" in the field,
            // typing "5" gives "95", which is kept. With "90" in the field, typing "0" gives
            // "900", which is dropped.
            int input = Integer.parseInt(result);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    /**
     * Orders the bounds before checking, so (10, 1) behaves like (1, 10), and both ends are
     * inclusive.
     */
    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
