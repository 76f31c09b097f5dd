/*
 * Collects the fields of a registration request: password, locale, nickname, product line, email
 * or mobile with a region code and verification code, topic subscriptions, MFA settings and
 * terminal binding. Only the implicit no-argument constructor exists, so setters fill every field.
 * The terminal binding is stored as a nested TerminalBindParam that its setter builds from three
 * strings, while the getter returns the nested object.
 */
package com.jaltatia.cloud.bean.account.params;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RegisterV2Params {
    private String appType;
    private String cloudPassword;
    private String locale;
    /**
     * Maps each topic name to a subscription flag; the setter stores the caller's map without
     * copying it, so later changes the caller makes to that map show up here.
     */
    private Map<String, Boolean> topicSubscription;
    private TerminalBindParam terminalBindParams;
    private String productLine;
    private String nickname;
    private String email;
    private String mobile;
    private String regionCode;
    private String veriCode;
    /**
     * Serialized as MFAEnabled; being a primitive, it is sent as false when not set.
     */
    @SerializedName("MFAEnabled")
    private boolean mfaEnabled;
    /**
     * Integer codes for MFA types; the setter keeps the caller's list reference as is.
     */
    private List<Integer> enabledMFATypes;
    /**
     * A primitive boolean that defaults to false until setTerminalBindEnabled runs.
     */
    private boolean terminalBindEnabled;

    public String getAppType() {
        return appType;
    }

    public String getCloudPassword() {
        return cloudPassword;
    }

    public String getEmail() {
        return email;
    }

    public List<Integer> getEnabledMFATypes() {
        return enabledMFATypes;
    }

    public String getLocale() {
        return locale;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProductLine() {
        return productLine;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public TerminalBindParam getTerminalBindParams() {
        return terminalBindParams;
    }

    public Map<String, Boolean> getTopicSubscription() {
        return topicSubscription;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public boolean isMfaEnabled() {
        return mfaEnabled;
    }

    public boolean isTerminalBindEnabled() {
        return terminalBindEnabled;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCloudPassword(String cloudPassword) {
        this.cloudPassword = cloudPassword;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnabledMFATypes(List<Integer> enabledMFATypes) {
        this.enabledMFATypes = enabledMFATypes;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMfaEnabled(boolean mfaEnabled) {
        this.mfaEnabled = mfaEnabled;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setTerminalBindEnabled(boolean terminalBindEnabled) {
        this.terminalBindEnabled = terminalBindEnabled;
    }

    /**
     * Takes the three terminal strings instead of a TerminalBindParam and builds a new one on each
     * call, replacing any earlier binding; the argument order is UUID, name, meta.
     */
    public void setTerminalBindParams(String terminalUUID, String terminalName,
                                      String terminalMeta) {
        this.terminalBindParams = new TerminalBindParam(terminalUUID, terminalName,
                terminalMeta);
    }

    public void setTopicSubscription(Map<String, Boolean> topicSubscription) {
        this.topicSubscription = topicSubscription;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }
}
