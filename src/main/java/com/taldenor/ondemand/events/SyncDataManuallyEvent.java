/*
 * Carries a single Boolean flag as its value through the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

public class SyncDataManuallyEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public SyncDataManuallyEvent(Boolean value) {
        super(value);
    }
}
