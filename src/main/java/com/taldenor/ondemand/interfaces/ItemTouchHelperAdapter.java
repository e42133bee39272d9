/*
 * Adapter hooks for dismissing the item at a position and for moving an item between positions.
 */
package com.taldenor.ondemand.interfaces;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
