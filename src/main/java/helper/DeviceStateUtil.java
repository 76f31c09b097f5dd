package helper;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;

import org.json.JSONObject;

import app.controller.UpdateConfig;

/**
 * Whether the device's firmware check found a newer firmware, from the check's reply as JSON or
 * parsed; only hasNewVersion == 1 counts, as in UpdateConfig.
 */
public class DeviceStateUtil {

    public static boolean hasNewFirmware(JSONObject updateInfo) {
        // A null reply is false; the JSON goes through its text into a ClientConfiguration, so
        // both forms follow one rule.
        return updateInfo != null
                && hasNewVersion(new Gson().fromJson(updateInfo.toString(), ClientConfiguration.class));
    }

    public static boolean hasNewVersion(ClientConfiguration configuration) {
        return UpdateConfig.hasNewVersion(configuration);
    }
}
