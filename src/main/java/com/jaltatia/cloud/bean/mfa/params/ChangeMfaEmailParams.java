/*
 * Parameters for changing the MFA email address: a change id, the new address, a code, the app
 * type and a terminal UUID. An instance is filled either by the five-argument constructor or by
 * the no-arg constructor followed by setters. Gson serializes the fields directly, so the two
 * annotated fields appear under their JSON keys rather than their Java names.
 */
package com.jaltatia.cloud.bean.mfa.params;

import com.google.gson.annotations.SerializedName;

public class ChangeMfaEmailParams {
    /**
     * The JSON key MFAEmailChangeId differs in case from the Java name, so renaming the field
     * leaves the wire format unchanged.
     */
    @SerializedName("MFAEmailChangeId")
    private String mfaEmailChangeID;
    @SerializedName("newMFAEmail")
    private String newMfaEmail;
    private String appType;
    private String code;

    public String getAppType() {
        return this.appType;
    }

    public String getCode() {
        return this.code;
    }

    public String getMfaEmailChangeID() {
        return this.mfaEmailChangeID;
    }

    public String getNewMfaEmail() {
        return this.newMfaEmail;
    }

    public String getTerminalUUID() {
        return this.terminalUUID;
    }

    /**
     * Declared after the getters but serialized like every other field; it stays null unless set.
     */
    private String terminalUUID;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMfaEmailChangeID(String mfaEmailChangeID) {
        this.mfaEmailChangeID = mfaEmailChangeID;
    }

    public void setNewMfaEmail(String newMfaEmail) {
        this.newMfaEmail = newMfaEmail;
    }

    public void setTerminalUUID(String terminalUUID) {
        this.terminalUUID = terminalUUID;
    }

    /**
     * Every argument is a String, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public ChangeMfaEmailParams(String mfaEmailChangeID, String newMfaEmail, String appType, String code, String terminalUUID) {
        this.mfaEmailChangeID = mfaEmailChangeID;
        this.newMfaEmail = newMfaEmail;
        this.appType = appType;
        this.code = code;
        this.terminalUUID = terminalUUID;
    }

    /**
     * Leaves every field null, for use with the setters or by Gson.
     */
    public ChangeMfaEmailParams() {
    }

}
