/*
 * Bridges a Realm object's change listener to LiveData. The object is published once at
 * construction, and the listener is attached only between onActive and onInactive, so an
 * unobserved LiveData does not hold a Realm listener.
 */
package com.taldenor.ondemand.data.util;

import androidx.lifecycle.LiveData;

import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;

/**
 * LiveData over one Realm object: observers get the object again after each commit that changes
 * it, and null once it is deleted. The Realm listener is held only while the LiveData is observed.
 */
public class RealmLiveData<T extends RealmModel> extends LiveData<T> {

    private final T model;

    /**
     * One listener instance lives in a field so that removeChangeListener gets the same object
     * that addChangeListener got. A deletion publishes null.
     */
    private final RealmObjectChangeListener<T> listener = (object, changeSet) ->
            setValue(changeSet.isDeleted() ? null : object);

    /**
     * A null model (nothing matched the query) gives a LiveData that holds null.
     */
    public RealmLiveData(T model) {
        this.model = model;
        // setValue must run on the main thread, so this must be constructed there.
        setValue(model);
    }

    @Override
    protected void onActive() {
        // Unmanaged objects cannot take listeners; such a LiveData keeps only its initial value.
        if (model != null && RealmObject.isManaged(model)) {
            RealmObject.addChangeListener(model, listener);
        }
    }

    @Override
    protected void onInactive() {
        // Same check as onActive, so removal only happens where an add could have happened.
        if (model != null && RealmObject.isManaged(model)) {
            RealmObject.removeChangeListener(model, listener);
        }
    }
}
