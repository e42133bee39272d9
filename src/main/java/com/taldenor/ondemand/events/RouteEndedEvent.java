/*
 * Wraps one Boolean value and hands it to SimpleValueEvent's constructor.
 */
package com.taldenor.ondemand.events;

public class RouteEndedEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public RouteEndedEvent(Boolean value) {
        super(value);
    }
}
