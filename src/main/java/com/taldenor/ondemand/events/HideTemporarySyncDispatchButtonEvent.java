/*
 * Holds no fields; an instance carries meaning only through its class type.
 */
package com.taldenor.ondemand.events;

public class HideTemporarySyncDispatchButtonEvent {
    public HideTemporarySyncDispatchButtonEvent() { // Blank Constructor
    }
}
