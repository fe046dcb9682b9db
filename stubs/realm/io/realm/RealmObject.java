// Stand-in for Realm Java 0.8x io.realm.RealmObject. An object made with `new` is unmanaged and
// keeps its own fields; a managed one is a generated proxy whose `realm` and `row` are set and whose
// accessors go to the stored row.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    protected Realm realm;
    protected Row row;

    /**
     * Deletes the stored row; must run inside a write transaction.
     */
    public void removeFromRealm() {
        realm.checkIfValid();
        row.getTable().remove(row.getIndex());
    }

    public boolean isValid() {
        return row != null && row.isAttached();
    }
}
