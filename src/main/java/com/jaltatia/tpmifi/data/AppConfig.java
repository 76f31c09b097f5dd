/*
 * Holds one process-wide set of session values and app flags behind a lazily created singleton,
 * and builds the device's CGI URLs from them. The CGI version picks the row of MifiUtils' path
 * table for getCgiUrl and getAuthCgiUrl, while getDeviceBaseUrl reads the host from a system
 * property on every call. Most getters and setters are aliases that reach one backing field, so a
 * write through any alias changes what its whole group reads. Session fields are guarded by the
 * instance lock, pollingPaused is volatile, and the remaining flags are plain fields. Device
 * details such as product ID and firmware come from StatusManager's latest StatusInfo rather than
 * from fields here.
 */
package com.jaltatia.tpmifi.data;

import android.content.Context;
import android.text.TextUtils;

import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.controller.StatusController;
import app.repository2.StatusManager;
import app.util2.ContextWrapperUtil;
import app.util2.DebugLog;
import app.util2.MifiUtils;

/**
 * Process-wide session settings shared by the activities, view models and repositories: the CGI
 * version learned from the first status reply, the session token, the encrypted (auto-login) body
 * mode, the gateway fallback and the stored credentials. Several callers reach the same value under
 * different names; those getters and setters are grouped with the value they share.
 */
public class AppConfig {

    private static final String TAG = "AppConfig";

    /**
     * System property that points the device at another host, e.g. "127.0.0.1:8080" for a local
     * stand-in. It is read each time the request base URL is built; when it is unset or empty the
     * device host named in the code is used.
     */
    public static final String DEVICE_HOST_PROPERTY = "tpmifi.device.host";

    /**
     * System property with the port of the device's FTP server (SD card share), read where the FTP
     * client connects; when it is unset the FTP default 21 is used. With DEVICE_HOST_PROPERTY set,
     * the FTP client also connects to that host.
     */
    public static final String FTP_PORT_PROPERTY = "tpmifi.device.ftpPort";

    /**
     * The device host the code names (see MifiUtils).
     */
    public static final String DEFAULT_DEVICE_HOST = "device-portal.example";

    /**
     * Set while the device restarts its Wi-Fi, reboots or applies the quick setup; status polling
     * is skipped meanwhile. Public and static because a polling task reads it directly.
     */
    public static volatile boolean pollingPaused = false;

    /**
     * Created on the first getInstance call and never replaced afterwards, so reset changes the
     * fields of this same object.
     */
    private static AppConfig instance;

    /**
     * One cached pool serves every executor getter below; it adds threads when all are busy and
     * reuses idle ones, and nothing in this class shuts it down.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    // session
    private String sessionId = null;
    /**
     * -1 means unknown; setCgiVersion keeps every other value inside MifiUtils.getPathCount(), so
     * getCgiUrl and getAuthCgiUrl can pass it on without a range check.
     */
    private int cgiVersion = -1;
    private boolean cgiEnabled = false;
    private boolean autoLogin = false;
    /**
     * Separate from sessionId: no alias here reaches it, and only reset or setCgiSession changes
     * it.
     */
    private String cgiSession = null;

    // "encrypted mode" encrypts nothing: while it is set, BaseUrlInterceptor sends every request to
    // the address held in encryptionKey (the phone's gateway) instead of the device's host name
    private boolean encryptedMode = false;
    private String encryptionKey = null;

    // credentials, loaded and saved by TPMiFiApplication
    private String userName = null;
    private String password = null;

    // device values taken from the status reply
    private String stok = null;
    private String routerPasswordHash = null;

    // app state flags
    private boolean lowBatteryNotified = false;
    /**
     * Starts true so the first home page shown after process start runs its start-up work.
     */
    private boolean homeStartupPending = true;
    private boolean firmwareUpdating = false;
    private boolean cloudSynced = false;
    private boolean refreshing = false;
    private boolean activeState = true;

