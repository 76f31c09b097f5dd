package com.jaltatia.tpmifi.ui.internetsetting;

/**
 * One row of the APN list that ApnSettingsViewModel builds: a group header or a profile.
 */
public class ApnListItem {

    private boolean header;
    private String name;
    private boolean active;
    /**
     * Every row but the last of its group is set to false, so rows start as the last one.
     */
    private boolean last = true;
    private boolean defaultProfile;
    private boolean showTopDivider;

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setDefaultProfile(boolean defaultProfile) {
        this.defaultProfile = defaultProfile;
    }

    public void setShowTopDivider(boolean showTopDivider) {
        this.showTopDivider = showTopDivider;
    }
}
