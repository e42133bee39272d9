/*
 * No fields and an empty constructor: the class type alone is the message.
 */
package com.taldenor.ondemand.events;

public class OnClickEmptyStateOnRouteEvent {
    public OnClickEmptyStateOnRouteEvent() {

    }
}
