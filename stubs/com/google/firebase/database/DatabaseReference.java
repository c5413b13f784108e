// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory tree kept by
// FirebaseDatabase; writes replace the value there (null removes it) and tell the listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, 0);
    }

    public DatabaseReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String key : pathString.split("/")) {
            if (key.isEmpty()) continue;
            if (p.length() > 0) p.append('/');
            p.append(key);
        }
        return new DatabaseReference(db, p.toString());
    }

    public DatabaseReference push() {
        return child(db.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    public Task<Void> setValue(Object value) {
        db.set(path, value);
        return Tasks.forResult(null);
    }
}
