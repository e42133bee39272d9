/*
 * Wraps one DispatchEntity as the event's value, passed straight to the SimpleValueEvent
 * constructor.
 */
package com.taldenor.ondemand.events;

import com.taldenor.ondemand.data.entity.DispatchEntity;

public class AddDispatchEvent extends SimpleValueEvent<DispatchEntity> {
    /**
     * Constructor with a value
     */
    public AddDispatchEvent(DispatchEntity value) {
        super(value);
    }
}
