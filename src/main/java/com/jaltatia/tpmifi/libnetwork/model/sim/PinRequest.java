/*
 * Holds a single pin string with action, module and token, each String null and action 0 until
 * set. Unlike ModifyPinRequest, it has no newPin field.
 */
package com.jaltatia.tpmifi.libnetwork.model.sim;

public class PinRequest {

    private int action;

    private String module;

    private String pin;

    private String token;

    public int getAction() {
        return action;
    }

    public String getModule() {
        return module;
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

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
