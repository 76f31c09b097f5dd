package com.jaltatia.tpmifi.libnetwork.model;

public class CommonEnum {

    /**
     * Names are used as they appear in data; renaming a constant changes how values match by name,
     * and reordering changes ordinal values.
     */
    public enum SimStatus {
        /**
         * Combined state, kept apart from the separate not_detected and error values.
         */
        not_detected_or_error,
        not_detected, //未检测到
        error,        //错误
        ready,        //SIM卡准备好
        pin_lock,       //PIN锁定
        pin_enable_and_certification_success, //PIN码使能，正确解锁
        puk_lock,       //PUK锁定
        sim_lock_permanent;  //SIM卡锁死 (永久)
    }

    ///< network type
    public enum NetworkType {
        no_service,
        gsm,
        wcdma,
        lte,
        td_scdma,
        cdma_1x,
        cdma_1xev_do;
    }

    ///< network registration status
    public enum RegisterStatus {
        unregistered, // 未注册
        registered,  //已注册
        unregister_but_search_network, //未注册，但搜索网络
        register_but_reject_by_network, //注册但被网络拒绝
        unknow;//未知
    }

    ///< network data card connection Status
    public enum ConnectStatus {
        network_disable, // 不可用
        disconnect,//断开
        connecting,//连接中
        disconnecting,//断开中
        connected;//连接上
    }

    ///< Data usage limit reached status
    public enum DataLimit {
        normal,//正常
        warning,//警告
        excess;//超出
    }

    ///< Type of encryption authentication
    public enum ConnectedSecurity {
        not_security, // 无密码
        WEP,//WEP
        WPA_PSK_TKIP,//WPA_PSK_TKIP
        WPA_PSK_AES,//WPA_PSK_AES
        WPA2_PSK_TKIP,//WPA2_PSK_TKIP
        WPA2_PSK_AES,//WPA2_PSK_AES
        WPA_PSK_OR_WPA2_PSK,//WPA1或WPA2
        _802_1X;//802_1X
    }


}
