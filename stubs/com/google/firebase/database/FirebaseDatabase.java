// Stand-in for the Firebase Realtime Database: one in-memory tree per app; listeners are served on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The tree is null, a leaf (String, Long, Double, Boolean) or a TreeMap of children, and a write
 * replaces the maps along its path instead of changing them, so a value once read stays as it was.
 * A write posts one delivery to the main thread; the delivery gives each listener what changed at
 * its location since it was last served (a listener that writes is served again by the next
 * delivery), then completes the writes made before it.
 */
public class FirebaseDatabase {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Listening> listening = new ArrayList<>();
    private final List<TaskCompletionSource<Void>> writes = new ArrayList<>();
    private Object root;
    private boolean posted;
    private long lastPush;

    public static FirebaseDatabase getInstance() {
        return FirebaseApp.getInstance().get(FirebaseDatabase.class, FirebaseDatabase::new);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    synchronized Task<Void> write(Map<List<String>, Object> values) {
        for (Map.Entry<List<String>, Object> e : values.entrySet()) root = put(root, e.getKey(), 0, e.getValue());
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        writes.add(done);
        post();
        return done.getTask();
    }

    synchronized void listen(Listening l) {
        listening.add(l);
        post();
    }

    /** Every listening of that listener at that location stops. */
    synchronized void unlisten(List<String> path, Object listener) {
        listening.removeIf(l -> l.query.path.equals(path) && (l.value == listener || l.child == listener));
    }

    /** Unique among this app's keys, and later keys sort after earlier ones. */
    synchronized String pushKey() {
        lastPush = Math.max(System.currentTimeMillis(), lastPush + 1);
        // A key here is a dash and the base-36 time with no random part, unlike Firebase push IDs,
        // which are 20 characters of time and random characters.
        return "-" + Long.toString(lastPush, 36);
    }

    private void post() {
        if (!posted) {
            posted = true;
            main.post(this::deliver);
        }
    }

    private void deliver() {
        List<Listening> all;
        List<TaskCompletionSource<Void>> done;
        synchronized (this) {
            posted = false;
            all = new ArrayList<>(listening);
            done = new ArrayList<>(writes);
            writes.clear();
        }
        for (Listening l : all) {
            Object now;
            synchronized (this) {
                now = get(root, l.query.path);
                if (!listening.contains(l) || (l.served && Objects.equals(l.last, now))) continue;
                if (l.once) listening.remove(l);
            }
            l.serve(now);
        }
        for (TaskCompletionSource<Void> d : done) d.setResult(null);
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) node = children(node).get(key);
        return node;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
    }

    /** The node with value at path; a leaf on the way becomes a map, and maps left empty go. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int at, Object value) {
        if (at == path.size()) return value;
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((SortedMap<String, Object>) node) : new TreeMap<>();
        Object child = put(map.get(path.get(at)), path, at + 1, value);
        if (child == null) map.remove(path.get(at));
        else map.put(path.get(at), child);
        return map.isEmpty() ? null : map;
    }

    /** One listener at one location, with the value it was last served. */
    static final class Listening {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        final boolean once;
        boolean served;
        Object last;

        Listening(Query query, ValueEventListener value, ChildEventListener child, boolean once) {
            this.query = query;
            this.value = value;
            this.child = child;
            this.once = once;
        }

        void serve(Object now) {
            Object before = last;
            last = now;
            served = true;
            DatabaseReference ref = query.getRef();
            if (value != null) {
                value.onDataChange(new DataSnapshot(ref, now));
                return;
            }
            Map<String, Object> was = children(before), is = children(now);
            for (Map.Entry<String, Object> e : was.entrySet()) {
                if (!is.containsKey(e.getKey())) child.onChildRemoved(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
            String previous = null;
            // Children are visited in plain string order of their keys; Firebase puts keys that
            // parse as 32-bit integers first, in numeric order, so the order of children and the
            // previous key given can differ there.
            for (Map.Entry<String, Object> e : is.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                if (!was.containsKey(e.getKey())) child.onChildAdded(snapshot, previous);
                else if (!was.get(e.getKey()).equals(e.getValue())) child.onChildChanged(snapshot, previous);
                previous = e.getKey();
            }
        }
    }
}
