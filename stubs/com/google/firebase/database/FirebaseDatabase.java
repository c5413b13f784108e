// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory tree per process. Every write
// is seen by every later read, and every registered value or child listener whose location the write
// touches is told of the change, delivered on the main looper.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.StandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private final FirebaseApp app;
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private Object root;
    private long lastPushTime;
    private int pushCount;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseDatabase(app);
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object get(String path) {
        return walk(root, path);
    }

    synchronized void set(String path, Object value) {
        root = put(root, path.isEmpty() ? new String[0] : path.split("/"), 0, StandIn.toStore(value, false));
        for (Registration r : registrations) {
            String p = r.query.path;
            if (p.isEmpty() || path.isEmpty() || p.equals(path) || p.startsWith(path + "/") || path.startsWith(p + "/"))
                deliver(r.events());
        }
    }

    synchronized void listen(Query query, Object listener, boolean once) {
        Registration r = new Registration(query, listener);
        if (!once) registrations.add(r);
        deliver(r.events());
    }

    synchronized void unlisten(String path, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--)
            if (registrations.get(i).listener == listener && registrations.get(i).query.path.equals(path)) registrations.remove(i);
    }

    /** A new child key: the time in milliseconds, a counter within that millisecond, then random characters. */
    synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        StringBuilder key = new StringBuilder();
        for (int i = 7; i >= 0; i--) key.append(PUSH_CHARS.charAt((int) (now >>> (6 * i)) & 63));
        for (int i = 3; i >= 0; i--) key.append(PUSH_CHARS.charAt((pushCount >>> (6 * i)) & 63));
        for (int i = 0; i < 8; i++) key.append(PUSH_CHARS.charAt(random.nextInt(64)));
        return key.toString();
    }

    private static void deliver(final List<Runnable> events) {
        if (!events.isEmpty()) StandIn.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable e : events) e.run();
            }
        });
    }

    @SuppressWarnings("unchecked")
    static Object walk(Object node, String path) {
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            if (node instanceof Map) node = ((Map<String, Object>) node).get(key);
            else if (node instanceof List && key.matches("\\d+") && Integer.parseInt(key) < ((List<Object>) node).size())
                node = ((List<Object>) node).get(Integer.parseInt(key));
            else return null;
        }
        return node;
    }

    /** The tree with value at keys[i..]: nodes on the way are copied, so snapshots already handed out keep their data. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        TreeMap<String, Object> copy = new TreeMap<>(StandIn.KEYS);
        if (node instanceof Map) copy.putAll((Map<String, Object>) node);
        else if (node instanceof List) for (int k = 0; k < ((List<Object>) node).size(); k++) copy.put(String.valueOf(k), ((List<Object>) node).get(k));
        Object child = put(copy.get(keys[i]), keys, i + 1, value);
        if (child == null) copy.remove(keys[i]);
        else copy.put(keys[i], child);
        return copy.isEmpty() ? null : copy;
    }

    /** A listener with what it was last told: the value, or the children in query order. */
    private final class Registration {
        final Query query;
        final Object listener;
        Object last = this;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        @SuppressWarnings("unchecked")
        List<Runnable> events() {
            List<Runnable> events = new ArrayList<>();
            Object node = walk(root, query.path);
            if (listener instanceof ValueEventListener) {
                Object now = query.view(node);
                if (!Objects.equals(now, last)) {
                    final DataSnapshot snapshot = new DataSnapshot(query.getRef(), now);
                    events.add(new Runnable() {
                        @Override
                        public void run() {
                            ((ValueEventListener) listener).onDataChange(snapshot);
                        }
                    });
                }
                last = now;
                return events;
            }
            final ChildEventListener l = (ChildEventListener) listener;
            Map<String, Object> before = last instanceof Map ? (Map<String, Object>) last : Collections.<String, Object>emptyMap();
            LinkedHashMap<String, Object> now = query.children(node);
            Map<String, String> previousBefore = previousKeys(before, now), previousNow = previousKeys(now, before);
            for (Map.Entry<String, Object> e : before.entrySet()) {
                if (now.containsKey(e.getKey())) continue;
                final DataSnapshot s = new DataSnapshot(query.getRef().child(e.getKey()), e.getValue());
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        l.onChildRemoved(s);
                    }
                });
            }
            String previous = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                final String key = e.getKey(), prev = previous;
                final DataSnapshot s = new DataSnapshot(query.getRef().child(key), e.getValue());
                final boolean added = !before.containsKey(key), changed = !added && !Objects.equals(before.get(key), e.getValue());
                final boolean moved = changed && !Objects.equals(previousBefore.get(key), previousNow.get(key));
                if (added || changed) events.add(new Runnable() {
                    @Override
                    public void run() {
                        if (added) l.onChildAdded(s, prev);
                        if (changed) l.onChildChanged(s, prev);
                        if (moved) l.onChildMoved(s, prev);
                    }
                });
                previous = key;
            }
            last = now;
            return events;
        }
    }

    /** For each key of a that b also has, the key before it among those shared keys, in a's order. */
    private static Map<String, String> previousKeys(Map<String, Object> a, Map<String, Object> b) {
        Map<String, String> out = new LinkedHashMap<>();
        String previous = null;
        for (String key : a.keySet()) {
            if (!b.containsKey(key)) continue;
            out.put(key, previous);
            previous = key;
        }
        return out;
    }
}
