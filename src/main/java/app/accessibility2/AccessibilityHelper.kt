/*
 * Reports whether the system accessibility service is on and touch exploration, the mode screen
 * readers use, is also enabled.
 */
package app.accessibility2

import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityHelper {

    @JvmStatic
    fun isTouchExplorationActive(context: Context): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }
}
