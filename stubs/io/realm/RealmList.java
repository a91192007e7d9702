package io.realm;

import java.util.ArrayList;

// Stand-in for io.realm.RealmList: a plain list field type of stored models; the store links
// its stored elements and drops elements that are deleted from the store.
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
