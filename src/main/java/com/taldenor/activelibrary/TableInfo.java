/*
 * Reflects over a model class once, with Cache keeping the result, to map each stored field to its
 * column: first Model's private id field, then @Column fields from the class just below Model down
 * to the model itself. The map's insertion order sets both the order in which save writes values
 * and the column order in createSql's CREATE TABLE. createSql also asks Cache for the TableInfo of
 * referenced models to name their tables in REFERENCES clauses.
 */
package com.taldenor.activelibrary;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A model class's table: its name and the stored fields with their column names. The fields are
 * made accessible, so callers can copy them from one instance to another (the models' reload()).
 */
public final class TableInfo {

    static final String ID = "Id";

    private final Class<? extends Model> type;
    private final String tableName;
    /**
     * Insertion order is kept, so a field declared in a superclass comes before those of its
     * subclass.
     */
    private final Map<Field, String> columns = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        // Without @Table the simple class name is the table name.
        tableName = table != null ? table.name() : type.getSimpleName();

        List<Class<?>> chain = new ArrayList<>();
        // Each class is put at the front while walking up to Model, so the list ends with type
        // itself.
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) chain.add(0, c);
        try {
            // Looked up by name, so renaming mId in Model makes every TableInfo throw
            // IllegalStateException.
            Field id = Model.class.getDeclaredField("mId");
            id.setAccessible(true);
            columns.put(id, ID);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                // Fields without @Column and static fields are not stored.
                if (column == null || Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                columns.put(field, column.name());
            }
        }
    }

    public Class<? extends Model> getType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    /** Every stored field, the id first. */
    public Collection<Field> getFields() {
        return Collections.unmodifiableSet(columns.keySet());
    }

    String getColumnName(Field field) {
        return columns.get(field);
    }

    /** CREATE TABLE, then one CREATE INDEX per indexed column and per index group. */
    List<String> createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName
                + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
        Map<String, List<String>> groups = new LinkedHashMap<>();
        List<String> statements = new ArrayList<>();
        for (Map.Entry<Field, String> entry : columns.entrySet()) {
            Column column = entry.getKey().getAnnotation(Column.class);
            // Model's id field carries no @Column, so it is skipped here; its Id column is already
            // declared above.
            if (column == null) continue;
            Class<?> fieldType = entry.getKey().getType();
            String name = entry.getValue();
            // A model-typed field named RouteId that references table Routes becomes ", RouteId
            // INTEGER REFERENCES Routes(Id) ON DELETE NO ACTION ON UPDATE NO ACTION" with default
            // actions.
            sql.append(", ").append(name).append(' ').append(sqlType(fieldType));
            if (Model.class.isAssignableFrom(fieldType)) {
                // May build the referenced model's TableInfo for the first time; only its table
                // name is used.
                sql.append(" REFERENCES ").append(Cache.getTableInfo(fieldType.asSubclass(Model.class)).getTableName())
                        .append('(').append(ID).append(") ON DELETE ").append(column.onDelete().sql)
                        .append(" ON UPDATE ").append(column.onUpdate().sql);
            }
            if (column.index()) {
                // The index is named after its column, e.g. index_Routes_Synced.
                statements.add(index(name, name));
            }
            // Members are collected in field order, so a group's index lists its columns in that
            // order; one column may join several groups.
            for (String group : column.indexGroups()) {
                List<String> members = groups.get(group);
                if (members == null) groups.put(group, members = new ArrayList<>());
                members.add(name);
            }
        }
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            // Group indexes come after all the single-column ones, each listing every member once.
            statements.add(index(group.getKey(), String.join(", ", group.getValue())));
        }
        // The CREATE TABLE must run before the indexes that need it, but its column list is only
        // complete after the loop, hence the insert at position 0 now.
        statements.add(0, sql.append(')').toString());
        return statements;
    }

    private String index(String name, String columnList) {
        // Names are built from the table, column and group names as written, with no quoting.
        return "CREATE INDEX IF NOT EXISTS index_" + tableName + "_" + name + " ON " + tableName + " (" + columnList + ")";
    }

    private static String sqlType(Class<?> type) {
        // Enums are stored by name, matching toSqlValue and Enum.valueOf in loadFromCursor.
        if (type == String.class || type.isEnum()) return "TEXT";
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == boolean.class || type == Boolean.class || type == Date.class
                || Model.class.isAssignableFrom(type)) return "INTEGER";
        // Called from createSql alone, so an unsupported field type fails when the tables are
        // created.
        throw new IllegalArgumentException("No column type for " + type.getName());
    }
}
