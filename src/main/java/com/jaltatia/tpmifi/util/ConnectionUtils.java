package com.jaltatia.tpmifi.util;

import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;

import app.util2.MifiUtils;

/**
 * Connection-mode helpers for the loading and main screens. A connection mode is the index of a
 * CGI path set in MifiUtils: 0 for web_cgi, 1 for qcmap_web_cgi.
 */
public class ConnectionUtils {

    /**
     * The given mode when such a path set exists, otherwise -1.
     */
    public static int getConnectionMode(int index) {
        // With two path sets, 0 and 1 come back unchanged, while 2 and -1 give -1.
        return index >= 0 && index < MifiUtils.getPathCount() ? index : -1;
    }

    public static boolean isDeviceSupported(StatusInfo statusInfo) {
        return MifiUtils.isStatusSupported(statusInfo);
    }

    /**
     * Whether the login of this mode takes a username as well as a password.
     */
    public static boolean requiresUsername(int connectionMode) {
        return MifiUtils.isAuthCgiRequired(connectionMode);
    }

    /**
     * The older code's names: a valid mode is one whose login takes a username; the default mode
     * is the web CGI URL of the given path set.
     */
    public static boolean isValid(int connectionMode) {
        // Always the same answer as requiresUsername.
        return requiresUsername(connectionMode);
    }

    /**
     * Returns a URL, not a mode number.
     */
    public static String getDefaultMode(int index) {
        return MifiUtils.buildWebUrl(index);
    }
}
