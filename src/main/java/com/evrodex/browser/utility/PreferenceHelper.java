package com.evrodex.browser.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences. Every instance works on the same preferences file, so
 * a value written through one helper is seen by all of them.
 */
public class PreferenceHelper {

    private static final String PREFERENCES_NAME = "com.evrodex.browser.preferences";

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void addString(String key, String value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * putInt takes a primitive, so a null value unboxes and throws NullPointerException.
     */
    public void addInteger(String key, Integer value) {
        preferences.edit().putInt(key, value).apply();
    }

    public Integer getInteger(String key, Integer defaultValue) {
        // The default is unboxed for getInt too, so a null default throws even when the key
        // exists.
        return preferences.getInt(key, defaultValue);
    }

    public void addBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A key that was never written reads as false.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
