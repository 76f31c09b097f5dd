/*
 * Holds app-wide state for the Application: the router login session, credentials kept in
 * LocalStore, the selected CGI version and cached JSON responses for each settings area. onCreate
 * and setSessionActive(false) both go through resetSession, which drops the token, the flags it
 * touches and every cached object, then reloads the saved username and password. Most setters and
 * getters are synchronized on this instance, so threads doing network work and the UI see a
 * consistent value. CGI and auth URLs come from cgiVersion through DeviceLimits, and -1 means no
 * version is selected.
 */
package com.jaltatia.tpmifi.data;

import android.app.Application;

import com.jaltatia.tpmifi.parser.DeviceInfoUtils;
import com.jaltatia.tpmifi.util.ActivityTracker;
import com.jaltatia.tpmifi.util.DeviceLimits;
import com.jaltatia.tpmifi.util.LogUtils;
import com.jaltatia.tpmifi.util.VersionUtils;

import org.json.JSONObject;

public class GlobalData extends Application {

    private boolean flagY = false;
    private boolean flagZ = false;
    private boolean flagA = false;
    private boolean flagB = false;
    private boolean flagC = false;
    private boolean flagD = false;
    private boolean flagG = true;
    private boolean flagH = false;
    private boolean flagI = true;
    /**
     * Public and static, so it is shared by every instance and is not touched by any reset here.
     */
    public static double scaleFactor = 2.0;
    private String loginHint;

    /**
     * Kept apart from sessionActive: resetSession never clears it, so it only changes through
     * setLoggedIn.
     */
    private boolean loggedIn;
    private LocalStore localStore = null;

    private boolean sessionActive = false;
    private boolean passwordRemembered = false;

    /**
     * -1 means no CGI version is chosen; setCgiVersion keeps it at -1 or within the range
     * DeviceLimits reports.
     */
    private int cgiVersion = -1;
    private String stok = null;
    private String username = null;
    private String password = null;


    /**
     * The device and status objects are cleared by resetDeviceInfo, while the group below is
     * cleared by resetInfoCaches.
     */
    private JSONObject deviceInfo = null;
    private JSONObject statusInfo = null;

    private JSONObject wanInfo = null;
    private JSONObject lanInfo = null;
    private JSONObject wifiInfo = null;
    private JSONObject routerInfo = null;
    private JSONObject ddnsInfo = null;
    private JSONObject usbInfo = null;
    private JSONObject smsInfo = null;
    private JSONObject vpnInfo = null;
    private JSONObject guestInfo = null;
    private JSONObject parentalInfo = null;

