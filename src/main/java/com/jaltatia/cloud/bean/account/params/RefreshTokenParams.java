/*
 * Bundles a refresh token with the app type and terminal UUID it is sent with.
 */
package com.jaltatia.cloud.bean.account.params;

public class RefreshTokenParams {
    private String refreshToken;
    private String appType;
    private String terminalUUID;

    /**
     * This form leaves all three fields null until they are set.
     */
    public RefreshTokenParams() {
    }

    public String getAppType() {
        return appType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    /**
     * All three arguments are strings, so callers must keep the order refresh token, app type,
     * terminal UUID; a swapped order still compiles.
     */
    public RefreshTokenParams(String refreshToken, String appType,
                              String terminalUUID) {
        this.refreshToken = refreshToken;
        this.appType = appType;
        this.terminalUUID = terminalUUID;
    }
}
