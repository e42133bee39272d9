/*
 * Carries one Integer as its value; being boxed, it may be null, unlike an int.
 */
package com.taldenor.ondemand.events;

public class DeleteImageGalleryPositionEvent extends SimpleValueEvent<Integer> {
    /**
     * Constructor with a value
     */
    public DeleteImageGalleryPositionEvent(Integer value) {
        super(value);
    }
}
