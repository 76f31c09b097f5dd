/*
 * Shows the current Wi-Fi network as a QR code with its SSID and password, and lets the user share
 * the details as text or save a rendered image to the gallery. On create it registers view-model
 * observers, then either draws the code at once or shows a progress dialog and waits for the
 * config to load, and the wifiConfig observer closes the dialog and redraws. Saving goes from the
 * click handler through a storage-permission check, with the permission result or a settings
 * dialog as the other route. The image is laid out off screen, drawn into a bitmap on an RxJava io
 * thread, written to a file and passed to the media scanner.
 */
package com.jaltatia.tpmifi.ui.wifishare

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.jaltatia.tpmifi.R
import com.jaltatia.tpmifi.ui.custom.BaseActivity
import app.databinding.QrCodeBaseBinding
import app.qrcode.QrCodeUtils
import app.repository2.WlanRepository
import app.talkback.accessibility
import app.util2.AppUtils
import app.util2.LayoutUtils
import app.util2.ScreenUtils
import app.viewmodel.InfoCardViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class WifiSharingActivity : BaseActivity<QrCodeBaseBinding?>() {
    private var viewModel: InfoCardViewModel? = null
    private var binding: QrCodeBaseBinding? = null

    /**
     * Holds the rendered share image; it is built on the first save and returned unchanged on
     * every later save while this activity lives.
     */
    private var qrBitmap: Bitmap? = null

    /**
     * Built once, on the first denial that needs it; the positive button opens this app's system
     * settings page using the same request code as the permission request.
     */
    private val permissionDialog by lazy {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.permission_denied_title)
            .setMessage(R.string.grant_permission_tip)
            .setPositiveButton(R.string.permission_settings) { dialog: DialogInterface?, which: Int -> openAppSettings(SHARE_SAVE_PERMISSION_REQUEST_CODE) }
            .setNegativeButton(R.string.common_cancel, null)
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new view model is constructed here on every onCreate, not obtained from a provider.
        viewModel = InfoCardViewModel(application)
        binding = DataBindingUtil.setContentView<QrCodeBaseBinding>(this, R.layout.activity_share_wifi)
        // Routes view clicks to onClick below, where only the save button is handled.
        binding?.setClickListener(this)
        binding?.setViewModel(viewModel)
        ScreenUtils.setupScreen(this)
        binding?.root?.let { LayoutUtils.adjustContentLayout(it) }
        setToolbarTitle(R.string.wifi_sharing_qr_code)
        // The observers are registered before any load starts, because the wifiConfig observer is
        // what closes the progress dialog and draws the code.
        subscribe()
        // With no config cached in the repository, the screen waits for the load; otherwise it
        // draws straight from the data already held.
        if (WlanRepository.getInstance().wifiConfigLiveData.value == null) {
            //显示加载框
            showProgressDialog(R.string.common_loading_2_0)
            viewModel?.loadWifiConfig()
        } else {
            refreshQrCode()
        }
        // Marks the title as a heading and gives the SSID and password views spoken descriptions
        // with a label before each value.
        setupAccessibility()
    }

    private fun setupAccessibility() {
        setSsidAccessibility()
        setPasswordAccessibility()
        binding?.qrContent?.titleView?.let {
            it.accessibility()?.heading()
        }
    }

    private fun setPasswordAccessibility() {
        binding?.qrContent?.subtitleView?.let {
            it.accessibility()?.description {
                getString(
                    R.string.wifi_settings_password_colon,
                    viewModel?.password?.get()
                )
            }
        }
    }

    private fun setSsidAccessibility() {
        binding?.qrContent?.detailView?.let {
            it.accessibility()?.description {
                getString(
                    R.string.wifi_sharing_ssid_talkback,
                    viewModel?.ssid?.get()
                )
            }
        }
    }

    private fun refreshQrCode() {
        // The view model is updated first so that qrCodeText reflects the latest config before it
        // is encoded at the size taken from resources.
        viewModel?.updateWifiInfo()
        binding?.qrContent?.iconView
            ?.setImageBitmap(
                QrCodeUtils.createQrBitmap(
                    viewModel?.qrCodeText,
                    resources.getDimensionPixelSize(R.dimen.share_psw_qrcode_size)
                )
            )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.common_share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_share_tv) {
            shareWifiInfo()
        }
        // Returns the base result, so the share item is still passed on to the base class after
        // sharing starts.
        return super.onOptionsItemSelected(item)
    }

    private fun shareWifiInfo() {
        val chooseTitle = getString(R.string.wifi_sharing)
        startShareIntent(this, chooseTitle, viewModel?.shareText)
    }

    override fun onClick(v: View?) {
        (when (v?.id) {
            R.id.share_qrcode_save_img_btn -> {
                checkAndSave()
            }
            else -> {
            }
        })
        super.onClick(v)
    }

    private fun checkAndSave() {
        checkStoragePermission()
    }

    /**
     * 检测并申请权限。
     */
    private fun checkStoragePermission() {
        // From Android Q (API 29) the image is saved without asking; older versions need
        // WRITE_EXTERNAL_STORAGE, and without it the answer arrives in onRequestPermissionsResult
        // with request code 0x20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImage()
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveImage()
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    SHARE_SAVE_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    private fun saveImage() {
        saveQrCodeToGallery()
    }

    private fun saveQrCodeToGallery() {
        // The button stays unclickable while the save runs, which blocks repeat taps; doFinally
        // restores it on the main thread after success or failure.
        binding!!.submitButton.isClickable = false
        io.reactivex.Observable
            .fromCallable {
                // The current time in milliseconds gives each file a new name; the value returned
                // here is cast to String in doOnNext and used as the file path.
                AppUtils.saveBitmap(
                    this@WifiSharingActivity,
                    createQrCodeBitmap(),
                    "QRCode_" + System.currentTimeMillis() + ".jpeg"
                )
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doFinally {
                binding!!.submitButton.isClickable = true
            }
            .doOnNext {
                showSuccessToast(R.string.common_succeeded)
                scanMediaFile(it as String)
            }
            .doOnError {
                showAlarmToast(R.string.common_failed)
            }
            .subscribe({ }, { })
    }

    private fun scanMediaFile(filePath: String) {
        // Asks the media scanner to index the new file so gallery apps can list it.
        MediaScannerConnection.scanFile(mContext, arrayOf(filePath), null, null)
    }

    /**
     * 新建空白bitmap，绘制二维码图片、ssid和密码的内容。
     */
    private fun createQrCodeBitmap(): Bitmap {
        if (qrBitmap != null) {
            return qrBitmap!!
        }
        val dm = DisplayMetrics()
        // Real metrics give the full display size including system bars, and the view below is
        // measured to exactly that size.
        windowManager.defaultDisplay.getRealMetrics(dm)
        val view = LayoutInflater.from(this)
            .inflate(R.layout.qrcode_content, null, false)
        view.setBackgroundResource(R.drawable.activity_common_bg_2)
        view.findViewById<ImageView>(R.id.iv_qrcode)
            .apply {
                // Reuses the drawable already shown on screen, so the saved image holds whatever
                // code refreshQrCode last drew.
                setImageDrawable(binding?.qrContent?.iconView?.drawable)
            }
        view.findViewById<TextView>(R.id.tv_shared_ssid)
            .apply {
                text = viewModel?.ssid?.get()
            }
        view.findViewById<TextView>(R.id.tv_shared_password)
            .apply {
                text = viewModel?.password?.get()
            }
        // The lock icon goes on the left in left-to-right layouts and on the right in
        // right-to-left ones, so it always sits at the start side; an empty password selects the
        // variant without the icon.
        if (!ScreenUtils.isRtl(this)) {
            view.findViewById<TextView>(R.id.tv_shared_password)
                .apply {
                    val image = if (TextUtils.isEmpty(viewModel?.password?.get()))
                        R.drawable.share_wifi_psw_without_ic
                    else
                        R.drawable.share_wifi_psw_ic
                    setCompoundDrawablesWithIntrinsicBounds(
                        ResourcesCompat.getDrawable(
                            mContext.resources,
                            image,
                            null
                        ), null, null, null
                    )
                }
        } else {
            view.findViewById<TextView>(R.id.tv_shared_password)
                .apply {
                    val image = if (TextUtils.isEmpty(viewModel?.password?.get()))
                        R.drawable.share_wifi_psw_without_ic
                    else
                        R.drawable.share_wifi_psw_ic
                    setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        ResourcesCompat.getDrawable(
                            mContext.resources,
                            image,
                            null
                        ), null
                    )
                }
        }
        // The direction is set explicitly from ScreenUtils.isRtl for this off-screen view.
        view.findViewById<View>(R.id.ll_shared_content)
            .layoutDirection = if (ScreenUtils.isRtl(this)) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        view.measure(
            View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY)
        )
        // Layout must follow measure, because the bitmap below is sized from view.width and
        // view.height, which are zero before it.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.isDrawingCacheEnabled = true
        view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        view.setDrawingCacheBackgroundColor(0xFFFFFFFF.toInt())

        // Create a new bitmap matching our root view
        val bitmap = Bitmap.createBitmap(
            view.width, view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The white fill means any transparent area of the layout comes out white in the JPEG.
        canvas.drawColor(0xFFFFFFFF.toInt())

        // Draw the root view onto the canvas.
        view.layout(0, 0, view.width, view.height)
        view.draw(canvas)
        qrBitmap = bitmap
        return bitmap
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == SHARE_SAVE_PERMISSION_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage()
            } else {
                // When no rationale would be shown after a denial, the settings dialog is offered;
                // otherwise nothing happens and the user can tap save again to be asked once more.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 用户选择了不再提示权限、或者在系统设置页关闭了权限申请。
                    showPermissionDeniedDialog()
                }
            }
        }
    }

    private fun showPermissionDeniedDialog() {
        permissionDialog.show()
    }

    /**
     * Opens the system details page for this package, where the user can grant storage access by
     * hand.
     */
    private fun openAppSettings(requestCode: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", packageName, null)
        startActivityForResult(intent, requestCode)
    }

    /**
     * The subject is left empty and a null shareInfo is passed on unchanged; the chooser lists
     * every app that accepts plain text.
     */
    private fun startShareIntent(context: Context, chooseTitle: String?, shareInfo: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareInfo)
        context.startActivity(Intent.createChooser(shareIntent, chooseTitle))
    }

    private fun subscribe() {
        // Any shareStatus emission, whatever its value, closes the progress dialog and ends the
        // activity.
        viewModel?.shareStatus?.observe(this) {
            // 关闭进度框并退出页面
            closeProgressDialog()
            finish()
        }
        // Each new config closes the loading dialog and redraws the QR code from the updated data.
        viewModel?.wifiConfig?.observe(this) {
            // 更新二维码
            closeProgressDialog()
            refreshQrCode()
        }
    }

    companion object {
        /**
         * Shared by the permission request, its result check and the settings launch.
         */
        private const val SHARE_SAVE_PERMISSION_REQUEST_CODE = 0x20
    }
}
