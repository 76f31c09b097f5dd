package com.jaltatia.tpmifi.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. getInstance(Context) creates the helper on first use with the
 * application context; getInstance() returns the helper created earlier (TPMiFiApplication creates
 * it on start). Each put is applied at once.
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "tpmifi_preferences";

    /**
     * Stays null until getInstance(Context) runs. getInstance() returns it as is.
     */
    private static PreferenceHelper instance;

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton never keeps an Activity alive. Later
            // calls ignore their context argument.
            instance = new PreferenceHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null if getInstance(Context) has not run yet. Callers then fail on their first get
     * or put.
     */
    public static synchronized PreferenceHelper getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background. Reads
        // in this process see the value immediately.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 0 when the key is absent.
     */
    public long getLong(String key) {
        // Unlike the other getters, there is no default parameter; an absent key always gives 0.
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * The value is applied here; the editor is returned for callers that apply it again.
     */
    public SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit().putString(key, value);
        // Already applied here. Applying or committing the returned editor again writes the same
        // value a second time.
        editor.apply();
        return editor;
    }

    /**
     * The app language saved by the language setting, "" when none is saved.
     */
    public String getLanguage() {
        return preferences.getString("LANGUAGE", "");
    }

    /**
     * The country saved with the app language, "" when none is saved.
     */
    public String getCountry() {
        return preferences.getString("COUNTRY", "");
    }
}
