package util;

import okhttp3.HttpUrl;

/**
 * URLs of the device's configuration file transfer. The files sit beside the CGI in cgi-bin:
 * config_backup is downloaded after a backup, config_restore takes the file to restore. host is
 * the CGI URL the session uses; the token, when given, goes in the query.
 */
public class UrlUtils {
    private static final String BACKUP_PATH = "config_backup";
    private static final String RESTORE_PATH = "config_restore";

    public static String getBackupUrl(String host) {
        return HttpUrl.get(host).resolve(BACKUP_PATH).toString();
    }

    public static String getBackupUrlWithToken(String host, String token) {
        // addQueryParameter percent-encodes the token and adds it to the resolved URL.
        return HttpUrl.get(getBackupUrl(host)).newBuilder().addQueryParameter("token", token).toString();
    }

    public static String getRestoreUrl(String host) {
        return HttpUrl.get(host).resolve(RESTORE_PATH).toString();
    }

    public static String getRestoreUrlWithToken(String host, String token) {
        return HttpUrl.get(getRestoreUrl(host)).newBuilder().addQueryParameter("token", token).toString();
    }
}
