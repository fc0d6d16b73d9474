// Stand-in for Realm's io.realm.internal.RealmObjectProxy: the mark of a generated proxy; this store keeps plain objects and makes none.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
