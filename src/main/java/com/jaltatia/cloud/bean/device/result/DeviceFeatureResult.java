/*
 * Holds per-feature data keyed by name, with each value kept as an unparsed Gson JsonElement tree
 * for the caller to read.
 */
package com.jaltatia.cloud.bean.device.result;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public class DeviceFeatureResult {
    /**
     * Starts as an empty HashMap, so the getter returns a map rather than null unless a setter
     * call replaces it.
     */
    private Map<String, JsonElement> featureInfo = new HashMap<>();

    public DeviceFeatureResult() {
    }

    public Map<String, JsonElement> getFeatureInfo() {
        return this.featureInfo;
    }

    public void setFeatureInfo(Map<String, JsonElement> featureInfo) {
        this.featureInfo = featureInfo;
    }
}
