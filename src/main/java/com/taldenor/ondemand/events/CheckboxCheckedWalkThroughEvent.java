/*
 * Carries one Boolean flag as its value by passing it to the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

public class CheckboxCheckedWalkThroughEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public CheckboxCheckedWalkThroughEvent(Boolean value) {
        super(value);
    }
}
