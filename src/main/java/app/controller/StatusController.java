/*
 * Derives display values from a StatusInfo snapshot, with a fallback for each missing part. These
 * cover SD card free and total space as size strings or bytes, WAN speeds and traffic as doubles,
 * and battery, SIM, message and device details. Free space comes from the card's left field, read
 * as kilobytes, when present. Otherwise it is computed by subtracting the used size string from
 * the volume string. The static getters read only their arguments. setSimUnlocked instead rewrites
 * wan.simStatus in the system info held by the shared AppConfig, while markSimUnlocked sets the
 * same code on a StatusInfo.
 */
package app.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

import app.settings.ModuleType;
import app.util2.DataFormatter;
import app.util2.DebugLog;

public class StatusController extends BaseController {
    private static final String statusModule;

    static {
        statusModule = ModuleType.STATUS.getModuleName();
    }

    private Context context;

    public StatusController(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns null when there is no card or its mode is 0. Otherwise it returns left formatted
     * from kilobytes, or volume minus used when left is empty. If neither path produces a value it
     * returns "--".
     */
    public static String getSdcardSpace(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getSdcard() == null) {
            return null;
        }
        if (statusInfo.getSdcard().getMode() == 0) {
            return null;
        }
        String contentSize = statusInfo.getSdcard().getVolume();
        String usedSize = statusInfo.getSdcard().getUsed();
        String leftSpace = statusInfo.getSdcard().getLeft();
        // The two paths read different formats. left must be a plain kilobyte number, while volume
        // and used must each be a number followed by a one-letter unit.
        if (TextUtils.isEmpty(leftSpace)) {
            leftSpace = subtractSizeStrings(contentSize, usedSize);
        } else {
            leftSpace = formatKilobytes(leftSpace);
        }
        return leftSpace == null ? "--" : leftSpace;
    }

    /**
     * Returns 0 on any failure. With a left value, kilobytes times 1024 gives bytes: "2048"
     * becomes 2097152.
     */
    public static long getSdcardLeftBytes(StatusInfo statusInfo) {
        long leftBytes = 0;
        try {
            if (statusInfo != null) {
                if (statusInfo.getSdcard() != null) {
                    if (!TextUtils.isEmpty(statusInfo.getSdcard().getLeft())) {
                        leftBytes = Long.valueOf(statusInfo.getSdcard().getLeft()).longValue() * 1024;
                    } else {
                        String spaceLeft = getSdcardSpace(statusInfo);
                        // The string from getSdcardSpace normally ends in a two-letter unit such
                        // as "1.50GB". "--" leaves an empty number and null fails at length(), so
                        // both land in the catch and yield 0.
                        String spaceType = spaceLeft.substring(spaceLeft.length() - 2, spaceLeft.length());
                        double spaceNum = Double.valueOf(spaceLeft.substring(0, spaceLeft.length() - 2)).doubleValue();
                        // MB and GB values are first scaled to kilobytes, then the final multiply
                        // by 1024 gives bytes. "1.50GB" is 1.5 × 1024 × 1024 KB, which becomes
                        // 1610612736 bytes.
                        if (spaceType.equalsIgnoreCase("MB")) {
                            spaceNum = spaceNum * 1024.0d;
                        } else if (spaceType.equalsIgnoreCase("GB")) {
                            spaceNum = (spaceNum * 1024.0d) * 1024.0d;
                        } else if (!spaceType.equalsIgnoreCase("KB")) {
                            return leftBytes;
                        }
                        leftBytes = (long) (spaceNum * 1024.0d);
                    }
                }
            }
        } catch (Exception e) {
        }
        return leftBytes;
    }

