/*
 * Reads and writes the default SharedPreferences of the given context, with one getter and one
 * putter per type. Each put opens its own editor and calls apply. A write is therefore visible to
 * reads at once but reaches disk later, and separate puts are not saved together as one step.
 */
package library.android.adsengine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small typed store over the app's default SharedPreferences. A missing key reads as "", 0, false
 * or the given default.
 */
public class TinyDB {

    private SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public String getString(String key) {
        // A key that was never written reads as "", which can't be told apart from a stored empty
        // string.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key in the default preferences file, including keys written outside this
        // class.
        preferences.edit().clear().apply();
    }
}
