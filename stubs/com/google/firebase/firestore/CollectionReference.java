// Stand-in for Firestore's CollectionReference: a query over all documents of a collection, and the way
// to its documents.
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path, Collections.<String>emptyList(), Collections.<Direction>emptyList(), null, 0);
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null) throw new IllegalArgumentException("Provided document path must not be null.");
        return new DocumentReference(db, path + "/" + documentPath);
    }
}
