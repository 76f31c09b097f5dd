/*
 * Holds the fields for resetting a password: user name, terminal UUID, verification code, account
 * type, app type and new password. Three constructors cover different subsets, and any field a
 * constructor does not take stays null.
 */
package com.jaltatia.cloud.bean.account.params;

public class ResetCloudPasswordParams {
    private String cloudUserName;
    private String terminalUUID;
    private String veriCode;
    /**
     * A boxed Integer, so an unset account type stays null instead of becoming 0.
     */
    private Integer accountType;
    private String appType;
    private String cloudPassword;

    public Integer getAccountType() {
        return accountType;
    }

    public String getAppType() {
        return appType;
    }

    public String getCloudPassword() {
        return cloudPassword;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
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

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    /**
     * Sets the account type and app type but no code or password.
     */
    public ResetCloudPasswordParams(String cloudUserName, Integer accountType,
                                    String appType, String terminalUUID) {
        this.cloudUserName = cloudUserName;
        this.accountType = accountType;
        this.appType = appType;
        this.terminalUUID = terminalUUID;
    }

    /**
     * This form carries only a code: accountType, appType and cloudPassword stay null.
     */
    public ResetCloudPasswordParams(String cloudUserName,
                                    String terminalUUID, String veriCode) {
        this.cloudUserName = cloudUserName;
        this.terminalUUID = terminalUUID;
        this.veriCode = veriCode;
    }

    /**
     * The full reset form with password, type and code; appType is not among its arguments and
     * stays null. Its string arguments come in a different order from the three-argument form: the
     * terminal UUID is fourth here and the code is last.
     */
    public ResetCloudPasswordParams(String cloudUserName,
                                    String cloudPassword, Integer accountType, String terminalUUID,
                                    String veriCode) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
        this.accountType = accountType;
        this.terminalUUID = terminalUUID;
        this.veriCode = veriCode;
    }

    public ResetCloudPasswordParams() {
    }
}
