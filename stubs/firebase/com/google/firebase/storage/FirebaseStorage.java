/*
 * Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage, not served here): a bucket is a local
 * folder, firebase-storage/<bucket> under java.io.tmpdir (on a device the app's cache folder).
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    final File folder;

    private FirebaseStorage(String bucket) {
        folder = new File(System.getProperty("java.io.tmpdir"), "firebase-storage/" + bucket);
    }

    /** The app's default bucket. */
    public static FirebaseStorage getInstance() {
        return getInstance("gs://default");
    }

    public static FirebaseStorage getInstance(String url) {
        return new FirebaseStorage(url.replaceFirst("^gs://", ""));
    }

    public StorageReference getReference() {
        return new StorageReference(folder);
    }
}
