/*
 * Parameters for binding an email address, filled only through setters, since the class declares
 * no constructor and has only the implicit no-arg one. All eight fields are Strings without
 * SerializedName, so Gson uses each Java field name as its JSON key, and renaming a field changes
 * the wire format.
 */
package com.jaltatia.cloud.bean.mfa.params;

public class EmailBindParams {
    private String appType;
    private String cloudPassword;
    private String code;
    private String email;
    /**
     * Serialized under its Java name; it starts null, like every other field here, until its
     * setter is called.
     */
    private String emailBindProcessId;
    private String locale;

    private String mobile;

    public String getAppType() {
        return this.appType;
    }

    public String getCloudPassword() {
        return this.cloudPassword;
    }

    public String getCode() {
        return this.code;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmailBindProcessId() {
        return this.emailBindProcessId;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getTerminalUUID() {
        return this.terminalUUID;
    }

    /**
     * Declared after the getters, but serialized like the other fields.
     */
    private String terminalUUID;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCloudPassword(String cloudPassword) {
        this.cloudPassword = cloudPassword;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailBindProcessId(String emailBindProcessId) {
        this.emailBindProcessId = emailBindProcessId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }
}
