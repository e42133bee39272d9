/*
 * Checked exception with no message or fields of its own, so only its type carries meaning.
 */
package com.taldenor.ondemand.exceptions;

public class ImageAwsRetryException extends Exception {
}
