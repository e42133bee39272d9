/*
 * Wraps one Chipeable object as the event's value, passed straight to the SimpleValueEvent
 * constructor.
 */
package com.taldenor.ondemand.events;

import com.taldenor.ondemand.interfaces.Chipeable;

public class GroupDisptachOrderedByEvent extends SimpleValueEvent<Chipeable> {
    /**
     * Constructor with a value
     */
    public GroupDisptachOrderedByEvent(Chipeable value) {
        super(value);
    }
}
