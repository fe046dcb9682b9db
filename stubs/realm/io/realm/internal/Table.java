// Stand-in for Realm Java 0.8x io.realm.internal.Table: an in-memory table of typed columns and
// rows, built by the generated proxies' initTable and checked by their validateTable.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Table {

    private static final long NO_PRIMARY_KEY = -2;

    final ImplicitTransaction group;
    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final Map<Long, Table> linkTargets = new HashMap<Long, Table>();
    private final Set<Long> searchIndexes = new HashSet<Long>();
    private long primaryKey = NO_PRIMARY_KEY;
    // Rows stay in insertion order; removing one moves the later rows up by one.
    private final List<Row> rows = new ArrayList<Row>();

    Table(ImplicitTransaction group, String name) {
        this.group = group;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String columnName) {
        synchronized (group) {
            columnNames.add(columnName);
            columnTypes.add(type);
            return columnNames.size() - 1;
        }
    }

    public long addColumnLink(ColumnType type, String columnName, Table target) {
        synchronized (group) {
            long index = addColumn(type, columnName);
            linkTargets.put(index, target);
            return index;
        }
    }

    public Table getLinkTarget(long columnIndex) {
        synchronized (group) {
            return linkTargets.get(columnIndex);
        }
    }

    public long getColumnCount() {
        synchronized (group) {
            return columnNames.size();
        }
    }

    public String getColumnName(long columnIndex) {
        synchronized (group) {
            return columnNames.get((int) columnIndex);
        }
    }

    public ColumnType getColumnType(long columnIndex) {
        synchronized (group) {
            return columnTypes.get((int) columnIndex);
        }
    }

    /**
     * Returns -1 when the table has no column of that name.
     */
    public long getColumnIndex(String columnName) {
        synchronized (group) {
            return columnNames.indexOf(columnName);
        }
    }

    /**
     * Same column names and kinds in the same order, with links to tables of the same name.
     */
    public boolean hasSameSchema(Table other) {
        synchronized (group) {
            if (!columnNames.equals(other.columnNames) || !columnTypes.equals(other.columnTypes)) {
                return false;
            }
            for (Map.Entry<Long, Table> link : linkTargets.entrySet()) {
                Table otherTarget = other.linkTargets.get(link.getKey());
                if (otherTarget == null || !otherTarget.name.equals(link.getValue().name)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * An empty name means the table has no primary key.
     */
    public void setPrimaryKey(String columnName) {
        synchronized (group) {
            primaryKey = columnName.isEmpty() ? NO_PRIMARY_KEY : getColumnIndex(columnName);
        }
    }

    public long getPrimaryKey() {
        synchronized (group) {
            return primaryKey;
        }
    }

    public boolean hasPrimaryKey() {
        return getPrimaryKey() >= 0;
    }

    /**
     * Lookups scan the rows either way; the mark is kept for validateTable's check.
     */
    public void addSearchIndex(long columnIndex) {
        synchronized (group) {
            searchIndexes.add(columnIndex);
        }
    }

    public boolean hasSearchIndex(long columnIndex) {
        synchronized (group) {
            return searchIndexes.contains(columnIndex);
        }
    }

    /**
     * Index of the first row holding this string in the column, or -1.
     */
    public long findFirstString(long columnIndex, String value) {
        synchronized (group) {
            for (Row row : rows) {
                if (value.equals(row.values[(int) columnIndex])) {
                    return row.index;
                }
            }
            return -1;
        }
    }

    /**
     * Indexes of the rows whose every given column equals the given value, in row order.
     */
    public long[] findAllEqual(List<Long> columnIndexes, List<Object> values) {
        synchronized (group) {
            List<Long> found = new ArrayList<Long>();
            for (Row row : rows) {
                boolean match = true;
                for (int i = 0; i < columnIndexes.size() && match; i++) {
                    match = values.get(i).equals(row.values[columnIndexes.get(i).intValue()]);
                }
                if (match) {
                    found.add(row.index);
                }
            }
            long[] result = new long[found.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = found.get(i);
            }
            return result;
        }
    }

    public Row getUncheckedRow(long index) {
        return rowAt(index);
    }

    Row rowAt(long index) {
        synchronized (group) {
            return rows.get((int) index);
        }
    }

    /**
     * Appends a row holding each column's default value and returns its index.
     */
    public long addEmptyRow() {
        synchronized (group) {
            group.checkWrite();
            Object[] values = new Object[columnTypes.size()];
            for (int i = 0; i < values.length; i++) {
                ColumnType type = columnTypes.get(i);
                values[i] = type == ColumnType.LINK_LIST ? new LinkView(linkTargets.get((long) i)) : type.defaultValue;
            }
            rows.add(new Row(this, values, rows.size()));
            return rows.size() - 1;
        }
    }

    public void remove(long index) {
        synchronized (group) {
            group.checkWrite();
            rows.remove((int) index).index = -1;
            for (int i = (int) index; i < rows.size(); i++) {
                rows.get(i).index = i;
            }
        }
    }

    public void clear() {
        synchronized (group) {
            group.checkWrite();
            for (Row row : rows) {
                row.index = -1;
            }
            rows.clear();
        }
    }
}
