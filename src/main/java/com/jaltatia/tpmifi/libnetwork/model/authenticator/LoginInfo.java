/*
 * Holds a login reply as a result code, a factoryDefault flag, an authenticated IP string and a
 * token string, each set and read unchanged.
 */
package com.jaltatia.tpmifi.libnetwork.model.authenticator;

public class LoginInfo {
    private int result;

    /**
     * False until set, so an object never filled reads as not factory default.
     */
    private boolean factoryDefault;

    private String authedIP;

    /**
     * Null until set; no setter trims or checks it.
     */
    private String token;

    public String getAuthedIP() {
        return this.authedIP;
    }

    public int getResult() {
        return this.result;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isFactoryDefault() {
        return this.factoryDefault;
    }

    public void setAuthedIP(String authedIP) {
        this.authedIP = authedIP;
    }

    public void setFactoryDefault(boolean factoryDefault) {
        this.factoryDefault = factoryDefault;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
