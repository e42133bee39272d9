/*
 * Holds a list of observers and pushes a dispatch id to each of them in the order they were
 * registered. Observers are appended by addObserver and are never deduplicated, so one added twice
 * is notified twice.
 */
package com.taldenor.ondemand.interfaces;

import java.util.ArrayList;
import java.util.List;

public class DispatchOrderObservable implements Observable<Long> {

    private List<Observer<Long>> observers;

    public DispatchOrderObservable() {
        observers = new ArrayList<>();
    }

    @Override
    public void addObserver(Observer<Long> observer) {
        observers.add(observer);
    }

    @Override
    public void notifyDispatchObservers(Long id) {
        for (Observer<Long> observer : observers) {
            observer.onDispatchChanged(id);
        }
    }

    public void removeObservers() {
        // Once cleared, no further addObserver or notify calls may be made, because the list is
        // not recreated.
        observers = null;
    }
}
