/*
 * Wraps one TruckEntity as the event's value, handed directly to the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

import com.taldenor.ondemand.data.entity.TruckEntity;

public class ChangeVehicleEvent extends SimpleValueEvent<TruckEntity> {
    /**
     * Constructor with a value
     */
    public ChangeVehicleEvent(TruckEntity value) {
        super(value);
    }
}
