/* Stand-in for Firebase Realtime Database (an AAR not served here): an in-memory tree shared by the process, with push keys. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A location in the tree, by its path of keys. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = segments(new ArrayList<>(), path);
    }

    private DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, segments(new ArrayList<>(path), pathString));
    }

    /** A child with a new unique, time-ordered key; nothing is written. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** The last key of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Writes each value at its relative path ("a" or "a/b"); a null value removes that child. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (database) {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                database.write(segments(new ArrayList<>(path), entry.getKey()), entry.getValue());
            }
        }
        return Tasks.forResult(null);
    }

    /** For tests: a copy of the value here (maps, String, Long, Double, Boolean) or null. */
    public Object valueForTests() {
        return database.read(Collections.unmodifiableList(path));
    }

    private static List<String> segments(List<String> base, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) base.add(key);
        }
        return base;
    }
}
