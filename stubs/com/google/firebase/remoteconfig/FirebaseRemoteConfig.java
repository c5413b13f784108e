// Stand-in for FirebaseRemoteConfig: in-app defaults read from an XML resource, and values "published"
// through publish() (standing in for the console) that fetch() brings over and activateFetched() puts
// in force over the defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<String, String> published = new HashMap<>();
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    /** Sets a value on the "server", as the console would; null withdraws it. */
    public static void publish(String key, String value) {
        synchronized (published) {
            if (value == null) published.remove(key);
            else published.put(key, value);
        }
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** Reads <defaultsMap><entry><key>..</key><value>..</value></entry>..</defaultsMap>. */
    public synchronized void setDefaults(int resourceId) {
        XmlResourceParser xml = app.getApplicationContext().getResources().getXml(resourceId);
        try {
            String tag = null, key = null, value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) tag = xml.getName();
                else if (event == XmlPullParser.TEXT && "key".equals(tag)) key = xml.getText().trim();
                else if (event == XmlPullParser.TEXT && "value".equals(tag)) value = xml.getText();
                else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(xml.getName())) {
                        if (key != null) defaults.put(key, value == null ? "" : value);
                        key = value = null;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            android.util.Log.w("FirebaseRemoteConfig", "Can't read the defaults resource " + resourceId, e);
        } finally {
            xml.close();
        }
    }

    /**
     * Here cacheExpirationSeconds is ignored and the task is done at once, holding a copy of what
     * publish() set; the real fetch goes to the server in the background, can fail or be
     * throttled, and keeps cached values younger than the expiration.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (published) {
            Map<String, String> values = new HashMap<>(published);
            synchronized (this) {
                fetched = values;
            }
        }
        return Tasks.forResult(null);
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) return false;
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return getString(key).trim().toLowerCase().matches("1|true|t|yes|y|on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
