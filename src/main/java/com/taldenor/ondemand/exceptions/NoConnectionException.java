/*
 * Checked exception for a missing connection, with a default message when none is supplied.
 */
package com.taldenor.ondemand.exceptions;

public class NoConnectionException extends Exception {

    public NoConnectionException() {
        super("No connection available");
    }

    public NoConnectionException(String message) {
        super(message);
    }

}
