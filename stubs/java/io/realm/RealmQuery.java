// Replacement for Realm Java's io.realm.RealmQuery (Realm's native library runs only on a device):
// conditions on a model's fields, joined by AND, with or() starting an alternative (AND binds
// tighter than OR, as in Realm's query language).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, value, false);
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, clazz, this::matches, null);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> condition(String fieldName, Object value, boolean equal) {
        // A value whose type differs from the field's type simply matches nothing here. Realm
        // rejects such a query with IllegalArgumentException.
        Field field = Realm.field(clazz, fieldName);
        alternatives.get(alternatives.size() - 1).add(row -> sameValue(Realm.read(field, row), value) == equal);
        return this;
    }

    private boolean matches(Object row) {
        for (List<Predicate<Object>> conditions : alternatives) {
            boolean all = true;
            for (Predicate<Object> condition : conditions) {
                all &= condition.test(row);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Realm keeps every integer type as one 64-bit type, so an Integer matches a long field. */
    private static boolean sameValue(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number
                && !(stored instanceof Double || stored instanceof Float)) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }
}
