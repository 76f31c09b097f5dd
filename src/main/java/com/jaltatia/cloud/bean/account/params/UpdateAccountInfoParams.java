/*
 * Carries a user name, nickname and optional country code for an account info update.
 */
package com.jaltatia.cloud.bean.account.params;

public class UpdateAccountInfoParams {
    private String cloudUserName;
    private String nickname;
    private String countryCode;

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The two-argument form leaves countryCode null; use the three-argument form or setCountryCode
     * to include it.
     */
    public UpdateAccountInfoParams(String cloudUserName, String nickname) {
        this.cloudUserName = cloudUserName;
        this.nickname = nickname;
    }

    /**
     * The arguments are stored in the order user name, nickname, country code.
     */
    public UpdateAccountInfoParams(String cloudUserName, String nickname, String countryCode) {
        this.cloudUserName = cloudUserName;
        this.nickname = nickname;
        this.countryCode = countryCode;
    }

    /**
     * This form leaves all three fields null until they are set.
     */
    public UpdateAccountInfoParams() {
    }
}
