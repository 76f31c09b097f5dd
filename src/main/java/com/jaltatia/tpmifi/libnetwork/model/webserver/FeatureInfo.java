/*
 * Holds a device's feature flags in eight nested groups, plus a version number and an integer
 * result, and turns them into a text summary. Each group is a plain bean of booleans reached
 * through the outer getters. A group that was never set stays null. The one annotation, on Tools,
 * maps a field to a JSON key that is not a legal Java name, so these beans are Gson data objects.
 * toString walks the groups in a fixed order and skips any group that is null.
 */
package com.jaltatia.tpmifi.libnetwork.model.webserver;

import com.google.gson.annotations.SerializedName;

public class FeatureInfo {
    private Wlan wlan;
    private Wan wan;
    private MacFliters macFilters;
    private Battery battery;
    private Oled oled;
    private Tools tools;
    private Others others;
    private SDCard sdcard;
    /**
     * Stored as a double and added to text the way Java prints doubles, so a value of 2 shows as
     * "2.0" in toString.
     */
    private double version;
    /**
     * Integer status carried next to the flags. toString prints it last, and nothing in this class
     * gives meaning to any of its values.
     */
    private int result;

    /**
     * Each group getter returns the stored object itself, or null when the group was never set, so
     * a caller chaining into a flag must check for null first.
     */
    public Battery getBattery() {
        return battery;
    }

    public MacFliters getMacFilters() {
        return macFilters;
    }

    public Oled getOled() {
        return oled;
    }

    public Others getOthers() {
        return others;
    }

    public int getResult() {
        return result;
    }

    public SDCard getSdcard() {
        return sdcard;
    }

    public Tools getTools() {
        return tools;
    }

    public double getVersion() {
        return version;
    }

    public Wan getWan() {
        return wan;
    }

    public Wlan getWlan() {
        return wlan;
    }

    public void setBattery(Battery battery) {
        this.battery = battery;
    }

    public void setMacFilters(MacFliters macFilters) {
        this.macFilters = macFilters;
    }

    public void setOled(Oled oled) {
        this.oled = oled;
    }

