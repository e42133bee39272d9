/*
 * Carries one Boolean, possibly null since it is boxed, to SimpleValueEvent.
 */
package com.taldenor.ondemand.events;

public class ImagesSyncProgressEvent extends SimpleValueEvent<Boolean> {
    /**
     * Constructor with a value
     */
    public ImagesSyncProgressEvent(Boolean value) {
        super(value);
    }
}