    private JSONObject upgradeInfo = null;
    private JSONObject tempInfo = null;
    private JSONObject clientInfo = null;
    private JSONObject authInfo = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // ActivityTracker is registered before anything else so that it sees every activity the
        // process later creates.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // localStore must be assigned before resetSession, because that method reads the saved
        // credentials from it.
        localStore = LocalStore.getInstance(this);
        resetSession();
    }

    /**
     * Clears only the device, status and auth objects; setStok(null) does not reach these.
     */
    private void resetDeviceInfo() {
        deviceInfo = null;
        statusInfo = null;
        authInfo = null;
    }

    /**
     * Clears every per-area cache, so data fetched under an old token is not read under a new one.
     */
    private void resetInfoCaches() {
        wanInfo = null;
        lanInfo = null;
        wifiInfo = null;
        routerInfo = null;
        ddnsInfo = null;
        usbInfo = null;
        smsInfo = null;
        vpnInfo = null;
        guestInfo = null;
        parentalInfo = null;
        upgradeInfo = null;
        tempInfo = null;
        clientInfo = null;
    }

    // Clears the session state and reloads the stored credentials.
    private void resetSession() {
        sessionActive = false;
        passwordRemembered = false;
        // The credentials are reloaded from storage rather than set to null, so a saved login
        // outlives the end of a session.
        username = localStore.getString("username", null);
        password = localStore.getString("password", null);
        cgiVersion = -1;
        stok = null;
        // Only flagZ, flagC and flagD go back to false here; flagY, flagA, flagB, flagG, flagH and
        // flagI keep their values.
        flagZ = false;
        loginHint = "";
        flagC = false;
        flagD = false;
        resetDeviceInfo();
        resetInfoCaches();
    }

    /**
     * Passing false runs a full resetSession; passing true only sets the flag and leaves the token
     * and caches as they are.
     */
    public synchronized void setSessionActive(boolean isActive) {
        if (!isActive)
            resetSession();
        else
            sessionActive = true;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }


    public synchronized void setRouterInfo(JSONObject routerInfo) {
        this.routerInfo = routerInfo;
    }

    public synchronized JSONObject getRouterInfo() {
        return routerInfo;
    }

    public synchronized void setSmsInfo(JSONObject smsInfo) {
        this.smsInfo = smsInfo;
    }

    public synchronized JSONObject getSmsInfo() {
        return smsInfo;
    }

    public synchronized void setUsbInfo(JSONObject usbInfo) {
        this.usbInfo = usbInfo;
    }

    public synchronized JSONObject getUsbInfo() {
        return usbInfo;
    }

    public synchronized void setTempInfo(JSONObject tempInfo) {
        this.tempInfo = tempInfo;
    }

    public synchronized void setUpgradeInfo(JSONObject upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public synchronized void setWanInfo(JSONObject wanInfo) {
        this.wanInfo = wanInfo;
    }

    public synchronized JSONObject getWanInfo() {
        return wanInfo;
    }

    public synchronized void setWifiInfo(JSONObject wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    public synchronized JSONObject getWifiInfo() {
        return wifiInfo;
    }

    public synchronized void setGuestInfo(JSONObject guestInfo) {
        this.guestInfo = guestInfo;
    }

    public synchronized JSONObject getGuestInfo() {
        return guestInfo;
    }

    public synchronized void setParentalInfo(JSONObject parentalInfo) {
        this.parentalInfo = parentalInfo;
    }

    public synchronized JSONObject getParentalInfo() {
        return parentalInfo;
    }

    public synchronized void setVpnInfo(JSONObject vpnInfo) {
        this.vpnInfo = vpnInfo;
    }

    public synchronized JSONObject getVpnInfo() {
        return vpnInfo;
    }

    public synchronized void setLanInfo(JSONObject lanInfo) {
        this.lanInfo = lanInfo;
    }

    public synchronized JSONObject getLanInfo() {
        return lanInfo;
    }

    public synchronized void setDdnsInfo(JSONObject ddnsInfo) {
        this.ddnsInfo = ddnsInfo;
    }

    public synchronized JSONObject getDdnsInfo() {
        return ddnsInfo;
    }

    /**
     * A null token clears the per-area caches but keeps deviceInfo and statusInfo; a non-null
     * token is stored with no clearing.
     */
    public synchronized void setStok(String stok) {
        if (stok == null) {
            resetInfoCaches();
        }

        this.stok = stok;
    }

    public synchronized String getStok() {
        return stok;
    }

    /**
     * Both conditions must hold: a token left over after setSessionActive(false) cannot occur,
     * because resetSession nulls it, but a token set before activation still counts as invalid.
     */
    public synchronized boolean isStokValid() {
        if (sessionActive && stok != null)
            return true;

        return false;
    }



    public synchronized void setLoggedIn(boolean isLoggedIn){
        loggedIn = isLoggedIn;
    }

    public boolean isLoggedIn(){
        return loggedIn;
    }


    /**
     * The field is always updated, but only a non-empty name is written to storage, so passing
     * null or "" leaves the stored username as it was.
     */
    public synchronized void setUsername(String name) {
        username = name;
        if(username != null && username.length() != 0) {
            localStore.putString("username", username);
            LogUtils.log("save username in local ," +  localStore.getString("username", " "));
        }
    }

    public synchronized String getUsername() {
        return username;
    }

    /**
     * Unlike setUsername, the value is written to storage with no empty check, so the stored
     * password follows every call.
     */
    public synchronized void setPassword(String pwd) {
        password = pwd;
        localStore.putString("password", password);
        LogUtils.log("save password in local");
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized void setDeviceInfo(JSONObject deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public synchronized JSONObject getDeviceInfo() {
        return deviceInfo;
    }

    public synchronized void setStatusInfo(JSONObject statusInfo) {
        this.statusInfo = statusInfo;
    }

    public synchronized JSONObject getStatusInfo() {
        return statusInfo;
    }

    /**
     * Reads deviceInfo without locking; after a reset it is null until setDeviceInfo runs again.
     */
    public String getDeviceModel() {
        return DeviceInfoUtils.getModel(deviceInfo);
    }


    public String getDisplayVersion() {
        return VersionUtils.format(DeviceInfoUtils.getVersion(deviceInfo));
    }

    /**
     * Out-of-range input falls back to -1; for example, if DeviceLimits reports 3 versions, 2 is
     * kept while 3 or -5 become -1.
     */
    public synchronized void setCgiVersion(int version) {
        LogUtils.log("setCgiVersion, version = "+version);
        if (version < 0 || version >= DeviceLimits.getCgiVersionCount())
            cgiVersion = -1;
        else
            cgiVersion = version;
    }

    public synchronized int getCgiVersion() {
        return cgiVersion;
    }

    public void setLoginHint(String loginHint) {
        this.loginHint = loginHint;
    }

    /**
     * Returns null while no version is selected, so callers must check before building a request.
     */
    public String getCgiUrl() {
        if (cgiVersion == -1)
            return null;

        return DeviceLimits.getCgiUrl(cgiVersion);
    }

    public void onCgiChanged(int version) {
    }

    public synchronized void setFlagY(boolean value) {
        this.flagY = value;
    }

    public boolean isFlagY() {
        return flagY;
    }

    public synchronized void setFlagZ(boolean value) {
        this.flagZ = value;
    }

    public boolean isFlagZ() {
        return flagZ;
    }

    public void setFlagA(boolean value) {
        this.flagA = value;
    }

    public boolean isFlagA() {
        return flagA;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public void setFlagB(boolean value) {
        this.flagB = value;
    }

    public void setFlagC(boolean value) {
        this.flagC = value;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public boolean isFlagD() {
        return flagD;
    }

    public void setFlagD(boolean value) {
        this.flagD = value;
    }

    public void setFlagG(boolean value) {
        this.flagG = value;
    }

    public void setFlagH(boolean value) {
        this.flagH = value;
    }

    public boolean isFlagG() {
        return flagG;
    }

    public boolean isFlagH() {
        return flagH;
    }

    public void setFlagI(boolean value) {
        this.flagI = value;
    }

    public boolean isFlagI() {
        return flagI;
    }

    public void onLoginResult(boolean ret, String cgiUrl, String errorCode){

    }

    public void onPasswordChecked(String errorCode)
    {

    }

    public void onRequestDone(String errorCode, String url)
    {

    }


    /**
     * Follows the same -1 rule as getCgiUrl but asks DeviceLimits for the auth endpoint.
     */
    public String getAuthCgiUrl() {
        LogUtils.log("getAuthCgiUrl, mCgiVersion = "+cgiVersion);
        if (cgiVersion == -1)
            return null;

        return DeviceLimits.getAuthCgiUrl(cgiVersion);
    }
}
