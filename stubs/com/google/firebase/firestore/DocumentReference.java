// Stand-in for Firestore's DocumentReference: a document path in the in-memory FirebaseFirestore;
// set() replaces the document, update() merges fields into an existing one, delete() removes it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.internal.StandIn;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, db.read(path)));
    }

    public Task<Void> set(Object data) {
        db.write(Collections.singletonList(path), Collections.singletonList(storable(data)));
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> update(Map<String, Object> data) {
        // A key such as "a.b" is merged here as that literal field name, whereas Firestore's
        // update() reads dots as a path into nested maps.
        if (db.merge(path, (Map<String, Object>) StandIn.toStore(data, true))) return Tasks.forResult(null);
        return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
    }

    public Task<Void> delete() {
        db.write(Collections.singletonList(path), Collections.<Map<String, Object>>singletonList(null));
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> storable(Object data) {
        Object stored = StandIn.toStore(data, true);
        if (!(stored instanceof Map)) throw new IllegalArgumentException("A document must be a map or a bean, not " + data);
        return (Map<String, Object>) stored;
    }
}
