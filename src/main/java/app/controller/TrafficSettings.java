/*
 * Static, null-tolerant readers that pull traffic-alert settings out of a TrafficInfo's settings
 * object: warning percent, adjustment and limit values parsed from text, the free-duration window,
 * data limit and payment day. Each method checks both the TrafficInfo and its settings for null
 * and returns a default instead of throwing, so callers can pass data that is only partly loaded.
 */
package app.controller;

import android.text.TextUtils;

import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;

import app.util2.DataFormatter;

public class TrafficSettings extends BaseController {
    private static int dataLimit;

    protected TrafficSettings() {
        super(null);
    }

    /**
     * 获取用户设置的数据流量告警百分比
     *
     * @param info 流量统计信息数据
     * @return 经过处理的百分比数值（保证在 0~100 之间），若信息为空则返回 0
     */
    public static int getWarningPercent2(TrafficInfo info) {
        if (info == null || info.getSettings() == null) {
            return 0;
        }
        // A setting of 80 stays 80, while -5 or 150 both become 90.
        int percent = info.getSettings().getWarningPercent();

        // 限制范围在 0~100 之间，异常时自动回退为 90
        percent = (percent < 0 || percent > 100) ? 90 : percent;
        return percent;
    }

    //获取流量统计的调整数值
    public static double getAdjustment(TrafficInfo trafficInfo) {
        double value = 0.0;

        if (trafficInfo != null && trafficInfo.getSettings() != null) {
            String adjustment = trafficInfo.getSettings().getAdjustStatistics();
            if (!TextUtils.isEmpty(adjustment)) {
                try {
                    // Unparseable text such as "abc" is swallowed and leaves 0.0, so callers
                    // cannot tell a bad value from an unset one.
                    value = Double.parseDouble(adjustment);
                } catch (Exception ignored) {
                }
            }
        }

        return value;
    }

    // 获取流量统计的上限数值
    public static double getLimitValue(TrafficInfo info) {
        double limit = 0.0;

        if (info == null || info.getSettings() == null) {
            return limit;
        }

        String limitStr = info.getSettings().getLimitation();
        if (TextUtils.isEmpty(limitStr)) {
            return limit;
        }

        try {
            // Same fallback as getAdjustment: "2048" gives 2048.0, while an empty or unparseable
            // string gives 0.0.
            limit = Double.parseDouble(limitStr);
        } catch (Exception e) {
            // 解析异常不处理，保持默认值
        }

        return limit;
    }


    public static boolean isFreeDurationSet(TrafficInfo info) {
        return info != null && info.getSettings() != null && info.getSettings().getEnableFreeDuration() != null;
    }


    public static boolean isFreeDurationEnabled(TrafficInfo info) {
        // Calling isFreeDurationSet first keeps a null Boolean from being unboxed, so an unset
        // flag reads as disabled.
        return isFreeDurationSet(info) && info.getSettings().getEnableFreeDuration();
    }

    public static String getDurationStartText(TrafficInfo info) {
        return info != null && info.getSettings() != null ? DataFormatter.formatTime(info.getSettings().getDurationStart()) : "";
    }

    public static String getDurationEndText(TrafficInfo info) {
        return info != null && info.getSettings() != null ? DataFormatter.formatTime(info.getSettings().getDurationEnd()) : "";
    }

    public static boolean isDataLimitEnabled(TrafficInfo info) {
        return info != null && info.getSettings() != null && info.getSettings().isEnableDataLimit();
    }

    public static int getDataLimit2(TrafficInfo info) {
        // Falls back to the static dataLimit field when info or its settings are missing; a value
        // that is present is returned without any range check.
        int limit = dataLimit;

        if (info != null && info.getSettings() != null) {
            limit = info.getSettings().getDataLimit();
        }

        return limit;
    }


    public static boolean isPaymentDayEnabled(TrafficInfo info) {
        return info != null && info.getSettings() != null && info.getSettings().isEnablePaymentDay();
    }

    public static int getPaymentDay2(TrafficInfo info) {
        int day = 1;

        if (info != null && info.getSettings() != null) {
            day = info.getSettings().getPaymentDay();
            // Days outside 1..31 fall back to 1: 0 or 32 become 1, while 15 stays 15. The enable
            // flag is not consulted here.
            day = (day < 1 || day > 31) ? 1 : day;
        }

        return day;
    }
}
