package com.taldenor.activelibrary;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldenor.activelibrary.query.Select;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * A row of the table named by the subclass's {@link com.taldenor.activelibrary.annotation.Table}.
 * Subclasses need a no-argument constructor. The id is null until the first save.
 */
public abstract class Model {

    /** Stored in the "Id" column; see {@link TableInfo}. */
    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /** Inserts the row on the first call and updates it afterwards; returns the id. */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        for (Field field : info.getFields()) {
            String column = info.getColumnName(field);
            if (TableInfo.ID.equals(column)) continue;
            put(values, column, Cache.toSqlValue(get(field)));
        }
        if (mId == null) {
            mId = Cache.openDatabase().insertOrThrow(info.getTableName(), null, values);
        } else {
            Cache.openDatabase().update(info.getTableName(), values, TableInfo.ID + " = ?", new String[]{mId.toString()});
        }
        Cache.addEntity(this);
        return mId;
    }

    /** Deletes the row; models that reference it follow their columns' onDelete action. */
    public final void delete() {
        if (mId == null) return;
        Cache.openDatabase().delete(Cache.getTableInfo(getClass()).getTableName(), TableInfo.ID + " = ?", new String[]{mId.toString()});
        Cache.removeEntity(this);
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where(TableInfo.ID + " = ?", id).executeSingle();
    }

    /** The rows of {@code type} whose {@code foreignKey} column holds this model's id. */
    protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type)
                .where(Cache.getTableInfo(type).getTableName() + "." + foreignKey + " = ?", getId())
                .execute();
    }

    static <T extends Model> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    /**
     * Fills the fields whose columns the cursor holds; a query of a few columns leaves the other
     * fields as they were. A NULL leaves a primitive field at its value.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    final void loadFromCursor(Cursor cursor) {
        TableInfo info = Cache.getTableInfo(getClass());
        for (Field field : info.getFields()) {
            int index = cursor.getColumnIndex(info.getColumnName(field));
            if (index < 0) continue;
            Class<?> type = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                if (type.isPrimitive()) continue;
                value = null;
            } else if (type == Long.class || type == long.class) {
                value = cursor.getLong(index);
            } else if (type == Integer.class || type == int.class) {
                value = cursor.getInt(index);
            } else if (type == Boolean.class || type == boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == Date.class) {
                value = new Date(cursor.getLong(index));
            } else if (type.isEnum()) {
                value = Enum.valueOf((Class) type, cursor.getString(index));
            } else if (Model.class.isAssignableFrom(type)) {
                value = load((Class<? extends Model>) type, cursor.getLong(index));
            } else {
                throw new IllegalArgumentException("No column type for " + type.getName());
            }
            set(field, value);
            // Cached as soon as its id is known, so a row that points back to it gets this instance.
            if (TableInfo.ID.equals(info.getColumnName(field))) Cache.addEntity(this);
        }
    }

    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void set(Field field, Object value) {
        try {
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Long) values.put(column, (Long) value);
        else if (value instanceof Integer) values.put(column, (Integer) value);
        else if (value instanceof String) values.put(column, (String) value);
        else throw new IllegalArgumentException("No column type for " + value.getClass().getName());
    }
}
