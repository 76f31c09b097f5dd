/*
 * Holds the fields of a registration verification-code request: user name, code, terminal UUID,
 * account type as an int, app type and region code.
 */
package com.jaltatia.cloud.bean.account.params;

public class RegisterVeriCodeParams {
    private String cloudUserName;
    private String veriCode;
    private String terminalUUID;
    /**
     * A primitive int, so it reads 0 when unset; ResetCloudPasswordParams uses an Integer for the
     * same field, which can stay null.
     */
    private int accountType;
    private String appType;
    private String regionCode;

    public int getAccountType() {
        return accountType;
    }

    public String getAppType() {
        return appType;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getTerminalUUID() {
        return terminalUUID;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    /**
     * This form carries a code: accountType stays 0, and appType and regionCode stay null.
     */
    public RegisterVeriCodeParams(String cloudUserName, String veriCode,
                                  String terminalUUID) {
        this.cloudUserName = cloudUserName;
        this.veriCode = veriCode;
        this.terminalUUID = terminalUUID;
    }

    /**
     * This form carries no code: veriCode and regionCode stay null.
     */
    public RegisterVeriCodeParams(String cloudUserName, int accountType,
                                  String appType, String terminalUUID) {
        this.cloudUserName = cloudUserName;
        this.accountType = accountType;
        this.appType = appType;
        this.terminalUUID = terminalUUID;
    }

    /**
     * No constructor sets regionCode, so setRegionCode is the only way to fill it.
     */
    public RegisterVeriCodeParams() {
    }
}
