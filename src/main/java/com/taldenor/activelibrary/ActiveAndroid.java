/*
 * Static front for the library: initialize hands the configuration to Cache, and inTransaction
 * asks the shared writable database, so both depend on Cache's state.
 */
package com.taldenor.activelibrary;

/**
 * Entry point: sets the database up from a configuration and reports on its transactions.
 */
public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /** Called by {@link com.taldenor.activelibrary.content.ContentProvider#onCreate()}. */
    public static void initialize(Configuration configuration) {
        Cache.initialize(configuration);
    }

    /** True while the calling thread has a transaction open (as SQLiteDatabase#inTransaction). */
    public static boolean inTransaction() {
        // Throws IllegalStateException if initialize has not run yet.
        return Cache.openDatabase().inTransaction();
    }
}
