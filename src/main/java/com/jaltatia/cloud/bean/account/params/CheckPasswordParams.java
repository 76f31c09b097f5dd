/*
 * Carries a user name and password for a password check, with an optional app type.
 */
package com.jaltatia.cloud.bean.account.params;

public class CheckPasswordParams {
    private String cloudUserName;
    private String cloudPassword;
    private String appType;

    /**
     * The two-argument form leaves appType null; use the three-argument form or setAppType to
     * include it.
     */
    public CheckPasswordParams(String cloudUserName, String cloudPassword) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
    }

    /**
     * The three arguments are all strings and are stored in the order user name, password, app
     * type.
     */
    public CheckPasswordParams(String cloudUserName, String cloudPassword,
                               String appType) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
        this.appType = appType;
    }

    /**
     * This form leaves all three fields null until they are set.
     */
    public CheckPasswordParams() {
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

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCloudPassword(String cloudPassword) {
        this.cloudPassword = cloudPassword;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }
}
