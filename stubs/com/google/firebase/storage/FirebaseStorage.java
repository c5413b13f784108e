// Stand-in for FirebaseStorage: one in-memory bucket per process, object path to the bytes last uploaded.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final FirebaseApp app;
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        // A new FirebaseApp starts an empty store here; real Storage keeps objects on the server.
        if (instance == null || instance.app != app) instance = new FirebaseStorage(app);
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
