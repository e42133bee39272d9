/*
 * Generic callback that receives a single result of type T through finish.
 */
package com.taldenor.ondemand.interfaces;

public interface ResultListener<T> {
    void finish(T result);
}
