package config

import android.view.View
import androidx.fragment.app.Fragment
import page.PageHelper

/**
 * App-wide hooks of the page fragments (BaseFragment). This app gives none, so fragments use
 * their defaults.
 */
object ArchitectureConfig {

    /**
     * Fragment-side page behaviour supplied by the host app.
     */
    interface PageGlobalHandler {
        fun autoSetSupportActionBarForTalkback(view: View)
        fun getDataTracker(): PageHelper.DataTracker?
        fun onPageDataChanged(fragment: Fragment, defaultAction: () -> Unit)
        fun onPageReadOnly(view: View, tag: String?)
    }

    /**
     * Null means no global handler, so fragments keep their own behaviour.
     */
    @JvmStatic
    fun getDefaultPageGlobalHandler(): PageGlobalHandler? = null

    /**
     * Null means pages use their resources unchanged.
     */
    @JvmStatic
    fun getCustomResourcesDelegate(): PageHelper.ResourcesDelegate? = null
}
