// Stand-in for Realm's io.realm.RealmQuery: equality conditions on the fields of one model class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only equality on a Long field is offered here, while Realm's RealmQuery has many more
     * condition types and overloads.
     */
    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Field field = Realm.field(clazz, fieldName);
        conditions.add(object -> Realm.same(Realm.get(object, field), value));
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.store, clazz, new ArrayList<>(conditions));
    }

    public E findFirst() {
        List<E> found = realm.store.select(clazz, conditions);
        return found.isEmpty() ? null : found.get(0);
    }
}
