/*
 * Callback for an option on an item, given the item, the button tapped and an index.
 */
package com.taldenor.ondemand.preRouteFlow.Interfaces;

import android.widget.ImageButton;

public interface OptionClickListener<T> {
    void onClick(T item, ImageButton button, int index);
}
