// Stands in for Firebase Storage's StorageReference: a path in the bucket; putStream stores the bytes there, getDownloadUrl answers its URL.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    /** Where the stand-in bucket says its objects are served; the object path follows, encoded. */
    private static final String DOWNLOAD_HOST = "https://firebasestorage.googleapis.com/v0/b/melrevio/o/";

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** Reference to pathString below this one; slashes at either end are dropped. */
    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    /** Writes every byte of stream under this path, replacing what was there. */
    public UploadTask putStream(InputStream stream) {
        File file = storage.fileOf(path);
        File parent = file.getParentFile();
        try {
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = stream.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                }
            }
            return UploadTask.succeeded(new UploadTask.TaskSnapshot(this));
        } catch (IOException e) {
            file.delete();
            return UploadTask.failed(new StorageException(e));
        }
    }

    /** Download URL of what is stored under this path; fails when nothing is. */
    public Task<Uri> getDownloadUrl() {
        if (!storage.fileOf(path).isFile()) {
            return Tasks.forException(new StorageException(new FileNotFoundException(path)));
        }
        return Tasks.forResult(Uri.parse(DOWNLOAD_HOST + Uri.encode(path) + "?alt=media"));
    }
}
