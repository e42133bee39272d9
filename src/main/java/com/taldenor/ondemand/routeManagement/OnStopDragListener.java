package com.taldenor.ondemand.routeManagement;

/**
 * Interface definition for a callback to be invoked when on stop drag.
 */
public interface OnStopDragListener {

    /**
     * Triggers on stop drag listener
     */
    void onStopDrag(boolean status);
}
