// Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging copy of the value at a location
// as it was when the event was made.
package com.google.firebase.database;

import com.google.firebase.internal.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Unlike Firebase's DataSnapshot, it lacks hasChild, hasChildren and getPriority, and getValue
 * converts through StandIn instead of Firebase's own class mapping.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public Object getValue() {
        return StandIn.toApp(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) StandIn.convert(value, valueType);
    }

    public boolean exists() {
        return value != null;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : value instanceof List ? ((List<?>) value).size() : 0;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet())
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
        else if (value instanceof List)
            for (int i = 0; i < ((List<Object>) value).size(); i++)
                children.add(new DataSnapshot(ref.child(String.valueOf(i)), ((List<Object>) value).get(i)));
        return children;
    }

    public DataSnapshot child(String path) {
        DatabaseReference child = ref.child(path);
        return new DataSnapshot(child, FirebaseDatabase.walk(value, child.path.substring(ref.path.isEmpty() ? 0 : ref.path.length() + 1)));
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
