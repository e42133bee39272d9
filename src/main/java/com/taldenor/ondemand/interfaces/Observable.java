/*
 * Observable contract: observers are typed by T, but notifications always carry a Long dispatch
 * id.
 */
package com.taldenor.ondemand.interfaces;

public interface Observable<T> {
    void addObserver(Observer<T> observer);

    void notifyDispatchObservers(Long id);
}
