package util;

import android.content.Context;
import android.os.SystemClock;

/**
 * Drops taps that come too soon after the previous accepted tap.
 */
public final class ClickFilter {
    private static final long MIN_INTERVAL_MS = 500L;
    /**
     * A single time shared by every view, so a tap on one button blocks another for 500 ms.
     */
    private static long lastClickTime;

    private ClickFilter() {
    }

    /**
     * True when the tap should be ignored; an accepted tap starts a new interval.
     */
    public static synchronized boolean isFiltered(Context context) {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
