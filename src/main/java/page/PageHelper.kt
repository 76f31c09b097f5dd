package page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.util.Consumer
import config.ArchitectureConfig

/**
 * Hooks that a host app can give the page base classes (BaseViewBindingActivity). This app gives
 * none, so the pages use their defaults.
 */
object PageHelper {

    /**
     * Page-wide behaviour supplied by the host app.
     */
    interface PageListener {
        fun setPageReadOnly(view: View, tag: String?)
        fun getDataTracker(): DataTracker?
        fun getDefaultOrientation(): Int?
        fun getToolbarId(activity: Activity): Int
        fun setupTalkback(view: View)
        fun getAppCompatDelegate(activity: AppCompatActivity): Pair<Boolean, Lazy<AppCompatDelegate>?>
        fun setViewByTag(view: View, tag: String?)
        fun onPageDataChanged(activity: Activity, defaultAction: () -> Unit)
    }

    /**
     * Replaces resource lookups; a null result falls back to the app's own resources.
     */
    interface ResourcesDelegate {
        fun getColor(context: Context, id: Int): Int?
        fun getDrawable(context: Context, id: Int): Drawable?
        fun getString(context: Context, id: Int): String?
    }

    /**
     * Receives screen names and events from the pages.
     */
    interface DataTracker {
        fun trackScreen(page: Any, name: String)
        fun trackEvent(category: String, action: String, label: String?)
    }

    /**
     * Told about configuration changes of tablet pages.
     */
    interface ConfigListener {
        fun onConfigChanged(activity: Activity)
    }

    /**
     * Registered by every page for new intents; pages hand new intents to their fragments
     * themselves, so it has nothing more to do.
     */
    @JvmField
    val newIntentListener = Consumer<Intent> { }

    /**
     * Null, so tablet pages get no configuration-change callback.
     */
    fun configListener(): ConfigListener? = null

    /**
     * Null, so every PageListener hook falls back to the page's own default.
     */
    fun pageListener(): PageListener? = null

    /**
     * This is the only hook that can be non-null, and ArchitectureConfig decides its value.
     */
    fun resourcesDelegate(): ResourcesDelegate? = ArchitectureConfig.getCustomResourcesDelegate()

    /**
     * true lets the page build its content; the app has no state that calls for a restart.
     */
    fun checkApplicationStatus(activity: Activity): Boolean? = true
}
