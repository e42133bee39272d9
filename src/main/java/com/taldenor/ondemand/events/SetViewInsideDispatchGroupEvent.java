/*
 * Has no fields; its blank constructor sets nothing, so the type is everything.
 */
package com.taldenor.ondemand.events;

public class SetViewInsideDispatchGroupEvent {
    public SetViewInsideDispatchGroupEvent() {
        // Blank Constructor
    }
}
