package com.taldenor.ondemand.events;

/**
 * This is to check if search is currently showen
 */

public class ShowHideSearchEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public ShowHideSearchEvent(Boolean value) {
        // Passes the Boolean through to the base event; the boxed value may be null.
        super(value);
    }
}
