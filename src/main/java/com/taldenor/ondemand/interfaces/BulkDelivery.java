/*
 * Callback contract that hands one clicked object of type T to its listener.
 */
package com.taldenor.ondemand.interfaces;

public interface BulkDelivery<T> {
    void onClick(T object);
}
