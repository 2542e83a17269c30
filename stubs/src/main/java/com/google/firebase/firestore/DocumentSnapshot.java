/* Stand-in for Firebase Firestore (an AAR not served here): an in-memory document store shared by the process. */
package com.google.firebase.firestore;

import java.util.Map;

/** A document as read: its id and a copy of its fields (no fields if it doesn't exist). */
public class DocumentSnapshot {
    private final String id;
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    /** The fields as maps, lists, String, Long, Double and Boolean values; null if the document doesn't exist. */
    public Map<String, Object> getData() {
        return data == null ? null : CustomClassMapper.copyMap(data);
    }

    public String getString(String field) {
        Object value = CustomClassMapper.field(data, field);
        if (value != null && !(value instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) value;
    }

    /** The value at a dotted field path, converted to the class; null if there is none. */
    public <T> T get(String field, Class<T> valueType) {
        Object value = CustomClassMapper.field(data, field);
        return value == null ? null : CustomClassMapper.convert(value, valueType);
    }

    /** The whole document converted to the class; null if the document doesn't exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : CustomClassMapper.convert(data, valueType);
    }
}
