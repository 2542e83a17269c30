/* Stand-in for Firebase Firestore (an AAR not served here): an in-memory document store shared by the process. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds every document by its path ("Files/data/userDeviceId/abc"), each as a map of fields. Writes
 * and reads happen at once on the calling thread; their tasks call listeners on the main looper.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** Forgets every document, so that each test starts from an empty store. */
    public static void clearAllForTests() {
        synchronized (INSTANCE) {
            INSTANCE.documents.clear();
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, false));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, checkPath(documentPath, true));
    }

    /** Validates a slash-separated path: no empty segment, an even count for a document. */
    static String checkPath(String path, boolean document) {
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain empty segments.");
        }
        if ((segments.length % 2 == 0) != document) {
            throw new IllegalArgumentException("Invalid " + (document ? "document" : "collection") + " reference. "
                    + "Document references must have an even number of segments, collection references an odd number, but "
                    + path + " has " + segments.length);
        }
        return path;
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : CustomClassMapper.copyMap(data);
    }

    synchronized void write(String path, Map<String, Object> data) {
        documents.put(path, data);
    }

    synchronized void remove(String path) {
        documents.remove(path);
    }

    /** The documents directly inside a collection, ordered by id, with their data. */
    synchronized List<DocumentSnapshot> list(String collectionPath) {
        String prefix = collectionPath + "/";
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) break;
            String id = path.substring(prefix.length());
            if (id.indexOf('/') < 0) result.add(new DocumentSnapshot(id, CustomClassMapper.copyMap(entry.getValue())));
        }
        return result;
    }

    static <T> Task<T> done(T result) {
        return Tasks.forResult(result);
    }
}
