// Stand-in for Firestore's QuerySnapshot: the documents a query found, in the query's order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return new ArrayList<>(documents).iterator();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<DocumentSnapshot>(documents);
    }

    public int size() {
        return documents.size();
    }

    /** Paths and data of the documents, to tell whether a result changed. */
    List<Object> content() {
        List<Object> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : documents) {
            out.add(d.getReference().path);
            out.add(d.data);
        }
        return out;
    }
}
