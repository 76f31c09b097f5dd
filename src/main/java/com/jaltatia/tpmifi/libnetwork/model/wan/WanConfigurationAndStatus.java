/*
 * Holds the WAN status and configuration read back as one object: a result code, card type,
 * connection status, network selection and preferred modes, a band selection mode with a list of
 * selected bands, data switch and roaming settings, and profile settings. The nested Profile adds
 * a maximum profile count to the active and default profile numbers and the list of
 * ProfileDetailInfo entries. Most numeric fields are primitive ints with a default value rather
 * than null. Only dataSwitchStatus and roamingEnabled are boxed and read null, so only for those
 * two can an unset value be told apart from zero or false.
 */
package com.jaltatia.tpmifi.libnetwork.model.wan;

import java.util.ArrayList;

public class WanConfigurationAndStatus {

    private int result;
    private int cardType;
    private int connectStatus;
    private int networkSelectionMode;
    /**
     * Starts at 3 rather than 0, so an instance that never had this set reports 3.
     */
    private int networkPreferredMode = 3;
    private int bandSelectionMode;
    /**
     * Null until set; the getter returns this same array, so writing into it changes the stored
     * bands.
     */
    private int[] bandSelectedList;
    private Integer dataSwitchStatus;
    private Boolean roamingEnabled;
    /**
     * Null until setProfileSettings is called.
     */
    private Profile profileSettings;

    public int[] getBandSelectedList() {
        return bandSelectedList;
    }

    public int getBandSelectionMode() {
        return bandSelectionMode;
    }

    public int getCardType() {
        return cardType;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public Integer getDataSwitchStatus() {
        return dataSwitchStatus;
    }

    public int getNetworkPreferredMode() {
        return networkPreferredMode;
    }

    public int getNetworkSelectionMode() {
        return networkSelectionMode;
    }

    public Profile getProfileSettings() {
        return profileSettings;
    }

    public int getResult() {
        return result;
    }

    public Boolean getRoamingEnabled() {
        return roamingEnabled;
    }

    public void setBandSelectedList(int[] bandSelectedList) {
        this.bandSelectedList = bandSelectedList;
    }

    public void setBandSelectionMode(int bandSelectionMode) {
        this.bandSelectionMode = bandSelectionMode;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setDataSwitchStatus(Integer dataSwitchStatus) {
        this.dataSwitchStatus = dataSwitchStatus;
    }

    public void setNetworkPreferredMode(int networkPreferredMode) {
        this.networkPreferredMode = networkPreferredMode;
    }

    public void setNetworkSelectionMode(int networkSelectionMode) {
        this.networkSelectionMode = networkSelectionMode;
    }

    public void setProfileSettings(Profile profileSettings) {
        this.profileSettings = profileSettings;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRoamingEnabled(Boolean roamingEnabled) {
        this.roamingEnabled = roamingEnabled;
    }

    public static class Profile {

        private int activeProfile;
        private int defaultProfile;
        /**
         * Nothing in this type limits the list to this count.
         */
        private int maxProfileNum;
        /**
         * Starts empty and is handed out by reference from getList.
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

        public int getMaxProfileNum() {
            return maxProfileNum;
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

        public void setMaxProfileNum(int maxProfileNum) {
            this.maxProfileNum = maxProfileNum;
        }
    }

}
