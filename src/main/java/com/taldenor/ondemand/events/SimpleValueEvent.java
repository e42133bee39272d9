/*
 * Wraps one immutable value so that event subclasses can post it over the bus and subscribers read
 * it back unchanged.
 */
package com.taldenor.ondemand.events;

/**
 * Base of the EventBus events that carry a single value; subscribers read it with getValue().
 * The value is fixed at construction and may be null.
 */
public class SimpleValueEvent<T> {

    private final T value;

    public SimpleValueEvent(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
