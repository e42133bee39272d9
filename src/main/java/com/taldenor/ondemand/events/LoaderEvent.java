package com.taldenor.ondemand.events;

/**
 * Carries a Boolean for the loader; the boxed value may be null.
 */
public class LoaderEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public LoaderEvent(Boolean value) {
        super(value);
    }
}
