/*
 * Base activity that always finishes with RESULT_OK and a boolean "something_changed" extra for
 * the caller. Subclasses set mSomethingChanged, and the flag survives recreation through instance
 * state.
 */
package com.taldenor.ondemand.activities;

import android.content.Intent;
import android.os.Bundle;

@Deprecated
public class TaldenorChangeActivity extends TaldenorActivity {
    public static final String KEY_SOMETHING_CHANGED = "something_changed";
    boolean mSomethingChanged = false;

    @Override
    public void finish() {
        // The result must be set before super.finish so it is delivered to the calling activity.
        setResult();
        super.finish();
    }

    public void setResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(KEY_SOMETHING_CHANGED, mSomethingChanged);
        setResult(RESULT_OK, returnIntent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_SOMETHING_CHANGED, mSomethingChanged);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key restores as false.
        mSomethingChanged = savedInstanceState.getBoolean(KEY_SOMETHING_CHANGED);
    }
}
