/*
 * Wraps a single Boolean value and passes it to SimpleValueEvent.
 */
package com.taldenor.ondemand.events;

public class ForceSyncEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public ForceSyncEvent(Boolean value) {
        super(value);
    }
}