    // flags and caches of the older screens
    private boolean localLogin = false;
    private boolean loginForResult = false;
    private boolean cloudLogin = false;
    private boolean loginPageShowing = false;
    private boolean loginRequested = false;
    private boolean mainPageVisible = false;
    private boolean mainUiReset = false;
    private boolean loadingDialogShown = false;
    private boolean autoLoginPending = false;
    private boolean encryptLoginStarted = false;
    private boolean disconnectHintHidden = false;
    private boolean trafficOutdated = false;
    private boolean wifiScanning = false;
    private boolean statusPolling = false;
    private boolean firstStart = false;
    private boolean inWelcome = false;
    private boolean showDialog = false;
    private String deviceId = null;
    private int networkMode = -1;
    private boolean freeDataEnabled = false;
    private String freeDataStart = null;
    private String freeDataEnd = null;
    private String eventTag = null;

    private JSONObject systemInfo = null;
    private JSONObject onlineDevices = null;
    private JSONObject blockedDevicesJson = null;
    private JSONObject onlineDevicesJson = null;
    private JSONObject deviceSettings = null;
    private JSONObject deviceStatus = null;
    private JSONObject firmwareInfo = null;
    private JSONObject initInfo = null;
    private JSONObject macFilters = null;
    private JSONObject networkInfo = null;
    private JSONObject powerSavingInfo = null;
    private JSONObject sdInfo = null;
    private JSONObject sdCardInfo = null;
    private JSONObject simLockInfo = null;
    private JSONObject smsData = null;
    private JSONObject statusInfo = null;
    private JSONObject statusJson = null;
    private JSONObject storageShareInfo = null;
    private JSONObject trafficJson = null;
    private JSONObject trafficSettings = null;
    private JSONObject updateInfo = null;
    private JSONObject wanInfo = null;
    private JSONObject wlanInfo = null;

    private AppConfig() {
    }

    /**
     * Synchronized on the class, so two threads asking at once still get a single instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Base URL of the device's CGI endpoints, from the DEVICE_HOST_PROPERTY setting or the default
     * host.
     */
    public static String getDeviceBaseUrl() {
        // Read on each call, so a changed property affects the next URL built without a restart.
        String host = System.getProperty(DEVICE_HOST_PROPERTY);
        // TextUtils.isEmpty treats both null and "" as unset.
        if (TextUtils.isEmpty(host)) {
            host = DEFAULT_DEVICE_HOST;
        }
        return "http://" + host + "/cgi-bin/";
    }

    /**
     * Clears the session so the next connect starts from scratch, e.g. after a firmware update.
     */
    public synchronized void reset() {
        // Only the session group is cleared; credentials, stok, the model string, the app flags,
        // pollingPaused and the cached JSON objects keep their values. Holding the lock makes the
        // seven writes appear together to the synchronized getters.
        sessionId = null;
        cgiVersion = -1;
        cgiEnabled = false;
        autoLogin = false;
        cgiSession = null;
        encryptedMode = false;
        encryptionKey = null;
    }

    // ---------------------------------------------------------------- executor

    public ExecutorService getExecutor() {
        // All six executor getters return the same pool object, whatever their names say.
        return executor;
    }

    public ExecutorService getRequestConfig() {
        return executor;
    }

    public ExecutorService getScheduler() {
        return executor;
    }

    public ExecutorService getSession() {
        return executor;
    }

    public ExecutorService getSessionState() {
        return executor;
    }

    public ExecutorService getTimeout() {
        return executor;
    }

