/*
 * Holds storage details for a card: left, used and volume are kept as strings exactly as set, and
 * mode and status as raw integer codes.
 */
package com.jaltatia.tpmifi.libnetwork.model.status;

public class SdcardInStatus {

    private String left;
    /**
     * This class does not map these codes to named values, so they are returned exactly as set.
     */
    private int mode;
    private int status;
    private String used;
    private String volume;


    public String getLeft() {
        return left;
    }

    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    public String getUsed() {
        return used;
    }

    public String getVolume() {
        return volume;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
