/* Stand-in for Firebase Firestore (an AAR not served here): an in-memory document store shared by the process. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The documents of one collection, optionally ordered by fields and limited in number. */
public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final String[] orderFields;
    private final Direction[] directions;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new String[0], new Direction[0], -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, String[] orderFields, Direction[] directions, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderFields = orderFields;
        this.directions = directions;
        this.limit = limit;
    }

    /** Orders by a field (a dotted path); as in Firestore, documents without the field are left out. */
    public Query orderBy(String field, Direction direction) {
        String[] fields = Arrays.copyOf(orderFields, orderFields.length + 1);
        Direction[] dirs = Arrays.copyOf(directions, directions.length + 1);
        fields[orderFields.length] = field;
        dirs[directions.length] = direction;
        return new Query(firestore, collectionPath, fields, dirs, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(firestore, collectionPath, orderFields, directions, limit);
    }

    public Task<QuerySnapshot> get() {
        // The query runs at once on the calling thread and returns a task that is already
        // complete, unlike Firestore, which answers queries asynchronously.
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (DocumentSnapshot document : firestore.list(collectionPath)) {
            boolean hasAll = true;
            for (String field : orderFields) hasAll &= CustomClassMapper.field(document.data, field) != null;
            if (hasAll) documents.add(document);
        }
        documents.sort(new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                Map<String, Object> x = a.data;
                Map<String, Object> y = b.data;
                for (int i = 0; i < orderFields.length; i++) {
                    int c = compareValues(CustomClassMapper.field(x, orderFields[i]), CustomClassMapper.field(y, orderFields[i]));
                    if (c != 0) return directions[i] == Direction.DESCENDING ? -c : c;
                }
                int c = a.getId().compareTo(b.getId());
                boolean descending = directions.length > 0 && directions[directions.length - 1] == Direction.DESCENDING;
                return descending ? -c : c;
            }
        });
        if (limit >= 0 && documents.size() > limit) documents = new ArrayList<>(documents.subList(0, (int) limit));
        return FirebaseFirestore.done(new QuerySnapshot(documents));
    }

    /** Firestore's order of values: booleans, then numbers, then strings, then lists, then maps. */
    private static int compareValues(Object a, Object b) {
        // Any value that is not a boolean, number, string or list gets rank 5, and ties are broken
        // by String.valueOf, unlike Firestore, which sorts timestamps before strings and compares
        // maps entry by entry; Double.compare also puts NaN after every number, where Firestore
        // puts it before them.
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) return rank;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof List) {
            List<?> x = (List<?>) a;
            List<?> y = (List<?>) b;
            for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                int c = compareValues(x.get(i), y.get(i));
                if (c != 0) return c;
            }
            return Integer.compare(x.size(), y.size());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int rank(Object value) {
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        if (value instanceof List) return 4;
        return 5;
    }
}
