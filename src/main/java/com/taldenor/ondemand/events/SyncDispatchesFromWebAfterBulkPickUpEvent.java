/*
 * Wraps one Boolean value, possibly null since it is boxed, for the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

public class SyncDispatchesFromWebAfterBulkPickUpEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public SyncDispatchesFromWebAfterBulkPickUpEvent(Boolean value) {
        super(value);
    }
}
