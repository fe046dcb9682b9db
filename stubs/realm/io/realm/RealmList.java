// Stand-in for Realm Java 0.8x io.realm.RealmList. Made with `new` it is a plain list; returned by a
// managed object it is a view over that row's LinkView, so changes go straight to the store.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final List<E> unmanagedList;
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList() {
        unmanagedList = new ArrayList<E>();
        clazz = null;
        view = null;
        realm = null;
    }

    RealmList(Class<E> clazz, LinkView view, Realm realm) {
        unmanagedList = null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        if (view == null) {
            return unmanagedList.get(location);
        }
        return realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        return view == null ? unmanagedList.size() : (int) view.size();
    }

    /**
     * In a managed list an object not yet stored in this Realm is first copied into it (by primary
     * key when its class has one), then linked.
     */
    @Override
    public void add(int location, E object) {
        if (view == null) {
            unmanagedList.add(location, object);
            return;
        }
        RealmObject managed = object;
        if (object.realm == null || !object.realm.getPath().equals(realm.getPath())) {
            managed = realm.copyOrUpdate(object, realm.getTable(clazz).hasPrimaryKey());
        }
        view.insert(location, managed.row.getIndex());
    }

    /**
     * In a managed list only the link is removed; the linked object stays stored.
     */
    @Override
    public E remove(int location) {
        if (view == null) {
            return unmanagedList.remove(location);
        }
        E object = get(location);
        view.remove(location);
        return object;
    }

    @Override
    public void clear() {
        if (view == null) {
            unmanagedList.clear();
        } else {
            view.clear();
        }
    }
}
