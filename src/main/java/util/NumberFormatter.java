package util;

import app.util2.AppUtils;

/**
 * Number and address checks of the older screens.
 */
public class NumberFormatter {

    public static boolean isValidIpAddress(String ipAddress) {
        return AppUtils.isValidIpAddress(ipAddress);
    }
}
