/*
 * Holds the login request: credentials, app type, terminal UUID, name and meta, platform, app
 * version, two flags and a terminal bind code. Only the implicit no-argument constructor exists,
 * so every value comes from a setter. The string fields stay null and the two booleans stay false
 * until they are set.
 */
package com.jaltatia.cloud.bean.account.params;

public class LoginV2Params {
    private String cloudUserName;
    private String cloudPassword;
    private String appType;
    /**
     * The terminal fields sit directly on this object, while RegisterV2Params nests the same three
     * values inside a TerminalBindParam.
     */
    private String terminalUUID;
    private String terminalName;
    private String terminalMeta;
    private String platform;
    private String appVersion;
    /**
     * Both flags are primitives, so a request built without calling their setters carries false
     * for each rather than omitting them.
     */
    private boolean supportBindAccount;
    private boolean refreshTokenNeeded;
    /**
     * A separate string from the terminal identity fields above; no setter here derives it from
     * them.
     */
    private String terminalBindCode;

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCloudPassword() {
        return cloudPassword;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTerminalBindCode() {
        return terminalBindCode;
    }

    public String getTerminalMeta() {
        return terminalMeta;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public boolean isRefreshTokenNeeded() {
        return refreshTokenNeeded;
    }

    public boolean isSupportBindAccount() {
        return supportBindAccount;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCloudPassword(String cloudPassword) {
        this.cloudPassword = cloudPassword;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRefreshTokenNeeded(boolean refreshTokenNeeded) {
        this.refreshTokenNeeded = refreshTokenNeeded;
    }

    public void setSupportBindAccount(boolean supportBindAccount) {
        this.supportBindAccount = supportBindAccount;
    }

    public void setTerminalBindCode(String terminalBindCode) {
        this.terminalBindCode = terminalBindCode;
    }

    public void setTerminalMeta(String terminalMeta) {
        this.terminalMeta = terminalMeta;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }
}
