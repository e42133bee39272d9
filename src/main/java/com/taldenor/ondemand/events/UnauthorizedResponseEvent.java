package com.taldenor.ondemand.events;

/**
 * Has no fields; subscribers react to the event type alone.
 */
public class UnauthorizedResponseEvent {
    //this class is used to handle if an unauthorized response was sent.
}
