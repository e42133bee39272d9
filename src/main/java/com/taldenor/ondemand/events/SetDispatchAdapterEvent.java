/*
 * Wraps a raw-typed RecyclerView.Adapter as the value, passed straight to the SimpleValueEvent
 * constructor.
 */
package com.taldenor.ondemand.events;

import androidx.recyclerview.widget.RecyclerView;

public class SetDispatchAdapterEvent extends SimpleValueEvent<RecyclerView.Adapter> {
    /**
     * Constructor with a value
     */
    public SetDispatchAdapterEvent(RecyclerView.Adapter value) {
        super(value);
    }
}
