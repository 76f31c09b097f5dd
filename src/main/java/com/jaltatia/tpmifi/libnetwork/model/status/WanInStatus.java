/*
 * Holds mobile connection state as a mutable bean: addresses, DNS servers, operator names and
 * traffic figures as strings, and status codes as ints. Five of those int codes (connection, data
 * limit, network type, registration and SIM) are turned into CommonEnum values by the getm
 * methods. Each of those methods maps the current int through a switch on every call and falls
 * back to a fixed value for unknown codes. The matching m-prefixed enum fields can be written
 * through their setters, but no getter reads them, so only the ints decide what the enum getters
 * return.
 */
package com.jaltatia.tpmifi.libnetwork.model.status;

import com.jaltatia.tpmifi.libnetwork.model.CommonEnum;

public class WanInStatus {

    /**
     * Raw code that getmConnectStatus maps; only codes 0 to 4 have their own named value.
     */
    private int connectStatus;
    private String dailyStatistics;
    /**
     * Int code read by getmDataLimit, kept apart from the enableDataLimit flag.
     */
    private int dataLimit;
    private String dns1v4;
    private String dns1v6;
    private String dns2v4;
    private String dns2v6;
    private boolean enableDataLimit;
    private boolean enablePaymentDay;
    private String ipv4;
    private String ipv6;
    private String limitation;
    private int networkType;
    private String operatorName;
    private int registerStatus;
    /**
     * Unlike connectStatus and the other codes, this int has no enum getter; roamingEnabled is a
     * separate boolean.
     */
    private int roaming;
    private boolean roamingEnabled;
    private int signalStrength;
    private int simStatus;
    private String spn;
    private String totalStatistics;

    /**
     * Written only by the setm setters; the getm getters derive their result from the int fields
     * instead, so values stored here are never returned.
     */
    private CommonEnum.ConnectStatus mConnectStatus;
    private CommonEnum.DataLimit mDataLimit;
    private CommonEnum.NetworkType mNetworkType;
    private CommonEnum.RegisterStatus mRegisterStatus;
    private CommonEnum.SimStatus mSimStatus;
    /**
     * Speeds are kept as strings and returned unparsed.
     */
    private String txSpeed;
    private String rxSpeed;

    public int getConnectStatus() {
        return connectStatus;
    }

    public String getDailyStatistics() {
        return dailyStatistics;
    }

    public int getDataLimit() {
        return dataLimit;
    }

    public String getDns1v4() {
        return dns1v4;
    }

    public String getDns1v6() {
        return dns1v6;
    }

    public String getDns2v4() {
        return dns2v4;
    }

    public String getDns2v6() {
        return dns2v6;
    }

    public String getIpv4() {
        return ipv4;
    }

    public String getIpv6() {
        return ipv6;
    }

