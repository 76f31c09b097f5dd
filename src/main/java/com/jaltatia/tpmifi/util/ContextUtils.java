package com.jaltatia.tpmifi.util;

import android.content.Context;

import app.util2.NetworkUtils;

/**
 * Address lookups that need a Context.
 */
public class ContextUtils {

    /**
     * The gateway of the current Wi-Fi network, as dotted text.
     */
    public static String getGatewayAddress(Context context) {
        // Whatever NetworkUtils returns is passed through unchanged.
        return NetworkUtils.getGatewayAddress(context);
    }

    /**
     * The device's address for the older code's base URL: the gateway of the current Wi-Fi.
     */
    public static String getDeviceId(Context context) {
        // The same value as getGatewayAddress under the older code's name.
        return getGatewayAddress(context);
    }
}
