/*
 * Configures an ItemTouchHelper for a list adapter. Only up and down drags are allowed, and they
 * begin only when code calls startDrag, because long-press drag and swipe are both off. Each step
 * of a drag asks the adapter to move the row, and when the row is let go the stop listener is
 * called.
 */
package com.taldenor.ondemand.helpers;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.interfaces.ItemTouchHelperAdapter;
import com.taldenor.ondemand.routeManagement.OnStopDragListener;

/**
 * Vertical drag reordering for the route's lists. Drags start only from a row's handle (the
 * holder checks the drag permission before starting one), never from a long press, and rows
 * cannot be swiped away. The listener hears when the dragged row is released.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    private final OnStopDragListener mOnStopDragListener;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, OnStopDragListener onStopDragListener) {
        this.mAdapter = adapter;
        this.mOnStopDragListener = onStopDragListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The second argument, 0, grants no swipe directions, while the drag flags allow vertical
        // moves only.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * The adapter decides whether the rows really swap (a drop may not go before a pickup).
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false leaves the row in place, and the helper asks again as the finger keeps
        // moving; true tells it the move happened.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * Called once the released row settles: the listener then saves the new order if rows moved.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The super call resets the row's drag translation and elevation before the listener acts.
        super.clearView(recyclerView, viewHolder);
        // The listener is optional; a null one is simply skipped.
        if (mOnStopDragListener != null) {
            mOnStopDragListener.onStopDrag(false);
        }
    }
}
