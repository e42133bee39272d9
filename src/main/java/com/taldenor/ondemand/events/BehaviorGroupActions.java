/*
 * Carries one Boolean value, which as a boxed type may be null, to SimpleValueEvent.
 */
package com.taldenor.ondemand.events;

public class BehaviorGroupActions extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public BehaviorGroupActions(Boolean aBoolean) {
        super(aBoolean);
    }
}
