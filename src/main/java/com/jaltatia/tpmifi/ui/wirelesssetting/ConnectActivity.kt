/*
 * Shows a Wi-Fi network name and password, lets the user copy the password, and gets the phone
 * onto that network before opening LoadingActivity. A connect tap takes one of three paths: on
 * Android 10 and later without auto-connect, WifiConnector.connectAndBind is called; below that
 * without auto-connect, the system Wi-Fi settings open; with auto-connect, WifiConnector.connect
 * is retried every five seconds under a 60-second failure timer. A WifiStateReceiver, registered
 * from onResume to onPause, reports success, which starts two-second status polling through
 * StatusManager. Every path checks and sets jumpedToLoading, so LoadingActivity is started at most
 * once and this screen then finishes.
 */
package com.jaltatia.tpmifi.ui.wirelesssetting

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import accessibility.ClickBinder.bind
import com.jaltatia.design.button.TPIndeterminateProgressButton
import com.jaltatia.tpmifi.R
import com.jaltatia.tpmifi.data.AppConfig
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo
import com.jaltatia.tpmifi.ui.custom.BaseActivity
import com.jaltatia.tpmifi.ui.main.LoadingActivity
import app.databinding.LoadingButtonBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.network.CgiType
import app.network.JsonBodies
import app.repository2.StatusManager
import app.util2.DebugLog
import app.util2.NetworkUtils
import utils.WindowUtils
import app.wifi.WifiConnectionListener
import app.wifi.WifiConnector
import app.wifi.WifiStateReceiver

class ConnectActivity : BaseActivity<LoadingButtonBinding>(), View.OnClickListener {
    /**
     * Drives the connect button's spinner through the binding and the observer set up in onCreate.
     * It is true while an auto-connect attempt runs and false once any path ends or fails.
     */
    val statusLiveData = MutableLiveData<Boolean>()
    var ssid: String? = null
        private set
    var password: String? = null
        private set
    private var ssidLabel: String? = null
    private var passwordLabel: String? = null
    private var clipboardManager: ClipboardManager? = null
    private var wifiManager: WifiManager? = null
    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>
    private var wifiStateReceiver: WifiStateReceiver? = null
    /**
     * Checked before each start of LoadingActivity and set just before it. Later callbacks from
     * the receiver, polling or onRestart then skip the jump.
     */
    private var jumpedToLoading = false
    private var retryDisposable: Disposable? = null
    private var pollDisposable: Disposable? = null
    /**
     * autoConnect and connectType are copied from AppConfig in onCreate and passed to buildCgiUrl.
     * gateway comes from the intent, and a null or empty value turns the gateway check off.
     */
    private var autoConnect: Boolean? = false
    private var connectType: Int? = -1
    private var gateway: String? = ""
    private val handler: Handler = Handler()
    /**
     * Set when the receiver reports success, so onRestart on older devices can resume polling as
     * well as the retry loop.
     */
    private var connectSucceeded = false

    // Automatic connecting is only used up to Android 9
    private var canAutoConnect = true

