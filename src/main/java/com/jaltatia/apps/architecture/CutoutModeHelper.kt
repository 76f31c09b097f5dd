package com.jaltatia.apps.architecture

import android.os.Build
import android.view.WindowManager

/**
 * Sets how a window lays out around a display cutout, on the versions that have the setting.
 */
object CutoutModeHelper {

    fun setLayoutInDisplayCutoutMode(attributes: WindowManager.LayoutParams, mode: Int) {
        // The layoutInDisplayCutoutMode field exists from Android 9. Earlier versions leave the
        // attributes unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = mode
        }
    }
}
