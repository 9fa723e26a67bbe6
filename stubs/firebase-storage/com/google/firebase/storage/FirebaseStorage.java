// Stands in for Firebase Storage's FirebaseStorage: the app's bucket, reached over HTTP at the storage host (the backend setting melrevio.backend when set, as the app's own hosts).
package com.google.firebase.storage;

public class FirebaseStorage {

    /** Where the bucket is served when no backend setting names another host. */
    private static final String STORAGE_HOST = "https://firebasestorage.googleapis.com/";
    /**
     * The bucket is fixed here, whereas the library takes it from the default FirebaseApp's
     * options.
     */
    private static final String BUCKET = "melrevio";

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** Reference to the root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Base of the bucket's objects: "<host>v0/b/<bucket>/o"; read on each use, like the app's backend setting. */
    String objectsUrl() {
        String host = System.getProperty("melrevio.backend");
        if (host == null || host.isBlank()) host = STORAGE_HOST;
        if (!host.endsWith("/")) host = host + "/";
        return host + "v0/b/" + BUCKET + "/o";
    }
}
