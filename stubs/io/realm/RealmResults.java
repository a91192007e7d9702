package io.realm;

import java.util.AbstractList;
import java.util.List;

// Stand-in for io.realm.RealmResults: the read-only list of stored objects a query matched.
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Deletes every listed object from the store (in a transaction); false if there were none. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        realm.store().delete(rows);
        rows.clear();
        return true;
    }
}
