/*
 * Parameters carrying account credentials, app type, and optionally a terminal UUID and locale.
 * Three constructors take successively more arguments, each assigning its fields directly rather
 * than delegating, and any field not passed stays null.
 */
package com.jaltatia.cloud.bean.mfa.params;

public class TerminalParams {
    private String appType;
    private String cloudPassword;
    private String cloudUserName;

    private String locale;

    public String getAppType() {
        return this.appType;
    }

    public String getCloudPassword() {
        return this.cloudPassword;
    }

    public String getCloudUserName() {
        return this.cloudUserName;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getTerminalUUID() {
        return this.terminalUUID;
    }

    /**
     * Declared after the getters; it is null when built with the three-argument constructor.
     */
    private String terminalUUID;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCloudPassword(String cloudPassword) {
        this.cloudPassword = cloudPassword;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    /**
     * Leaves terminalUUID and locale null.
     */
    public TerminalParams(String cloudUserName, String cloudPassword, String appType) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
        this.appType = appType;
    }

    /**
     * Leaves locale null. A change to the shared assignments must be repeated in every
     * constructor, since none delegates to another.
     */
    public TerminalParams(String cloudUserName, String cloudPassword, String appType, String terminalUUID) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
        this.appType = appType;
        this.terminalUUID = terminalUUID;
    }

    public TerminalParams(String cloudUserName, String cloudPassword, String appType, String terminalUUID, String locale) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
        this.appType = appType;
        this.terminalUUID = terminalUUID;
        this.locale = locale;
    }

    public TerminalParams() {
    }

}
