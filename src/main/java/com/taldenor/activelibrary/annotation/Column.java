/*
 * Runtime annotation read by TableInfo: name gives the column, index and indexGroups become CREATE
 * INDEX statements, and onDelete and onUpdate are written into the REFERENCES clause of
 * model-typed fields through each action's sql text.
 */
package com.taldenor.activelibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a model field to a column. Only annotated fields are stored; the rest stay in memory.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** SQL's action when the referenced row is deleted or its key updated. */
    enum ForeignKeyAction {
        /** SQLite's own default, so columns that name no action behave as plain SQL. */
        NO_ACTION("NO ACTION"),
        /**
         * Deletes the rows that point to a deleted row, or rewrites their reference to the new
         * key.
         */
        CASCADE("CASCADE"),
        /**
         * Clears the referencing column, which Model then loads as a null reference.
         */
        SET_NULL("SET NULL");

        /**
         * Appended verbatim after ON DELETE or ON UPDATE.
         */
        public final String sql;

        ForeignKeyAction(String sql) {
            this.sql = sql;
        }
    }

    /** SQL's resolution of a NOT NULL conflict. */
    enum ConflictAction {
        /** SQLite's own default. */
        ABORT,
        IGNORE
    }

    /**
     * Used as written in SQL and as the cursor column name when loading.
     */
    String name();

    /** Gives the column an index of its own. */
    boolean index() default false;

    /** Columns sharing a group name get one index over all of them, in declaration order. */
    String[] indexGroups() default {};

    /**
     * The actions apply when the field's type is a model: only then is the column a foreign key
     * (REFERENCES that model's table). A plain Long holding an id names no table, so its actions
     * are not enforced by SQLite.
     */
    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;

    /**
     * Only takes effect on a NOT NULL column, which none here is: columns stay nullable, so a row
     * with a null reference is stored rather than dropped.
     */
    ConflictAction onNullConflict() default ConflictAction.ABORT;
}
