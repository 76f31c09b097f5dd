/*
 * Parameters for disabling MFA: account credentials, app type, an int MFA type and a nested
 * MfaParam with a code and terminal UUID. Callers set fields through setters on the implicit
 * no-arg constructor. Gson writes mfaParams as a nested object under its JSON key.
 */
package com.jaltatia.cloud.bean.mfa.params;

import com.google.gson.annotations.SerializedName;

public class MfaDisableParams {
    private String appType;
    private String cloudPassword;
    private String cloudUserName;
    /**
     * Serialized under MFAParams. It is null until set, and Gson's default settings omit null
     * fields.
     */
    @SerializedName("MFAParams")
    private MfaParam mfaParams;

    /**
     * Serialized under MFAType. As a primitive it defaults to 0, which matches none of the MfaType
     * constants 1 to 4, so an unset value is still written as 0.
     */
    @SerializedName("MFAType")
    private int mfaType;

    public String getAppType() {
        return this.appType;
    }

    public String getCloudPassword() {
        return this.cloudPassword;
    }

    public String getCloudUserName() {
        return this.cloudUserName;
    }

    public MfaParam getMfaParams() {
        return this.mfaParams;
    }

    public int getMfaType() {
        return this.mfaType;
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

    public void setMfaParams(MfaParam mfaParams) {
        this.mfaParams = mfaParams;
    }

    public void setMfaType(int mfaType) {
        this.mfaType = mfaType;
    }

    /**
     * Static nested class, so an instance can be built without an outer MfaDisableParams.
     */
    public static class MfaParam {
        private String code;
        private String terminalUUID;

        /**
         * Takes terminalUUID first and code second, the reverse of the field declaration order.
         */
        public MfaParam(String terminalUUID, String code) {
            this.terminalUUID = terminalUUID;
            this.code = code;
        }

        public MfaParam() {
        }

        public String getCode() {
            return this.code;
        }

        public String getTerminalUUID() {
            return this.terminalUUID;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTerminalUUID(String terminalUUID) {
            this.terminalUUID = terminalUUID;
        }

    }
}
