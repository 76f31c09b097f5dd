/*
 * Holds a request that carries an apEnable flag together with the action, module and token fields,
 * with plain getters and setters and no checks.
 */
package com.jaltatia.tpmifi.libnetwork.model.apbridge;

public class SaveConfiguration {
    /**
     * False until set, so an unset request reads as disabled.
     */
    private boolean apEnable;
    private int action;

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

    public boolean isApEnable() {
        return apEnable;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setApEnable(boolean apEnable) {
        this.apEnable = apEnable;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
