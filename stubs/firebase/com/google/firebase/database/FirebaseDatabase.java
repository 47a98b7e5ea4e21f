/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not served here): one
 * in-process tree of values per database URL, shared by all in the process that ask for that URL (the app and the
 * admin side). Listeners hear of the values on the main thread, as with the real client.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();
    /**
     * Keys sort as plain strings, so "10" comes before "2", while the real client puts keys that
     * parse as 32-bit integers first, in numeric order.
     */
    private final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listening = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase database = instances.get(url);
        if (database == null) {
            database = new FirebaseDatabase();
            instances.put(url, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** A copy of the value at the path (a map for a node, else the leaf value), or null. */
    synchronized Object get(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /** Stores a copy of the value at the path (null deletes it, and the nodes it leaves empty), then tells the listeners. */
    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        String[] keys = keys(path);
        Object copy = copy(value);
        if (keys.length == 0) {
            root.clear();
            if (copy instanceof Map) {
                root.putAll((Map<String, Object>) copy);
            }
        } else {
            List<Map<String, Object>> nodes = new ArrayList<>();
            Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                nodes.add(node);
                Object next = node.get(keys[i]);
                if (!(next instanceof Map)) {
                    next = new TreeMap<String, Object>();
                    node.put(keys[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (copy == null) {
                node.remove(keys[keys.length - 1]);
                for (int i = keys.length - 2; i >= 0 && node.isEmpty(); i--) {
                    node = nodes.get(i);
                    node.remove(keys[i]);
                }
            } else {
                node.put(keys[keys.length - 1], copy);
            }
        }
        for (Object[] entry : listening) {
            deliver(entry);
        }
    }

    /** Keeps the listener told of the query's value: now, and after every change to it. */
    synchronized void listen(Query query, ValueEventListener listener) {
        Object[] entry = {query, listener, new Object()};
        listening.add(entry);
        deliver(entry);
    }

    private void deliver(Object[] entry) {
        Query query = (Query) entry[0];
        Object value = query.value();
        if (!Objects.equals(value, entry[2])) {
            entry[2] = value;
            post((ValueEventListener) entry[1], new DataSnapshot(query.getRef(), value));
        }
    }

    static void post(final ValueEventListener listener, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null && !(child instanceof Map && ((Map<?, ?>) child).isEmpty())) {
                copy.put(String.valueOf(entry.getKey()), child);
            }
        }
        return copy.isEmpty() ? null : copy;
    }
}
