/*
 * Callback for a selectable item, given whether it is selected and the item itself.
 */
package com.taldenor.ondemand.preRouteFlow.Interfaces;

public interface DisableButtonClickListener<T> {
    void onClick(boolean itemSelected, T item);
}
