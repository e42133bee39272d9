/*
 * Holds one shared in-memory dispatch repository, created on first request and dropped on reset,
 * with both methods synchronized on the class.
 */
package com.taldenor.ondemand.models;

import timber.log.Timber;

public class DispatchRepositories {
    public static final String TAG = DispatchRepositories.class.getSimpleName();

    private DispatchRepositories() {
    }

    private static DispatchRepository repository;

    public static synchronized void resetDispatchInstance() {
        Timber.tag(TAG).d("resetDispatchInstance");
        if (repository != null){
            repository = null;
        }
    }

    /**
     * arrivalOrder is used only at creation; later calls get the existing instance until
     * resetDispatchInstance.
     */
    public static synchronized DispatchRepository getInMemoryRepoInstance(long[] arrivalOrder) {
        if (repository == null) {
            repository = new InMemoryDispatches(arrivalOrder);
        }
        return repository;
    }
}
