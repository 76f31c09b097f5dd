/*
 * Holds one device's usage and rate limit settings, serialized by Gson under snake_case keys and
 * passed between screens as a Parcelable. The three limits start at -1.
 * DeviceLimitSettingsActivity reads -1 as no value to prefill. The copy constructor copies every
 * field through the getters. The Parcel constructor reads fields in the exact order writeToParcel
 * writes them, with each boolean carried as a single byte.
 */
package com.jaltatia.tpmifi.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WifiDeviceSettings implements Parcelable {
    public static final Creator<WifiDeviceSettings> CREATOR = new Creator<WifiDeviceSettings>() {
        @Override
        public WifiDeviceSettings createFromParcel(Parcel in) {
            return new WifiDeviceSettings(in);
        }

        @Override
        public WifiDeviceSettings[] newArray(int size) {
            return new WifiDeviceSettings[size];
        }
    };

    @SerializedName("mac")
    private String mac;
    @SerializedName("enable_usage_limit")
    private boolean enableUsageLimit;
    /**
     * -1 marks an unset limit; because a no-argument constructor exists, Gson runs the initializer
     * and keeps -1 for a key absent from the JSON.
     */
    @SerializedName("usage_limit")
    private double usageLimit = -1d;
    /**
     * No initializer, so data used starts at 0.0, unlike the limits.
     */
    @SerializedName("data_used")
    private double dataUsed;
    @SerializedName("enable_rate_limit")
    private boolean enableRateLimit;
    @SerializedName("download_limit")
    private double downloadLimit = -1d;
    @SerializedName("upload_limit")
    private double uploadLimit = -1d;

    public void setDataUsed(double dataUsed) {
        this.dataUsed = dataUsed;
    }

    public void setUsageLimit(double usageLimit) {
        this.usageLimit = usageLimit;
    }

    public double getDownloadLimit() {
        return downloadLimit;
    }

    public String getMac() {
        return mac;
    }

    public double getUploadLimit() {
        return uploadLimit;
    }

    public double getDataUsed() {
        return dataUsed;
    }

    public double getUsageLimit() {
        return usageLimit;
    }

    public boolean getEnableRateLimit() {
        return enableRateLimit;
    }

    public boolean getEnableUsageLimit() {
        return enableUsageLimit;
    }

    public void setDownloadLimit(double downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public void setEnableRateLimit(boolean enableRateLimit) {
        this.enableRateLimit = enableRateLimit;
    }

    public void setEnableUsageLimit(boolean enableUsageLimit) {
        this.enableUsageLimit = enableUsageLimit;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUploadLimit(double uploadLimit) {
        this.uploadLimit = uploadLimit;
    }

    public WifiDeviceSettings() {
    }

    /**
     * Every field is a primitive or a String, which is immutable, so the copy can be edited
     * without touching the original.
     */
    public WifiDeviceSettings(final WifiDeviceSettings settings){
        this.mac = settings.getMac();
        this.enableUsageLimit = settings.getEnableUsageLimit();
        this.usageLimit = settings.getUsageLimit();
        this.dataUsed = settings.getDataUsed();
        this.enableRateLimit = settings.getEnableRateLimit();
        this.downloadLimit = settings.getDownloadLimit();
        this.uploadLimit = settings.getUploadLimit();
    }

    public WifiDeviceSettings(Parcel in) {
        mac = in.readString();
        // Any non-zero byte reads as true, pairing with the 1 or 0 byte writeToParcel writes for
        // each flag.
        enableUsageLimit = in.readByte() != 0;
        usageLimit = in.readDouble();
        dataUsed = in.readDouble();
        enableRateLimit = in.readByte() != 0;
        downloadLimit = in.readDouble();
        uploadLimit = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: mac, enableUsageLimit, usageLimit, dataUsed,
        // enableRateLimit, downloadLimit, uploadLimit.
        dest.writeString(mac);
        // Parcel has no boolean writer used here, so each flag is encoded as byte 1 for true and 0
        // for false.
        dest.writeByte((byte) (enableUsageLimit ? 1 : 0));
        dest.writeDouble(usageLimit);
        dest.writeDouble(dataUsed);
        dest.writeByte((byte) (enableRateLimit ? 1 : 0));
        dest.writeDouble(downloadLimit);
        dest.writeDouble(uploadLimit);
    }
}
