package com.jaltatia.tpmifi.data;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.util2.BackgroundJobScheduler;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The application: sets up the preferences and the activity stack, and keeps the admin credentials
 * of the last successful login, both in AppConfig and in the preferences so that the next start
 * can log in again. It holds the Hilt components (TPMiFiApplication_HiltComponents) that the
 * accessibility screens are injected from.
 */
public class TPMiFiApplication extends Application implements GeneratedComponentManagerHolder {

    /**
     * Built lazily by Hilt's manager; each SingletonC is created through this constructor
     * reference, so the Hilt components get no application state.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(TPMiFiApplication_HiltComponents.SingletonC::new);

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    /**
     * The app's version name, set in onCreate.
     */
    public static String appVersion;

    /**
     * Set in onCreate; the setters below assume onCreate has already run.
     */
    private PreferenceHelper preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceHelper.getInstance(this);
        // Registered before any activity starts, so ActivityStack and the scheduler see the first
        // activity too.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        registerActivityLifecycleCallbacks(new BackgroundJobScheduler());
        try {
            // Stays null if the package lookup fails.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs after preferences is set; a name or password never saved reaches AppConfig as null.
        AppConfig.getInstance().setUserName(preferences.getString(KEY_USERNAME, null));
        AppConfig.getInstance().setPassword(preferences.getString(KEY_PASSWORD, null));
    }

    /**
     * A null or empty name clears the current one but keeps the saved one.
     */
    public synchronized void setUsername(String username) {
        AppConfig.getInstance().setUserName(username);
        if (!TextUtils.isEmpty(username)) {
            preferences.putString(KEY_USERNAME, username);
        }
    }

    /**
     * Unlike setUsername, this always writes the preference, including null or empty values.
     */
    public synchronized void setPassword(String password) {
        AppConfig.getInstance().setPassword(password);
        preferences.putString(KEY_PASSWORD, password);
    }

    /**
     * Same as setUsername, including keeping the saved name on empty input.
     */
    public void setSessionKey(String username) {
        setUsername(username);
    }

    /**
     * Same as setPassword.
     */
    public void setCookie(String password) {
        setPassword(password);
    }

    /**
     * Records a settings change as a usage event.
     */
    public void onCredentialsChanged(String event, String value) {
        AppConfig.getInstance().recordEventValue(event, value);
    }

    @Override
    public ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }
}
