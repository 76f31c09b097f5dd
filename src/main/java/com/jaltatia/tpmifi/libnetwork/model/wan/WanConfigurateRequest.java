/*
 * Builds a WAN configuration change request. The module, action and token identify the call, and
 * optional settings for preferred network mode, data switch status, roaming and profiles ride
 * along. The optional settings are boxed types that start as null, which lets a caller leave a
 * setting out instead of sending 0 or false. The nested Profile groups active and default profile
 * numbers with a list of ProfileDetailInfo entries.
 */
package com.jaltatia.tpmifi.libnetwork.model.wan;

import java.util.ArrayList;

public class WanConfigurateRequest {

    private String module;
    private int action;
    /**
     * Null means not set; any caller that unboxes these getters to int or boolean gets a
     * NullPointerException when they are null.
     */
    private Integer networkPreferredMode;
    private Integer dataSwitchStatus;
    private Boolean roamingEnabled;
    private Profile profileSettings;
    private String token;

    public int getAction() {
        return action;
    }

    public Integer getDataSwitchStatus() {
        return dataSwitchStatus;
    }

    public String getModule() {
        return module;
    }

    public Integer getNetworkPreferredMode() {
        return networkPreferredMode;
    }

    public Profile getProfileSettings() {
        return profileSettings;
    }

    public Boolean getRoamingEnabled() {
        return roamingEnabled;
    }

    public String getToken() {
        return token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDataSwitchStatus(Integer dataSwitchStatus) {
        this.dataSwitchStatus = dataSwitchStatus;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNetworkPreferredMode(Integer networkPreferredMode) {
        this.networkPreferredMode = networkPreferredMode;
    }

    public void setProfileSettings(Profile profileSettings) {
        this.profileSettings = profileSettings;
    }

    public void setRoamingEnabled(Boolean roamingEnabled) {
        this.roamingEnabled = roamingEnabled;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class Profile {

        private int activeProfile;
        private int defaultProfile;
        /**
         * Begins empty and is returned by reference, so entries added through getList become part
         * of the request.
         */
        private ArrayList<ProfileDetailInfo> list = new ArrayList<>();

        public int getActiveProfile() {
            return activeProfile;
        }

        public int getDefaultProfile() {
            return defaultProfile;
        }

        public ArrayList<ProfileDetailInfo> getList() {
            return list;
        }

        public void setActiveProfile(int activeProfile) {
            this.activeProfile = activeProfile;
        }

        public void setDefaultProfile(int defaultProfile) {
            this.defaultProfile = defaultProfile;
        }

        public void setList(ArrayList<ProfileDetailInfo> list) {
            this.list = list;
        }
    }

}