    // ---------------------------------------------------------------- session token

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return getSessionId();
    }

    public void setToken(String token) {
        setSessionId(token);
    }

    public void setSession(String session) {
        setSessionId(session);
    }

    /**
     * Unlike isCgiReady, an empty token counts as none here: with sessionId "" and cgiEnabled
     * true, hasToken is false but isCgiReady is true.
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(getSessionId());
    }

    /**
     * Logged in: the device answers and a session token is held.
     */
    public synchronized boolean isCgiReady() {
        // Both fields are read under one lock, so a concurrent reset cannot yield cgiEnabled from
        // before it and sessionId from after it.
        return cgiEnabled && sessionId != null;
    }

    public boolean isLoggedIn() {
        return isCgiReady();
    }

    public boolean isReady() {
        return isCgiReady();
    }

    /**
     * With a session already held no automatic login is made.
     */
    public boolean isAutoLoginDisabled() {
        // Returns the same value as isCgiReady and isLoggedIn.
        return isCgiReady();
    }

    /**
     * Dropping the login also leaves the encrypted (auto-login) mode, as the status handlers do.
     */
    public void setLoggedIn(boolean loggedIn) {
        // Writes only autoLogin; isLoggedIn reads cgiEnabled and sessionId, so setLoggedIn(true)
        // does not make isLoggedIn return true.
        setAutoLogin(loggedIn);
    }

    public synchronized String getCgiSession() {
        return cgiSession;
    }

    public synchronized void setCgiSession(String cgiSession) {
        this.cgiSession = cgiSession;
    }

    // ---------------------------------------------------------------- device answers

    public synchronized boolean isCgiEnabled() {
        return cgiEnabled;
    }

    public synchronized void setCgiEnabled(boolean cgiEnabled) {
        this.cgiEnabled = cgiEnabled;
    }

    /**
     * These four aliases all read or write cgiEnabled, which isCgiReady also needs.
     */
    public boolean isDeviceConnected() {
        return isCgiEnabled();
    }

    public void setDeviceConnected(boolean connected) {
        setCgiEnabled(connected);
    }

    public boolean isConnected() {
        return isCgiEnabled();
    }

    public void setConnected(boolean connected) {
        setCgiEnabled(connected);
    }

    // ---------------------------------------------------------------- CGI version and URLs

    /**
     * -1 while unknown, otherwise the row of MifiUtils' path table: 0 auth_cgi/web_cgi, 1 the qcmap
     * pair.
     */
    public synchronized int getCgiVersion() {
        return cgiVersion;
    }

    /**
     * Out-of-range values are stored as -1 (unknown).
     */
    public synchronized void setCgiVersion(int version) {
        // Example: if getPathCount() returns 2, versions 0 and 1 are kept, while 2, 5 or -3 are
        // stored as -1.
        if (version < 0 || version >= MifiUtils.getPathCount()) {
            cgiVersion = -1;
        } else {
            cgiVersion = version;
        }
    }

    /**
     * Every int getter and setter from here to getConnectInfo reads cgiVersion or writes it
     * through the range check.
     */
    public int getApiMode() {
        return getCgiVersion();
    }

    public void setApiMode(int mode) {
        setCgiVersion(mode);
    }

    public int getApiType() {
        return getCgiVersion();
    }

    public int getConnectionMode() {
        return getCgiVersion();
    }

    public void setConnectionMode(int mode) {
        setCgiVersion(mode);
    }

    public int getSavedConnectionMode() {
        return getCgiVersion();
    }

    public int getDeviceType() {
        return getCgiVersion();
    }

    public int getAuthType() {
        return getCgiVersion();
    }

    public int getConnectInfo() {
        return getCgiVersion();
    }

    /**
     * URL of the web CGI for the learned version, or null while the version is unknown.
     */
    public String getCgiUrl() {
        // The version is read once, so the -1 test and the URL build see the same value even if
        // another thread changes it in between.
        int version = getCgiVersion();
        if (version == -1) {
            return null;
        }
        return MifiUtils.buildWebUrl(version);
    }

    /**
     * URL of the web CGI for a given version (-1 counts as 0), on the gateway address when
     * useGateway is set and on the device host otherwise. Null when the host is empty.
     */
    public String buildCgiUrl(int version, boolean useGateway, String gateway) {
        // -1 maps to row 0 here, unlike getCgiUrl, which returns null for it.
        int index = version == -1 ? 0 : version;
        // Uses DEFAULT_DEVICE_HOST directly, so DEVICE_HOST_PROPERTY does not affect this URL.
        return MifiUtils.buildWebUrlForHost(useGateway ? gateway : DEFAULT_DEVICE_HOST, index);
    }

    /**
     * The four aliases below all return getCgiUrl's result, null included.
     */
    public String getStatusCgi() {
        return getCgiUrl();
    }

    public String getHost() {
        return getCgiUrl();
    }

    public String getUrl() {
        return getCgiUrl();
    }

    public String getServerAddress() {
        return getCgiUrl();
    }

    /**
     * URL of the auth CGI for the learned version, or null while the version is unknown.
     */
    public String getAuthCgiUrl() {
        // Same single read of the version as in getCgiUrl.
        int version = getCgiVersion();
        if (version == -1) {
            return null;
        }
        return MifiUtils.buildDefaultAuthUrl(version);
    }

    public String getAuthCgi() {
        return getAuthCgiUrl();
    }

    public String getAuthHost() {
        return getAuthCgiUrl();
    }

    // ---------------------------------------------------------------- encrypted (auto-login) bodies

    /**
     * True once the device asked for encrypted, signed bodies (status result -4); replies are then
     * decrypted too.
     */
    public synchronized boolean isAutoLogin() {
        return autoLogin;
    }

    public synchronized void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * These six read or write autoLogin, the same flag that setLoggedIn writes.
     */
    public boolean isGdprMode() {
        return isAutoLogin();
    }

    public void setGdprMode(boolean gdprMode) {
        setAutoLogin(gdprMode);
    }

    public boolean isEncrypted() {
        return isAutoLogin();
    }

    public boolean isEncryptEnabled() {
        return isAutoLogin();
    }

    public boolean isEncryptionEnabled() {
        return isAutoLogin();
    }

    public boolean isEncryptSupported() {
        return isAutoLogin();
    }

    /**
     * Whether the device's feature list reports GDPR support.
     */
    public boolean isGdprSupported() {
        // Reads no field of this class; the answer comes from ConnectionState's isPending.
        return ConnectionState.getInstance().isPending();
    }

    // ---------------------------------------------------------------- gateway fallback

    /**
     * True when requests go to the gateway address (getEncryptionKey) instead of the host name.
     */
    public synchronized boolean isEncryptedMode() {
        return encryptedMode;
    }

    public synchronized void setEncryptedMode(boolean encryptedMode) {
        this.encryptedMode = encryptedMode;
    }

    /**
     * The fallback aliases below read or write encryptedMode only; a true answer says nothing
     * about whether encryptionKey holds an address.
     */
    public void setUsedFallback(boolean usedFallback) {
        setEncryptedMode(usedFallback);
    }

    public boolean hasDeviceHost() {
        return isEncryptedMode();
    }

    public boolean hasHostAddress() {
        return isEncryptedMode();
    }

    public boolean hasHost() {
        return isEncryptedMode();
    }

    public boolean isHostAvailable() {
        return isEncryptedMode();
    }

    /**
     * The gateway address used as device host in the fallback mode.
     */
    public synchronized String getEncryptionKey() {
        return encryptionKey;
    }

    public synchronized void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /**
     * setGatewayAddress, getDeviceHost and getHostAddress all reach encryptionKey, which reset
     * sets back to null.
     */
    public void setGatewayAddress(String address) {
        setEncryptionKey(address);
    }

    public String getDeviceHost() {
        return getEncryptionKey();
    }

    public String getHostAddress() {
        return getEncryptionKey();
    }

    // ---------------------------------------------------------------- credentials

    public synchronized String getUserName() {
        return userName;
    }

    public String getUsername() {
        return getUserName();
    }

    public synchronized String getPassword() {
        return password;
    }

    /**
     * Package-private: only classes in com.jaltatia.tpmifi.data can change the stored credentials.
     */
    synchronized void setUserName(String userName) {
        this.userName = userName;
    }

    synchronized void setPassword(String password) {
        this.password = password;
    }

    // ---------------------------------------------------------------- device values

    /**
     * Hardware version from the last status, upper case without spaces.
     */
    public synchronized String getStok() {
        return stok;
    }

    public synchronized void setStok(String stok) {
        this.stok = stok;
    }

    /**
     * Model name from the last status.
     */
    public synchronized String getRouterPasswordHash() {
        return routerPasswordHash;
    }

    public synchronized void setRouterPasswordHash(String routerPasswordHash) {
        this.routerPasswordHash = routerPasswordHash;
    }

    public String getStatusText() {
        return getRouterPasswordHash();
    }

    public String getDeviceModel() {
        return getRouterPasswordHash();
    }

    /**
     * getValue returns whatever the LiveData holds now, which is null until a status has been
     * posted; the getters below pass that on to StatusController.
     */
    private static StatusInfo lastStatus() {
        return StatusManager.getInstance().getStatusInfoData().getValue();
    }

    /**
     * Product ID of the connected device, the key of MifiUtils' country and version tables.
     */
    public String getCountryCode() {
        // getCountryCode and getHardwareVersion return the same product ID.
        return StatusController.getProductId(lastStatus());
    }

    public String getHardwareVersion() {
        return StatusController.getProductId(lastStatus());
    }

    /**
     * The dotted version number (e.g. "1.1.1" of "1.1.1 Build 170512") that MifiUtils.isSupportedVersion compares.
     */
    public String getFirmwareVersion() {
        // getDeviceVersion below returns the same firmware string without this extraction.
        return app.util2.VersionParser.extractVersionNumber(StatusController.getFirmwareVersion(lastStatus()));
    }

    public String getDeviceVersion() {
        return StatusController.getFirmwareVersion(lastStatus());
    }

    /**
     * The locale comes from ContextWrapperUtil for the given context; nothing here caches it.
     */
    public Locale getLocale(Context context) {
        return ContextWrapperUtil.getAppLocale(context);
    }

    // ---------------------------------------------------------------- restart window

    public boolean isDebugMode() {
        // The four methods in this group share pollingPaused, so setDebugMode(true) also pauses
        // polling and isDebugMode reports a running quick setup. Because the field is volatile, a
        // write is seen by the polling thread without a lock.
        return pollingPaused;
    }

    public void setDebugMode(boolean debugMode) {
        pollingPaused = debugMode;
    }

    public boolean isPollingLocked() {
        return pollingPaused;
    }

    public void setQuickSetupRunning(boolean running) {
        pollingPaused = running;
    }

    // ---------------------------------------------------------------- app state

    /**
     * Set once the low-battery alert was shown, cleared when the battery is back at 20 percent.
     */
    public synchronized boolean isLowBatteryNotified() {
        return lowBatteryNotified;
    }

    public synchronized void setLowBatteryNotified(boolean notified) {
        this.lowBatteryNotified = notified;
    }

    /**
     * Set on start and by the login page; the home page runs its start-up work once and clears it.
     */
    public boolean isHomeStartupPending() {
        // Unlike the session fields, the flags from here on are plain fields, read and written
        // without the lock.
        return homeStartupPending;
    }

    public void setHomeStartupPending(boolean pending) {
        this.homeStartupPending = pending;
    }

    public boolean isFirmwareUpdating() {
        return firmwareUpdating;
    }

    public void setFirmwareUpdating(boolean firmwareUpdating) {
        this.firmwareUpdating = firmwareUpdating;
    }

    public void setCloudSynced(boolean cloudSynced) {
        this.cloudSynced = cloudSynced;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setActiveState(boolean activeState) {
        this.activeState = activeState;
    }

    // ---------------------------------------------------------------- older screens

    public boolean isLocalLogin() {
        return localLogin;
    }

    public void setLocalLogin(boolean localLogin) {
        this.localLogin = localLogin;
    }

    public boolean isLoginForResult() {
        return loginForResult;
    }

    public boolean isCloudLogin() {
        return cloudLogin;
    }

    public boolean isLoginPageOpen() {
        return loginPageShowing;
    }

    public void setLoginPageShowing(boolean showing) {
        this.loginPageShowing = showing;
    }

    public void setLoginRequested(boolean requested) {
        this.loginRequested = requested;
    }

    public void setMainPageVisible(boolean visible) {
        this.mainPageVisible = visible;
    }

    public boolean isMainUiReset() {
        return mainUiReset;
    }

    public void setMainUiReset(boolean reset) {
        this.mainUiReset = reset;
    }

    public boolean isLoadingDialogShown() {
        return loadingDialogShown;
    }

    public void setLoadingDialogShown(boolean shown) {
        this.loadingDialogShown = shown;
    }

    public boolean isAutoLoginPending() {
        return autoLoginPending;
    }

    public void setAutoLoginPending(boolean pending) {
        this.autoLoginPending = pending;
    }

    public void setEncryptLoginStarted(boolean started) {
        this.encryptLoginStarted = started;
    }

    public boolean isDisconnectHintHidden() {
        return disconnectHintHidden;
    }

    public boolean isTrafficOutdated() {
        return trafficOutdated;
    }

    public boolean isWifiScanning() {
        return wifiScanning;
    }

    public void setWifiScanning(boolean scanning) {
        this.wifiScanning = scanning;
    }

    public boolean isStatusPolling() {
        return statusPolling;
    }

    public void setStatusPolling(boolean polling) {
        this.statusPolling = polling;
    }

    public void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
    }

    public void setInWelcome(boolean inWelcome) {
        this.inWelcome = inWelcome;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetworkMode(int networkMode) {
        this.networkMode = networkMode;
    }

    /**
     * The three period values are stored together, so a caller always replaces all three at once.
     */
    public void setFreeDataPeriod(boolean enabled, String start, String end) {
        this.freeDataEnabled = enabled;
        this.freeDataStart = start;
        this.freeDataEnd = end;
    }

    public void setEventTag(String tag) {
        this.eventTag = tag;
    }

    /**
     * Both aliases store into eventTag through setEventTag.
     */
    public void setEventFilter(String tag) {
        setEventTag(tag);
    }

    public void setCurrentEvent(String tag) {
        setEventTag(tag);
    }

    /**
     * Usage events are only logged; the app sends them nowhere.
     */
    public void recordEvent(String event) {
        // Both recordEvent methods only write a debug line through DebugLog; recordEventValue
        // appends the value after " = ".
        DebugLog.debugLog(TAG, "event: " + event);
    }

    public void recordEventValue(String event, String value) {
        DebugLog.debugLog(TAG, "event: " + event + " = " + value);
    }

    /**
     * The cached JSON getters and setters store and return the same object reference with no copy,
     * so a caller that edits the returned object changes what the next caller sees.
     */
    public synchronized JSONObject getSystemInfo() {
        return systemInfo;
    }

    public synchronized void setSystemInfo(JSONObject systemInfo) {
        this.systemInfo = systemInfo;
    }

    public synchronized JSONObject getOnlineDevices() {
        return onlineDevices;
    }

    public synchronized void setOnlineDevices(JSONObject onlineDevices) {
        this.onlineDevices = onlineDevices;
    }

    public synchronized JSONObject getBlockedDevicesJson() {
        return blockedDevicesJson;
    }

    public synchronized void setBlockedDevicesJson(JSONObject blockedDevicesJson) {
        this.blockedDevicesJson = blockedDevicesJson;
    }

    public synchronized JSONObject getOnlineDevicesJson() {
        return onlineDevicesJson;
    }

    /**
     * The last status reply as JSON, as the older screens read it (deviceInfo, battery, sdcard ...
     * parts); null before the first status.
     */
    public JSONObject getDeviceInfo() {
        // Serializes the latest StatusInfo with Gson and parses the text into a new JSONObject on
        // every call, so the result is a fresh snapshot and edits to it never reach StatusInfo.
        // Keys follow Gson's naming of StatusInfo's fields.
        StatusInfo status = lastStatus();
        try {
            return status == null ? null : new JSONObject(new Gson().toJson(status));
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized JSONObject getDeviceSettings() {
        return deviceSettings;
    }

    public synchronized JSONObject getDeviceStatus() {
        return deviceStatus;
    }

    public synchronized JSONObject getFirmwareInfo() {
        return firmwareInfo;
    }

    public synchronized void setFirmwareInfo(JSONObject firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }

    public synchronized JSONObject getInitInfo() {
        return initInfo;
    }

    public synchronized JSONObject getMacFilters() {
        return macFilters;
    }

    public synchronized JSONObject getNetworkInfo() {
        return networkInfo;
    }

    public synchronized JSONObject getPowerSavingInfo() {
        return powerSavingInfo;
    }

    public synchronized JSONObject getSdInfo() {
        return sdInfo;
    }

    public synchronized JSONObject getSdCardInfo() {
        return sdCardInfo;
    }

    public synchronized JSONObject getSimLockInfo() {
        return simLockInfo;
    }

    public synchronized JSONObject getSmsData() {
        return smsData;
    }

    public synchronized JSONObject getStatusInfo() {
        return statusInfo;
    }

    public synchronized JSONObject getStatusJson() {
        return statusJson;
    }

    public synchronized JSONObject getStorageShareInfo() {
        return storageShareInfo;
    }

    public synchronized JSONObject getTrafficJson() {
        return trafficJson;
    }

    public synchronized JSONObject getTrafficSettings() {
        return trafficSettings;
    }

    public synchronized JSONObject getUpdateInfo() {
        return updateInfo;
    }

    public synchronized JSONObject getWanInfo() {
        return wanInfo;
    }

    public synchronized JSONObject getWlanInfo() {
        return wlanInfo;
    }
}
