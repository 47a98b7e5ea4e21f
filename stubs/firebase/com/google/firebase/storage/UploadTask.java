/*
 * Stand-in for com.google.firebase.storage.UploadTask (Firebase Storage, not served here): copies the file on a
 * worker thread and tells its listeners, on the main thread, the progress, then success or the failure (a file
 * that can't be read).
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UploadTask {
    private static final Executor worker = Executors.newSingleThreadExecutor();
    private final Task<TaskSnapshot> task;
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new CopyOnWriteArrayList<>();

    UploadTask(final File source, final File target) {
        final TaskCompletionSource<TaskSnapshot> result = new TaskCompletionSource<>();
        task = result.getTask();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                long total = source.length();
                long done = 0;
                try (InputStream in = new FileInputStream(source)) {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        progress(new TaskSnapshot(0, total));
                        byte[] buffer = new byte[64 * 1024];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            progress(new TaskSnapshot(done, total));
                        }
                    }
                    result.setResult(new TaskSnapshot(done, total));
                } catch (IOException e) {
                    target.delete();
                    // Failure carries the raw IOException here, where Firebase wraps it in a
                    // StorageException.
                    result.setException(e);
                }
            }
        });
    }

    private void progress(final TaskSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
                    listener.onProgress(snapshot);
                }
            }
        });
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    /** The state of an upload: bytes copied so far of the file's size. */
    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
