/*
 * Receives a clicked item and an int; callers here pass the row position.
 */
package com.taldenor.ondemand.routeManagement;

public interface ItemClickListener<T> {
    void onClick(T item, int id);
}
