// Stand-in for the Firebase Realtime Database's DataSnapshot: the value at a location when it was read.
package com.google.firebase.database;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Unlike the Firebase class, this stub has no hasChildren, getPriority or
 * getValue(GenericTypeIndicator).
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public boolean exists() {
        return node != null;
    }

    public DataSnapshot child(String path) {
        DatabaseReference child = ref.child(path);
        return new DataSnapshot(child, FirebaseDatabase.get(node, child.path.subList(ref.path.size(), child.path.size())));
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.children(node).entrySet()) {
            children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
        }
        return children;
    }

    public long getChildrenCount() {
        return FirebaseDatabase.children(node).size();
    }

    @Nullable
    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    @Nullable
    public Object getValue() {
        return Values.copy(node);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Values.toModel(node, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + node + " }";
    }
}
