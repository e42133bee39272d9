/*
 * Starts an UPDATE: set returns a new Update that carries the assignments and no condition yet,
 * and the inherited where and execute complete it.
 */
package com.taldenor.activelibrary.query;

import com.taldenor.activelibrary.Model;

/**
 * UPDATE: {@code new Update(Model.class).set("A = ?", a).where("Id = ?", id).execute()}. It is a
 * {@link Set} itself (callers keep it as either type); without a where() it changes every row.
 */
public final class Update extends Set {

    public Update(Class<? extends Model> table) {
        this(table, null, null);
    }

    private Update(Class<? extends Model> table, String set, Object[] args) {
        super(table, set, args, null, null);
    }

    /** Assignments such as "Synced = ?, ArrivedAt = ?" with their arguments in order. */
    public Update set(String set, Object... args) {
        // Calling set again replaces the earlier assignments instead of adding to them.
        return new Update(type, set, args);
    }
}
