package com.jaltatia.tpmifi.data;

/**
 * Identity and feature version of the last device whose feature list was loaded, so the list is
 * fetched again only when another device or firmware answers.
 */
public class DeviceCache {
    /**
     * Created on first getInstance() call.
     */
    private static DeviceCache instance;

    private String firmwareVer;
    private String productId;
    private String hardwareVer;
    private String modelKey;
    /**
     * A primitive with default 0, the value that means the list does not match the device.
     */
    private double version;
    private boolean featureLoaded;
    private boolean supportGdpr;

    public static synchronized DeviceCache getInstance() {
        if (instance == null) {
            instance = new DeviceCache();
        }
        return instance;
    }

    /**
     * Returns every field to its fresh-instance value, so the next device's list is treated as not
     * loaded.
     */
    public void clear() {
        firmwareVer = null;
        productId = null;
        hardwareVer = null;
        modelKey = null;
        version = 0;
        featureLoaded = false;
        supportGdpr = false;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    /**
     * Alias of setFirmwareVer. Both names write the same field.
     */
    public void setFirmwareVersion(String firmwareVersion) {
        setFirmwareVer(firmwareVersion);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getHardwareVer() {
        return hardwareVer;
    }

    public void setHardwareVer(String hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    /**
     * Alias of setHardwareVer. Both names write the same field.
     */
    public void setHardwareVersion(String hardwareVersion) {
        setHardwareVer(hardwareVersion);
    }

    public String getModelKey() {
        return modelKey;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    /**
     * Version of the loaded feature list; 0 means it does not match the device.
     */
    public Double getVersion() {
        // Boxes the primitive field, so the result is never null. An unset version returns 0.0.
        return version;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    /**
     * The feature list's version as a number; 0 means it does not match the device.
     */
    public double getHardwareVerValue() {
        return getVersion();
    }

    public double getFeatureVersion() {
        return getVersion();
    }

    /**
     * Alias of setVersion. Both names write the same field.
     */
    public void setFeatureVersion(double featureVersion) {
        setVersion(featureVersion);
    }

    public boolean isFeatureLoaded() {
        return featureLoaded;
    }

    public void setFeatureLoaded(boolean featureLoaded) {
        this.featureLoaded = featureLoaded;
    }

    public void setSupportGdpr(boolean supportGdpr) {
        this.supportGdpr = supportGdpr;
    }

    /**
     * Alias of setSupportGdpr. Both names write the same field.
     */
    public void setGdprSupported(boolean gdprSupported) {
        setSupportGdpr(gdprSupported);
    }
}
