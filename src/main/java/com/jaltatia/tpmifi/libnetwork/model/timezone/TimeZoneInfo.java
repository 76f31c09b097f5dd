package com.jaltatia.tpmifi.libnetwork.model.timezone;

/**
 * Reply of the time module: the result code and the id of the device's time zone.
 */
public class TimeZoneInfo {

    private int result;

    /**
     * The device's time zone id; what SetTimeZoneRequest.setId sends back.
     */
    private String id;

    public int getResult() {
        return result;
    }

    public String getId() {
        return id;
    }
}
