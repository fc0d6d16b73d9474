// Stand-in for Realm's io.realm.RealmObject: the base of the stored models; a stored object knows its store.
package io.realm;

public abstract class RealmObject {

    // The store holding this object; null while it is unmanaged.
    Realm.Store store;

    /** True while the object is stored in its Realm, i.e. not yet deleted. */
    public static boolean isValid(RealmObject object) {
        // Unmanaged objects give false here, unlike Realm, where they are always valid.
        return object.store != null;
    }

    public static void deleteFromRealm(RealmObject object) {
        object.deleteFromRealm();
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.remove(this);
    }
}
