/*
 * Takes a primitive int, autoboxed to Integer for SimpleValueEvent, so the value is never null.
 */
package com.taldenor.ondemand.events;

public class RouteDeletedFromWeb extends SimpleValueEvent<Integer> {
    /**
     * Constructor with a value.
     */
    public RouteDeletedFromWeb(int value) {
        super(value);
    }
}
