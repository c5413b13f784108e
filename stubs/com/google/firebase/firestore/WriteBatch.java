// Stand-in for Firestore's WriteBatch: sets and deletes gathered, then applied together on commit().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore db;
    private final List<String> paths = new ArrayList<>();
    private final List<Map<String, Object>> data = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference document, Object value) {
        paths.add(document.path);
        data.add(DocumentReference.storable(value));
        return this;
    }

    public WriteBatch delete(DocumentReference document) {
        paths.add(document.path);
        data.add(null);
        return this;
    }

    /**
     * Firestore forbids using a batch after commit(), but this one can be committed again.
     */
    public Task<Void> commit() {
        db.write(paths, data);
        return Tasks.forResult(null);
    }
}
