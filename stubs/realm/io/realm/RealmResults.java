// Stand-in for Realm Java 0.8x io.realm.RealmResults: the live result of a query. It runs its
// query again whenever the store has changed, so removed or no longer matching objects drop out.
package io.realm;

import java.util.AbstractList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery<E> query;
    private long[] rows;
    private long rowsVersion = -1;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery<E> query) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, rows()[location]);
    }

    @Override
    public int size() {
        return rows().length;
    }

    /**
     * A query over these results: their conditions plus those added to it.
     */
    public RealmQuery<E> where() {
        return query.copy();
    }

    /**
     * Deletes the object's row; must run inside a write transaction.
     */
    @Override
    public E remove(int location) {
        E object = get(location);
        object.removeFromRealm();
        return object;
    }

    /**
     * Deletes every matching row; must run inside a write transaction.
     */
    @Override
    public void clear() {
        long[] matched = rows();
        for (int i = matched.length - 1; i >= 0; i--) {
            realm.get(clazz, matched[i]).removeFromRealm();
        }
    }

    private long[] rows() {
        realm.checkIfValid();
        long version = realm.getVersion();
        if (rows == null || version != rowsVersion) {
            rows = query.findRowIndexes();
            rowsVersion = version;
        }
        return rows;
    }
}
