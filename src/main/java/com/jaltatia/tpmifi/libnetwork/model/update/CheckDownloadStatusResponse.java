/*
 * Carries a download progress report: a result code, a downloaded size, a percentage and a receive
 * speed. All are raw ints, with no range checks or unit conversion.
 */
package com.jaltatia.tpmifi.libnetwork.model.update;

public class CheckDownloadStatusResponse {

    private int RXSpeed;
    private int result;
    private int downloadedSize;
    /**
     * Not clamped; whatever is set is returned as is.
     */
    private int percentage;

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getRXSpeed() {
        return RXSpeed;
    }

    public int getResult() {
        return result;
    }

    public void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setRXSpeed(int RXSpeed) {
        this.RXSpeed = RXSpeed;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
