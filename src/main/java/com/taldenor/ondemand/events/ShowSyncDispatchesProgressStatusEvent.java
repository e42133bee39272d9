/*
 * Holds no data; an instance carries meaning only through its class.
 */
package com.taldenor.ondemand.events;

public class ShowSyncDispatchesProgressStatusEvent {
    public ShowSyncDispatchesProgressStatusEvent() { // Blank Constructor
    }
}
