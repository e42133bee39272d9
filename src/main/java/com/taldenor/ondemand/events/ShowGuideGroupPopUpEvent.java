/*
 * Wraps one Boolean value and hands it to the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

public class ShowGuideGroupPopUpEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public ShowGuideGroupPopUpEvent(Boolean value) {
        super(value);
    }
}
