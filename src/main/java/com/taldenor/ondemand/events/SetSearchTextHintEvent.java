/*
 * Carries an Integer hint code; three int constants, 0 to 2, name the search kinds a caller can
 * pass.
 */
package com.taldenor.ondemand.events;

public class SetSearchTextHintEvent extends SimpleValueEvent<Integer> {
    public static final int GUIDE_CODE_SEARCH = 0;
    public static final int ADDRESS_SEARCH = 1;
    public static final int CUSTOM_FIELD_SEARCH = 2;
    /**
     * Constructor with a value
     */
    public SetSearchTextHintEvent(Integer value) {
        super(value);
    }
}
