/*
 * The two sides of a share relationship, read and written by Gson as "owner" and "sharer".
 */
package com.jaltatia.cloud.bean.share;

import com.google.gson.annotations.SerializedName;

/**
 * 分享关系-用户角色枚举
 */
public enum EnumDeviceShareRole {
    @SerializedName(value = "owner")
    OWNER,

    @SerializedName(value = "sharer")
    SHARER
}
