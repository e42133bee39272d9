/*
 * Has no fields; its constructor does nothing, so only the type matters.
 */
package com.taldenor.ondemand.events;

public class UpdatedRouteWebIdEvent {

    public UpdatedRouteWebIdEvent() {
        //nothing here
    }
}
