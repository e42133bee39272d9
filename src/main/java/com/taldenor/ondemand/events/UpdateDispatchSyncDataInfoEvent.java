/*
 * Wraps a single Boolean value and hands it to the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

public class UpdateDispatchSyncDataInfoEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public UpdateDispatchSyncDataInfoEvent(Boolean value) {
        super(value);
    }
}
