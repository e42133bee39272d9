/*
 * Wraps one GroupDispatchesHolder from the routeManagement package as the value, passed straight
 * to the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

import com.taldenor.ondemand.routeManagement.GroupDispatchesHolder;

public class StartDragGroupDispatchesEvent extends SimpleValueEvent<GroupDispatchesHolder> {
    /**
     * Constructor with a value
     */
    public StartDragGroupDispatchesEvent(GroupDispatchesHolder value) {
        super(value);
    }
}
