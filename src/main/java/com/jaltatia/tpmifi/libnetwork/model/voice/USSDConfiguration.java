/*
 * Holds a USSD status reply with a result code, a session status code and a network mode code. All
 * are raw ints that default to 0 and are stored and returned unchanged.
 */
package com.jaltatia.tpmifi.libnetwork.model.voice;

public class USSDConfiguration {

    private int result;
    private int ussdSessionStatus;
    private int networkMode;

    public int getNetworkMode() {
        return networkMode;
    }

    public int getResult() {
        return result;
    }

    public int getUssdSessionStatus() {
        return ussdSessionStatus;
    }

    public void setNetworkMode(int networkMode) {
        this.networkMode = networkMode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUssdSessionStatus(int ussdSessionStatus) {
        this.ussdSessionStatus = ussdSessionStatus;
    }
}
