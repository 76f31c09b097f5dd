/*
 * Holds a request to change the autoUnlock flag, alongside action, module and token; the flag
 * defaults to false and action to 0.
 */
package com.jaltatia.tpmifi.libnetwork.model.sim;

public class ModifyAutoUnlockRequest {

    private int action;

    private boolean autoUnlock;

    private String module;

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

    /**
     * Uses the is- prefix for the boolean, as PinResponse and SimStatus do.
     */
    public boolean isAutoUnlock() {
        return autoUnlock;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAutoUnlock(boolean autoUnlock) {
        this.autoUnlock = autoUnlock;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
