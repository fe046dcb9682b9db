// Stand-in for Realm Java 0.8x io.realm.internal.ImplicitTransaction. Realm's native core cannot
// load on a JVM, so this is the whole store: the process-wide group of in-memory tables, with the
// write lock that Realm's write transactions take.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables = new HashMap<String, Table>();
    // One writer at a time, as in Realm; a second thread's begin waits for the first to commit.
    private final ReentrantLock writeLock = new ReentrantLock();
    // Raised by every change, so live results know when to run their query again.
    private long version;

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * Returns the named table, creating an empty one (no columns) when it is absent.
     */
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    public void promoteToWrite() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        writeLock.lock();
    }

    public void commitAndContinueAsRead() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a write transaction: call beginTransaction() first.");
        }
        writeLock.unlock();
    }

    public synchronized long getVersion() {
        return version;
    }

    /**
     * Every data change passes here: it must come from the thread holding the write transaction.
     */
    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        version++;
    }
}
