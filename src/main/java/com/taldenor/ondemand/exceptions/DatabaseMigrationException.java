/*
 * Checked exception for a failed migration, with a default message when none is given.
 */
package com.taldenor.ondemand.exceptions;

public class DatabaseMigrationException extends Exception {

    public DatabaseMigrationException() {
        super("Error while performing migration");
    }

    public DatabaseMigrationException(String message) {
        super(message);
    }

}
