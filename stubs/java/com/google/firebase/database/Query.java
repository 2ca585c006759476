// Stand-in for Firebase Realtime Database (com.google.firebase.database); not the real SDK.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final String path;
    private final String orderKey;
    private final Double endValue;
    private final int limit;

    Query(String path, String orderKey, Double endValue, int limit) {
        this.path = String.join("/", FirebaseDatabase.segments(path));
        this.orderKey = orderKey;
        this.endValue = endValue;
        this.limit = limit;
    }

    /**
     * Each call replaces the order key, while the Firebase SDK throws on a second orderBy call.
     */
    public Query orderByChild(String key) {
        return new Query(path, key, endValue, limit);
    }

    public Query endAt(double value) {
        return new Query(path, orderKey, value, limit);
    }

    /**
     * A limit of zero or below means no limit when the result is built, while the Firebase SDK
     * throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limitToLast(int limit) {
        return new Query(path, orderKey, endValue, limit);
    }

    /**
     * Only onDataChange is ever called here, and onCancelled never is, while Firebase calls
     * onCancelled when the read is refused.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(new DatabaseReference(path), result()));
            }
        });
    }

    // The node at path; with orderByChild, endAt or limitToLast its children in that order,
    // ties in key order.
    @SuppressWarnings("unchecked")
    private Object result() {
        Object value = FirebaseDatabase.read(FirebaseDatabase.segments(path));
        if (!(value instanceof Map) || (orderKey == null && endValue == null && limit == 0)) return value;
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                return compareValues(orderValue(a.getValue()), orderValue(b.getValue()));
            }
        });
        if (endValue != null) {
            List<Map.Entry<String, Object>> kept = new ArrayList<>();
            for (Map.Entry<String, Object> child : children) {
                if (compareValues(orderValue(child.getValue()), endValue) <= 0) kept.add(child);
            }
            children = kept;
        }
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (int i = limit > 0 ? Math.max(children.size() - limit, 0) : 0; i < children.size(); i++) {
            ordered.put(children.get(i).getKey(), children.get(i).getValue());
        }
        return ordered;
    }

    private Object orderValue(Object child) {
        return orderKey != null && child instanceof Map ? ((Map<?, ?>) child).get(orderKey) : null;
    }

    // null, then false and true, then numbers, then strings, then nodes.
    private static int compareValues(Object a, Object b) {
        int rank = rank(a) - rank(b);
        if (rank != 0) return rank;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        return 4;
    }
}
