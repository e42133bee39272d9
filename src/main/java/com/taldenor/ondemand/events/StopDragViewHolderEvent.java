/*
 * Carries one Boolean, which as a boxed type may be null, to SimpleValueEvent.
 */
package com.taldenor.ondemand.events;

public class StopDragViewHolderEvent extends SimpleValueEvent<Boolean> {

    /**
     * Constructor with a value
     */
    public StopDragViewHolderEvent(Boolean value) {
        super(value);
    }
}
