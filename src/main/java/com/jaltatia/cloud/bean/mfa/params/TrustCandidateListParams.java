/*
 * Parameters for a trusted-terminal candidate request: credentials, app type, the current terminal
 * UUID and a list of terminal ids. Callers fill it only through setters, since the class declares
 * no constructor.
 */
package com.jaltatia.cloud.bean.mfa.params;

import java.util.List;

public class TrustCandidateListParams {
    private String appType;
    private String cloudPassword;
    private String cloudUserName;
    private String terminalUUID;
    /**
     * Stored by reference through the setter and null until set; Gson's default settings omit it
     * while null.
     */
    private List<String> trustedTerminalList;

    public String getAppType() {
        return this.appType;
    }

    public String getCloudPassword() {
        return this.cloudPassword;
    }

    public String getCloudUserName() {
        return this.cloudUserName;
    }

    public String getTerminalUUID() {
        return this.terminalUUID;
    }

    public List<String> getTrustedTerminalList() {
        return this.trustedTerminalList;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCloudPassword(String cloudPassword) {
        this.cloudPassword = cloudPassword;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    public void setTrustedTerminalList(List<String> trustedTerminalList) {
        this.trustedTerminalList = trustedTerminalList;
    }
}
