/*
 * Parameters for enabling MFA: account credentials, app type and version, a code, a list of MFA
 * type codes, a terminal-bind flag and the bind details. An instance is filled by the
 * eight-argument constructor or by setters after the no-arg constructor. The fields carry no
 * SerializedName, so Gson uses the Java names as JSON keys.
 */
package com.jaltatia.cloud.bean.mfa.params;

import com.jaltatia.cloud.bean.account.params.TerminalBindParam;

import java.util.List;

public class MfaEnableParams {
    private String appType;
    private String appVersion;
    private String cloudPassword;
    private String cloudUserName;
    private String code;
    /**
     * The list is stored by reference in both the constructor and the setter, so changes the
     * caller makes to it afterward appear in this object.
     */
    private List<Integer> enabledMFATypes;
    /**
     * A primitive that defaults to false; Gson always writes it, unlike null object fields.
     */
    private boolean terminalBindEnabled;
    /**
     * Holds a TerminalBindParam object; nothing here ties it to terminalBindEnabled, so either can
     * be set without the other.
     */
    private TerminalBindParam terminalBindParams;

    public String getAppType() {
        return this.appType;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getCloudPassword() {
        return this.cloudPassword;
    }

    public String getCloudUserName() {
        return this.cloudUserName;
    }

    public String getCode() {
        return this.code;
    }

    public List<Integer> getEnabledMFATypes() {
        return this.enabledMFATypes;
    }

    public TerminalBindParam getTerminalBindParams() {
        return this.terminalBindParams;
    }

    public boolean isTerminalBindEnabled() {
        return this.terminalBindEnabled;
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnabledMFATypes(List<Integer> enabledMFATypes) {
        this.enabledMFATypes = enabledMFATypes;
    }

    public void setTerminalBindEnabled(boolean terminalBindEnabled) {
        this.terminalBindEnabled = terminalBindEnabled;
    }

    public void setTerminalBindParams(TerminalBindParam terminalBindParams) {
        this.terminalBindParams = terminalBindParams;
    }

    /**
     * Five Strings come first in the order user name, password, app type, app version, code; the
     * compiler cannot catch a swap among them.
     */
    public MfaEnableParams(String cloudUserName, String cloudPassword, String appType, String appVersion, String code, List<Integer> enabledMFATypes, boolean terminalBindEnabled, TerminalBindParam terminalBindParams) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
        this.appType = appType;
        this.appVersion = appVersion;
        this.code = code;
        this.enabledMFATypes = enabledMFATypes;
        this.terminalBindEnabled = terminalBindEnabled;
        this.terminalBindParams = terminalBindParams;
    }

    public MfaEnableParams() {
    }

}
