/*
 * Collects the table, joins, conditions and trailing clauses of one statement and renders them in
 * toSql; execute sends a SELECT to Cache.query and a DELETE to Cache.execSQL. The builder is
 * mutable and every method returns this, so calls on one instance add to the same statement.
 * Arguments are kept in the order of the where calls, which must match the order of the
 * placeholders once the conditions are joined.
 */
package com.taldenor.activelibrary.query;

import com.taldenor.activelibrary.Cache;
import com.taldenor.activelibrary.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rest of a SELECT or DELETE. Each where/and adds a condition that must also hold; the
 * arguments replace the '?' in order and are bound as SQL parameters.
 */
public final class From {

    private final Class<? extends Model> type;
    private final String table;
    /** Null for a DELETE. */
    private final Select select;
    private final StringBuilder joins = new StringBuilder();
    private final List<String> conditions = new ArrayList<>();
    private final List<Object> arguments = new ArrayList<>();
    private String groupBy;
    private String orderBy;
    private Integer limit;

    From(Class<? extends Model> type, Select select) {
        this.type = type;
        this.table = Cache.getTableInfo(type).getTableName();
        this.select = select;
    }

    public Join join(Class<? extends Model> table) {
        return new Join(this, Cache.getTableInfo(table).getTableName());
    }

    From addJoin(String join) {
        joins.append(' ').append(join);
        return this;
    }

    public From where(String clause, Object... args) {
        // Parentheses keep an OR inside one clause from loosening the others, e.g. (A OR B) AND
        // (C).
        conditions.add("(" + clause + ")");
        // A null varargs array adds no arguments.
        if (args != null) arguments.addAll(Arrays.asList(args));
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        // Stored as an Integer so that null means no LIMIT clause.
        this.limit = limit;
        return this;
    }

    /** The matching models; a DELETE runs and gives null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (select == null) {
            // Its arguments are bound the same way as a query's.
            Cache.execSQL(toSql(), args());
            return null;
        }
        return (List<T>) Cache.query(type, toSql(), args());
    }

    /** The first matching model, or null. */
    public <T extends Model> T executeSingle() {
        // Replaces any earlier limit and leaves this builder at LIMIT 1 for later calls.
        limit = 1;
        List<T> models = execute();
        return models == null || models.isEmpty() ? null : models.get(0);
    }

    /** The number of rows the query gives (after DISTINCT, GROUP BY and LIMIT). */
    public int count() {
        return (int) Cache.longQuery("SELECT COUNT(*) FROM (" + toSql() + ")", args());
    }

    public boolean exists() {
        return Cache.longQuery("SELECT EXISTS (" + toSql() + ")", args()) != 0;
    }

    String toSql() {
        // For a model whose table is Routes, a select with where("Synced = ?", 0), orderBy("Id")
        // and limit(5) gives SELECT Routes.* FROM Routes WHERE (Synced = ?) ORDER BY Id LIMIT 5.
        StringBuilder sql = new StringBuilder(select == null ? "DELETE" : select.toSql(table));
        sql.append(" FROM ").append(table).append(joins);
        if (!conditions.isEmpty()) sql.append(" WHERE ").append(String.join(" AND ", conditions));
        if (groupBy != null) sql.append(" GROUP BY ").append(groupBy);
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);
        return sql.toString();
    }

    private Object[] args() {
        return arguments.toArray();
    }
}
