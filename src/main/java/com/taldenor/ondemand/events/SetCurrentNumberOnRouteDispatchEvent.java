/*
 * Wraps one Integer, which as a boxed type may be null, for SimpleValueEvent.
 */
package com.taldenor.ondemand.events;

public class SetCurrentNumberOnRouteDispatchEvent extends SimpleValueEvent<Integer> {
    /**
     * Constructor with a value
     */
    public SetCurrentNumberOnRouteDispatchEvent(Integer value) {
        super(value);
    }
}
