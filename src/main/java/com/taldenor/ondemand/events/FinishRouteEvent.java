/*
 * Wraps a single Integer value and passes it to SimpleValueEvent.
 */
package com.taldenor.ondemand.events;

public class FinishRouteEvent extends SimpleValueEvent<Integer> {
    /**
     * Constructor with a value
     */
    public FinishRouteEvent(Integer value) {
        super(value);
    }
}
