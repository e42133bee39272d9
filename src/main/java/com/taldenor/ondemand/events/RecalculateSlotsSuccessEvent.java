/*
 * Carries no data; its constructor is empty, so only the type matters.
 */
package com.taldenor.ondemand.events;

public class RecalculateSlotsSuccessEvent {
    public RecalculateSlotsSuccessEvent(){ // Empty Constructor
    }
}
