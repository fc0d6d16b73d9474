// Stand-in for Realm's io.realm.RealmResults: a live result, read from the store at each access.
package io.realm;

import java.util.AbstractList;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions;

    RealmResults(Realm.Store store, Class<E> clazz, List<Predicate<Object>> conditions) {
        this.store = store;
        this.clazz = clazz;
        this.conditions = conditions;
    }

    @Override
    public E get(int location) {
        // Each call re-runs the query, so any thread's commit shows at once; Realm's results
        // change only when their own thread refreshes.
        return store.select(clazz, conditions).get(location);
    }

    @Override
    public int size() {
        return store.select(clazz, conditions).size();
    }

    @Override
    public void deleteFromRealm(int location) {
        get(location).deleteFromRealm();
    }

    // Runs after each commit to the store.
    void addListener(Runnable listener) {
        store.listeners.add(listener);
    }

    void removeListener(Runnable listener) {
        store.listeners.remove(listener);
    }
}
