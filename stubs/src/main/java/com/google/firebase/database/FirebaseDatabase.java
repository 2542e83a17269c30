/* Stand-in for Firebase Realtime Database (an AAR not served here): an in-memory tree shared by the process, with push keys. */
package com.google.firebase.database;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** One tree of maps and leaf values; writes happen at once, their tasks call listeners on the main looper. */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final Random random = new SecureRandom();
    private final int[] lastRandom = new int[12];
    private long lastPushTime;
    private Object root;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Empties the tree, so that each test starts from nothing. */
    public static void clearAllForTests() {
        synchronized (INSTANCE) {
            INSTANCE.root = null;
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return copy(node);
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, copy(value));
    }

    /** A 20-character key: 8 of time, 12 random; keys made later sort after earlier ones. */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandom[i] = random.nextInt(64);
        } else {
            int i = 11;
            while (i > 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            lastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandom[i] & 63);
        return new String(key);
    }

    /** Sets the value at path under node; null or an empty map removes it, and emptied parents go too. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value instanceof Map && ((Map<?, ?>) value).isEmpty() ? null : value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new HashMap<>();
        Object child = put(map.get(path.get(index)), path, index + 1, value);
        if (child == null) map.remove(path.get(index));
        else map.put(path.get(index), child);
        return map.isEmpty() ? null : map;
    }

    /** Copies maps (dropping null and empty children) and turns integral numbers into Long, others into Double. */
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = copy(entry.getValue());
                if (child != null && !(child instanceof Map && ((Map<?, ?>) child).isEmpty())) map.put(String.valueOf(entry.getKey()), child);
            }
            return map;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        throw new IllegalArgumentException("Values of type " + value.getClass().getName() + " are not supported here");
    }
}
