/*
 * Drives a firmware update screen through three Boolean LiveData results in UpdateViewModel
 * (updateResult, downloadResult and upgradeResult), which subscribe wires to companion handlers. A
 * true result starts the next stage: status polling, then startUpgrade at 80 percent, then a
 * countdown to 100. A false result clears UpdateConfig.updateChecked and sets readyState so the
 * start button can retry. Progress is shared LiveData bound to the layout and written by the click
 * handlers, the observers and UpdateCountDownTimer. Once the device is ready, Wi-Fi values are
 * kept in the view model so navigateToConnectPage can hand them, with the gateway address, to
 * ConnectActivity.
 */
package com.jaltatia.tpmifi.ui.systemtools

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import binding.bind
import app.controller.UpdateConfig
import app.controller.WifiConfigHelper
import app.databinding.ActivityFirmwareUpdateBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.repository2.StatusManager
import app.repository2.UpdateManager
import app.repository2.WlanRepository
import app.util2.LayoutUtils
import app.util2.NetworkUtils
import util.isTrue
import com.jaltatia.tpmifi.R
import com.jaltatia.tpmifi.data.ActivityStack
import com.jaltatia.tpmifi.data.AppConfig
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo
import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration
import com.jaltatia.tpmifi.libnetwork.model.wlan.WifiConfiguration
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen
import com.jaltatia.tpmifi.ui.wirelesssetting.ConnectActivity
import com.jaltatia.tpmifi.viewmodel.UpdateViewModel

class FirmwareUpdateActivity : BaseActivityWithFullScreen() {

    /**
     * Stays null until onCreate fetches it. The companion handlers reach it through the sender
     * activity, so the getter is public and the setter private.
     */
    var viewModel: UpdateViewModel? = null
        private set

    /**
     * Kept so onDestroy can cancel the countdown started in onDeviceReadyChanged. Without that,
     * the countdown would keep writing progress after the activity is gone.
     */
    private var timer: CountDownTimer? = null

    /**
     * Returns the countdown length in milliseconds from the stored password hash and stok. It
     * gives 180000 when the hash contains either of the first two substrings, or contains 7450
     * while the upper-cased stok contains V3.0. Every other case gives 90000, a null hash
     * included.
     */
    private fun computeTotalDuration(): Long
    {
        var duration = 180000L

        val hash = AppConfig.getInstance().routerPasswordHash

        if ((hash?.contains("7750") == true) 
            || (hash?.contains("7400") == true))
        {
            duration = 180000L
        }
        else
        {
            val isV30Stok = hash?.contains("7450") == true
                && AppConfig.getInstance().stok?.uppercase()?.contains("V3.0") == true
            if (isV30Stok)
            {
                duration = 180000L
            }
            else
            {
                duration = 90000L
            }
        }

        return duration
    }

    /**
     * Follows the same branches as computeTotalDuration, giving 9000 where that gives 180000 and
     * 4500 where it gives 90000. Either pairing therefore yields 20 ticks.
     */
    private fun computeTickInterval(): Long
    {
        var interval = 9000L

        val hash = AppConfig.getInstance().routerPasswordHash

        if ((hash?.contains("7750") == true) || (hash?.contains("7400") == true))
        {
            interval = 9000L
        }
        else
        {
            val isV30 = hash?.contains("7450") == true
                && AppConfig.getInstance().stok?.uppercase()?.contains("V3.0") == true
            if (isV30)
            {
                interval = 9000L
            }
            else
            {
                interval = 4500L
            }
        }

        return interval
    }

    /**
     * Sends the SSID, key and gateway address stored in the view model to ConnectActivity, then
     * finishes every other activity in ActivityStack. With no stored SSID it falls back to the
     * base disconnect page.
     */
    private fun navigateToConnectPage()
    {
        if (viewModel?.downloadUrl != null)
        {
            val sIntent = Intent(this@FirmwareUpdateActivity, ConnectActivity::class.java)
            sIntent.putExtra("ssid", viewModel?.downloadUrl)
            sIntent.putExtra("password", viewModel?.fileName)
            sIntent.putExtra("gateway", viewModel?.versionName)
            startActivity(sIntent)

            ActivityStack.getInstance().finishAllExcept(ConnectActivity::class.java)
        }
        else
        {
            super.returnToDisconnectPage()
        }
    }

