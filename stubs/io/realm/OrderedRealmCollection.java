// Stand-in for Realm's io.realm.OrderedRealmCollection: a list of stored objects that can delete by position.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {

    void deleteFromRealm(int location);
}
