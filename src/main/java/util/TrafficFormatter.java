package util;

import app.util2.DataFormatter;

/**
 * Byte counts and rates as {value, unit}, e.g. 1536 gives {"1.50", "KB"}; the steps are those of
 * DataFormatter.formatBytesAuto.
 */
public class TrafficFormatter {

    public static String[] format(double bytes) {
        // Rounding and unit steps are all DataFormatter's.
        return DataFormatter.formatBytesAuto(bytes);
    }
}
