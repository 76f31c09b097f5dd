/*
 * Holds the fields for checking a multi-factor code. Gson writes mfaProcessId and mfaType under
 * the keys MFAProcessId and MFAType; every other field keeps its Java name. There is no explicit
 * constructor, so every value comes from a setter.
 */
package com.jaltatia.cloud.bean.account.params;

import com.google.gson.annotations.SerializedName;

public class CheckMFACodeParams {
    private String cloudUserName;
    /**
     * Serialized as MFAProcessId, so renaming this Java field leaves the JSON key unchanged.
     */
    @SerializedName("MFAProcessId")
    private String mfaProcessId;
    /**
     * A primitive int, so if setMfaType is never called the value is still sent, as 0.
     */
    @SerializedName("MFAType")
    private int mfaType;
    private String code;
    private String appType;
    /**
     * Both flags are primitive booleans and default to false when their setters are not called.
     */
    private boolean terminalBindEnabled;
    private boolean supportBindAccount;

    public String getAppType() {
        return appType;
    }

    public String getCloudUserName() {
        return cloudUserName;
    }

    public String getCode() {
        return code;
    }

    public String getMfaProcessId() {
        return mfaProcessId;
    }

    public int getMfaType() {
        return mfaType;
    }

    public boolean isSupportBindAccount() {
        return supportBindAccount;
    }

    public boolean isTerminalBindEnabled() {
        return terminalBindEnabled;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCloudUserName(String cloudUserName) {
        this.cloudUserName = cloudUserName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMfaProcessId(String mfaProcessId) {
        this.mfaProcessId = mfaProcessId;
    }

    public void setMfaType(int mfaType) {
        this.mfaType = mfaType;
    }

    public void setSupportBindAccount(boolean supportBindAccount) {
        this.supportBindAccount = supportBindAccount;
    }

    public void setTerminalBindEnabled(boolean terminalBindEnabled) {
        this.terminalBindEnabled = terminalBindEnabled;
    }
}