    override fun onCreate(savedInstanceState: Bundle?) {
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        super.onCreate(savedInstanceState)
        // Whatever comes back from the launched settings screen is handled like a back press.
        startActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onReturnRequested()
            }
        autoConnect = AppConfig.getInstance().isEncryptedMode()
        connectType = AppConfig.getInstance().getCgiVersion()
        AppConfig.getInstance().setCgiEnabled(false)
        ssid = intent.getStringExtra("ssid")
        password = intent.getStringExtra("password")
        gateway = intent.getStringExtra("gateway")
        ssidLabel = getString(R.string.wifi_settings_ssid_colon, ssid)
        passwordLabel = getString(R.string.wifi_settings_password_colon, password)
        var binding: LoadingButtonBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_connect)
        binding.setLifecycleOwner(this)
        binding.setLoading(statusLiveData)
        binding.setSubtitle(ssidLabel)
        binding.setTitle(passwordLabel)

        // Auto-connect needs both the intent extra (default true) and Android 9 or lower. For
        // example, an extra of true on Android 10 still ends as false, so taps go to
        // connectAndBind.
        canAutoConnect = intent.getBooleanExtra("can_auto_connect", true)
        if (!canAutoConnect || Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            canAutoConnect = false
        }

        WindowUtils.setStatusBarFlag(this, true)
        WindowUtils.setWindowFlags(this, 218103808)
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        WifiConnector.getInstance().initialize(this)
        val receiver = WifiStateReceiver()
        wifiStateReceiver = receiver
        // A missing ssid extra gives the receiver an empty target name, not null.
        receiver.targetSsid = ssid ?: ""
        // onCancel jumps straight to LoadingActivity. onSuccess only starts status polling, so the
        // device must answer a status request before the jump. onFailure stops the spinner and
        // removes every pending handler callback, which here is the 60-second timeout.
        wifiStateReceiver?.setListener(object : WifiConnectionListener {
            override fun onCancel() {
                if (!jumpedToLoading) {
                    DebugLog.debugLog(TAG, "connected, go to loading activity")
                    jumpedToLoading = true
                    startActivity(Intent(this@ConnectActivity, LoadingActivity::class.java))
                    finishNormal()
                }
            }

            override fun onSuccess() {
                connectSucceeded = true
                startStatusPolling()
            }

            override fun onFailure() {
                statusLiveData.value = false
                handler.removeCallbacksAndMessages(null)
                DebugLog.debugLog(TAG, "connect failed")
            }
        })
        val connectButton: TPIndeterminateProgressButton = findViewById(R.id.connect_progress_btn)
        statusLiveData.observe(this, { loading: Boolean ->
            connectButton.setLoading(loading)
        })
        // The label is read on demand, so the spoken text follows the button's current loading
        // state.
        bind(connectButton).setLabelProvider { if (connectButton.isLoading) getString(R.string.common_connecting) else getString(R.string.common_connect) }
        bind(findViewById(R.id.step1_cl)).asText()
            .setLabelProvider { getString(R.string.device_disconnect_step1) + getString(R.string.device_disconnect_step1_detail1) }
        bind(findViewById(R.id.step2_cl)).asText()
            .setLabelProvider { getString(R.string.device_disconnect_step2) + getString(R.string.device_disconnect_step2_detail1) }
        bind(findViewById(R.id.copy_btn)).attachClickListener()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.copy_btn) {
            val clipData = ClipData.newPlainText("password", password)
            markClipSensitive(clipData)
            clipboardManager?.setPrimaryClip(clipData)
            // From Android 13 the system shows its own copy confirmation, so the toast appears
            // only on older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                showSuccessToast(R.string.common_succeeded)
            }
        } else if (id == R.id.connect_progress_btn) {
            DebugLog.debugLog(TAG, "btn click")
            if (!canAutoConnect) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The callback turns the spinner off and jumps to LoadingActivity once the
                    // network is available. The network argument itself is not used.
                    WifiConnector.getInstance()
                        .connectAndBind(ssid ?: "", password ?: "", this@ConnectActivity,
                            { network ->
                                statusLiveData.value = false
                                if (!jumpedToLoading) {
                                    DebugLog.debugLog(
                                        TAG,
                                        "click, go to loading activity"
                                    )
                                    jumpedToLoading = true
                                    startActivity(
                                        Intent(
                                            this@ConnectActivity,
                                            LoadingActivity::class.java
                                        )
                                    )
                                    finishNormal()
                                }
                            })
                } else {
                    // Below Android 10 without auto-connect, the user joins the network by hand in
                    // system settings. The return goes through onReturnRequested, and onRestart
                    // checks the state again.
                    statusLiveData.value = false
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivityLauncher.launch(intent)
                }
            } else {
                // Fires onConnectFailed after 60 seconds unless onFailure or onDestroy removes it
                // first.
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        onConnectFailed()
                    }
                }, 60000)
                // ssid!! throws if the activity was started without an ssid extra.
                if (WifiConnector.getInstance().isConnectedTo(ssid!!, this@ConnectActivity)) {
                    statusLiveData.value = false
                    if (!jumpedToLoading) {
                        DebugLog.debugLog(TAG, "click, go to loading activity")
                        jumpedToLoading = true
                        startActivity(Intent(this, LoadingActivity::class.java))
                        finishNormal()
                    }
                } else {
                    DebugLog.debugLog(TAG, "connect")
                    // The spinner stays on until the receiver reports a result or the timeout
                    // fires.
                    statusLiveData.value = true
                    startWifiConnect()
                }
            }
        } else if (id == R.id.close_btn) {
            onReturnRequested()
        }
    }

    private fun markClipSensitive(clipData: ClipData) {
        val extras = PersistableBundle()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Flags the clip as sensitive so the system clipboard preview does not show the
            // password.
            extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        } else {
            extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        }
        val description = clipData.description
        description.extras = extras
    }

    private fun onReturnRequested() {
        returnToDisconnectPage()
    }

    override fun onBackPressed() {
        onReturnRequested()
    }

    override fun finish() {
        super.finish()
    }

    private fun isGatewayMatched(): Boolean {
        // Returns false only when a gateway was passed in and it differs from the current gateway.
        // A null or empty gateway always matches, so polling is never blocked in that case.
        if (!TextUtils.isEmpty(gateway) && gateway != NetworkUtils.getGatewayAddress(this)) {
            return false
        }
        return true
    }

    private fun startStatusPolling() {
        if (pollDisposable?.isDisposed == false) {
            pollDisposable?.dispose()
        }
        // Any earlier poll is disposed first, so a restart never runs two pollers. interval emits
        // at once and then every 2000 ms on its own background scheduler, so checkStatus runs off
        // the main thread. The subscriber does nothing, because the work happens in the map step.
        pollDisposable = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
            .map { checkStatus(this) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Reached only through the 60-second timer. It stops the spinner and both streams, and shows a
     * failure toast.
     */
    private fun onConnectFailed() {
        DebugLog.debugLog(TAG, "connect failed")
        statusLiveData.value = false
        retryDisposable?.dispose()
        pollDisposable?.dispose()
        showAlarmToast(getString(R.string.common_failed))
    }

    private fun startWifiConnect() {
        if (retryDisposable?.isDisposed == false) {
            retryDisposable?.dispose()
        }
        // The first attempt runs at once and the next ones every 5 seconds until the stream is
        // disposed. The result is only logged, and success is detected by the receiver, not here.
        retryDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
            .map {
                DebugLog.debugLog(TAG, "connect wifi")
                WifiConnector.getInstance().connect(ssid ?: "", password ?: "", this)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { connected: Boolean? ->
                if (connected == null) return@subscribe
                if (connected) {
                    DebugLog.debugLog(TAG, "connect wifi success")
                } else {
                    DebugLog.debugLog(TAG, "connect wifi fail")
                }
            }
    }

    /**
     * A tick is skipped while the phone is on a different gateway, or when cgiTypeOf returns null
     * for the built URL. With autoConnect, the encrypted mode and a key taken from the current
     * gateway are saved before the request. The first status reply jumps to LoadingActivity.
     * Errors are only logged, and polling tries again on the next tick.
     */
    private fun checkStatus(context: Context) {
        if (!isGatewayMatched()) {
            return
        }
        val url: String = AppConfig.getInstance()
            .buildCgiUrl(connectType ?: -1, autoConnect ?: false, NetworkUtils.getGatewayAddress(context))
        val type: CgiType = JsonBodies.cgiTypeOf(url) ?: return
        if (autoConnect == true) {
            AppConfig.getInstance().setEncryptedMode(true)
            AppConfig.getInstance().setEncryptionKey(NetworkUtils.getGatewayAddress(context))
        }
        // Catches exceptions thrown while the request is built or subscribed. Errors from the
        // request itself go to the second consumer instead.
        try {
            DebugLog.debugLog(TAG, "get status")
            StatusManager.getInstance().fetchStatusAsync(type)
                .subscribe(Consumer { statusInfo: StatusInfo? ->
                    DebugLog.debugLog(TAG, "connected")
                    if (!jumpedToLoading) {
                        DebugLog.debugLog(TAG, "connected, go to loading activity")
                        jumpedToLoading = true
                        startActivity(Intent(this@ConnectActivity, LoadingActivity::class.java))
                        finishNormal()
                    }
                }, Consumer { throwable: Throwable ->
                    logThrowable(throwable)
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logThrowable(throwable: Throwable) {
        DebugLog.debugLog(TAG, "throwable is:" + throwable)
    }

    override fun onResume() {
        super.onResume()
        val wifiStateReceiver = wifiStateReceiver
        val intentFilter = IntentFilter()
        // Listens for network state changes and for this screen's own fail action, which is
        // exposed as FAIL_ACTION.
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")
        intentFilter.addAction(connectFailAction)
        // Registering here and unregistering in onPause means broadcasts reach the receiver only
        // while the screen is in the foreground.
        registerWifiReceiver(this, wifiStateReceiver, intentFilter)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(wifiStateReceiver)
    }

    private fun registerWifiReceiver(
        context: Context?,
        broadcastReceiver: BroadcastReceiver?,
        intentFilter: IntentFilter?
    ) {
        if (context == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, dynamically registered receivers must state an export flag.
            context.registerReceiver(broadcastReceiver, intentFilter, RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    /**
     * Needed because onStop disposed both streams. On Android 8.1 and later, one status check runs
     * and there is no restart. On older versions, the screen jumps if the phone is already on the
     * network, or else restarts an attempt that was still loading, and restarts polling as well if
     * success had already been reported.
     */
    override fun onRestart() {
        super.onRestart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            checkStatus(this)
        } else {
            if (WifiConnector.getInstance().isConnectedTo(ssid!!, this)) {
                if (!jumpedToLoading) {
                    jumpedToLoading = true
                    DebugLog.debugLog(TAG, "onRestart, go to loading activity")
                    startActivity(Intent(this, LoadingActivity::class.java))
                    finishNormal()
                }
            } else if (statusLiveData.value == true) {
                startWifiConnect()
                if (connectSucceeded) {
                    startStatusPolling()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending 60-second timeout so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        // Stops retries and polling while the screen is hidden. onRestart decides which of them to
        // restart.
        retryDisposable?.dispose()
        pollDisposable?.dispose()
    }

    companion object {
        private val TAG = ConnectActivity::class.java.simpleName
        private val connectFailAction = "com.jaltatia.tpm5.wifi.le.ACTION_WIFI_CONNECT_FAIL"
        /**
         * Public so other code can broadcast the connect-failure action that this screen listens
         * for.
         */
        val FAIL_ACTION: String get() = connectFailAction
    }
}
