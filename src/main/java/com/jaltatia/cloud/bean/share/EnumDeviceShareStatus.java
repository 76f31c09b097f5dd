/*
 * Three states of a share relationship; Gson maps them to and from "ready", "accepted" and
 * "rejected".
 */
package com.jaltatia.cloud.bean.share;

import com.google.gson.annotations.SerializedName;

/**
 * 分享关系-状态类型枚举
 */
public enum EnumDeviceShareStatus {
    @SerializedName(value = "ready")
    READY,

    @SerializedName(value = "accepted")
    ACCEPTED,

    @SerializedName(value = "rejected")
    REJECTED
}
