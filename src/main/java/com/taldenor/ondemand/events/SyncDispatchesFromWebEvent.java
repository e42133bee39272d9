/*
 * Carries one Boolean to SimpleValueEvent, passing it on without any checks.
 */
package com.taldenor.ondemand.events;

public class SyncDispatchesFromWebEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public SyncDispatchesFromWebEvent(Boolean value) {
        super(value);
    }
}
