/*
 * Wraps one TruckEntity object as the event's value, passed straight to the SimpleValueEvent
 * constructor.
 */
package com.taldenor.ondemand.events;

import com.taldenor.ondemand.data.entity.TruckEntity;

public class TruckSelectedPositionEvent extends SimpleValueEvent<TruckEntity> {
    /**
     * Constructor with a value
     */
    public TruckSelectedPositionEvent(TruckEntity value) {
        super(value);
    }
}
