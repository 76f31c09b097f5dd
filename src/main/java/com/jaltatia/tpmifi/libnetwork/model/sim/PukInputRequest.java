/*
 * Holds a PUK entry together with the newPin to set, plus action, module and token. Its layout
 * mirrors ModifyPinRequest, with puk in place of pin.
 */
package com.jaltatia.tpmifi.libnetwork.model.sim;

public class PukInputRequest {

    private int action;

    private String module;

    private String newPin;

    /**
     * A string, so leading zeros are kept, and nothing here checks length or digits.
     */
    private String puk;

    private String token;

    public int getAction() {
        return action;
    }

    public String getModule() {
        return module;
    }

    public String getNewPin() {
        return newPin;
    }

    public String getPuk() {
        return puk;
    }

    public String getToken() {
        return token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public void setPuk(String puk) {
        this.puk = puk;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
