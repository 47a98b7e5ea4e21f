/*
 * Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served here): a copy of the
 * value at a place in the in-process tree.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.path.isEmpty() ? null : ref.path.substring(ref.path.lastIndexOf('/') + 1);
    }

    /** A Map of String to values for a node, the value for a leaf, null when nothing is there. */
    public Object getValue() {
        // Numbers come back as they were stored, an Integer as an Integer, where the real client
        // reads them as Long or Double.
        return value;
    }
}
