/*
 * Wraps an Android View as the value, passed straight to the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

import android.view.View;

public class ShowTargetViewInView extends SimpleValueEvent<View> {
    /**
     * Constructor with a value
     */
    public ShowTargetViewInView(View value) {
        super(value);
    }
}
