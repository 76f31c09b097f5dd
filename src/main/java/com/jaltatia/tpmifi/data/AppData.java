package com.jaltatia.tpmifi.data;

import java.util.concurrent.ExecutorService;

/**
 * Session view used by the main and loading view models. The values it shares with AppConfig are
 * read from and written to AppConfig, so both views always agree; only the login-page flags of the
 * main view model are kept here.
 */
public class AppData {

    /**
     * Created on first getInstance() call and kept for the process.
     */
    private static AppData instance;

    /**
     * Read once at construction. The shared values are read and written through this reference,
     * never copied into fields here.
     */
    private final AppConfig config = AppConfig.getInstance();

    /**
     * These six flags exist only here and are guarded by this object's lock through the
     * synchronized accessors below.
     */
    private boolean needsRelogin = false;
    private boolean onLoginPage = false;
    private boolean loginInProgress = false;
    private boolean loginSent = false;
    private boolean gdprChecked = false;
    private boolean statusChecked = false;

    private AppData() {
    }

    /**
     * Synchronized so that two threads calling at the same time still get one instance.
     */
    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public boolean isDeviceConnected() {
        // Backed by AppConfig's CGI-enabled flag. A change made through setDeviceConnected is seen
        // by every AppConfig reader too.
        return config.isCgiEnabled();
    }

    public void setDeviceConnected(boolean connected) {
        config.setCgiEnabled(connected);
    }

    public String getToken() {
        return config.getSessionId();
    }

    public void setToken(String token) {
        // Writes AppConfig's session ID, so the loading view model sees the new token without
        // further copying.
        config.setSessionId(token);
    }

    public String getUsername() {
        return config.getUserName();
    }

    public String getPassword() {
        return config.getPassword();
    }

    public boolean isLoggedIn() {
        return config.isCgiReady();
    }

    /**
     * True when replies are encrypted (the device asked for the auto-login mode).
     */
    public boolean isAppActive() {
        return config.isAutoLogin();
    }

    /**
     * -1 while unknown, 0 for web_cgi, 1 for qcmap_web_cgi.
     */
    public int getConnectMode() {
        return config.getCgiVersion();
    }

    public void setConnectState(int mode) {
        config.setCgiVersion(mode);
    }

    /**
     * The CGI URL of the known mode, null while the mode is unknown.
     */
    public String getConnectType() {
        return config.getCgiUrl();
    }

    public String getCachedUser() {
        return config.getCgiUrl();
    }

    /**
     * AppConfig's encrypted mode: true while requests go to the gateway address (getDeviceKey)
     * instead of the device's host name.
     */
    public boolean isGdprRequired() {
        return config.isEncryptedMode();
    }

    public String getDeviceKey() {
        return config.getEncryptionKey();
    }

    public void setDeviceKey(String key) {
        config.setEncryptionKey(key);
    }

    public ExecutorService getRetryDelay() {
        return config.getExecutor();
    }

    public boolean isAutoLoginPending() {
        return config.isAutoLoginPending();
    }

    public boolean isMainUiReset() {
        return config.isMainUiReset();
    }

    public void setMainUiReset(boolean reset) {
        config.setMainUiReset(reset);
    }

    public boolean isLowBatteryNotified() {
        return config.isLowBatteryNotified();
    }

    public void setLowBatteryNotified(boolean notified) {
        config.setLowBatteryNotified(notified);
    }

    public boolean isPollingLocked() {
        return config.isPollingLocked();
    }

    /**
     * A failed power-saving change ends the Wi-Fi restart window opened for it.
     */
    public void setPowerSavingEnabled(boolean enabled) {
        config.setDebugMode(enabled);
    }

    /**
     * Applying the quick setup restarts the device's Wi-Fi, so polling pauses meanwhile.
     */
    public void setQuickSetupApplying(boolean applying) {
        config.setDebugMode(applying);
    }

    /**
     * Setters take the same lock as isLoginSent, so a flag set on one thread is visible to a
     * reader on another.
     */
    public synchronized void setNeedsRelogin(boolean needsRelogin) {
        this.needsRelogin = needsRelogin;
    }

    public synchronized void setOnLoginPage(boolean onLoginPage) {
        this.onLoginPage = onLoginPage;
    }

    public synchronized void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }

    public synchronized boolean isLoginSent() {
        return loginSent;
    }

    public synchronized void setLoginSent(boolean loginSent) {
        this.loginSent = loginSent;
    }

    public synchronized void setGdprChecked(boolean gdprChecked) {
        this.gdprChecked = gdprChecked;
    }

    public synchronized void setStatusChecked(boolean statusChecked) {
        this.statusChecked = statusChecked;
    }
}
