// Stand-in for FirebaseAnalytics: keeps the events logged in memory, where getLoggedEvents() lets a reader
// (a test) see them in order. User id and properties only label the events sent to a console, which
// there is none of here, so they are not kept.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Context context;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new FirebaseAnalytics(app);
        return instance;
    }

    /** The events logged since the app started: name and a copy of the parameters. */
    public static synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return instance == null ? new ArrayList<Pair<String, Bundle>>() : new ArrayList<>(instance.events);
    }

    public void logEvent(String name, Bundle params) {
        synchronized (FirebaseAnalytics.class) {
            events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    public void setUserProperty(String name, String value) {
    }

    public void setUserId(String id) {
    }
}
