/*
 * Realm evaluates queries in its native core; here each condition is a Java predicate over field
 * values read by reflection, all of them are joined with AND in evaluate, and the single sort key
 * is applied after filtering.
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's query (stubs/, see README). Field names are the models' Java field names;
 * a dotted path follows links and lists ("route.routeId") and matches when any value reached
 * matches. Numbers compare by value whatever their boxed type, as in Realm.
 */
public class RealmQuery<E extends RealmModel> {

    final RealmStore store;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private String sortField;

    RealmQuery(RealmStore store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> RealmStore.same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> RealmStore.same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !sameNumber(v, value));
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return add(fieldName, v -> {
            for (Long value : values) {
                if (sameNumber(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The tree joins every condition with AND, so and() and groups change nothing here. */
    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        return this;
    }

    public RealmQuery<E> endGroup() {
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * The sortOrder argument is ignored, so rows always come back ascending, whereas Realm sorts
     * descending when given Sort.DESCENDING.
     */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        checkPath(fieldName);
        sortField = fieldName;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The store answers at once: the row comes back loaded, or null when nothing matches. */
    public E findFirstAsync() {
        return findFirst();
    }

    public long count() {
        return evaluate().size();
    }

    /** Long for integer fields, Double for floating ones, null when no row matches. */
    public Number max(String fieldName) {
        checkPath(fieldName);
        Number max = null;
        for (E row : evaluate()) {
            for (Object value : values(row, fieldName)) {
                if (value instanceof Number && (max == null || ((Number) value).doubleValue() > max.doubleValue())) {
                    max = (Number) value;
                }
            }
        }
        if (max == null) {
            return null;
        }
        return max instanceof Double || max instanceof Float ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (Object row : store.rows(type)) {
            boolean matches = true;
            for (Predicate<Object> condition : conditions) {
                matches &= condition.test(row);
            }
            if (matches) {
                rows.add((E) row);
            }
        }
        if (sortField != null) {
            rows.sort(Comparator.comparing(row -> first(values(row, sortField)),
                    Comparator.nullsFirst(RealmQuery::compareValues)));
        }
        return rows;
    }

    private RealmQuery<E> add(String path, Predicate<Object> test) {
        checkPath(path);
        conditions.add(row -> {
            for (Object value : values(row, path)) {
                if (test.test(value)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    /** Refuses unknown field names up front, as Realm does. */
    private void checkPath(String path) {
        Class<?> current = type;
        for (String name : path.split("\\.")) {
            Field field = RealmStore.field(current, name);
            current = RealmList.class.isAssignableFrom(field.getType())
                    ? (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]
                    : field.getType();
        }
    }

    /** The values a dotted path reaches from a row; a null link reaches nothing. */
    private static List<Object> values(Object row, String path) {
        List<Object> current = Collections.singletonList(row);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object object : current) {
                if (object == null) {
                    continue;
                }
                Object value = RealmStore.get(RealmStore.field(object.getClass(), name), object);
                if (value instanceof RealmList) {
                    next.addAll((RealmList<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private static Object first(List<Object> values) {
        return values.isEmpty() ? null : values.get(0);
    }

    private static boolean sameNumber(Object value, Number query) {
        if (value instanceof Number && query != null) {
            return compareValues(value, query) == 0;
        }
        return RealmStore.same(value, query);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float
                    ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                    : Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
