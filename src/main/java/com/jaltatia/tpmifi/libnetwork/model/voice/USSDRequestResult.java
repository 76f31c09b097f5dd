/*
 * Holds the reply to a USSD request: the response text plus a result code, a session status and a
 * USSD status, kept as plain fields with matching accessors.
 */
package com.jaltatia.tpmifi.libnetwork.model.voice;

public class USSDRequestResult {

    /**
     * Stays null when no response text has been set.
     */
    private String ussdResp;
    private int result;
    private int ussdSessionStatus;
    private int ussdStatus;

    public int getResult() {
        return result;
    }

    public String getUssdResp() {
        return ussdResp;
    }

    public int getUssdSessionStatus() {
        return ussdSessionStatus;
    }

    public int getUssdStatus() {
        return ussdStatus;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUssdResp(String ussdResp) {
        this.ussdResp = ussdResp;
    }

    public void setUssdSessionStatus(int ussdSessionStatus) {
        this.ussdSessionStatus = ussdSessionStatus;
    }

    public void setUssdStatus(int ussdStatus) {
        this.ussdStatus = ussdStatus;
    }
}
