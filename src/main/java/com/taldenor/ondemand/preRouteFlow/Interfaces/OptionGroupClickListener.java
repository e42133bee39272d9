/*
 * Callback for a tap on an option group, given only the item.
 */
package com.taldenor.ondemand.preRouteFlow.Interfaces;

public interface OptionGroupClickListener<T> {
    void onClick(T item);
}
