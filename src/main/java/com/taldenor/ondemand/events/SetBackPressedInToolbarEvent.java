package com.taldenor.ondemand.events;

/**
 * Class event to modify state in back pressed event
 */
public class SetBackPressedInToolbarEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public SetBackPressedInToolbarEvent(Boolean value) {
        // Passes the Boolean through to the base event; the boxed value may be null.
        super(value);
    }
}
