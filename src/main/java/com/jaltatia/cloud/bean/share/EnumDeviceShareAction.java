/*
 * Two answers to a device share; Gson maps them to the JSON strings "accept" and "reject".
 */
package com.jaltatia.cloud.bean.share;

import com.google.gson.annotations.SerializedName;

/**
 * 接收Or拒绝设备分享-处理动作枚举
 */
public enum EnumDeviceShareAction {
    @SerializedName(value = "accept")
    ACCEPT,

    @SerializedName(value = "reject")
    REJECT
}
