// Stand-in for Realm Java 0.8x io.realm.internal.Row: one stored row of an in-memory Table; the
// generated proxies read and write their fields through it.
package io.realm.internal;

public class Row {

    private final Table table;
    final Object[] values;
    // Position in the table, kept current as earlier rows are removed; -1 once this row is removed.
    long index;

    Row(Table table, Object[] values, long index) {
        this.table = table;
        this.values = values;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        return index >= 0;
    }

    public String getString(long columnIndex) {
        return (String) get(columnIndex);
    }

    public void setString(long columnIndex, String value) {
        set(columnIndex, value);
    }

    public long getLong(long columnIndex) {
        return (Long) get(columnIndex);
    }

    public void setLong(long columnIndex, long value) {
        set(columnIndex, value);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) get(columnIndex);
    }

    public void setBoolean(long columnIndex, boolean value) {
        set(columnIndex, value);
    }

    public LinkView getLinkList(long columnIndex) {
        return (LinkView) get(columnIndex);
    }

    private Object get(long columnIndex) {
        synchronized (table.group) {
            checkAttached();
            return values[(int) columnIndex];
        }
    }

    private void set(long columnIndex, Object value) {
        synchronized (table.group) {
            checkAttached();
            table.group.checkWrite();
            values[(int) columnIndex] = value;
        }
    }

    void checkAttached() {
        if (index < 0) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
    }
}
