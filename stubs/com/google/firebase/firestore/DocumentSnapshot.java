// Stand-in for Firestore's DocumentSnapshot: an unchanging copy of a document (or of its absence) as read.
package com.google.firebase.firestore;

import com.google.firebase.internal.StandIn;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference ref;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference ref, Map<String, Object> data) {
        this.ref = ref;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) StandIn.toApp(data);
    }

    public boolean exists() {
        return data != null;
    }

    public boolean contains(String field) {
        // A dotted field name is looked up literally here, not as a nested field path as in
        // Firestore.
        return data != null && data.containsKey(field);
    }

    public String getString(String field) {
        return data == null ? null : (String) data.get(field);
    }

    public String getId() {
        return ref.path.substring(ref.path.lastIndexOf('/') + 1);
    }

    public DocumentReference getReference() {
        return ref;
    }
}
