/*
 * Wraps a RecyclerView.ViewHolder as the event's value, handed directly to the SimpleValueEvent
 * constructor without checks.
 */
package com.taldenor.ondemand.events;

import androidx.recyclerview.widget.RecyclerView;

public class StartDragViewHolderEvent extends SimpleValueEvent<RecyclerView.ViewHolder> {

    /**
     * Constructor with a value
     */
    public StartDragViewHolderEvent(RecyclerView.ViewHolder value) {
        super(value);
    }
}
