// Stand-in for Firestore's Query: the documents of one collection, ordered by fields, after a cursor,
// limited in number, run against the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.internal.StandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {ASCENDING, DESCENDING}

    final FirebaseFirestore db;
    final String path;
    private final List<String> fields;
    private final List<Direction> directions;
    private final DocumentSnapshot after;
    private final long limit;

    Query(FirebaseFirestore db, String path, List<String> fields, List<Direction> directions, DocumentSnapshot after, long limit) {
        this.db = db;
        this.path = path;
        this.fields = fields;
        this.directions = directions;
        this.after = after;
        this.limit = limit;
    }

    public Query orderBy(String field, Direction direction) {
        List<String> f = new ArrayList<>(fields);
        f.add(field);
        List<Direction> d = new ArrayList<>(directions);
        d.add(direction);
        return new Query(db, path, f, d, after, limit);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(db, path, fields, directions, snapshot, limit);
    }

    /**
     * Zero or a negative limit means no limit here, while Firestore rejects any limit that is not
     * positive.
     */
    public Query limit(long limit) {
        return new Query(db, path, fields, directions, after, limit);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.listen(this, listener);
    }

    QuerySnapshot run() {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        next:
        for (Map.Entry<String, Map<String, Object>> e : db.collectionDocuments(path).entrySet()) {
            for (String f : fields) if (!e.getValue().containsKey(f)) continue next;
            docs.add(new QueryDocumentSnapshot(new DocumentReference(db, e.getKey()), e.getValue()));
        }
        Comparator<DocumentSnapshot> order = new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                boolean descending = false;
                for (int i = 0; i < fields.size(); i++) {
                    descending = directions.get(i) == Direction.DESCENDING;
                    int c = StandIn.compareValues(a.data.get(fields.get(i)), b.data.get(fields.get(i)));
                    if (c != 0) return descending ? -c : c;
                }
                int c = a.getId().compareTo(b.getId());
                return descending ? -c : c;
            }
        };
        Collections.sort(docs, order);
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : docs) {
            if (limit > 0 && out.size() == limit) break;
            // A cursor snapshot of a missing document is ignored here, so results start from the
            // beginning, whereas Firestore's startAfter() rejects a snapshot whose document does
            // not exist.
            if (after == null || after.data == null || order.compare(d, after) > 0) out.add(d);
        }
        return new QuerySnapshot(out);
    }
}
