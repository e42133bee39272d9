/*
 * Wraps one Integer value and passes it to the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

public class SyncAccountStatusEvent extends SimpleValueEvent<Integer> {
    /**
     * Constructor with a value
     */
    public SyncAccountStatusEvent(Integer value) {
        super(value);
    }
}
