// Stand-in for FirebaseFirestore: one in-memory set of documents per process, keyed by path
// ("collection/doc/collection/doc"). Every write is seen by every later read, and every snapshot
// listener on a collection whose result the write changes is told, on the main looper.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.StandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final FirebaseApp app;
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseFirestore getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseFirestore(app);
        return instance;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** The documents directly in the query's collection, as stored (path to data). */
    synchronized TreeMap<String, Map<String, Object>> collectionDocuments(String collectionPath) {
        TreeMap<String, Map<String, Object>> out = new TreeMap<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.subMap(collectionPath + "/", collectionPath + "0").entrySet())
            if (e.getKey().indexOf('/', collectionPath.length() + 1) < 0) out.put(e.getKey(), e.getValue());
        return out;
    }

    /** Applies the writes in order (data null deletes), then tells the listeners whose result changed. */
    synchronized void write(List<String> paths, List<Map<String, Object>> data) {
        for (int i = 0; i < paths.size(); i++) {
            if (data.get(i) == null) documents.remove(paths.get(i));
            else documents.put(paths.get(i), data.get(i));
        }
        for (Listener l : listeners) l.check();
    }

    /** update(): merges fields into an existing document; false when there is none. */
    synchronized boolean merge(String path, Map<String, Object> fields) {
        Map<String, Object> old = documents.get(path);
        if (old == null) return false;
        Map<String, Object> merged = new HashMap<>(old);
        merged.putAll(fields);
        write(Collections.singletonList(path), Collections.singletonList(merged));
        return true;
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Listener l = new Listener(query, listener);
        listeners.add(l);
        l.check();
        return l;
    }

    private final class Listener implements ListenerRegistration {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        Object last = this;
        volatile boolean removed;

        Listener(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void check() {
            final QuerySnapshot now = query.run();
            if (now.content().equals(last)) return;
            last = now.content();
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (!removed) listener.onEvent(now, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                listeners.remove(this);
            }
        }
    }
}
