/*
 * Gives each settings module a fixed string key, which may differ from the constant name in case
 * and separator.
 */
package app.settings;

public enum ModuleType {
    AUTHENTICATOR("authenticator"),
    CONNECTED_DEVICES("connectedDevices"),
    FLOWSTAT("flowstat"),
    LAN("lan"),
    LOG("log"),
    MAC_FILTERS("macFilters"),
    MESSAGE("message"),
    POWER_SAVE("power_save"),
    REBOOT("reboot"),
    RESTORE_DEFAULTS("restoreDefaults"),
    SIM_LOCK("simLock"),
    STATUS("status"),
    STOREGE_SHARE("storageShare"),
    TIME("time"),
    UPDATE("update"),
    WAN("wan"),
    WEB_SERVER("webServer"),
    WLAN("wlan"),
    WPS("wps"),
    USSD_VOICE("voice"),
    CONFIG("config"),
    WLANTC("wlanTC");


    /**
     * Set once by the constructor and never reassigned.
     */
    private String value;

    ModuleType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Same as getValue.
     */
    public String getModuleName() {
        return value;
    }

    /**
     * Same as getValue.
     */
    public String getName() {
        // Returns the key, not the constant name: POWER_SAVE gives "power_save" and USSD_VOICE
        // gives "voice". Enum.name() still returns the Java constant name.
        return value;
    }
}
