/*
 * Wraps a whole List of DispatchEntity objects as one value, passed as is to the SimpleValueEvent
 * constructor.
 */
package com.taldenor.ondemand.events;

import com.taldenor.ondemand.data.entity.DispatchEntity;

import java.util.List;

public class AddDispatchesEvent extends SimpleValueEvent<List<DispatchEntity>> {
    /**
     * Constructor with a value
     */
    public AddDispatchesEvent(List<DispatchEntity> value) {
        super(value);
    }
}
