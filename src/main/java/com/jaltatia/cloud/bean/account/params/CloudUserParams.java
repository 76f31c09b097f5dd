/*
 * Wraps a single user-name string, which is set through the constructor or the setter.
 */
package com.jaltatia.cloud.bean.account.params;

public class CloudUserParams {
    private String cloudUserName;

    public String getCloudUserName() {
        return cloudUserName;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public CloudUserParams(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public CloudUserParams() {
    }
}
