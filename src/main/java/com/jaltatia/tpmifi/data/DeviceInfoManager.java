package com.jaltatia.tpmifi.data;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.repository2.FeatureRepository;

/**
 * The device's feature list (webServer/5) as the older main screen reads it: as JSON, e.g.
 * {"wlan":{"supportWISP":true,...},"version":1.0,...}, taken from the list FeatureRepository keeps
 * for the connected device.
 */
public class DeviceInfoManager {
    private static DeviceInfoManager instance;

    public static synchronized DeviceInfoManager getInstance() {
        if (instance == null) {
            instance = new DeviceInfoManager();
        }
        return instance;
    }

    private FeatureInfo getFeatureInfo() {
        // The list's latest value, or null until FeatureRepository has loaded one.
        return FeatureRepository.getInstance().getFeatureLiveData().getValue();
    }

    public boolean hasFeatureList() {
        return getFeatureInfo() != null;
    }

    /**
     * The feature list with Gson's field names, or null when none has been loaded.
     */
    public JSONObject getFeatureList() {
        FeatureInfo featureInfo = getFeatureInfo();
        if (featureInfo == null) {
            return null;
        }
        try {
            // Round trip through Gson text, so keys follow Gson's field names. A parse failure
            // returns null, the same as having no list.
            return new JSONObject(new Gson().toJson(featureInfo));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The feature list's version, the app version that the device's features are written for;
     * "0" while no list is loaded, so no app version is newer than it.
     */
    public String getRequiredAppVersion() {
        FeatureInfo featureInfo = getFeatureInfo();
        // A numeric version of 1.0 gives "1.0".
        return featureInfo == null ? "0" : String.valueOf(featureInfo.getVersion());
    }
}
