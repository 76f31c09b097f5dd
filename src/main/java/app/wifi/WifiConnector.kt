package app.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi

/**
 * Joins the phone to the device's Wi-Fi after its name or password changed. Up to Android 9 the
 * network is saved and enabled through WifiManager; from Android 10 the system is asked for it
 * with a network specifier. One instance, reached through getInstance.
 */
class WifiConnector private constructor() {

    /**
     * Null until initialize has run.
     */
    var wifiManager: WifiManager? = null
        /**
         * Only initialize writes it.
         */
        private set
    private var connectivityManager: ConnectivityManager? = null

    fun initialize(context: Context) {
        // The application context is used because this instance lives as long as the process.
        val appContext = context.applicationContext
        wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * True when the phone's current Wi-Fi has this name; the quotes the system puts around it are
     * removed before the exact compare.
     */
    fun isConnectedTo(ssid: String, context: Context): Boolean {
        if (wifiManager == null) {
            initialize(context)
        }
        // This is false when initialize has not yet run or when there is no connection info.
        val current = wifiManager?.connectionInfo?.ssid ?: return false
        return current.replace("\"", "") == ssid
    }

    /**
     * True when the phone is on this network, or (up to Android 9) when the saved network of that
     * name could be enabled.
     */
    fun connectToSsid(ssid: String, context: Context): Boolean {
        if (isConnectedTo(ssid, context)) {
            return true
        }
        val manager = wifiManager ?: return false
        // From Android 10 an app cannot enable saved networks, so only an existing connection
        // counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false
        }
        val networkId = findNetworkId(manager, ssid)
        // -1 means no network of that name is saved. Passing true disables the other saved
        // networks, so the phone tries this one.
        return networkId != -1 && manager.enableNetwork(networkId, true)
    }

    /**
     * Up to Android 9: saves the network (a password means WPA/WPA2-PSK, none an open network),
     * enables it and reconnects. False when any step fails.
     */
    fun connect(ssid: String, password: String, context: Context): Boolean {
        if (wifiManager == null) {
            initialize(context)
        }
        val manager = wifiManager ?: return false
        val networkId = addOrUpdateNetwork(manager, ssid, password)
        // The steps short-circuit, so a failed save skips enable and reconnect.
        return networkId != -1 && manager.enableNetwork(networkId, true) && manager.reconnect()
    }

    /**
     * From Android 10: asks the system to join the network, binds this app's traffic to it once it
     * is available and then calls onAvailable on the main thread.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun connectAndBind(ssid: String, password: String, context: Context, onAvailable: (Network) -> Unit) {
        if (connectivityManager == null) {
            initialize(context)
        }
        val manager = connectivityManager ?: return
        val specifier = WifiSpecifierFactory.newBuilder().setSsid(ssid)
        // An empty password asks for an open network, and any other password is given as a WPA2
        // passphrase.
        if (password.isNotEmpty()) {
            specifier.setWpa2Passphrase(password)
        }
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(specifier.build())
            .build()
        // The handler on the main looper makes onAvailable run on the main thread.
        manager.requestNetwork(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // From here on, all sockets of this process go over this network, even when it has
                // no internet. This lasts until the process is bound elsewhere.
                manager.bindProcessToNetwork(network)
                onAvailable(network)
            }
        }, Handler(Looper.getMainLooper()))
    }

    /**
     * Whether the phone may rejoin the network by itself: only up to Android 9, and only when the
     * network could be saved (an app cannot change a network another app saved). False before
     * initialize has run.
     */
    fun checkConnection(ssid: String, password: String): Boolean {
        val manager = wifiManager ?: return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false
        }
        // -1 means the system refused to add or update the network.
        return addOrUpdateNetwork(manager, ssid, password) != -1
    }

    @Suppress("DEPRECATION")
    private fun addOrUpdateNetwork(manager: WifiManager, ssid: String, password: String): Int {
        val config = WifiConfiguration()
        // The name and key are set as quoted text; without quotes the system would read them as
        // hex.
        config.SSID = "\"" + ssid + "\""
        if (password.isEmpty()) {
            // With no password, no key management is allowed, which makes the network open.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        } else {
            config.preSharedKey = "\"" + password + "\""
        }
        val networkId = findNetworkId(manager, ssid)
        // A name not saved yet is added. A saved one is updated under its existing id.
        if (networkId == -1) {
            return manager.addNetwork(config)
        }
        config.networkId = networkId
        return manager.updateNetwork(config)
    }

    @Suppress("DEPRECATION")
    private fun findNetworkId(manager: WifiManager, ssid: String): Int {
        val quoted = "\"" + ssid + "\""
        // configuredNetworks may be null, which gives -1. The first saved network whose quoted
        // name matches is used.
        return manager.configuredNetworks?.firstOrNull { it.SSID == quoted }?.networkId ?: -1
    }

    companion object {
        /**
         * Created when the class loads; initialize must still run before use.
         */
        private val INSTANCE = WifiConnector()

        fun getInstance(): WifiConnector = INSTANCE
    }
}
