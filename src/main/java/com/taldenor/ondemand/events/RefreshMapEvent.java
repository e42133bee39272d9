/*
 * Wraps a single Boolean value and passes it to SimpleValueEvent.
 */
package com.taldenor.ondemand.events;

public class RefreshMapEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */

    public RefreshMapEvent(Boolean value) {
        super(value);
    }
}
