package configchange

import android.app.Activity
import page.PageHelper

/**
 * Passes a page's configuration change to the host app's listener.
 */
object ConfigChangeHelper {

    fun onConfigChanged(activity: Activity) {
        // Does nothing when no listener is registered.
        PageHelper.configListener()?.onConfigChanged(activity)
    }
}
