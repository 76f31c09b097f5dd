/*
 * Holds a PIN change request: the current pin and newPin as strings, plus action, module and
 * token. Keeping them as strings preserves leading zeros that a numeric type would drop, so "0123"
 * stays four characters.
 */
package com.jaltatia.tpmifi.libnetwork.model.sim;

public class ModifyPinRequest {

    private int action;

    private String module;

    /**
     * Null until set, with no length or digit check here.
     */
    private String newPin;

    private String pin;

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

    public String getPin() {
        return pin;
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

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
