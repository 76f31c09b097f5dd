package com.jaltatia.tpmifi.common;

import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;

import app.controller.TrafficSettings;

/**
 * Reads the data-limit state from a flowstat answer.
 */
public class TrafficInfoParser {

    /**
     * 0 below the warning level, 1 past the warning level, 2 past the limit.
     */
    public static int getTrafficLimitStatus(TrafficInfo info) {
        return TrafficSettings.getDataLimit2(info);
    }

    public static boolean isDataLimitEnabled(TrafficInfo info) {
        // A separate read of the same answer; getTrafficLimitStatus does not check this flag
        // first.
        return TrafficSettings.isDataLimitEnabled(info);
    }
}
