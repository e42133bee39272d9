/*
 * Starts a DELETE by giving From a null Select, which From takes as the DELETE marker.
 */
package com.taldenor.activelibrary.query;

import com.taldenor.activelibrary.Model;

/**
 * DELETE: {@code new Delete().from(Model.class).where(...).execute()}.
 */
public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, null);
    }
}
