// Stands in for Firebase Storage's StorageReference: a path in the bucket; putStream uploads the bytes there, getDownloadUrl answers its URL once the bucket has it.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StorageReference {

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

    /**
     * Sends every byte of stream to the bucket under this path (a simple upload: POST …/o?name=path), replacing what
     * was there. Runs on the calling thread; the returned task is already done.
     */
    public UploadTask putStream(InputStream stream) {
        // Uploads on the calling thread before returning, where the library uploads in the
        // background and its task completes later.
        try {
            HttpURLConnection c = open(storage.objectsUrl() + "?uploadType=media&name=" + Uri.encode(path), "POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = c.getOutputStream()) {
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = stream.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                }
            }
            int status = c.getResponseCode();
            c.disconnect();
            if (status / 100 != 2) throw new IOException("Upload of " + path + " answered " + status);
            return UploadTask.succeeded(new UploadTask.TaskSnapshot(this));
        } catch (IOException e) {
            return UploadTask.failed(new StorageException(e));
        }
    }

    /** Download URL of what the bucket holds under this path (…/o/<encoded path>?alt=media); fails when it holds nothing. */
    public Task<Uri> getDownloadUrl() {
        // The URL has no download token here; the library's download URL carries the object's
        // token, read from its metadata.
        String url = storage.objectsUrl() + "/" + Uri.encode(path) + "?alt=media";
        try {
            HttpURLConnection c = open(url, "HEAD");
            int status = c.getResponseCode();
            c.disconnect();
            if (status / 100 != 2) throw new FileNotFoundException(path);
            return Tasks.forResult(Uri.parse(url));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(e));
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(15_000);
        c.setReadTimeout(15_000);
        return c;
    }
}
