/*
 * Device-specific lookups keyed on model id strings, plus helpers that build CGI endpoint URLs. A
 * URL comes from a two-by-two path table: the row is chosen by a path-array index, the column is 0
 * for the auth path or 1 for the web path, and the host is prefixed with plain http. The model
 * checks decide the storage root, country blocking and firmware support. isAuthCgiRequired ties a
 * row's web path back to whether the auth CGI is needed.
 */
package app.util2;

import app.controller.StatusController;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration;
import com.jaltatia.tpmifi.data.AppConfig;

import org.json.JSONObject;

import java.util.ArrayList;

public class MifiUtils {
    private final static int DEFAULT_CONNECT_TIMEOUT = 8;
    private final static int DEFAULT_READ_TIMEOUT = 10;
    /**
     * Column order matters: index 0 is the auth endpoint and index 1 the web endpoint, and
     * qcmapPaths follows the same order.
     */
    private static final String[] authPaths = { "/cgi-bin/auth_cgi", "/cgi-bin/web_cgi" };
    private static final String[] qcmapPaths = { "/cgi-bin/qcmap_auth", "/cgi-bin/qcmap_web_cgi" };
    /**
     * buildUrl bounds the column of every row by this length, so each row of pathTable needs at
     * least as many entries as authPaths.
     */
    private static final int authPathCount = authPaths.length;
    private static final String[][] pathTable = { authPaths, qcmapPaths };

    /**
     * isCountryAllowed uses this list only for the first two model ids it checks. Every other
     * product, null included, uses the one-entry list below.
     */
    private final static ArrayList<String> blockedCountries = new ArrayList<String>() {{
        add("DZ");
        add("KZ");
        add("SY");
        add("YE");
    }};

    private final static ArrayList<String> sanctionedCountries = new ArrayList<String>() {{
        add("SY");
    }};

    public static int getConnectTimeout() {
        return DEFAULT_CONNECT_TIMEOUT;
    }

    public static String buildDefaultAuthUrl(int pathArrayIndex) {
        // Column 0 selects the auth endpoint on the fixed default host. A row index outside
        // pathTable gives null.
        return buildUrl("device-portal.example", pathArrayIndex, 0);
    }

    public static String buildAuthUrlForHost(String host,int pathArrayIndex) {
        return buildUrl(host,pathArrayIndex, 0);
    }

    public static int getReadTimeout() {
        return DEFAULT_READ_TIMEOUT;
    }

    /**
     * Returns null instead of throwing when the host is empty or either index is out of range, so
     * callers must check the result. With row 1 and column 1, the result is the host followed by
     * /cgi-bin/qcmap_web_cgi.
     */
    private static String buildUrl(String host,int pathArrayIndex,int urlIndex) {
        // check preconditions
        if (host == null || host.length() == 0) {
            return null;
        }
        if (pathArrayIndex < 0 || pathArrayIndex > getPathCount() - 1) {
            return null;
        }
        if (urlIndex < 0 || urlIndex > authPathCount - 1) {
            return null;
        }

        return "http://" + host + pathTable[pathArrayIndex][urlIndex];
    }

    public static int getPathCount() {
        return pathTable.length;
    }


    /**
     * Six of the listed ids map to "/sdcard". 73000001, null and any unlisted id map to "/".
     */
    public static String getStoragePath(String modelId) {
        if (modelId == null) {
            return "/";
        }

        if(modelId.equals("73500001")) {
            return "/sdcard";
        }
        else if(modelId.equals("73500101"))
        {
            return "/sdcard";
        }
        else if(modelId.equals("73500003"))
        {
            return "/sdcard";
        }else if(modelId.equals("73501003"))
        {
            return "/sdcard";
        }else if(modelId.equals("73000001"))
        {
            return "/";
        }else if (modelId.equals("73000101"))
        {
            return "/sdcard";
        }else if(modelId.equals("73502003"))
        {
            return "/sdcard";
        }
        else
        {
            return "/";
        }
    }

    /**
     * Column 1 selects the web endpoint, and isAuthCgiRequired relies on the exact text of this
     * path.
     */
    public static String buildWebUrl(int pathArrayIndex) {
        return buildUrl("device-portal.example", pathArrayIndex, 1);
    }

    public static String buildWebUrlForHost(String host,int pathArrayIndex) {
        return buildUrl(host,pathArrayIndex, 1);
    }

    /**
     * The status report wins when it carries an explicit dual-IP flag; otherwise the feature info
     * decides. If there is no status, or no WAN section in it, the answer is true and the feature
     * info is not consulted.
     */
    public static boolean isDualIpSupported(StatusInfo statusInfo,FeatureInfo featureInfo) {
        if( statusInfo != null && statusInfo.getWan() != null){
            // The flag is a nullable Boolean, so it is checked for null before it is unboxed.
            if (statusInfo.getWan().getDualIPVersionSupport() != null ) {
                boolean isSupported = statusInfo.getWan().getDualIPVersionSupport();
                DebugLog.debugLog("MifiUtils","status, has dualIPVersionSupport");
                return isSupported;
            }
            if(featureInfo != null && featureInfo.getWan() != null){
                return featureInfo.getWan().isSupportDualIPVersion();
            }
        }
        return true;
    }

