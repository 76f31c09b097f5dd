/*
 * Turns Wi-Fi broadcasts into WifiConnectionListener callbacks for one target SSID. The target and
 * listener must be set before a broadcast for them to be used; with no listener, the receiver only
 * logs. When the network reports CONNECTED, platforms below SDK 27 compare the current SSID with
 * the target. On SDK 27 and later, or when there is no connection info, the receiver asks the
 * shared WifiConnector to connect instead. A separate fail action from ConnectActivity maps to
 * onCancel.
 */
package app.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.jaltatia.tpmifi.ui.wirelesssetting.ConnectActivity;

import app.util2.DebugLog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WifiStateReceiver extends BroadcastReceiver {

    private final String logTag = WifiStateReceiver.class.getSimpleName();
    private String targetSsid;
    private WifiConnectionListener listener;


    public final String getTargetSsid() {
        return this.targetSsid;
    }

    public final void setTargetSsid(String ssid) {
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        this.targetSsid = ssid;
    }

    public final void setListener(WifiConnectionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent leaves action null, which matches neither branch below, so only the log
        // line runs.
        String action = null;
        if (intent != null)
            action = intent.getAction();
        DebugLog.debugLog(this.logTag, "action is:" + action);
        if (Intrinsics.areEqual("android.net.wifi.STATE_CHANGE", action)) {
            // NetworkInfo is read from the "networkInfo" extra; if that extra is absent, no branch
            // below calls the listener.
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");

            if (networkInfo != null) {
                DebugLog.debugLog(this.logTag, "info state is:" + networkInfo.getState());
            }

            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                WifiConnector.Companion companion = WifiConnector.Companion;
                WifiManager wifiManager = companion.getInstance().getWifiManager();
                DebugLog.debugLog(this.logTag, "wifi manager is null:" + (wifiManager == null));

                WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;

                // From SDK 27 on this test always fails, so the connector path runs even when
                // connection info is present.
                if (wifiInfo != null && Build.VERSION.SDK_INT < 27) {
                    DebugLog.debugLog(this.logTag, "ssid is:" + this.targetSsid + ",wifi info ssid is:" + wifiInfo.getSSID());
                    String ssid = wifiInfo.getSSID();
                    Intrinsics.checkNotNullExpressionValue(ssid, "getSSID(...)");
                    // The reported SSID may be wrapped in double quotes, which are stripped before
                    // comparing; for example, Home in quotes becomes Home. A mismatch sends no
                    // callback.
                    if (StringsKt.replace(ssid, "\"", "", false).equals(this.targetSsid)) {
                        DebugLog.debugLog(this.logTag, "equal ssid, connect success");
                        WifiConnectionListener wifiConnectionListener = this.listener;
                        if (wifiConnectionListener != null) {
                            wifiConnectionListener.onSuccess();
                        }
                    }
                } else {
                    DebugLog.debugLog(this.logTag, "wifi info is null ,ssid is:" + this.targetSsid);
                    WifiConnector wifiConnector = companion.getInstance();
                    // A null target is passed to connectToSsid as an empty string.
                    String str1 = this.targetSsid;
                    if (str1 == null)
                        str1 = "";

                    // context must be non-null here; checkNotNull throws otherwise.
                    Intrinsics.checkNotNull(context);
                    if (wifiConnector.connectToSsid(str1, context)) {
                        DebugLog.debugLog(this.logTag, "connect ssid, connect success");
                        WifiConnectionListener wifiConnectionListener = this.listener;
                        if (wifiConnectionListener != null) {
                            wifiConnectionListener.onSuccess();
                        }
                    } else if (Build.VERSION.SDK_INT >= 27) {
                        WifiConnectionListener wifiConnectionListener = this.listener;
                        if (wifiConnectionListener != null) {
                            wifiConnectionListener.onFailure();
                        }
                    } else {
                        DebugLog.debugLog(this.logTag, "connect false");
                    }
                }
            } else if (networkInfo != null) {
                networkInfo.getState();
                NetworkInfo.State state = NetworkInfo.State.DISCONNECTED;
            }
        } else if (Intrinsics.areEqual(action, ConnectActivity.Companion.getFAIL_ACTION())) {
            WifiConnectionListener wifiConnectionListener = this.listener;
            if (wifiConnectionListener != null)
                wifiConnectionListener.onCancel();
        }
    }
}