    fun initViews()
    {
        // Read once at setup; a null check result leaves the release notes empty.
        val checkData: ClientConfiguration? = UpdateManager.getInstance().checkData.value
        val binding = DataBindingUtil.setContentView<ActivityFirmwareUpdateBinding>(
            this,
            R.layout.activity_firmware_update
        )
        LayoutUtils.applyBottomInsets(binding.root)
        binding.lifecycleOwner = this
        binding.firmwareVersion = getString(R.string.firmware_update_version, checkData?.latestVersion)
        // Newlines become <br/> because HTML rendering drops them. A literal <> is escaped so it
        // shows as text instead of being parsed as a tag.
        binding.releaseNote = Html.fromHtml(
            checkData?.releaseNote?.replace("\n", "<br/>")?.replace("<>", "&lt;&gt;") ?: ""
        )
        // These are the same LiveData objects the handlers write. With lifecycleOwner set, the
        // views follow each stage change.
        binding.progress = viewModel?.progress
        binding.updateResult = viewModel?.updateResult
        binding.readyState = viewModel?.readyState
        binding.updateButton.setOnClickListener { onUpdateButtonClick(this, it) }
        binding.startButton.setOnClickListener { onStartUpdateClick(this, it) }
        (findViewById<View>(R.id.title_name) as TextView).setText(R.string.device_info_fw_update)
        findViewById<View>(R.id.title_left)
            .apply { setOnClickListener { onBackClick(this@FirmwareUpdateActivity, it) } }
            .bind()
            .asTextBinder()
            .bindText { getString(R.string.common_back) }
        findViewById<View>(R.id.update_progress_ll).bind().bindText {
            "${getString(R.string.common_updating)}: ${getString(
                R.string.common_percent_with_placeholder,
                viewModel?.progress?.value?.toString()
            )}"
        }
    }

    override fun onBackPressed()
    {
        // Back is intercepted only after the update result is true and neither the download nor
        // the upgrade has reported failure. A null download or upgrade result counts as not
        // failed.
        if (viewModel?.updateResult?.value == true
            && viewModel?.downloadResult?.value != false
            && viewModel?.upgradeResult?.value != false)
        {
            // Below 100 the update is still running, so leaving is refused with a dialog. At 100
            // the countdown has finished, so the flag is cleared before moving to the connect
            // page.
            if ((viewModel?.progress?.value ?: 0) < 100)
            {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.fw_updating_disallow_quit_title)
                    .setMessage(R.string.fw_updating_disallow_quit_message)
                    .setPositiveButton(R.string.common_ok, DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    })
                    .create()
                    .show()
            }
            else
            {
                UpdateConfig.updateChecked = false

                navigateToConnectPage()
            }
        }
        else
        {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The view model must exist before initViews binds its LiveData and subscribe attaches
        // observers, so this order matters.
        viewModel = ViewModelProviders.of(this).get<UpdateViewModel>(UpdateViewModel::class.java)

        initViews()

        subscribe()
    }

    override fun onDestroy()
    {
        super.onDestroy()

        // Stops the countdown so it no longer writes progress for a destroyed activity.
        timer?.cancel()
    }

    /**
     * Once progress reaches 80, the value set when the upgrade starts, disconnect requests are
     * ignored. The page then stays up through the upgrade and the countdown.
     */
    override fun returnToDisconnectPage()
    {
        if ((viewModel?.progress?.value ?: 0) < 80)
        {
            super.returnToDisconnectPage()
        }
    }

    fun subscribe()
    {
        // Each observer is tied to this activity's lifecycle and chains the next stage, as traced
        // in the handlers below.
        viewModel?.updateResult?.observe(this, Observer { onConnectionChanged(this, it) })
        viewModel?.downloadResult?.observe(this, Observer { onUpdatingChanged(this, it) })
        viewModel?.upgradeResult?.observe(this, Observer { onDeviceReadyChanged(this, it) })
    }

    companion object
    {
        private fun onUpdateButtonClick(sender: FirmwareUpdateActivity, view: View)
        {
            val status: StatusInfo? = StatusManager.getInstance().statusInfoData.value

            // A missing status or battery reads as 0, so the update is refused unless a voltage of
            // at least 50 is known.
            if ((status?.battery?.voltage ?: 0) < 50)
            {
                val listener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }

                MaterialAlertDialogBuilder(sender)
                    .setMessage(R.string.device_fw_update_low_battery_alert)
                    .setPositiveButton(R.string.common_ok, listener)
                    .create()
                    .show()
            }
            else
            {
                // Confirming stores the gateway address in versionName before starting, so
                // navigateToConnectPage can later pass it as the gateway extra.
                val star = DialogInterface.OnClickListener { dialog, _ ->

                    sender.viewModel?.versionName = NetworkUtils.getGatewayAddress(sender)

                    sender.viewModel?.startUpdate()

                    dialog.dismiss()
                }

                val abort = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }

                MaterialAlertDialogBuilder(sender)
                    .setMessage(R.string.fw_start_update_hint)
                    .setPositiveButton(R.string.update_now, star)
                    .setNegativeButton(R.string.common_cancel, abort)
                    .create()
                    .show()
            }
        }

        private fun onStartUpdateClick(sender: FirmwareUpdateActivity, view: View)
        {
            // readyState acts as a mode switch. When true the button retries the update; otherwise
            // it leaves for the connect page.
            if (sender.viewModel!!.readyState.isTrue())
            {
                val status: StatusInfo? = StatusManager.getInstance().statusInfoData.value

                if ((status?.battery?.voltage ?: 0) < 50)
                {
                    MaterialAlertDialogBuilder(sender)
                        .setMessage(R.string.device_fw_update_low_battery_alert)
                        .setPositiveButton(R.string.common_ok, DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        })
                        .create()
                        .show()
                }
                else
                {
                    // Cleared first so a second tap cannot start another run before a result
                    // arrives.
                    sender.viewModel!!.readyState.value = false

                    // If the download already succeeded, only the upgrade is repeated, resuming
                    // progress at 80. Otherwise the whole update restarts from 0, keeping any
                    // gateway address already stored.
                    if (sender.viewModel?.downloadResult?.value == true) 
                    {
                        sender.viewModel?.progress?.value = 80

                        sender.viewModel?.startUpgrade()
                    }
                    else 
                    {
                        sender.viewModel?.progress?.value = 0

                        if (sender.viewModel?.versionName == null)
                        {
                            sender.viewModel?.versionName = NetworkUtils.getGatewayAddress(sender)
                        }

                        sender.viewModel?.startUpdate()
                    }
                }
            }
            else
            {
                UpdateConfig.updateChecked = false
                sender.navigateToConnectPage()
            }
        }

        private fun onBackClick(sender: FirmwareUpdateActivity, view: View)
        {
            sender.onBackPressed()
        }

        private fun onConnectionChanged(sender: FirmwareUpdateActivity, state: Boolean)
        {
            // Success marks the update as checked and starts status polling. Failure re-enables
            // the start button through readyState.
            if (state)
            {
                UpdateConfig.updateChecked = true

                sender.viewModel?.startStatusPolling()
            }
            else
            {
                sender.viewModel?.readyState?.value = true
            }
        }

        private fun onUpdatingChanged(sender: FirmwareUpdateActivity, state: Boolean)
        {
            // A finished download moves progress to 80 and starts the upgrade. A failed one clears
            // the checked flag and re-arms readyState.
            if (state)
            {
                sender.viewModel?.progress?.value = 80
                sender.viewModel?.startUpgrade()
            }
            else
            {
                UpdateConfig.updateChecked = false
                sender.viewModel?.readyState?.value = true
            }
        }

        private fun onDeviceReadyChanged(sender: FirmwareUpdateActivity, state: Boolean)
        {
            if (state)
            {
                // The current SSID and mixed key are copied into downloadUrl and fileName before
                // AppConfig is reset, for navigateToConnectPage to send on. A null configuration
                // leaves the earlier values in place.
                val configuration: WifiConfiguration? = WlanRepository.getInstance().wifiConfigLiveData.value

                if (configuration != null)
                {
                    sender.viewModel?.downloadUrl = WifiConfigHelper.getSsid(configuration)
                    sender.viewModel?.fileName = WifiConfigHelper.getMixedKey(configuration)
                }

                AppConfig.getInstance().reset()

                // Duration and interval are read from AppConfig at this point. The timer then
                // carries progress from 80 to 100.
                val timer = UpdateCountDownTimer(
                    sender,
                    sender.computeTotalDuration(),
                    sender.computeTickInterval()
                )

                timer.start()

                // Stored on the activity so onDestroy can cancel it.
                sender.timer = timer
            }
            else
            {
                UpdateConfig.updateChecked = false
                sender.viewModel?.readyState?.value = true
            }
        }
    }

    /**
     * Counts down the wait after the upgrade, mapping the remaining time onto the last 20 percent
     * of progress.
     */
    class UpdateCountDownTimer(
        private val activity: FirmwareUpdateActivity,
        millis: Long,
        interval: Long
    ) : CountDownTimer(millis, interval)
    {

        override fun onFinish()
        {
            // Reaching 100 is what lets onBackPressed move on to the connect page instead of
            // showing the refusal dialog.
            activity.viewModel?.progress?.value = 100
        }

        /**
         * Example with 180000 ms and 9000 ms ticks: at 171000 ms left, 171000 / 9000 = 19, so
         * progress is 81. The interval is recomputed from AppConfig on every tick, and integer
         * division drops any remainder.
         */
        override fun onTick(millisUntilFinished: Long)
        {
            // Progress climbs from 80 towards 100 as the countdown runs out
            activity.viewModel?.progress?.value = 100 - (millisUntilFinished / activity.computeTickInterval()).toInt()
        }
    }
}
