// Stands in for Firebase Storage's UploadTask: the outcome of putStream (the upload is done when it is returned); listeners are called at once.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Not a Task here; listeners run at once on the caller's thread, not later on the main thread as
 * in the library.
 */
public class UploadTask {

    /** State of a finished upload. */
    public static class TaskSnapshot {
        private final StorageReference storage;

        TaskSnapshot(StorageReference storage) {
            this.storage = storage;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }

    private final TaskSnapshot snapshot;
    private final Exception error;

    private UploadTask(TaskSnapshot snapshot, Exception error) {
        this.snapshot = snapshot;
        this.error = error;
    }

    static UploadTask succeeded(TaskSnapshot snapshot) {
        return new UploadTask(snapshot, null);
    }

    static UploadTask failed(Exception error) {
        return new UploadTask(null, error);
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (error == null) listener.onSuccess(snapshot);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        if (error != null) listener.onFailure(error);
        return this;
    }
}
