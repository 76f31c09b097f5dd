package util;

import com.jaltatia.tpmifi.util.AppForegroundChecker;

/**
 * The older main screen's name for AppForegroundChecker.
 */
public class ForegroundChecker {

    public static boolean isAppInForeground() {
        // Asks again on each call; nothing is cached.
        return AppForegroundChecker.isAppForeground();
    }
}
