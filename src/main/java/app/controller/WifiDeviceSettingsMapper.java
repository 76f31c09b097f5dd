/*
 * Converts a traffic-info response into a map of per-client WifiDeviceSettings keyed by normalized
 * MAC address. The client list is walked once, and each entry with a MAC becomes one settings
 * object. Fields are copied only when the source value is non-null. A null response or a null list
 * yields an empty HashMap that callers can still modify.
 */
package app.controller;

import com.jaltatia.tpmifi.libnetwork.model.wlantc.GetTrafficInfoResponse;
import com.jaltatia.tpmifi.libnetwork.model.wlantc.WlanClientInfo;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.settings.ModuleType;

public class WifiDeviceSettingsMapper extends BaseController {
    public static final String wlanTcModule = ModuleType.WLANTC.getModuleName();

    protected WifiDeviceSettingsMapper() {
        super(null);
    }

    public static Map<String, WifiDeviceSettings> toSettingsMap(GetTrafficInfoResponse response) {
        HashMap<String, WifiDeviceSettings> settingsMap = new HashMap<>();
        if (response == null || response.getWlanClientList() == null) {
            return settingsMap;
        }

        try {
            // 获取 WLAN 客户端列表
            ArrayList<WlanClientInfo> clientList = response.getWlanClientList();
            int size = clientList.size();

            // 遍历每个客户端信息，构建对应的 WifiDeviceSettings 对象
            for (int i = 0; i < size; i++) {
                WifiDeviceSettings settings = new WifiDeviceSettings();
                WlanClientInfo clientInfo = clientList.get(i);

                // The MAC is the map key, so entries without one cannot be stored. A null element
                // in the list makes this call throw, and the catch below then empties the result.
                if (clientInfo.getMac() == null) {
                    continue; // MAC 地址为空则跳过
                }

                // 将 MAC 地址转换为标准格式（大写 + 短横线分隔）
                String key = clientInfo.getMac().replaceAll(":", "-").toUpperCase();
                settings.setMac(key);


                // Null source values are skipped, so WifiDeviceSettings keeps its own defaults for
                // those fields.
                if (clientInfo.getDownloadLimit() != null) {
                    settings.setDownloadLimit(clientInfo.getDownloadLimit());
                }

                if (clientInfo.getUploadLimit() != null) {
                    settings.setUploadLimit(clientInfo.getUploadLimit());
                }

                if (clientInfo.getUsageLimit() != null) {
                    settings.setUsageLimit(clientInfo.getUsageLimit());
                }

                if (clientInfo.getDataUsed() != null) {
                    settings.setDataUsed(clientInfo.getDataUsed());
                }

                if (clientInfo.getEnableUsageLimit() != null) {
                    settings.setEnableUsageLimit(clientInfo.getEnableUsageLimit());
                }

                if (clientInfo.getEnableRateLimit() != null) {
                    settings.setEnableRateLimit(clientInfo.getEnableRateLimit());
                }

                // 将配置对象存入 map，key 为 MAC 地址
                settingsMap.put(key, settings);
            }
        } catch (Exception ignored) {
            // 捕获异常时清空 map，确保返回值为空而非部分错误数据
            settingsMap.clear();
        }

        return settingsMap;
    }
}
