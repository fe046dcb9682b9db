// Stand-in for Realm Java 0.8x io.realm.RealmQuery: equality conditions on a model's fields,
// all of which a row must meet.
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> columns = new ArrayList<Long>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        // Integer columns hold longs.
        return condition(fieldName, (long) value);
    }

    public RealmQuery<E> equalTo(String fieldName, boolean value) {
        return condition(fieldName, value);
    }

    /**
     * Live results: they run this query again whenever the store has changed.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, copy());
    }

    /**
     * The first matching object in row order, or null.
     */
    public E findFirst() {
        long[] rows = findRowIndexes();
        return rows.length == 0 ? null : realm.get(clazz, rows[0]);
    }

    long[] findRowIndexes() {
        return table.findAllEqual(columns, values);
    }

    RealmQuery<E> copy() {
        RealmQuery<E> query = new RealmQuery<E>(realm, clazz);
        query.columns.addAll(columns);
        query.values.addAll(values);
        return query;
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        long column = table.getColumnIndex(fieldName);
        if (column == -1) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        columns.add(column);
        values.add(value);
        return this;
    }
}
