/*
 * Holds battery readings as two flags and three integer values, each read and written through its
 * own getter and setter with no checks or conversion.
 */
package com.jaltatia.tpmifi.libnetwork.model.status;

import com.google.gson.annotations.SerializedName;

public class BatteryInStatus {

    private boolean charging;

    private boolean connected;

    /**
     * Gson binds the JSON key remaining_time to this field, so renaming the Java field leaves the
     * key it reads and writes unchanged.
     */
    @SerializedName("remaining_time")
    private int remainingTime;

    /**
     * Same binding as above, for the key standby_time.
     */
    @SerializedName("standby_time")
    private int standbyTime;

    private int voltage;

    public int getRemainingTime() {
        return remainingTime;
    }

    public int getStandbyTime() {
        return standbyTime;
    }

    public int getVoltage() {
        return voltage;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setStandbyTime(int standbyTime) {
        this.standbyTime = standbyTime;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }
}
