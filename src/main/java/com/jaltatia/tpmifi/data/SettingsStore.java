/*
 * Wraps PreferenceHelper in a lazily created singleton that exposes only the boolean read; the
 * default value is returned when the key is absent.
 */
package com.jaltatia.tpmifi.data;

import android.content.Context;

/**
 * The main view model's name for the app preferences kept by PreferenceHelper.
 */
public class SettingsStore {
    private static SettingsStore instance;

    private final PreferenceHelper preferences;

    /**
     * Whichever context arrives first creates the shared PreferenceHelper; contexts passed on
     * later calls are ignored.
     */
    private SettingsStore(Context context) {
        preferences = PreferenceHelper.getInstance(context);
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
