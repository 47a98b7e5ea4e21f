/*
 * Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served here): a path
 * in the in-process tree; writes store at once and complete their Task.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static final int[] lastRandom = new int[12];
    private static long lastPushTime;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A child under a new unique key; keys sort in the order they were made (time, then a counter). */
    public DatabaseReference push() {
        char[] key = new char[20];
        synchronized (lastRandom) {
            long now = System.currentTimeMillis();
            boolean sameTime = now == lastPushTime;
            lastPushTime = now;
            for (int i = 7; i >= 0; i--) {
                key[i] = PUSH_CHARS.charAt((int) (now % 64));
                now /= 64;
            }
            if (!sameTime) {
                for (int i = 0; i < 12; i++) {
                    lastRandom[i] = random.nextInt(64);
                }
            } else {
                int i = 11;
                for (; i >= 0 && lastRandom[i] == 63; i--) {
                    lastRandom[i] = 0;
                }
                lastRandom[i]++;
            }
            for (int i = 0; i < 12; i++) {
                key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
            }
        }
        return child(new String(key));
    }

    public Task<Void> setValue(Object value) {
        // A bean is stored here as one leaf, where the real client turns it into a map of its
        // properties.
        database.set(path, value);
        // The Task is done at once, while the real Task waits for the server to confirm the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