    /**
     * Works like getSdcardSpace, but subtracts with subtractSizeText, which uses the default
     * locale, and falls back to "0MB" instead of "--".
     */
    public static String getSdcardSpaceZeroed(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getSdcard() == null) {
            return null;
        }
        if (statusInfo.getSdcard().getMode() == 0) {
            return null;
        }
        String contentSize = statusInfo.getSdcard().getVolume();
        String usedSize = statusInfo.getSdcard().getUsed();
        String leftSpace = statusInfo.getSdcard().getLeft();
        if (TextUtils.isEmpty(leftSpace)) {
            leftSpace = subtractSizeText(contentSize, usedSize);
        } else {
            leftSpace = formatKilobytes(leftSpace);
        }
        return leftSpace == null ? "0MB" : leftSpace;
    }

    /**
     * A missing card gives "0MB", a card in mode 0 gives null, and a volume that isn't a plain
     * kilobyte number gives "0MB".
     */
    public static String getSdcardVolumeSize(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getSdcard() == null) {
            return "0MB";
        }
        if (statusInfo.getSdcard().getMode() == 0) {
            return null;
        }
        String volumeSize = formatKilobytes(statusInfo.getSdcard().getVolume());
        return volumeSize == null ? "0MB" : volumeSize;
    }

    /**
     * Parses a decimal kilobyte count and multiplies it by 1024 to get bytes. DataFormatter
     * chooses the unit, and its number and unit parts are joined. Null or non-numeric input makes
     * parseLong throw, which returns null.
     */
    private static String formatKilobytes(String sizeStr) {
        long size;
        try {
            size = Long.parseLong(sizeStr);
        } catch (NumberFormatException e) {
            return null;
        }
        String[] sizes = DataFormatter.formatBytesAuto(size * 1024);
        return sizes[0] + sizes[1];
    }

    /**
     * Each argument is a number followed by a one-character unit. A G minuend subtracts a G
     * subtrahend of the same case directly, or an M subtrahend divided by 1024. An M minuend does
     * the same with M, or with K divided by 1024. Any other subtrahend unit leaves the minuend
     * unchanged. A minuend unit other than G or M gives null. Example: "8G" minus "512M" is 8 −
     * 0.5 = 7.5, returned as "7.50GB".
     */
    private static String subtractSizeStrings(String from, String substract) {
        if (from == null || from.length() == 0 || substract == null || substract.length() == 0) {
            return null;
        }
        char fromUnit = from.charAt(from.length() - 1);
        try {
            float fromNum = Float.parseFloat(from.substring(0, from.length() - 1));
            char subUnit = substract.charAt(substract.length() - 1);
            try {
                float subNum = Float.parseFloat(substract.substring(0, substract.length() - 1));
                if (fromUnit == 'g' || fromUnit == 'G') {
                    if (fromUnit == subUnit) {
                        fromNum -= subNum;
                    } else if (subUnit == 'm' || subUnit == 'M') {
                        fromNum -= subNum / 1024.0f;
                    }
                } else if (fromUnit != 'm' && fromUnit != 'M') {
                    return null;
                } else {
                    if (fromUnit == subUnit) {
                        fromNum -= subNum;
                    } else if (subUnit == 'k' || subUnit == 'K') {
                        fromNum -= subNum / 1024.0f;
                    }
                }
                if (fromUnit == 'g' || fromUnit == 'G') {
                    // Both branches build the same string: two decimals with a dot separator
                    // forced by Locale.US, then the minuend's unit letter as given, then "B".
                    return new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format((double) fromNum) + fromUnit + "B";
                }
                return new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format((double) fromNum) + fromUnit + "B";
            } catch (NumberFormatException e) {
                return null;
            }
        } catch (NumberFormatException e2) {
            return null;
        }
    }

    /**
     * Same arithmetic as subtractSizeStrings. DecimalFormat here follows the default locale, so
     * the separator may be a comma, as in "7,50GB".
     */
    private static String subtractSizeText(String from, String substract) {
        if (from == null || from.length() == 0 || substract == null || substract.length() == 0) {
            return null;
        }
        char fromUnit = from.charAt(from.length() - 1);
        try {
            float fromNum = Float.parseFloat(from.substring(0, from.length() - 1));
            char subUnit = substract.charAt(substract.length() - 1);
            try {
                float subNum = Float.parseFloat(substract.substring(0, substract.length() - 1));
                if (fromUnit == 'g' || fromUnit == 'G') {
                    if (fromUnit == subUnit) {
                        fromNum -= subNum;
                    } else if (subUnit == 'm' || subUnit == 'M') {
                        fromNum -= subNum / 1024.0f;
                    }
                } else if (fromUnit != 'm' && fromUnit != 'M') {
                    return null;
                } else {
                    if (fromUnit == subUnit) {
                        fromNum -= subNum;
                    } else if (subUnit == 'k' || subUnit == 'K') {
                        fromNum -= subNum / 1024.0f;
                    }
                }
                if (fromUnit == 'g' || fromUnit == 'G') {
                    return new DecimalFormat("0.00").format((double) fromNum) + fromUnit + "B";
                }
                return new DecimalFormat("0.00").format((double) fromNum) + fromUnit + "B";
            } catch (NumberFormatException e) {
                return null;
            }
        } catch (NumberFormatException e2) {
            return null;
        }
    }

    /**
     * The speed text is parsed as-is into a double with no unit conversion. Missing, empty or
     * unparsable text gives 0.
     */
    public static double getTxSpeed2(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getWan() == null) {
            return 0.0d;
        }
        double txrate = 0.0d;
        String txSpeed = statusInfo.getWan().getTxSpeed();
        if (TextUtils.isEmpty(txSpeed)) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(txSpeed);
        } catch (Exception e) {
            return txrate;
        }
    }

    public static double getRxSpeed2(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getWan() == null) {
            return 0.0d;
        }
        double rxrate = 0.0d;
        String rxSpeed = statusInfo.getWan().getRxSpeed();
        if (TextUtils.isEmpty(rxSpeed)) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(rxSpeed);
        } catch (Exception e) {
            return rxrate;
        }
    }

    /**
     * Returns the raw WAN SIM status code, or 0 when there is no WAN data.
     */
    public static int getSimStatus3(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getWan() == null) {
            return 0;
        }
        return statusInfo.getWan().getSimStatus();
    }

    public static int getBatteryRemainingTime(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getBattery() == null) {
            return 0;
        }
        int remainingTime = statusInfo.getBattery().getRemainingTime();
        // Negative remaining times are reported as 0.
        if (remainingTime < 0) {
            remainingTime = 0;
        }
        return remainingTime;
    }

    public static int getBatteryVoltage(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getBattery() == null) {
            return 0;
        }
        int voltage = statusInfo.getBattery().getVoltage();
        // Values outside 0 to 100 are replaced with 0, not clamped to the nearest bound, so 101
        // gives 0.
        if (voltage < 0 || voltage > 100) {
            return 0;
        }
        return voltage;
    }

    public static boolean isBatteryCharging(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getBattery() == null) {
            return false;
        }
        return statusInfo.getBattery().isCharging();
    }

    /**
     * Parsed the same way as the speeds: missing or unparsable text gives 0.
     */
    public static double getTotalStatistics2(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getWan() == null) {
            return 0.0d;
        }
        double totalTraffic = 0.0d;
        String totalStatistics = statusInfo.getWan().getTotalStatistics();
        if (TextUtils.isEmpty(totalStatistics)) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(totalStatistics);
        } catch (Exception e) {
            return totalTraffic;
        }
    }

    public static String getModelName(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getDeviceInfo() == null) {
            return null;
        }
        String model = statusInfo.getDeviceInfo().getModel();
        if (!TextUtils.isEmpty(model)) {
            // Strips every parenthesised two-character group, so "ABC(XY)" becomes "ABC". A null
            // or empty model is returned unchanged.
            model = model.replaceAll("\\(.{2}\\)", "");
        }
        return model;
    }

    public static String getFirmwareVersion(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getDeviceInfo() == null) {
            return null;
        }
        return statusInfo.getDeviceInfo().getFirmwareVer();
    }

    public static String getProductId(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getDeviceInfo() == null) {
            return null;
        }
        String productId = statusInfo.getDeviceInfo().getProductID();
        // An empty product ID is returned as null, the same as a missing one.
        if (TextUtils.isEmpty(productId)) {
            return null;
        }
        return productId;
    }

    /**
     * The status flag decides whenever it is present. Only when it is null does the feature info
     * decide, and if that is missing too the answer is false.
     */
    public static boolean isDisable5G2(StatusInfo statusInfo, FeatureInfo featureInfo) {
        if (statusInfo == null || statusInfo.getWlan() == null) {
            return false;
        }
        if (statusInfo.getWlan().getDisable5G() != null) {
            boolean disable5g = statusInfo.getWlan().getDisable5G().booleanValue();
            DebugLog.debugLog("StatusController", "status, disable5G != null");
            return disable5g;
        } else if (featureInfo == null || featureInfo.getWlan() == null) {
            return false;
        } else {
            return featureInfo.getWlan().isDisable5G();
        }
    }

    public static int getUnreadMessages2(StatusInfo statusInfo) {
        if (statusInfo == null || statusInfo.getMessage() == null) {
            return 0;
        }
        return statusInfo.getMessage().getUnreadMessages();
    }

    /**
     * Sets the WAN SIM status to 5, the same code setSimUnlocked writes into the stored system
     * info.
     */
    public static void markSimUnlocked(StatusInfo statusInfo) {
        if (statusInfo != null && statusInfo.getWan() != null) {
            statusInfo.getWan().setSimStatus(5);
        }
    }

    /**
     * Copies the stored system info through its JSON text, sets wan.simStatus to 5 in the copy and
     * stores the copy back. A missing wan object or any other exception is only logged.
     */
    public void setSimUnlocked() {
        JSONObject systemInfo;
        try {
            systemInfo = new JSONObject(dataManager.getSystemInfo().toString());
            JSONObject wan = systemInfo.getJSONObject("wan");
            wan.put("simStatus", 5);
            dataManager.setSystemInfo(systemInfo);
        } catch (Exception e) {
            DebugLog.logMessage("Failed to setSimUnlocked!");
        }
    }
}
