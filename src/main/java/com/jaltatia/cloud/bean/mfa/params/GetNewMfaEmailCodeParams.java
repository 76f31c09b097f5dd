/*
 * Parameters for requesting a code for a new MFA email: the new address, the change id, the app
 * type, a terminal UUID and a locale. Like ChangeMfaEmailParams, it renames two fields for JSON
 * and offers both an all-args constructor and a no-arg constructor with setters.
 */
package com.jaltatia.cloud.bean.mfa.params;

import com.google.gson.annotations.SerializedName;

public class GetNewMfaEmailCodeParams {
    /**
     * The JSON key newMFAEmail matches the key on the same field in ChangeMfaEmailParams.
     */
    @SerializedName("newMFAEmail")
    private String newMfaEmail;
    private String appType;
    /**
     * The JSON key MFAEmailChangeId, with capitals, differs from the Java field name.
     */
    @SerializedName("MFAEmailChangeId")
    private String mfaEmailChangeID;
    private String terminalUUID;
    private String locale;

    public String getAppType() {
        return this.appType;
    }

    public String getLocale() {
        return this.locale;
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

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setLocale(String locale) {
        this.locale = locale;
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
     * The argument order differs from ChangeMfaEmailParams: the new email is first and the change
     * id third. Because all five are Strings, swapping them still compiles.
     */
    public GetNewMfaEmailCodeParams(String newMfaEmail, String appType, String mfaEmailChangeID, String terminalUUID, String locale) {
        this.newMfaEmail = newMfaEmail;
        this.appType = appType;
        this.mfaEmailChangeID = mfaEmailChangeID;
        this.terminalUUID = terminalUUID;
        this.locale = locale;
    }

    public GetNewMfaEmailCodeParams() {
    }

}
