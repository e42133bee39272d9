/*
 * Lets users drag list rows up and down, if the logged-in user has permission, and reports when a
 * drag ends. Drags must be started by code, since long-press drag and swipe are both off. While a
 * row moves, it and its drag handle turn the light primary color. Moves go to the adapter's
 * onItemMove. Each frame drawn after release sets the row back to white and calls
 * onStopDrag(false). When an auto-scroll goes past the list bounds, it calls onStopDrag(true).
 */
package com.taldenor.ondemand.preRouteFlow.Interfaces;

import android.graphics.Canvas;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.routeManagement.OnStopDragListener;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    private final OnStopDragListener mOnStopDragListener;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter, OnStopDragListener onStopDragListener) {
        this.mAdapter = adapter;
        this.mOnStopDragListener = onStopDragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The permission is read on every call, so it takes effect the next time a gesture asks
        // for flags. Without it, zero flags mean the row cannot be dragged at all.
        if (UserSession.getUserInstance().getLoggedUser().getPermissions().isCanDragPreRoute()) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            return makeMovementFlags(0, 0);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only when code calls startDrag on the
        // ItemTouchHelper, for example from the dragHandler view.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe is off and the swipe flags are always zero, so onSwiped is not expected to be
        // reached by a gesture.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Both positions are adapter positions at the time of the move. The adapter's Boolean
        // result is not used, and returning true tells the helper the move was accepted.
        this.mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        this.mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c,
                            RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX,
                            float dY,
                            int actionState, boolean isCurrentlyActive) {

        // Only drag frames with a real offset are tinted, so the first zero-offset frame of a drag
        // leaves the row unchanged.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && hasDisplacement(dX, dY)) {
            viewHolder.itemView.findViewById(R.id.route_item).setBackgroundColor(ContextCompat
                    .getColor(viewHolder.itemView.getContext(), R.color.light_primary_color));
            viewHolder.itemView.findViewById(R.id.dragHandler).setBackgroundColor(ContextCompat
                    .getColor(viewHolder.itemView.getContext(), R.color.light_primary_color));

        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c,
                                RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder,
                                float dX,
                                float dY,
                                int actionState,
                                boolean isCurrentlyActive) {

        // isCurrentlyActive is false while the released row animates back into place, so the white
        // reset and onStopDrag(false) can run on several frames in a row.
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (isCurrentlyActive == false) {
            viewHolder.itemView.findViewById(R.id.route_item)
                    .setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.white));
            viewHolder.itemView.findViewById(R.id.dragHandler).setBackgroundColor(ContextCompat
                    .getColor(viewHolder.itemView.getContext(), R.color.white));
            mOnStopDragListener.onStopDrag(false);
        }
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        // Because && binds tighter than ||, the test is: rows fill less than the list, or rows
        // overflow it and the row is past the bottom by more than its own size, or it is past the
        // top by more than its size. Example: 5 rows of 100 px in an 800 px list gives 500 < 800,
        // so the drag is stopped.
        if ((recyclerView.getAdapter().getItemCount() * viewSize) < totalSize
                || (recyclerView.getAdapter().getItemCount() * viewSize) > totalSize && viewSizeOutOfBounds > viewSize
                || (viewSizeOutOfBounds < (viewSize * -1))) {
            //Cancel drag when top or bottom are reached
            mOnStopDragListener.onStopDrag(true);
        }
        // Scroll speed is still left to the default, even when onStopDrag(true) has just been
        // called.
        return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
    }

    private boolean hasDisplacement(float dX, float dY) {
        // True when there is any offset on either axis, negative values included.
        return dX != 0 || dY != 0;
    }

}
