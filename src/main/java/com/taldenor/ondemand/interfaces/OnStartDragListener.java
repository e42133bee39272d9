package com.taldenor.ondemand.interfaces;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets rows start a drag on the list's touch helper.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
