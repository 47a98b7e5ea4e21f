/*
 * Stand-in for com.google.firebase.storage.OnProgressListener (Firebase Storage, not served here).
 */
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public interface OnProgressListener<ProgressT> {
    void onProgress(@NonNull ProgressT snapshot);
}
