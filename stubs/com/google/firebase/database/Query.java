// Stand-in for Firebase Realtime Database's Query: a location, optionally with its children ordered by a
// child value and limited to the first few. Listeners registered here are kept by FirebaseDatabase.
package com.google.firebase.database;

import com.google.firebase.internal.StandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final String path;
    private final String orderByChild;
    private final int limitToFirst;

    Query(FirebaseDatabase db, String path, String orderByChild, int limitToFirst) {
        this.db = db;
        this.path = path;
        this.orderByChild = orderByChild;
        this.limitToFirst = limitToFirst;
    }

    public Query orderByChild(String key) {
        return new Query(db, path, key, limitToFirst);
    }

    public Query limitToFirst(int limit) {
        return new Query(db, path, orderByChild, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.listen(this, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(path, listener);
    }

    /** What a value listener here sees: the node itself, or for an ordered/limited query its children in order. */
    Object view(Object node) {
        if (orderByChild == null && limitToFirst == 0) return node;
        LinkedHashMap<String, Object> children = children(node);
        return children.isEmpty() ? null : children;
    }

    @SuppressWarnings("unchecked")
    LinkedHashMap<String, Object> children(Object node) {
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        if (node instanceof Map) entries.addAll(((Map<String, Object>) node).entrySet());
        else if (node instanceof List) {
            List<Object> list = (List<Object>) node;
            for (int i = 0; i < list.size(); i++) entries.add(new java.util.AbstractMap.SimpleEntry<>(String.valueOf(i), list.get(i)));
        }
        if (orderByChild != null) Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                return StandIn.compareValues(FirebaseDatabase.walk(a.getValue(), orderByChild), FirebaseDatabase.walk(b.getValue(), orderByChild));
            }
        });
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) {
            if (limitToFirst > 0 && out.size() == limitToFirst) break;
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }
}
