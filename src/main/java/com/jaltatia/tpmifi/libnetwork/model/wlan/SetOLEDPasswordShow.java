/*
 * Request bean that pairs a module name, an integer action and a token with one boolean,
 * showPwdInOLED, the same flag WifiConfiguration carries. Nothing here checks or fills in any
 * field, so the caller sets all four.
 */
package com.jaltatia.tpmifi.libnetwork.model.wlan;

public class SetOLEDPasswordShow {
    private String module;
    private int action;
    private boolean showPwdInOLED;
    private String token;

    public int getAction() {
        return action;
    }

    public String getModule() {
        return module;
    }

    public String getToken() {
        return token;
    }

    public boolean isShowPwdInOLED() {
        return showPwdInOLED;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setShowPwdInOLED(boolean showPwdInOLED) {
        this.showPwdInOLED = showPwdInOLED;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