    public void setOthers(Others others) {
        this.others = others;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSdcard(SDCard sdcard) {
        this.sdcard = sdcard;
    }

    public void setTools(Tools tools) {
        this.tools = tools;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    public void setWan(Wan wan) {
        this.wan = wan;
    }

    public void setWlan(Wlan wlan) {
        this.wlan = wlan;
    }

    /**
     * Builds a multi-line summary: a header with the version, then one line per non-null group,
     * then the result on its own line. For example, with version 1.5, only oled set with
     * supportOLED true, and result 0, it yields "feature info is:version=1.5", a newline, "oled
     * info is:supportOLED=true", a newline, then "result is:0".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("feature info is:");
        sb.append("version=" + version);
        // Each group block starts with a newline so the header and every group land on separate
        // lines. A null group adds nothing, not even the newline.
        if (wlan != null) {
            sb.append("\n");
            sb.append("wlan info is:");
            sb.append("supportWISP=" + wlan.isSupportWISP());
            sb.append(",disable5G=" + wlan.isDisable5G());
            sb.append(",disableWPS=" + wlan.isDisableWPS());
            sb.append(",supportDisplayPasswordSetting=" + wlan.isSupportDisplayPasswordSetting());
            sb.append(",support11AC=" + wlan.isSupport11AC());
        }
        if (wan != null) {
            sb.append("\n");
            sb.append("wan info is:");
            // supportBandSelect is held by Wan but is not part of this summary, so a change to it
            // will not show in toString.
            sb.append("supportUSSD=" + wan.isSupportUSSD());
            sb.append(",supportFreeDuration=" + wan.isSupportFreeDuration());
            sb.append(",supportISPUpdate=" + wan.isSupportISPUpdate());
            sb.append(",supportDualIPVersion=" + wan.isSupportDualIPVersion());
        }
        if (macFilters != null) {
            sb.append("\n");
            sb.append("macFilters info is:");
            // supportClientRename is not printed either; only the three limit flags appear.
            sb.append("supportDownloadLimit=" + macFilters.isSupportDownloadLimit());
            sb.append(",supportUploadLimit=" + macFilters.isSupportUploadLimit());
            sb.append(",supportUsageLimit=" + macFilters.isSupportUsageLimit());
        }
        if (battery != null) {
            sb.append("\n");
            sb.append("battery info is:");
            sb.append("supportRemainingTime=" + battery.isSupportRemainingTime());
            sb.append(",supportStandbyTime=" + battery.isSupportStandbyTime());
        }
        if (oled != null) {
            sb.append("\n");
            sb.append("oled info is:");
            sb.append("supportOLED=" + oled.isSupportOLED());
        }
        if (tools != null) {
            sb.append("\n");
            sb.append("tools info is:");
            // The label here uses the JSON key spelling rather than the Java field name.
            sb.append("supportBackup&Restore=" + tools.isSupportBackupAndRestore());
        }
        if (others != null) {
            sb.append("\n");
            sb.append("others info is:");
            sb.append("supportGDPR=" + others.isSupportGDPR());
        }
        if (sdcard != null) {
            sb.append("\n");
            sb.append("others info is:");
            sb.append("supportSdcardSwitch=" + sdcard.isSupportSdcardSwitch());
        }
        // The result line is always added, even when every group is null, so the output always has
        // at least two lines.
        sb.append("\n");
        sb.append("result is:" + result);
        return sb.toString();
    }

    /**
     * Wireless flags, all five printed by toString in the order they are declared.
     */
    public static class Wlan {
        private boolean supportWISP;
        private boolean disable5G;
        private boolean disableWPS;
        private boolean supportDisplayPasswordSetting;
        private boolean support11AC;

        public boolean isDisable5G() {
            return disable5G;
        }

        public boolean isDisableWPS() {
            return disableWPS;
        }

        public boolean isSupport11AC() {
            return support11AC;
        }

        public boolean isSupportDisplayPasswordSetting() {
            return supportDisplayPasswordSetting;
        }

        public boolean isSupportWISP() {
            return supportWISP;
        }

        public void setDisable5G(boolean disable5G) {
            this.disable5G = disable5G;
        }

        public void setDisableWPS(boolean disableWPS) {
            this.disableWPS = disableWPS;
        }

        public void setSupport11AC(boolean support11AC) {
            this.support11AC = support11AC;
        }

        public void setSupportDisplayPasswordSetting(boolean supportDisplayPasswordSetting) {
            this.supportDisplayPasswordSetting = supportDisplayPasswordSetting;
        }

        public void setSupportWISP(boolean supportWISP) {
            this.supportWISP = supportWISP;
        }
    }

    /**
     * WAN flags. Each is a primitive boolean that defaults to false, so a flag missing from the
     * source data reads as false rather than unknown.
     */
    public static class Wan {
        private boolean supportBandSelect;
        private boolean supportUSSD;
        private boolean supportFreeDuration;
        private boolean supportISPUpdate;
        private boolean supportDualIPVersion;

        public boolean isSupportBandSelect() {
            return supportBandSelect;
        }

        public boolean isSupportDualIPVersion() {
            return supportDualIPVersion;
        }

        public boolean isSupportFreeDuration() {
            return supportFreeDuration;
        }

        public boolean isSupportISPUpdate() {
            return supportISPUpdate;
        }

        public boolean isSupportUSSD() {
            return supportUSSD;
        }

        public void setSupportBandSelect(boolean supportBandSelect) {
            this.supportBandSelect = supportBandSelect;
        }

        public void setSupportDualIPVersion(boolean supportDualIPVersion) {
            this.supportDualIPVersion = supportDualIPVersion;
        }

        public void setSupportFreeDuration(boolean supportFreeDuration) {
            this.supportFreeDuration = supportFreeDuration;
        }

        public void setSupportISPUpdate(boolean supportISPUpdate) {
            this.supportISPUpdate = supportISPUpdate;
        }

        public void setSupportUSSD(boolean supportUSSD) {
            this.supportUSSD = supportUSSD;
        }
    }

    /**
     * Flags for per-client limits and renaming. The type is spelled MacFliters while the outer
     * field is macFilters; with Gson, only the field name decides the JSON key.
     */
    public static class MacFliters {
        private boolean supportClientRename;
        private boolean supportDownloadLimit;
        private boolean supportUploadLimit;
        private boolean supportUsageLimit;

        public boolean isSupportClientRename() {
            return supportClientRename;
        }

        public boolean isSupportDownloadLimit() {
            return supportDownloadLimit;
        }

        public boolean isSupportUploadLimit() {
            return supportUploadLimit;
        }

        public boolean isSupportUsageLimit() {
            return supportUsageLimit;
        }

        public void setSupportClientRename(boolean supportClientRename) {
            this.supportClientRename = supportClientRename;
        }

        public void setSupportDownloadLimit(boolean supportDownloadLimit) {
            this.supportDownloadLimit = supportDownloadLimit;
        }

        public void setSupportUploadLimit(boolean supportUploadLimit) {
            this.supportUploadLimit = supportUploadLimit;
        }

        public void setSupportUsageLimit(boolean supportUsageLimit) {
            this.supportUsageLimit = supportUsageLimit;
        }
    }

    /**
     * Two battery flags, both printed by toString.
     */
    public static class Battery {
        private boolean supportRemainingTime;
        private boolean supportStandbyTime;

        public boolean isSupportRemainingTime() {
            return supportRemainingTime;
        }

        public boolean isSupportStandbyTime() {
            return supportStandbyTime;
        }

        public void setSupportRemainingTime(boolean supportRemainingTime) {
            this.supportRemainingTime = supportRemainingTime;
        }

        public void setSupportStandbyTime(boolean supportStandbyTime) {
            this.supportStandbyTime = supportStandbyTime;
        }
    }

    /**
     * Callers must null-check getOled() before reading this flag, because the outer field stays
     * null unless it is set.
     */
    public static class Oled {
        private boolean supportOLED;

        public boolean isSupportOLED() {
            return supportOLED;
        }

        public void setSupportOLED(boolean supportOLED) {
            this.supportOLED = supportOLED;
        }
    }

    public static class Tools {
        /**
         * Gson reads and writes this field under the key "supportBackup&Restore", since an
         * ampersand cannot appear in a Java identifier. Renaming the field does not change the
         * key.
         */
        @SerializedName("supportBackup&Restore")
        private boolean supportBackupAndRestore;

        public boolean isSupportBackupAndRestore() {
            return supportBackupAndRestore;
        }

        public void setSupportBackupAndRestore(boolean supportBackupAndRestore) {
            this.supportBackupAndRestore = supportBackupAndRestore;
        }
    }

    /**
     * One flag, printed by toString under the "others" label.
     */
    public static class Others {
        private boolean supportGDPR;

        public boolean isSupportGDPR() {
            return supportGDPR;
        }

        public void setSupportGDPR(boolean supportGDPR) {
            this.supportGDPR = supportGDPR;
        }
    }

    /**
     * One flag, read by toString through isSupportSdcardSwitch.
     */
    public static class SDCard {
        private boolean supportSdcardSwitch;

        public boolean isSupportSdcardSwitch() {
            return supportSdcardSwitch;
        }

        public void setSupportSdcardSwitch(boolean supportSdcardSwitch) {
            this.supportSdcardSwitch = supportSdcardSwitch;
        }
    }
}
