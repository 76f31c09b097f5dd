package fontscale

import android.content.res.Resources
import manager.AccessibilityManager

/**
 * Font scale the pages apply to their resources: the app's own font size while it is on (the
 * accessibility settings), otherwise the system's setting.
 */
object FontScaleConfig {

    fun scale(): Float {
        val applied = AccessibilityManager.instance.appliedScale
        // Zero or less means the app's own size is off. An applied 1.3 wins over a system 1.0.
        return if (applied > 0f) applied else Resources.getSystem().configuration.fontScale
    }
}
