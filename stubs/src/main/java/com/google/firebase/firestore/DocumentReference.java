/* Stand-in for Firebase Firestore (an AAR not served here): an in-memory document store shared by the process. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/** One document, by path. Objects written are turned into maps as Firestore does (see CustomClassMapper). */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(path + "/" + collectionPath, false));
    }

    public Task<DocumentSnapshot> get() {
        // The document is read at once and the task is already complete, unlike Firestore, whose
        // get() completes later after reading from the server or the local cache.
        return FirebaseFirestore.done(new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), firestore.read(path)));
    }

    /** Replaces the whole document. */
    public Task<Void> set(Object data) {
        firestore.write(path, CustomClassMapper.toDocument(data));
        // The data is already in the store and the returned task is already complete, as with
        // every write here, while in Firestore a write task completes only once the backend
        // acknowledges it.
        return FirebaseFirestore.done(null);
    }

    /** With SetOptions.merge(), writes the given fields over the existing ones, merging nested maps. */
    public Task<Void> set(Object data, SetOptions options) {
        Map<String, Object> fields = CustomClassMapper.toDocument(data);
        if (options.merge) {
            synchronized (firestore) {
                Map<String, Object> existing = firestore.read(path);
                firestore.write(path, merge(existing == null ? new HashMap<>() : existing, fields));
            }
        } else {
            firestore.write(path, fields);
        }
        return FirebaseFirestore.done(null);
    }

    /** Sets fields by path ("a.b" reaches into map a); fails with NOT_FOUND if the document doesn't exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            values.put(entry.getKey(), CustomClassMapper.serialize(entry.getValue()));
        }
        synchronized (firestore) {
            Map<String, Object> existing = firestore.read(path);
            if (existing == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path,
                        FirebaseFirestoreException.Code.NOT_FOUND));
            }
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                setField(existing, entry.getKey().split("\\."), entry.getValue());
            }
            firestore.write(path, existing);
        }
        return FirebaseFirestore.done(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    /** Removes the document (its subcollections stay, as in Firestore); deleting a missing one succeeds. */
    public Task<Void> delete() {
        firestore.remove(path);
        return FirebaseFirestore.done(null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> target, Map<String, Object> fields) {
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            Object old = target.get(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Map && !((Map<?, ?>) value).isEmpty() && old instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) value);
            } else {
                target.put(entry.getKey(), value);
            }
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private static void setField(Map<String, Object> map, String[] fieldPath, Object value) {
        for (int i = 0; i < fieldPath.length - 1; i++) {
            Object next = map.get(fieldPath[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                map.put(fieldPath[i], next);
            }
            map = (Map<String, Object>) next;
        }
        map.put(fieldPath[fieldPath.length - 1], value);
    }
}
