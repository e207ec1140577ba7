/*
 * A thin wrapper over the private SharedPreferences file named "jysdk", with typed reads that take
 * defaults and writes that commit one key per edit.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储, SharedPreferences
 */
public class LocalStorage {
    private final SharedPreferences preferences;

    private LocalStorage(Context context) {
        preferences = context.getSharedPreferences("jysdk", Context.MODE_PRIVATE);
    }

    /**
     * Android caches the preferences per name, so each wrapper reads and writes the same store.
     */
    public static LocalStorage getInstance(Context context) {
        return new LocalStorage(context);
    }

    public String getString(String key) {
        // A missing key reads as null, unlike the int and long getters, which return the caller's
        // default.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, while reads see the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
