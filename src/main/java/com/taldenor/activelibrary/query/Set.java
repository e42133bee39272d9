/*
 * Immutable UPDATE statement: each where returns a copy with the clause ANDed on and its arguments
 * appended, and execute renders the SQL through Cache.execSQL.
 */
package com.taldenor.activelibrary.query;

import com.taldenor.activelibrary.Cache;
import com.taldenor.activelibrary.Model;

/**
 * An UPDATE with its SET clause. where() returns a new statement with the condition added, so
 * chained conditions all apply, while a Set kept aside and given a fresh where() each time (once
 * per id) runs with that one condition only.
 */
public class Set {

    /**
     * Package-visible so Update.set can build its copy for the same model class.
     */
    final Class<? extends Model> type;
    private final String set;
    private final Object[] setArgs;
    private final String where;
    private final Object[] whereArgs;

    Set(Class<? extends Model> type, String set, Object[] setArgs, String where, Object[] whereArgs) {
        this.type = type;
        this.set = set;
        this.setArgs = setArgs == null ? new Object[0] : setArgs;
        this.where = where;
        this.whereArgs = whereArgs == null ? new Object[0] : whereArgs;
    }

    public Set where(String clause, Object... args) {
        // where("A = ?") followed by where("B = ?") gives (A = ?) AND (B = ?).
        String condition = where == null ? "(" + clause + ")" : where + " AND (" + clause + ")";
        return new Set(type, set, setArgs, condition, concat(whereArgs, args));
    }

    public void execute() {
        String sql = "UPDATE " + Cache.getTableInfo(type).getTableName() + " SET " + set
                + (where == null ? "" : " WHERE " + where);
        // The SET placeholders come before the WHERE ones in the text, so the arguments are joined
        // in that order.
        Cache.execSQL(sql, concat(setArgs, whereArgs));
    }

    private static Object[] concat(Object[] first, Object[] second) {
        if (second == null) second = new Object[0];
        Object[] result = new Object[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
