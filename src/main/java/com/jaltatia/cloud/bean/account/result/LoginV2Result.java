/*
 * Extends CloudBusinessResult with everything a login reply can hold: account identity and profile
 * fields, session tokens, lock and attempt counters, and multi-factor data such as the MFA email,
 * process id and supported MFA type codes. Each field has one getter and one setter that only read
 * or assign it, so no field depends on another here.
 */
package com.jaltatia.cloud.bean.account.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.cloud.bean.common.CloudBusinessResult;

import java.util.List;

public class LoginV2Result extends CloudBusinessResult {
    private String accountId;
    /**
     * The two avatar URL fields are stored independently; getAvatarHttpsUrl is not derived from
     * getAvatarUrl, and either may be null.
     */
    private String avatarHttpsUrl;
    private String avatarUrl;
    private String email;
    /**
     * The attempt and lock counters are primitive ints, so they read 0 when never set;
     * lockedMinutes is an int here but a String in AccountStatusAndUrlResult.
     */
    private int failedAttempts;
    private int lockedMinutes;
    private String mfaEmail;
    @SerializedName("MFAProcessId")
    private String mfaProcessId;
    private String mobile;
    private String nickname;
    /**
     * refreshToken and token are separate values; nothing here ties one to the other or checks
     * that either is set.
     */
    private String refreshToken;
    /**
     * regTime is kept as a raw String and is never parsed into a date or time here.
     */
    private String regTime;
    private String regionCode;
    private String registerType;
    private int remainAttempts;
    /**
     * riskDetected is an int code, not a boolean, and its values are not checked here.
     */
    private int riskDetected;
    /**
     * Holds boxed Integer codes, so entries may be null; the setter stores the given list
     * reference without copying.
     */
    private List<Integer> supportedMFATypes;
    private String token;
    private String username;

    public String getAccountId() {
        return accountId;
    }

    public String getAvatarHttpsUrl() {
        return avatarHttpsUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public int getFailedAttempts() {
        return failedAttempts;
    }

    public int getLockedMinutes() {
        return lockedMinutes;
    }

    public String getMfaEmail() {
        return mfaEmail;
    }

    public String getMfaProcessId() {
        return mfaProcessId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegisterType() {
        return registerType;
    }

    public int getRemainAttempts() {
        return remainAttempts;
    }

    public int getRiskDetected() {
        return riskDetected;
    }

    public List<Integer> getSupportedMFATypes() {
        return supportedMFATypes;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatarHttpsUrl(String avatarHttpsUrl) {
        this.avatarHttpsUrl = avatarHttpsUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public void setLockedMinutes(int lockedMinutes) {
        this.lockedMinutes = lockedMinutes;
    }

    public void setMfaEmail(String mfaEmail) {
        this.mfaEmail = mfaEmail;
    }

    public void setMfaProcessId(String mfaProcessId) {
        this.mfaProcessId = mfaProcessId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setRemainAttempts(int remainAttempts) {
        this.remainAttempts = remainAttempts;
    }

    public void setRiskDetected(int riskDetected) {
        this.riskDetected = riskDetected;
    }

    public void setSupportedMFATypes(List<Integer> supportedMFATypes) {
        this.supportedMFATypes = supportedMFATypes;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
