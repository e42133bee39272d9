/*
 * Wraps one Integer value and hands it to the SimpleValueEvent constructor.
 */
package com.taldenor.ondemand.events;

public class ShowTargetViewMenuItemEvent extends SimpleValueEvent<Integer> {
    /**
     * Constructor with a value
     */
    public ShowTargetViewMenuItemEvent(Integer value) {
        super(value);
    }
}
