// Replacement for Realm Java's io.realm.RealmResults (Realm's native library runs only on a device):
// the live result of a query. It runs its query again whenever the store was written since it last
// looked, so a kept result sees later saves and deletes, as Realm's live results do.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final Predicate<Object> filter;
    private final Comparator<E> order;
    private List<E> rows;
    private int version;

    RealmResults(Realm.Store store, Class<E> clazz, Predicate<Object> filter, Comparator<E> order) {
        this.store = store;
        this.clazz = clazz;
        this.filter = filter;
        this.order = order;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        Comparator<E> ascending = Comparator.comparing(row -> (Comparable) Realm.read(field, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        return new RealmResults<>(store, clazz, filter, sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending);
    }

    public boolean deleteAllFromRealm() {
        List<E> deleted = new ArrayList<>(rows());
        for (E row : deleted) {
            row.deleteFromRealm();
        }
        return !deleted.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private List<E> rows() {
        synchronized (store) {
            if (rows == null || version != store.version) {
                version = store.version;
                rows = new ArrayList<>();
                for (RealmObject row : store.rows(clazz)) {
                    if (filter.test(row)) {
                        rows.add((E) row);
                    }
                }
                if (order != null) {
                    rows.sort(order);
                }
            }
            return rows;
        }
    }
}
