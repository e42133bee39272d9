/*
 * View holder hooks called when a row becomes selected and when that selection is cleared.
 */
package com.taldenor.ondemand.interfaces;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
