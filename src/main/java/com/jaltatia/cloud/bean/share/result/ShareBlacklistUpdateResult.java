/*
 * Holds the per-item results of a blacklist update; Gson fills updateList from either an "addList"
 * or a "removeList" JSON key.
 */
package com.jaltatia.cloud.bean.share.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareBlacklistUpdateResult {

    /**
     * On output Gson writes this field under "addList" only.
     */
    @SerializedName(value ="addList", alternate = "removeList")
    private List<ShareBlacklistItemUpdateResult> updateList;

    public List<ShareBlacklistItemUpdateResult> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(List<ShareBlacklistItemUpdateResult> updateList) {
        this.updateList = updateList;
    }
}
