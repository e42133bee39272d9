/*
 * Wraps one DispatchesSelected object from the routeManagement package as the value, passed
 * straight to SimpleValueEvent.
 */
package com.taldenor.ondemand.events;

import com.taldenor.ondemand.routeManagement.DispatchesSelected;

public class OnDispatchesSelectedEvent extends SimpleValueEvent<DispatchesSelected> {
    /**
     * Constructor with a value
     */
    public OnDispatchesSelectedEvent(DispatchesSelected value) {
        super(value);
    }
}
