/*
 * Carries one Integer value, passed straight to the SimpleValueEvent constructor; it may be null.
 */
package com.taldenor.ondemand.events;

public class RefreshDispatchSizeOnFilterEvent extends SimpleValueEvent<Integer> {
    /**
     * Constructor with a value
     */
    public RefreshDispatchSizeOnFilterEvent(Integer value) {
        super(value);
    }
}
