package com.jaltatia.tpmifi.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Display forms of the device's firmware and hardware version texts.
 */
public class VersionUtils {

    /**
     * Leading spaces are skipped. Group 1 is dotted digits plus an optional " Build n". A text
     * that starts with letters does not match.
     */
    private static final Pattern FIRMWARE = Pattern.compile("^\\s*(\\d+(\\.\\d+)*(\\s+Build\\s+\\d+)?)");
    /**
     * The v may be either case. "v6", "V1" and "v6.0.1" all match.
     */
    private static final Pattern HARDWARE = Pattern.compile("[vV]\\d+(\\.\\d+)*");

    /**
     * The version number and build of a firmware text without the release tag that may follow,
     * e.g. "1.0.5 Build 170512" of "1.0.5 Build 170512 Rel.1018n"; a text of another form is
     * returned trimmed, null stays null.
     */
    public static String formatFirmwareVersion(String rawVersion) {
        if (rawVersion == null) {
            return null;
        }
        Matcher matcher = FIRMWARE.matcher(rawVersion);
        // The match is anchored at the start, so trailing text such as " Rel.1018n" is dropped.
        return matcher.find() ? matcher.group(1) : rawVersion.trim();
    }

    /**
     * The version part of a hardware text that names the model first, e.g. "v6.0" of
     * "M7350 v6.0" (the last "v" followed by a number); "" when there is none.
     */
    public static String extractHardwareVersion(String hardwareVersion) {
        Matcher matcher = HARDWARE.matcher(hardwareVersion);
        String version = "";
        // Keeps the last match, so "V1 M7350 v6.0" gives "v6.0".
        while (matcher.find()) {
            version = matcher.group();
        }
        return version;
    }
}
