/*
 * Builds a request to create a WAN profile. The outer type carries the module, action and token,
 * and the nested Profile carries active and default profile numbers plus a list of
 * ProfileDetailInfo entries. Callers fill a Profile, attach it with setProfileSettings and set the
 * remaining fields; nothing is checked along the way.
 */
package com.jaltatia.tpmifi.libnetwork.model.wan;

import java.util.ArrayList;

public class CreateProfileRequest {

    private String module;
    private int action;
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
         * Starts as an empty list, and getList returns this same object, so adding to it changes
         * the request directly until setList swaps it out.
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