    public String getLimitation() {
        return limitation;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public int getRoaming() {
        return roaming;
    }

    public String getRxSpeed() {
        return rxSpeed;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public int getSimStatus() {
        return simStatus;
    }

    public String getSpn() {
        return spn;
    }

    public String getTotalStatistics() {
        return totalStatistics;
    }

    public String getTxSpeed() {
        return txSpeed;
    }

    /**
     * Maps connectStatus afresh on each call: 4 returns connected and 2 returns connecting. Any
     * code outside 0 to 4, such as 5 or -1, falls back to network_disable, the same value as code
     * 0, so a caller cannot tell the two apart.
     */
    public CommonEnum.ConnectStatus getmConnectStatus() {
        switch (connectStatus) {
            case 0:
                return CommonEnum.ConnectStatus.network_disable;
            case 1:
                return CommonEnum.ConnectStatus.disconnect;
            case 2:
                return CommonEnum.ConnectStatus.connecting;
            case 3:
                return CommonEnum.ConnectStatus.disconnecting;
            case 4:
                return CommonEnum.ConnectStatus.connected;
            default:
                return CommonEnum.ConnectStatus.network_disable;
        }
    }

    /**
     * Codes 0, 1 and 2 map to normal, warning and excess. Every other code, for example 3 or -1,
     * is also treated as excess, so an unexpected code reads as over the limit rather than normal.
     */
    public CommonEnum.DataLimit getmDataLimit() {
        switch (dataLimit) {
            case 0:
                return CommonEnum.DataLimit.normal;
            case 1:
                return CommonEnum.DataLimit.warning;
            case 2:
                return CommonEnum.DataLimit.excess;
            default:
                return CommonEnum.DataLimit.excess;
        }
    }

    /**
     * Codes 0 to 6 map in order from no_service through cdma_1xev_do, so 3 gives lte; anything
     * else, such as 7, gives no_service, the same as code 0.
     */
    public CommonEnum.NetworkType getmNetworkType() {
        switch (networkType) {
            case 0:
                return CommonEnum.NetworkType.no_service;
            case 1:
                return CommonEnum.NetworkType.gsm;
            case 2:
                return CommonEnum.NetworkType.wcdma;
            case 3:
                return CommonEnum.NetworkType.lte;
            case 4:
                return CommonEnum.NetworkType.td_scdma;
            case 5:
                return CommonEnum.NetworkType.cdma_1x;
            case 6:
                return CommonEnum.NetworkType.cdma_1xev_do;
            default:
                return CommonEnum.NetworkType.no_service;
        }
    }

    /**
     * Codes 0 to 3 map to the four named registration states. Unlike the other getters, unknown
     * codes such as 4 get their own value, unknow, rather than reusing a mapped one.
     */
    public CommonEnum.RegisterStatus getmRegisterStatus() {
        switch (registerStatus) {
            case 0:
                return CommonEnum.RegisterStatus.unregistered;
            case 1:
                return CommonEnum.RegisterStatus.registered;
            case 2:
                return CommonEnum.RegisterStatus.unregister_but_search_network;
            case 3:
                return CommonEnum.RegisterStatus.register_but_reject_by_network;
            default:
                return CommonEnum.RegisterStatus.unknow;
        }
    }

    /**
     * Codes 0 to 7 each have a named value, so 3 gives ready and 4 gives pin_lock. Unknown codes
     * such as 8 return error, the same result as code 2, while code 0 returns the distinct
     * not_detected_or_error.
     */
    public CommonEnum.SimStatus getmSimStatus() {
        switch (simStatus) {
            case 0:
                return CommonEnum.SimStatus.not_detected_or_error;
            case 1:
                return CommonEnum.SimStatus.not_detected;
            case 2:
                return CommonEnum.SimStatus.error;
            case 3:
                return CommonEnum.SimStatus.ready;
            case 4:
                return CommonEnum.SimStatus.pin_lock;
            case 5:
                return CommonEnum.SimStatus.pin_enable_and_certification_success;
            case 6:
                return CommonEnum.SimStatus.puk_lock;
            case 7:
                return CommonEnum.SimStatus.sim_lock_permanent;
            default:
                return CommonEnum.SimStatus.error;
        }
    }

    public boolean isEnableDataLimit() {
        return enableDataLimit;
    }

    public boolean isEnablePaymentDay() {
        return enablePaymentDay;
    }

    public boolean isRoamingEnabled() {
        return roamingEnabled;
    }

    /**
     * Changing this code changes what getmConnectStatus returns on its next call; the setter does
     * no range check.
     */
    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setDailyStatistics(String dailyStatistics) {
        this.dailyStatistics = dailyStatistics;
    }

    public void setDataLimit(int dataLimit) {
        this.dataLimit = dataLimit;
    }

    public void setDns1v4(String dns1v4) {
        this.dns1v4 = dns1v4;
    }

    public void setDns1v6(String dns1v6) {
        this.dns1v6 = dns1v6;
    }

    public void setDns2v4(String dns2v4) {
        this.dns2v4 = dns2v4;
    }

    public void setDns2v6(String dns2v6) {
        this.dns2v6 = dns2v6;
    }

    public void setEnableDataLimit(boolean enableDataLimit) {
        this.enableDataLimit = enableDataLimit;
    }

    public void setEnablePaymentDay(boolean enablePaymentDay) {
        this.enablePaymentDay = enablePaymentDay;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void setLimitation(String limitation) {
        this.limitation = limitation;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setRoaming(int roaming) {
        this.roaming = roaming;
    }

    public void setRoamingEnabled(boolean roamingEnabled) {
        this.roamingEnabled = roamingEnabled;
    }

    public void setRxSpeed(String rxSpeed) {
        this.rxSpeed = rxSpeed;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSimStatus(int simStatus) {
        this.simStatus = simStatus;
    }

    public void setSpn(String spn) {
        this.spn = spn;
    }

    public void setTotalStatistics(String totalStatistics) {
        this.totalStatistics = totalStatistics;
    }

    public void setTxSpeed(String txSpeed) {
        this.txSpeed = txSpeed;
    }

    /**
     * Stores the enum only. getmConnectStatus ignores it and keeps deriving its result from
     * connectStatus, so call setConnectStatus to change what it reports.
     */
    public void setmConnectStatus(CommonEnum.ConnectStatus mConnectStatus) {
        this.mConnectStatus = mConnectStatus;
    }

    public void setmDataLimit(CommonEnum.DataLimit mDataLimit) {
        this.mDataLimit = mDataLimit;
    }

    public void setmNetworkType(CommonEnum.NetworkType mNetworkType) {
        this.mNetworkType = mNetworkType;
    }

    public void setmRegisterStatus(CommonEnum.RegisterStatus mRegisterStatus) {
        this.mRegisterStatus = mRegisterStatus;
    }

    public void setmSimStatus(CommonEnum.SimStatus mSimStatus) {
        this.mSimStatus = mSimStatus;
    }
}
