package com.jaltatia.cloud.bean.account.params;

/**
 * The account and terminal identity fields of an app config upload.
 */
public class AppConfigInfoParams {
    private String cloudUserName;
    private String terminalUUID;

    public AppConfigInfoParams(String cloudUserName, String terminalUUID) {
        this.cloudUserName = cloudUserName;
        this.terminalUUID = terminalUUID;
    }

    /**
     * Leaves both fields null, for code that creates the bean before it has the values.
     */
    public AppConfigInfoParams() {
    }
}
