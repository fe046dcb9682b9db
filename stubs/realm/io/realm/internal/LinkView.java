// Stand-in for Realm Java 0.8x io.realm.internal.LinkView: a row's list of links to rows of the
// column's target table. Links to rows removed from the target table drop out, as in Realm.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinkView {

    private final Table target;
    private final List<Row> links = new ArrayList<Row>();

    LinkView(Table target) {
        this.target = target;
    }

    public long size() {
        synchronized (target.group) {
            dropRemoved();
            return links.size();
        }
    }

    /**
     * Row index, in the target table, of the link at this position.
     */
    public long getTargetRowIndex(long pos) {
        synchronized (target.group) {
            dropRemoved();
            return links.get((int) pos).index;
        }
    }

    public void add(long rowIndex) {
        insert(size(), rowIndex);
    }

    public void insert(long pos, long rowIndex) {
        synchronized (target.group) {
            target.group.checkWrite();
            dropRemoved();
            links.add((int) pos, target.rowAt(rowIndex));
        }
    }

    public void remove(long pos) {
        synchronized (target.group) {
            target.group.checkWrite();
            dropRemoved();
            links.remove((int) pos);
        }
    }

    public void clear() {
        synchronized (target.group) {
            target.group.checkWrite();
            links.clear();
        }
    }

    private void dropRemoved() {
        for (Iterator<Row> it = links.iterator(); it.hasNext(); ) {
            if (!it.next().isAttached()) {
                it.remove();
            }
        }
    }
}
