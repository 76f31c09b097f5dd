/*
 * Carries the result of an update check: a result code, the current and latest version strings, a
 * new-version flag, a firmware size, a release note and a download URL. Plain accessors store and
 * return all of these unchanged.
 */
package com.jaltatia.tpmifi.libnetwork.model.update;

public class ClientConfiguration {

    private String downloadUrl;
    private String firmwareVersion;
    private String releaseNote;
    private String latestVersion;
    /**
     * An int, so a size above 2147483647 cannot be held.
     */
    private int firmwareSize;
    /**
     * An int rather than a boolean, so callers compare the raw code themselves; it is 0 when
     * nothing is set.
     */
    private int hasNewVersion;
    private int result;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getFirmwareSize() {
        return firmwareSize;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getHasNewVersion() {
        return hasNewVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public int getResult() {
        return result;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFirmwareSize(int firmwareSize) {
        this.firmwareSize = firmwareSize;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHasNewVersion(int hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
