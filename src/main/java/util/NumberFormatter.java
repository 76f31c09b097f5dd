package util;

import java.text.NumberFormat;

import app.util2.AppUtils;

/**
 * Number formatting and address checks of the older screens.
 */
public class NumberFormatter {

    public static boolean isValidIpAddress(String ipAddress) {
        return AppUtils.isValidIpAddress(ipAddress);
    }

    /**
     * A count in the digits and grouping of the phone's locale, e.g. 1234 gives "1,234" in English.
     */
    public static String format(int number) {
        // getInstance reads the default locale on each call, so a locale change applies at once.
        return NumberFormat.getInstance().format(number);
    }
}
