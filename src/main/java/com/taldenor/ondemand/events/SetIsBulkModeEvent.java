/*
 * Carries a single Boolean to SimpleValueEvent; as a boxed type it may be null.
 */
package com.taldenor.ondemand.events;

public class SetIsBulkModeEvent  extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public SetIsBulkModeEvent(Boolean value) {
        super(value);
    }
}
