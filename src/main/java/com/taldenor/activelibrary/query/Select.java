/*
 * Holds the column list and the DISTINCT flag; from hands this Select to a new From, which calls
 * toSql for the start of the statement.
 */
package com.taldenor.activelibrary.query;

import com.taldenor.activelibrary.Model;

/**
 * SELECT: all columns of the model's table, or the listed ones (the other fields of the loaded
 * models then keep their defaults).
 */
public final class Select {

    private final String columns;
    private boolean distinct;

    public Select() {
        this(null);
    }

    /** Comma-separated columns, e.g. "Id, SessionKey" or "Routes.Id". */
    public Select(String columns) {
        this.columns = columns;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    /**
     * Bare column names are qualified with the model's table, so that they stay unambiguous when
     * the query joins a table with the same column names (every table has an Id).
     */
    String toSql(String table) {
        StringBuilder sql = new StringBuilder(distinct ? "SELECT DISTINCT " : "SELECT ");
        // Selects every column of the model's own table only, not of joined ones, so
        // loadFromCursor sees just its own columns.
        if (columns == null) return sql.append(table).append(".*").toString();
        String separator = "";
        // On table Stops, "Id, Routes.Name, COUNT(*)" becomes "Stops.Id, Routes.Name, COUNT(*)":
        // only bare single-word names get the prefix.
        for (String column : columns.split(",")) {
            column = column.trim();
            sql.append(separator).append(column.matches("\\w+") ? table + "." + column : column);
            separator = ", ";
        }
        return sql.toString();
    }
}
