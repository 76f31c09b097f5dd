/*
 * Shown after logout: it turns off the CGI flag in AppConfig, clears the session id in the
 * inherited mData and shows a title bar with no back button. Tapping login_btn opens
 * LoadingActivity and finishes this screen. The system back key leads to the disconnect page
 * instead of closing the screen.
 */
package com.jaltatia.tpmifi.ui.systemtools

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.locale.materialedittext.Density
import com.jaltatia.tpmifi.R
import com.jaltatia.tpmifi.data.AppConfig
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen
import com.jaltatia.tpmifi.ui.main.LoadingActivity
import app.util2.DebugLog
import app.util2.LayoutUtils

class LogoutBufferActivity : BaseActivityWithFullScreen() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout_buffer)
        val rootView = findViewById<View>(R.id.main)
        LayoutUtils.applyBottomInsets(rootView)
        if (AppConfig.getInstance().isCgiEnabled) {
            AppConfig.getInstance().isCgiEnabled = false
        }
        findViewById<View>(R.id.title_left).visibility = View.GONE
        val title_name = findViewById<View>(R.id.title_name) as TextView
        title_name.setText(R.string.app_name)
        val mmp = title_name.getLayoutParams()!! as ViewGroup.MarginLayoutParams
        title_name.setLayoutParams(mmp)
        // Only the start padding changes, to 20dp in pixels; the other three sides keep their
        // current values.
        title_name.setPadding(
            Density.dp2px(title_name.getContext(), 20f),
            title_name.getPaddingTop(),
            title_name.getPaddingRight(),
            title_name.getPaddingBottom()
        )

        mData.setSessionId(null)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.login_btn -> {
                startActivity(Intent(this@LogoutBufferActivity, LoadingActivity::class.java))
                finishNormal()
            }
        }
    }

    /**
     * super is not called, so back never performs the default finish; returnToDisconnectPage
     * decides where the user goes.
     */
    override fun onBackPressed() {
        DebugLog.debugLog(TAG, "return to disconnect page")
        returnToDisconnectPage()
    }

    companion object {
        private const val TAG = "LogoutBufferActivity"
    }
}
