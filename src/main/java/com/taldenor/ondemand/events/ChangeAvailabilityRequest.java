/*
 * Carries a single Boolean to SimpleValueEvent; being boxed, it can also be null.
 */
package com.taldenor.ondemand.events;

public class ChangeAvailabilityRequest extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public ChangeAvailabilityRequest(Boolean value) {
        super(value);
    }
}
