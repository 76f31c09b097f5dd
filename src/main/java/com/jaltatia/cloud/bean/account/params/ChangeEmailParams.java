/*
 * Carries the user name, current password, new email address and locale for an email change
 * request, all as plain strings.
 */
package com.jaltatia.cloud.bean.account.params;

public class ChangeEmailParams {
    private String cloudUserName;
    private String cloudPassword;
    private String newEmail;
    private String locale;

    public String getCloudPassword() {
        return cloudPassword;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getLocale() {
        return locale;
    }

    public String getNewEmail() {
        return newEmail;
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

    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    /**
     * The arguments are stored in the order they are declared; because all four are strings,
     * swapping the password and the new email would still compile.
     */
    public ChangeEmailParams(String cloudUserName, String cloudPassword, String newEmail, String locale) {
        this.cloudUserName = cloudUserName;
        this.cloudPassword = cloudPassword;
        this.newEmail = newEmail;
        this.locale = locale;
    }

    /**
     * This form leaves every field null until its setter runs.
     */
    public ChangeEmailParams() {
    }
}
