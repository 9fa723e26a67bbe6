// Stands in for Firebase Storage's FirebaseStorage: a bucket kept as files on this device (under java.io.tmpdir/firebase-storage).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
        }
        return instance;
    }

    /** Reference to the root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File fileOf(String path) {
        return new File(root, path);
    }
}
