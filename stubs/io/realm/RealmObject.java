// Stand-in for Realm's io.realm.RealmObject: the base of the stored models; a stored object knows its store.
package io.realm;

public abstract class RealmObject {

    // The store holding this object; null while it is unmanaged.
    Realm.Store store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.remove(this);
    }
}
