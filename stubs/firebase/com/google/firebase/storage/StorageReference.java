/*
 * Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage, not served here): a path in the
 * bucket's local folder. An upload copies the file there; its download URL is the file: Uri of that copy.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(new File(file, pathString));
    }

    /** Copies the file of a file: Uri to this path. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(new File(uri.getPath()), file);
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            // Fails with FileNotFoundException here, where Firebase fails with a StorageException
            // for a missing object.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location " + file));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
