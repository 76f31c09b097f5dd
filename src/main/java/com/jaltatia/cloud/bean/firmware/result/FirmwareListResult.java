/*
 * Gson-mapped holder for a list of firmware entries; a fresh instance starts with an empty list
 * rather than null.
 */
package com.jaltatia.cloud.bean.firmware.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FirmwareListResult {
    /**
     * Gson accepts either fwList or fwVersions when reading JSON, but always writes the key
     * fwList.
     */
    @SerializedName(value = "fwList",alternate = {"fwVersions"})
    private List<FirmwareInfoResult> fwList = new ArrayList<FirmwareInfoResult>();

    public List<FirmwareInfoResult> getFwList() {
        return this.fwList;
    }

    public void setFwList(List<FirmwareInfoResult> fwList) {
        this.fwList = fwList;
    }

}
