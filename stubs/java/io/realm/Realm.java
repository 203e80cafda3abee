// Replacement for Realm Java's io.realm.Realm (Realm's native library runs only on a device): a store
// kept in memory per configuration name. copyToRealm keeps a copy of each bean's stored fields (the
// fields with a realmGet$ accessor, or for beans without accessors every field not @Ignore'd); queries
// find those copies again, and changes made on them through their setters are what later queries see.
// copyToRealmOrUpdate writes a bean over the stored one with the same @PrimaryKey value.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> STORED_FIELDS = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * The context is ignored here; Realm's own init uses it to find where its files are kept. Here
     * init only sets the default configuration, named "default.realm".
     */
    public static synchronized void init(Context context) {
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.name);
        if (store == null) {
            store = new Store();
            STORES.put(configuration.name, store);
        }
        return new Realm(store);
    }

    /**
     * The lock is reentrant, so a thread that is already in a transaction can begin another here,
     * where Realm throws IllegalStateException. Each begin then needs its own commit before other
     * threads can write.
     */
    public void beginTransaction() {
        store.writeLock.lock();
    }

    public void commitTransaction() {
        store.changed();
        store.writeLock.unlock();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        E copy = newInstance(object);
        copyFields(object, copy);
        store.add(copy);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Field key = null;
        for (Field field : storedFields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) key = field;
        }
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        for (RealmObject row : store.rows(object.getClass())) {
            if (Objects.equals(read(key, row), read(key, object))) {
                copyFields(object, row);
                store.changed();
                return (E) row;
            }
        }
        return copyToRealm(object);
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : storedFields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model needs a no-argument constructor: " + object.getClass(), e);
        }
    }

    private static synchronized List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = STORED_FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            boolean hasAccessors = false;
            for (Method method : clazz.getDeclaredMethods()) {
                hasAccessors |= method.getName().startsWith("realmGet$");
            }
            for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(Ignore.class)
                            || (hasAccessors && !hasMethod(clazz, "realmGet$" + field.getName()))) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            STORED_FIELDS.put(clazz, fields);
        }
        return fields;
    }

    private static boolean hasMethod(Class<?> clazz, String name) {
        try {
            clazz.getDeclaredMethod(name);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** The field a query or a sort names, looked up in the model class and its superclasses. */
    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The rows of one configuration: one list per model class, in the order they were written. */
    static final class Store {
        private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
        /** Bumped on every write, so RealmResults know when to run their query again. */
        int version;

        synchronized List<RealmObject> rows(Class<?> clazz) {
            List<RealmObject> rows = tables.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        }

        synchronized void add(RealmObject object) {
            List<RealmObject> rows = tables.get(object.getClass());
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(object.getClass(), rows);
            }
            rows.add(object);
            object.realmStore = this;
            version++;
        }

        synchronized void delete(RealmObject object) {
            List<RealmObject> rows = tables.get(object.getClass());
            if (rows != null) {
                rows.removeIf(row -> row == object);
            }
            object.realmStore = null;
            version++;
        }

        synchronized void changed() {
            version++;
        }
    }
}
