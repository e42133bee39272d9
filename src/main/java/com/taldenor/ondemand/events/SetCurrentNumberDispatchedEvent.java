/*
 * Carries one Integer as its value by passing it to the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

public class SetCurrentNumberDispatchedEvent extends SimpleValueEvent<Integer> {
    /**
     * Constructor with a value
     */
    public SetCurrentNumberDispatchedEvent(Integer value) {
        super(value);
    }
}
