/*
 * Parameters for checking the current MFA email: account name, password, app type, a code and a
 * terminal UUID. The five-argument constructor is the only way to set code and terminalUUID,
 * because neither field has a getter or setter.
 */
package com.jaltatia.cloud.bean.mfa.params;

public class CheckOldMfaEmailParams {
    private String appType;
    private String cloudPassword;
    private String cloudUserName;
    /**
     * No accessors exist for this field or for terminalUUID, so a no-arg instance keeps both null.
     */
    private String code;
    private String terminalUUID;

    public String getAppType() {
        return this.appType;
    }

    public String getCloudPassword() {
        return this.cloudPassword;
    }

    public String getCloudUserName() {
        return this.cloudUserName;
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

    /**
     * The user name comes before the password here, the reverse of the field declaration order.
     */
    public CheckOldMfaEmailParams(String cloudUserName, String cloudPassword, String appType, String code, String terminalUUID) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
        this.appType = appType;
        this.code = code;
        this.terminalUUID = terminalUUID;
    }

    public CheckOldMfaEmailParams() {
    }

}
