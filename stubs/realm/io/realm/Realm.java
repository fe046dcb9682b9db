// Stand-in for Realm Java 0.8x io.realm.Realm. Realm's native core cannot load on a JVM, so the
// store is kept in memory (io.realm.internal.ImplicitTransaction): one default instance per
// process, shared by every thread, as the app's background services use it. It drives the
// generated proxies (io.realm.<Model>RealmProxy) as Realm does: a model's table is made by the
// proxy's initTable and checked by its validateTable on first use of the class, and managed
// objects are proxies reading and writing rows. Writes outside a transaction fail, as in Realm.
package io.realm;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Realm {

    private static final String DEFAULT_REALM_NAME = "default.realm";

    private static Realm defaultInstance;

    private final ImplicitTransaction transaction;
    // Model classes whose table has been made and validated in this store.
    private final Set<Class<?>> validatedClasses = new HashSet<Class<?>>();

    private Realm(String path) {
        transaction = new ImplicitTransaction(path);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm(DEFAULT_REALM_NAME);
        }
        return defaultInstance;
    }

    /**
     * Takes the write lock; another thread's transaction makes this wait until that one commits.
     */
    public void beginTransaction() {
        checkIfValid();
        transaction.promoteToWrite();
    }

    public void commitTransaction() {
        checkIfValid();
        transaction.commitAndContinueAsRead();
    }

    /**
     * Runs the block in a write transaction. There is no rollback in this in-memory store: if the
     * block throws, the changes it made stay, the lock is released and the exception goes on.
     */
    public void executeTransaction(Transaction block) {
        beginTransaction();
        try {
            block.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        Table table = getTable(clazz);
        return get(clazz, table.addEmptyRow());
    }

    /**
     * Creates the row holding this primary key value; a value already stored is refused.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Table table = getTable(clazz);
        long pkColumn = table.getPrimaryKey();
        if (table.findFirstString(pkColumn, (String) primaryKeyValue) != -1) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        long rowIndex = table.addEmptyRow();
        table.getUncheckedRow(rowIndex).setString(pkColumn, (String) primaryKeyValue);
        return get(clazz, rowIndex);
    }

    /**
     * Stores the object and everything it links to through its proxy's copyOrUpdate; a stored row
     * with the same primary key is overwritten.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        if (!getTable(modelClass(object)).hasPrimaryKey()) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + modelClass(object));
        }
        return copyOrUpdate(object, true);
    }

    public void clear(Class<? extends RealmObject> clazz) {
        checkIfValid();
        getTable(clazz).clear();
    }

    /**
     * Every instance reads the one in-memory store, which is always at its latest version, so
     * there is nothing to advance.
     */
    public void refresh() {
        checkIfValid();
    }

    public String getPath() {
        return transaction.getPath();
    }

    long getVersion() {
        return transaction.getVersion();
    }

    /**
     * The one instance serves every thread and close() keeps its store, so it stays valid.
     */
    public void checkIfValid() {
    }

    /**
     * Ends a caller's use of the instance. The in-memory store holds no native resources and is
     * shared by every caller for the life of the process, so nothing is released.
     */
    public void close() {
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        ensureSchema(clazz);
        return transaction.getTable((String) callProxy(clazz, "getTableName"));
    }

    /**
     * A managed object: a new proxy bound to the stored row.
     */
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        Table table = getTable(clazz);
        try {
            E object = clazz.cast(proxyClass(clazz).newInstance());
            object.realm = this;
            object.row = table.getUncheckedRow(rowIndex);
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create the proxy of " + clazz.getName(), e);
        }
    }

    /**
     * The proxy's copyOrUpdate: an object already managed here comes back as is, any other is copied.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E copyOrUpdate(E object, boolean update) {
        Class<? extends RealmObject> clazz = modelClass(object);
        ensureSchema(clazz);
        Map<RealmObject, RealmObjectProxy> cache = new HashMap<RealmObject, RealmObjectProxy>();
        return (E) callProxy(clazz, "copyOrUpdate", this, object, update, cache);
    }

    @SuppressWarnings("unchecked")
    static Class<? extends RealmObject> modelClass(RealmObject object) {
        Class<?> clazz = object.getClass();
        return (Class<? extends RealmObject>) (object instanceof RealmObjectProxy ? clazz.getSuperclass() : clazz);
    }

    private void ensureSchema(Class<? extends RealmObject> clazz) {
        synchronized (transaction) {
            if (!validatedClasses.contains(clazz)) {
                callProxy(clazz, "initTable", transaction);
                callProxy(clazz, "validateTable", transaction);
                validatedClasses.add(clazz);
            }
        }
    }

    private static Class<?> proxyClass(Class<?> clazz) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy", true, clazz.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(clazz.getName() + " is not part of the schema for this Realm", e);
        }
    }

    private static Object callProxy(Class<?> clazz, String name, Object... args) {
        for (Method method : proxyClass(clazz).getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(null, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        throw new IllegalStateException("No " + name + " in the proxy of " + clazz.getName());
    }
}
