/*
 * Holds the From and the joined table's name; on appends "JOIN table ON condition" to that From
 * and returns it.
 */
package com.taldenor.activelibrary.query;

/**
 * An inner JOIN waiting for its ON condition.
 */
public final class Join {

    private final From from;
    private final String table;

    Join(From from, String table) {
        this.from = from;
        this.table = table;
    }

    public From on(String condition) {
        return from.addJoin("JOIN " + table + " ON " + condition);
    }
}
