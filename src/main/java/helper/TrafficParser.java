package helper;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;

import org.json.JSONObject;

import app.controller.TrafficSettings;

/**
 * Values of the device's traffic statistics reply ({result, settings{...}}) for the older main
 * screen, read either from the parsed TrafficInfo or from the reply's JSON; the rules are those of
 * TrafficSettings.
 */
public class TrafficParser {

    private static TrafficInfo toTrafficInfo(JSONObject trafficJson) {
        // Unlike StatusParser, a null reply gives a null TrafficInfo, handed to the
        // TrafficSettings readers as is.
        return trafficJson == null ? null : new Gson().fromJson(trafficJson.toString(), TrafficInfo.class);
    }

    public static boolean isLimitEnabled(TrafficInfo trafficInfo) {
        return TrafficSettings.isDataLimitEnabled(trafficInfo);
    }

    /**
     * The data limit in bytes, from the settings' limitation text; 0 when missing or not a number.
     */
    public static double getLimit(TrafficInfo trafficInfo) {
        // The limitation text is a byte count, e.g. "1073741824" gives 1073741824.0, one GiB.
        return TrafficSettings.getLimitValue(trafficInfo);
    }

    /**
     * The warning level in percent of the limit; 90 when the device sends a value outside 0..100.
     */
    public static int getAlertPercent(TrafficInfo trafficInfo) {
        // A sent value outside 0..100, e.g. 150 or -1, gives 90.
        return TrafficSettings.getWarningPercent2(trafficInfo);
    }

    /**
     * The settings' dataLimit state: 0 normal, 1 warning level reached, 2 limit exceeded.
     */
    public static int getTrafficStatus(TrafficInfo trafficInfo) {
        return TrafficSettings.getDataLimit2(trafficInfo);
    }

    /**
     * Bytes used, from the settings' adjustStatistics text; 0 when missing or not a number.
     */
    public static double getUsed(TrafficInfo trafficInfo) {
        // Used bytes come from adjustStatistics, not the status reply's totalStatistics.
        return TrafficSettings.getAdjustment(trafficInfo);
    }

    /**
     * Each ...FromJson call parses the reply again.
     */
    public static boolean isLimitEnabledFromJson(JSONObject trafficJson) {
        return isLimitEnabled(toTrafficInfo(trafficJson));
    }

    public static double getLimitFromJson(JSONObject trafficJson) {
        return getLimit(toTrafficInfo(trafficJson));
    }

    public static int getAlertPercentFromJson(JSONObject trafficJson) {
        return getAlertPercent(toTrafficInfo(trafficJson));
    }

    public static int getTrafficStatusFromJson(JSONObject trafficJson) {
        return getTrafficStatus(toTrafficInfo(trafficJson));
    }

    public static double getUsedFromJson(JSONObject trafficJson) {
        return getUsed(toTrafficInfo(trafficJson));
    }
}
