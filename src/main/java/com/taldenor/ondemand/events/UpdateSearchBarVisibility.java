package com.taldenor.ondemand.events;

/**
 * Has no fields; posting an instance is the whole signal.
 */
public class UpdateSearchBarVisibility {
    public UpdateSearchBarVisibility() {
        //EventBus empty constructor
    }
}
