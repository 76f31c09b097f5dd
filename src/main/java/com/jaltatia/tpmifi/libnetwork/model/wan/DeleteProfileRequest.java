/*
 * Builds a request to delete WAN profiles. The outer type carries the module, action and token,
 * and the nested Profile holds active and default profile numbers plus a list of ProfileDetail
 * entries. Each ProfileDetail carries only a profile ID, so profiles are named by number alone
 * rather than with full ProfileDetailInfo settings.
 */
package com.jaltatia.tpmifi.libnetwork.model.wan;

import java.util.ArrayList;

public class DeleteProfileRequest {

    private String module;
    private int action;
    /**
     * Null until setProfileSettings is called.
     */
    private Profile profileSettings;
    private String token;

    public int getAction() {
        return action;
    }

    public String getModule() {
        return module;
    }

    public Profile getProfileSettings() {
        return profileSettings;
    }

    public String getToken() {
        return token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setProfileSettings(Profile profileSettings) {
        this.profileSettings = profileSettings;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class Profile {

        private int activeProfile;
        private int defaultProfile;
        /**
         * Begins empty and is returned by reference from getList, so callers can add ProfileDetail
         * entries in place.
         */
        private ArrayList<ProfileDetail> list = new ArrayList<>();

        public int getActiveProfile() {
            return activeProfile;
        }

        public int getDefaultProfile() {
            return defaultProfile;
        }

        public ArrayList<ProfileDetail> getList() {
            return list;
        }

        public void setActiveProfile(int activeProfile) {
            this.activeProfile = activeProfile;
        }

        public void setDefaultProfile(int defaultProfile) {
            this.defaultProfile = defaultProfile;
        }

        public void setList(ArrayList<ProfileDetail> list) {
            this.list = list;
        }
    }

    public static class ProfileDetail {

        /**
         * Defaults to 0 when never set.
         */
        private int profileID;

        public int getProfileID() {
            return profileID;
        }

        public void setProfileID(int profileID) {
            this.profileID = profileID;
        }
    }

}
