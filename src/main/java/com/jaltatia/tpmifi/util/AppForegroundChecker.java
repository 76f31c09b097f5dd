package com.jaltatia.tpmifi.util;

import app.util2.BackgroundJobScheduler;

/**
 * Whether one of the app's activities is started, as counted by BackgroundJobScheduler.
 */
public class AppForegroundChecker {

    /**
     * Holds no state of its own; every call asks BackgroundJobScheduler.
     */
    public static boolean isAppForeground() {
        return BackgroundJobScheduler.isForeground();
    }
}
