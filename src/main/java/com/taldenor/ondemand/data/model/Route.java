/*
 * Declares Route as an empty interface, so implementing it requires no methods.
 */
package com.taldenor.ondemand.data.model;

public interface Route {
}
