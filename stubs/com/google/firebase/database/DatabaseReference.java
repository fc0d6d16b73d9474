// Stand-in for the Firebase Realtime Database's DatabaseReference: a location in the tree to read and write.
package com.google.firebase.database;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, below(pathString));
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    @Nullable
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        return database.write(Collections.singletonMap(path, Values.toTree(value)));
    }

    /** Each key is a path below this location, '/' separated. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) values.put(below(e.getKey()), Values.toTree(e.getValue()));
        return database.write(values);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /**
     * This stub checks no key, while Firebase throws DatabaseException for paths holding '.', '#',
     * '$', '[' or ']'; here any text is taken and empty segments are dropped.
     */
    private List<String> below(String pathString) {
        List<String> result = new ArrayList<>(path);
        for (String key : pathString.split("/")) if (!key.isEmpty()) result.add(key);
        return Collections.unmodifiableList(result);
    }
}
