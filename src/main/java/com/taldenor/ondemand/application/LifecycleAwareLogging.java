/*
 * Writes a Timber debug line, tagged with TAG, when an observed lifecycle reaches ON_CREATE and
 * ON_DESTROY; it logs nothing until it is added as an observer.
 */
package com.taldenor.ondemand.application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import timber.log.Timber;

/**
 * A lifecycle observer that logs create and destroy events.
 */
public class LifecycleAwareLogging implements LifecycleObserver {
    private static final String TAG = "LifecycleAwareLogging";

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void listeningToCreate(){
        Timber.tag(TAG).d("onCreate() called");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void listeningToDestroy(){
        Timber.tag(TAG).d("onDestroy() called");
    }
}
