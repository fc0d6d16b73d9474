// Stand-in for Realm's io.realm.Realm: an in-memory object store per configuration path, holding plain Java objects.
package io.realm;

import android.content.Context;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();
    // One instance per thread and path, counted by opens and closes, as Realm caches them.
    private static final ThreadLocal<Map<String, Realm>> instances = ThreadLocal.withInitial(HashMap::new);

    private final RealmConfiguration configuration;
    final Store store;
    private int openCount;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        String path = configuration.getPath();
        Realm realm = instances.get().get(path);
        if (realm == null) {
            Store store;
            synchronized (Realm.class) {
                store = stores.computeIfAbsent(path, p -> new Store());
            }
            realm = new Realm(configuration, store);
            instances.get().put(path, realm);
        }
        realm.openCount++;
        return realm;
    }

    @Override
    public void close() {
        if (openCount > 0 && --openCount == 0) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            instances.get().remove(getPath());
        }
    }

    public String getPath() {
        return configuration.getPath();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.begin();
    }

    public void commitTransaction() {
        checkInTransaction();
        store.commit();
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.rollBack();
    }

    public void executeTransaction(Transaction transaction) {
        if (!configuration.allowWritesOnUiThread && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled."
                    + " It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        beginTransaction();
        boolean committed = false;
        try {
            transaction.execute(this);
            commitTransaction();
            committed = true;
        } finally {
            if (!committed && isInTransaction()) {
                cancelTransaction();
            }
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        if (primaryKey(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        E object = newInstance(clazz);
        store.add(object);
        return object;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " does not have a primary key defined");
        }
        if (store.find(clazz, key, primaryKeyValue) != null) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newInstance(clazz);
        set(object, key, primaryKeyValue);
        store.add(object);
        return object;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object.store == store) {
            return object;
        }
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        E existing = store.find(object.getClass(), key, get(object, key));
        if (existing == null) {
            // The copy takes each field by reference, so linked objects and lists are shared with
            // the caller's object and are not stored themselves; Realm copies linked objects into
            // the Realm as well.
            E copy = copyOf(object);
            store.add(copy);
            return copy;
        }
        store.setValues(existing, values(object));
        return existing;
    }

    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        if (realmObject.store == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        // A shallow field copy, whereas Realm's copyFromRealm also makes unmanaged copies of
        // linked objects, down to a depth.
        return copyOf(realmObject);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.clear(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        store.clear(null);
    }

    private boolean isInTransaction() {
        return store.lock.isHeldByCurrentThread();
    }

    /**
     * Unlike Realm, which throws when an instance is used on a thread other than the one that
     * opened it, this stub checks only that the instance is still open.
     */
    private void checkOpen() {
        if (openCount <= 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // The persisted fields: those of the model classes, below RealmObject.
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    // Realm keeps every integer as a long, so an Integer field matches a Long value.
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object[] values(Object object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = get(object, fields.get(i));
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(Class<?> clazz) {
        try {
            return (E) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + clazz.getName(), e);
        }
    }

    private static <E extends RealmObject> E copyOf(E object) {
        E copy = newInstance(object.getClass());
        List<Field> fields = fields(object.getClass());
        for (Field field : fields) {
            set(copy, field, get(object, field));
        }
        return copy;
    }

    // The objects of one path. A write transaction holds the lock and keeps what stood before it, for a cancel.
    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        final List<Runnable> listeners = new CopyOnWriteArrayList<>();
        private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        private Map<Class<?>, List<RealmObject>> savedTables;
        private Map<RealmObject, Object[]> savedValues;

        void begin() {
            lock.lock();
            synchronized (this) {
                savedTables = new LinkedHashMap<>();
                savedValues = new IdentityHashMap<>();
                for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                    savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                    for (RealmObject object : table.getValue()) {
                        savedValues.put(object, values(object));
                    }
                }
            }
        }

        void commit() {
            synchronized (this) {
                savedTables = null;
                savedValues = null;
            }
            lock.unlock();
            // Listeners run at once on the committing thread, whereas Realm delivers change
            // notifications later, through the Looper of each thread that holds a listener.
            for (Runnable listener : listeners) {
                listener.run();
            }
        }

        void rollBack() {
            synchronized (this) {
                for (List<RealmObject> table : tables.values()) {
                    for (RealmObject object : table) {
                        object.store = null;
                    }
                }
                tables.clear();
                tables.putAll(savedTables);
                for (Map.Entry<RealmObject, Object[]> saved : savedValues.entrySet()) {
                    setValues(saved.getKey(), saved.getValue());
                    saved.getKey().store = this;
                }
                savedTables = null;
                savedValues = null;
            }
            lock.unlock();
        }

        @SuppressWarnings("unchecked")
        synchronized <E> List<E> select(Class<E> clazz, List<Predicate<Object>> conditions) {
            List<E> found = new ArrayList<>();
            for (RealmObject object : tables.getOrDefault(clazz, new ArrayList<>())) {
                if (conditions.stream().allMatch(condition -> condition.test(object))) {
                    found.add((E) object);
                }
            }
            return found;
        }

        synchronized <E> E find(Class<?> clazz, Field field, Object value) {
            List<Predicate<Object>> conditions = new ArrayList<>();
            conditions.add(object -> same(get(object, field), value));
            @SuppressWarnings("unchecked")
            List<E> found = (List<E>) select(clazz, conditions);
            return found.isEmpty() ? null : found.get(0);
        }

        /**
         * Stored objects stay plain Java objects, so a field set outside a transaction is never
         * checked here, whereas Realm throws for such a write to a managed object.
         */
        synchronized void add(RealmObject object) {
            tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
            object.store = this;
        }

        synchronized void remove(RealmObject object) {
            checkWrite();
            tables.get(object.getClass()).remove(object);
            object.store = null;
        }

        synchronized void clear(Class<?> clazz) {
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                if (clazz == null || table.getKey() == clazz) {
                    for (RealmObject object : table.getValue()) {
                        object.store = null;
                    }
                    table.getValue().clear();
                }
            }
        }

        synchronized void setValues(RealmObject object, Object[] values) {
            List<Field> fields = fields(object.getClass());
            for (int i = 0; i < values.length; i++) {
                set(object, fields.get(i), values[i]);
            }
        }

        private void checkWrite() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }
    }
}
