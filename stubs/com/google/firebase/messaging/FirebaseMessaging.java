// Stand-in for FirebaseMessaging: the app's topic subscriptions, kept in memory; getSubscribedTopics()
// lets a reader (a test, or whatever sends messages) see them.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final FirebaseApp app;
    private final Set<String> topics = new TreeSet<>();

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseMessaging(app);
        return instance;
    }

    public static Set<String> getSubscribedTopics() {
        FirebaseMessaging messaging = getInstance();
        synchronized (messaging) {
            return new TreeSet<>(messaging.topics);
        }
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        // The returned task is already done here; the real one completes after the server answers
        // and can fail.
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
