/*
 * Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served here): the children of a
 * path in the in-process tree, optionally those whose child orderByChild names equals a value.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final String equal;

    Query(FirebaseDatabase database, String path, String orderBy, String equal) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
    }

    /** The tree is in the process, so it is always in step. */
    public void keepSynced(boolean keepSynced) {
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /** Tells the listener once, on the main thread, what is there now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.post(listener, new DataSnapshot(getRef(), value()));
    }

    /** Tells the listener what is there now and again after each change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    Object value() {
        Object value = database.get(path);
        // With orderByChild but no equalTo, the children stay in key order, while the real query
        // sorts them by that child's value.
        if (orderBy == null || equal == null || !(value instanceof Map)) {
            return value;
        }
        Map<String, Object> selected = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
            if (child.getValue() instanceof Map && equal.equals(((Map<?, ?>) child.getValue()).get(orderBy))) {
                selected.put((String) child.getKey(), child.getValue());
            }
        }
        return selected.isEmpty() ? null : selected;
    }
}