    /**
     * The local list shadows the static field of the same name, which is why the field is reached
     * as MifiUtils.blockedCountries. A null or unlisted country code is not contained in either
     * list, so it is allowed.
     */
    public static boolean isCountryAllowed(String product,String countryCode) {
        ArrayList<String> blockedCountries;
        if (product == null) {
            blockedCountries = sanctionedCountries;
        } else if(product.equals("73500001")) {
            blockedCountries = MifiUtils.blockedCountries;
        }
        else if(product.equals("73500101"))
        {
            blockedCountries = MifiUtils.blockedCountries;
        }
        else if(product.equals("73500003"))
        {
            blockedCountries = sanctionedCountries;
        }
        else if(product.equals("73501003"))
        { 
            blockedCountries = sanctionedCountries;
        }
        else if(product.equals("73000001"))
        {
            blockedCountries = sanctionedCountries;
        }
        else if (product.equals("73000101"))
        {
            blockedCountries = sanctionedCountries;
        }
        else if(product.equals("73502003"))
        {
            blockedCountries = sanctionedCountries;
        }
        else
        {
            blockedCountries = sanctionedCountries;
        }

        if (blockedCountries != null && blockedCountries.contains(countryCode)) {
        	return false;
        }
        return true;
    }

    /**
     * A linear, case-sensitive match on each region's code. A null list, or a region whose code is
     * null, throws NullPointerException.
     */
    public static boolean hasCountryCode(String countryCode, ArrayList<WifiConfiguration.RegionInfo> regionInfos) {
        for (WifiConfiguration.RegionInfo regionInfo : regionInfos) {
            if (regionInfo.getCountryCode().equals(countryCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The firmware string is cut down to its version number before the comparison. A missing
     * status or device-info section counts as unsupported.
     */
    public static boolean isStatusSupported(StatusInfo statusInfo) {
        if (statusInfo != null && statusInfo.getDeviceInfo() != null) {
            String modelId = StatusController.getProductId(statusInfo);
            String firmwareVersionStr = VersionParser.extractVersionNumber(StatusController.getFirmwareVersion(statusInfo));

            return isModelVersionSupported(modelId, firmwareVersionStr);
        }
        return false;
    }

    /**
     * Two ids need a minimum firmware, at least 1.1.1 and at least 1.0.5; five more ids pass at
     * any version. Nulls and unlisted ids fail. For 73500101, "1.0.5" compares equal to the
     * minimum and is accepted.
     */
    public static boolean isModelVersionSupported(String modeId, String firmwareVersion) {
        if (modeId != null && firmwareVersion != null) {
            if(modeId.equals("73500001") && VersionParser.compareVersion(firmwareVersion,"1.1.1") >= 0) {
                return true;
            }
            else if(modeId.equals("73500101") && VersionParser.compareVersion(firmwareVersion,"1.0.5") >= 0)
            {
                return true;
            }
            else if(modeId.equals("73500003"))
            {
                return true;
            } else if(modeId.equals("73501003"))
            {
                return true;
            }else if(modeId.equals("73000001"))
            {
                return true;
            }else if(modeId.equals("73000101"))
            {
                return true;
            }else if(modeId.equals("73502003"))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts five ids. 73000001 and 73000101, which isModelVersionSupported accepts, return false
     * here.
     */
    public static boolean isModelSupported(String modeId)
    {
        if (modeId == null) {
            return false;
        }

        if (modeId.equals("73500001"))
        {
            return true;
        }
        else if (modeId.equals("73500101"))
        {
            return true;
        }
        else if (modeId.equals("73500003"))
        {
            return true;
        }
        else if (modeId.equals("73501003"))
        {
            return true;
        }
        else if (modeId.equals("73502003"))
        {
            return true;
        }

        return false;
    }

    /**
     * Returns true for nulls and for any id other than the two it checks. For 73500101 the
     * comparison is strict, so "1.0.5" fails here while isModelVersionSupported accepts it.
     */
    public static boolean isSupportedVersion(String modeId, String displayVersion)
    {
        if(modeId != null && displayVersion != null)
        {
            if(modeId.equals("73500001"))
            {
                return VersionParser.compareVersion(displayVersion,"1.1.1") >= 0;
            }
            else if(modeId.equals("73500101"))
            {
                return VersionParser.compareVersion(displayVersion,"1.0.5") > 0;
            }
        }
        return true;
    }

    /**
     * -1 and 0 both give false. Row 1 gives true, because its web path /cgi-bin/qcmap_web_cgi does
     * not contain /cgi-bin/web_cgi. Any other index makes buildWebUrl return null, and contains
     * then throws NullPointerException.
     */
    public static boolean isAuthCgiRequired(int index) {
        if (index == -1) {
            return false;
        }
        return !buildWebUrl(index).contains("/cgi-bin/web_cgi") && index != 0;
    }

    /**
     * The admin username can be changed on the devices that log in with one, that is where the
     * auth CGI is required; the cached device info does not tell it apart.
     */
    public static boolean isUsernameChangeSupported(JSONObject deviceInfo) {
        // The result depends on the auth type stored in the AppConfig singleton, so it is true
        // only when that type is 1.
        return isAuthCgiRequired(AppConfig.getInstance().getAuthType());
    }
}
