// Stand-in for FirebaseApp: keeps the application context the other Firebase stand-ins read resources
// and files through. A new application (a new process, or a new Robolectric test) starts every
// Firebase service afresh.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new FirebaseApp(app);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null)
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Call FirebaseApp.initializeApp(Context) first.");
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
