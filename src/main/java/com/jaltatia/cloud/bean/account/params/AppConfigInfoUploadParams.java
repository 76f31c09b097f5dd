/*
 * Adds a feature-info string and a token to the user name and terminal UUID parameters inherited
 * from AppConfigInfoParams.
 */
package com.jaltatia.cloud.bean.account.params;

public class AppConfigInfoUploadParams extends AppConfigInfoParams {
    private String featureInfo;
    private String token;

    public String getFeatureInfo() {
        return featureInfo;
    }

    public String getToken() {
        return token;
    }

    public void setFeatureInfo(String featureInfo) {
        this.featureInfo = featureInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AppConfigInfoUploadParams(String cloudUserName, String terminalUUID, String featureInfo, String token) {
        // The user name and terminal UUID go to the parent constructor; the no-argument
        // constructor leaves featureInfo and token null.
        super(cloudUserName, terminalUUID);
        this.featureInfo = featureInfo;
        this.token = token;
    }

    public AppConfigInfoUploadParams() {
    }
}
