package helper;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import model.SsidItem;

/**
 * Reads the apBridge (Wi-Fi extender) replies that come as JSON: the result code, the scan list,
 * the connect status and the bridge status. A missing field reads as 0, false or null.
 */
public class ApBridgeHelper {
    private final Context context;

    public ApBridgeHelper(Context context) {
        this.context = context;
    }

    public boolean isSuccess(JSONObject data) {
        // A missing "result" reads as -1, so only an explicit 0 counts; a null reply is a failure.
        return data != null && data.optInt("result", -1) == 0;
    }

    public ArrayList<SsidItem> getApList(JSONObject data) {
        ArrayList<SsidItem> list = new ArrayList<>();
        // Unlike isSuccess, this needs a non-null reply; a missing apList gives an empty list.
        JSONArray apList = data.optJSONArray("apList");
        if (apList == null) {
            return list;
        }
        for (int i = 0; i < apList.length(); i++) {
            JSONObject ap = apList.optJSONObject(i);
            // Entries that are not objects are skipped, not added as empty rows.
            if (ap == null) {
                continue;
            }
            SsidItem item = new SsidItem();
            item.setSsid(ap.optString("ssid"));
            item.setSecurity(ap.optInt("security"));
            item.setSignal(ap.optInt("signal"));
            list.add(item);
        }
        return list;
    }

    public int getConnectStatus(JSONObject data) {
        return data.optInt("connectStatus");
    }

    public String getConnectedSsid(JSONObject data) {
        // A missing key gives null here, not an empty string.
        return data.optString("connectedSSID", null);
    }

    public boolean isApBridgeEnabled(JSONObject data) {
        return data.optBoolean("apEnable");
    }
}
