/*
 * Adapter hooks for moving an item between two positions and for dismissing an item at one
 * position.
 */
package com.taldenor.ondemand.preRouteFlow.Interfaces;

public interface ItemTouchHelperAdapter {

    Boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
