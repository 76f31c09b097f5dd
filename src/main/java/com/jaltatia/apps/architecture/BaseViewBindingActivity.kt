/*
 * Implements a generic base activity whose onCreate fixes or requests orientation, checks the
 * application status and then restarts the app, binds a ViewBinding as the content view (falling
 * back to bindView), or leaves the page empty, before setting up the toolbar and calling
 * subscribeViewModel. Each of the three setContentView overloads goes through
 * checkContentViewFitSystemWindows, so on newer SDKs the first content child takes over window
 * insets. A lazily fetched PageHelper.PageListener is shared by screen tracking, toolbar lookup,
 * TalkBack setup, AppCompat delegate selection and the back-press path. Font scale is adjusted in
 * both attachBaseContext and getResources. A lazily created WeakMainHandler runs the toolbar setup
 * and is cleared in onDestroy.
 */
package com.jaltatia.apps.architecture

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import utils.isTablet
import app.crash.WeakMainHandler
import androidx.appcompat.content.res.AppCompatResources
import app.accessibility2.AccessibilityHelper
import fontscale.FontScaleConfig
import configchange.ConfigChangeHelper
import windowinsets.InsetsHelper
import tinylog.TinyLog
import page.PageHelper
import androidx.viewbinding.ViewBinding as ContentBinding

abstract class BaseViewBindingActivity<T : ContentBinding>() : AppCompatActivity(), WeakMainHandler.MessageListener {

    /**
     * Assigned only when bindContentView returns a binding, so reading it after the bindView path
     * or before onCreate throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewBinding: T

    /**
     * Nullable holder for bindContentView's result, so the null case can be tested before the
     * lateinit field is assigned.
     */
    private var _viewBinding: T? = null


    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        checkContentViewFitSystemWindows()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        checkContentViewFitSystemWindows()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        checkContentViewFitSystemWindows()
    }

    /**
     * By default true only on API 35 and above; subclasses can override it to opt in or out of the
     * insets listener.
     */
    protected open fun enableFitsSystemWindow() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM

    /**
     * The non-null assertion throws if the window has no content frame; the insets are applied to
     * that frame rather than to the child that received them.
     */
    protected open fun onApplyWindowSet(insets: WindowInsetsCompat) {
        val view = findViewById<View>(android.R.id.content)!!
        InsetsHelper.applyInsets(view, insets)
    }

    /**
     * When true, attachBaseContext and getResources force fontScale to 1.0 instead of following
     * FontScaleConfig.
     */
    protected open fun attachFixedFontScaleConfiguration() = false

    /**
     * Runs after every setContentView, so replacing the content registers the listener on the new
     * first child; an empty content frame gets no listener.
     */
    private fun checkContentViewFitSystemWindows() {
        if (!enableFitsSystemWindow()) {
            return
        }

        val contentViewGroup = findViewById<View>(android.R.id.content)
        var rootView: View? = null

        if (contentViewGroup is ViewGroup && contentViewGroup.childCount != 0) {
            rootView = contentViewGroup.getChildAt(0)
        }

        if (rootView != null) {
            // The insets are handled here and not passed on to the children.
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
                onApplyWindowSet(insets)
                insets.consumeSystemWindowInsets()
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Display cutouts exist only from API 28; rootWindowInsets can be null before layout, in
        // which case no cutout is detected and attributes stay unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isAndroidNotchScreen(window.decorView.rootWindowInsets)) {
            val attributes = window.attributes
            CutoutModeHelper.setLayoutInDisplayCutoutMode(attributes, 1)
            // Reassigning the attributes is what makes the window apply the changed cutout mode.
            window.attributes = attributes
        }
    }

    /**
     * True only when the insets carry a cutout with at least one bounding rect; null insets, a
     * null cutout or an empty list all give false.
     */
    private fun isAndroidNotchScreen(insets: WindowInsets?): Boolean {
        if (insets != null) {
            val displayCutout = insets.displayCutout
            if (displayCutout != null) {
                val boundingRects = displayCutout.boundingRects
                if (boundingRects != null) {
                    return boundingRects.isNotEmpty()
                }
            }
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Config changes are forwarded only when a config listener is registered and the device
        // counts as a tablet.
        if (PageHelper.configListener() != null && isTablet(this)) {
            ConfigChangeHelper.onConfigChanged(this)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Applies only above API 24 and when the scale differs, e.g. a system fontScale of 1.3
        // yields a base context created with 1.0.
        if (attachFixedFontScaleConfiguration() && Build.VERSION.SDK_INT > Build.VERSION_CODES.N && newBase.resources != null && newBase.resources.configuration.fontScale != 1.0f) {
            val override = newBase.resources.configuration
            override.fontScale = 1.0f
            super.attachBaseContext(newBase.createConfigurationContext(override))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * false restarts the application, null leaves the page without content.
     */
    open fun checkApplicationStatus(): Boolean? {
        // A true result lets onCreate bind the content normally.
        return PageHelper.checkApplicationStatus(this)
    }

    protected open fun onApplicationRestart() {
        // Throws if the package has no launch intent; the flags start the launcher activity in a
        // fresh task, then this page finishes.
        val cls = packageManager.getLaunchIntentForPackage(packageName)!!
        cls.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(cls)
        finish()
    }

    /**
     * 初始化root view
     * onCreate-bindContentView-autoSetSupportActionBar-subscribeViewModel
     *
     * [bindContentView] returns the view binding whose root becomes the content view.
     * When it returns null, [bindView] is called instead.
     */
    protected abstract fun bindContentView(savedInstanceState: Bundle?): T?

    /**
     *  override bindContentView/bindView, one of them as least.
     */
    protected open fun bindView(savedInstanceState: Bundle?) {}

    /**
     * 基类提供ViewBinding Initialize.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        TinyLog.debug("Activity Action:${javaClass.simpleName} Created!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")

        // Orientation is decided before super.onCreate; on API 26 translucent or floating windows,
        // no orientation is requested and the stored one is reset instead.
        if (isNeedFixOrientation()) {
            fixOrientation()
        } else {
            requestedOrientation = requestedOrientation()
        }

        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy so the shared listener is not kept past this
        // activity.
        addOnNewIntentListener(PageHelper.newIntentListener)

        // A launcher intent reaching an activity that is not the task root means the app is
        // already running, so the page runs its hook and closes without binding content.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
            onPageQuickFinish(savedInstanceState)
            finish()
            return
        }

        val status = checkApplicationStatus()
        // false restarts and returns early; null leaves the content unset but still runs the
        // toolbar setup and subscribeViewModel below.
        when (status) {
            false -> {
                onApplicationRestart(); return
            }
            true -> {
                _viewBinding = bindContentView(savedInstanceState)
                if (_viewBinding != null) {
                    viewBinding = _viewBinding!!
                    setContentView(viewBinding.root)
                } else {
                    bindView(savedInstanceState)
                }
            }
            else -> {}
        }


        // The toolbar lookup is posted to the handler, so it runs after onCreate returns and the
        // content is in place.
        autoSetSupportActionBar()
        subscribeViewModel(savedInstanceState)
    }

    /**
     * Hook run just before finish() on the launcher quick-finish path; default does nothing.
     */
    protected open fun onPageQuickFinish(savedInstanceState: Bundle?) {
    }

    /**
     * Delegates to the page listener with a null second argument; nothing happens without a
     * listener.
     */
    protected open fun onPageReadOnly(view: View) {
        defaultPageListener?.setPageReadOnly(view, null)
    }

    /**
     * Viewmodel defines the data that the Views of the UI should be observing to be notified of changes.
     */
    protected abstract fun subscribeViewModel(savedInstanceState: Bundle?)

    override fun onDestroy() {
        super.onDestroy()
        // unbindContentView runs only when the ViewBinding path was used, not when bindView built
        // the content.
        if (this::viewBinding.isInitialized) {
            unbindContentView()
        }
        removeOnNewIntentListener(PageHelper.newIntentListener)
        // Checking the lazy delegate avoids creating a handler just to clear it during destroy.
        if (_activityHandlerDelegate.isInitialized()) {
            activityHandler.removeCallbacksAndMessages(null)
        }
        TinyLog.debug("Activity Action:${javaClass.simpleName} destroyed!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
    }

    protected open fun unbindContentView() {}

    /**
     *  distribute onNewIntent() to child fragment.
     */
    override fun onNewIntent(intent: Intent?) {
        // Fragments are asked from the last added to the first, and the first one that returns
        // true stops the loop; e.g. with [A: BaseFragment, B: plain, C: NewIntentHandler], C is
        // asked first, B is skipped and A is asked only if C returned false. super is called
        // either way.
        val fragments = supportFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            var index = fragments.size - 1
            while (index >= 0) {
                val fragment = fragments[index]
                if (fragment is BaseFragment<*>) {
                    if (fragment.onNewIntent(intent)) {
                        break
                    } else {
                        --index
                    }
                } else if (fragment is NewIntentHandler<*>) {
                    if (fragment.onNewIntent(intent)) {
                        break
                    } else {
                        --index
                    }
                } else {
                    --index
                }
            }
        }
        super.onNewIntent(intent)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // peekDecorView may return null, in which case TalkBack setup is skipped.
        autoSetSupportActionBarForTalkback(window.peekDecorView())
    }

    /**
     * Held separately from activityHandler so onDestroy can call isInitialized on it.
     */
    private val _activityHandlerDelegate = lazy { WeakMainHandler(this) }

    protected val activityHandler by _activityHandlerDelegate

    /**
     * Default ignores messages; subclasses that post to activityHandler override this.
     */
    override fun handleMessage(msg: Message?) {}

    /* *************************** Local Action *************************** */
    protected open fun getActivityScreenName(): String? {
        return null
    }

    protected open fun onDataTrackScreen() {
        getActivityScreenName()?.let {
            defaultPageListener?.getDataTracker()?.trackScreen(this, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking fires on every resume, not only on the first display.
        onDataTrackScreen()
    }



    protected fun onDataTrackEvent(category: String, action: String) {
        onDataTrackEvent(category, action, null)
    }

    protected open fun onDataTrackEvent(category: String, action: String, label: String? = null) {
        defaultPageListener?.getDataTracker()?.trackEvent(category, action, label)
    }


    /**
     * 界面横竖屏
     */
    protected open fun requestedOrientation() =
        if (isTablet(this)) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else defaultPageListener?.getDefaultOrientation() ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    private fun isNeedFixOrientation(): Boolean {
        // Applies only on exactly API 26, and only when the window style is translucent or
        // floating.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()
    }

    /**
     * android O 不能总是设置orientation 否则会奔溃
     * 该问题只在androidO时出现
     */
    private fun fixOrientation() {
        try {
            // Changes the orientation stored in Activity's private mActivityInfo through
            // reflection; any failure is only logged and the orientation is left as it was.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field[this] as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
            TinyLog.info("fixOrientation", "exception is: $e")
        }
    }

    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            // Reads the hidden Window styleable and calls the hidden static
            // ActivityInfo.isTranslucentOrFloating; any reflection failure is logged and false is
            // returned.
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                    .getField("Window")[null] as IntArray

            val ta = obtainStyledAttributes(styleableRes)
            val m = ActivityInfo::class.java.getMethod(
                    "isTranslucentOrFloating", TypedArray::class.java)
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            TinyLog.info("isTranslucentOrFloating", "exception is: $e")
        }
        return isTranslucentOrFloating
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (super.onOptionsItemSelected(item)) {
            return true
        }

        // The home/up item goes through onBackPressed, so BackPressHelper and the unsaved-data
        // check apply to it too.
        if (android.R.id.home == item.itemId) {
            onBackPressed(); return true
        }

        return false
    }

    protected open fun autoSetSupportActionBar() {
        activityHandler.post {
            // Runs only if no action bar exists yet; the id is 0 without a listener, and a view is
            // used only if it is a Toolbar.
            if (supportActionBar == null) {
                val id = defaultPageListener?.getToolbarId(this) ?: 0
                val toolbar = findViewById<View>(id)
                if (toolbar is Toolbar) {
                    setSupportActionBar(toolbar)
                }
            }
        }
    }

    protected open fun autoSetSupportActionBarForTalkback(view: View?) {
        // TalkBack setup is done only while touch exploration is active and a decor view exists.
        val isOn = AccessibilityHelper.isTouchExplorationActive(this)
        if (isOn && view != null) {
            defaultPageListener?.setupTalkback(view)
        }
    }

    /* *************************** Skin *************************** */
    /**
     * Keeps the font scale at 1.0 or at the application's configured font scale.
     */
    override fun getResources(): Resources {
        // Called often, so the configuration is updated only when the scale differs, e.g. a
        // current 1.15 against FontScaleConfig.scale() of 1.0 is set to 1.0 and pushed with
        // updateConfiguration.
        val res = super.getResources()
        val config = res.configuration
        val fontScale = config.fontScale

        if (attachFixedFontScaleConfiguration()) {
            if (config.fontScale != 1.0f) {
                config.fontScale = 1.0f
                res.updateConfiguration(config, res.displayMetrics)
            }
        } else {
            if (fontScale.compareTo(FontScaleConfig.scale()) != 0) {
                config.fontScale = FontScaleConfig.scale()
                res.updateConfiguration(config, res.displayMetrics)
            }
        }
        return res
    }

    override fun getDelegate(): AppCompatDelegate {
        // The listener decides per call: when the pair's first value is true, the delegate from
        // the second is created once and cached; when false, the cache is cleared and AppCompat's
        // own delegate is used.
        if (defaultPageListener == null) {
            return super.getDelegate()
        }

        return defaultPageListener!!.getAppCompatDelegate(this).let {
            if (it.first) {
                if (customAppCompatDelegate == null) {
                    customAppCompatDelegate = it.second!!.value
                }

                customAppCompatDelegate!!
            } else {
                customAppCompatDelegate = null
                super.getDelegate()
            }
        }
    }

    private var customAppCompatDelegate: AppCompatDelegate? = null
    /**
     * Resolved once per activity on first use; later listener changes in PageHelper are not seen.
     */
    private val defaultPageListener: PageHelper.PageListener? by lazy { PageHelper.pageListener() }

    protected val customResourcesDelegate: PageHelper.ResourcesDelegate? by lazy { PageHelper.resourcesDelegate() }

    @ColorInt
    protected fun getCustomColor(@ColorRes id: Int): Int {
        // The custom delegate is tried first, and a null result falls back to the standard
        // resource lookup.
        return customResourcesDelegate?.getColor(this, id) ?: ContextCompat.getColor(this, id)
    }

    protected fun getCustomDrawable(@DrawableRes id: Int): Drawable? {
        return customResourcesDelegate?.getDrawable(this, id) ?: AppCompatResources.getDrawable(this, id)
    }

    protected fun getCustomString(@StringRes id: Int): String {
        return customResourcesDelegate?.getString(this, id) ?: getString(id)
    }

    /**
     * Returns the resolved attribute's resourceId, which is 0 when the attribute holds a plain
     * value or does not resolve.
     */
    protected fun getAttrValue(@AttrRes paramInt: Int): Int {
        val localValue = TypedValue()
        theme.resolveAttribute(paramInt, localValue, true)
        return localValue.resourceId
    }

    /* *****************************  Navigation  ***************************** */
    protected fun gotoActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    protected fun gotoActivityWithoutAnimation(cls: Class<*>) {
        startActivity(Intent(this, cls))
        // Passing 0 for both animations suppresses the transition for this start.
        overridePendingTransition(0, 0)
    }

    private val navigationAction by lazy {
        // Built from the runtime package, e.g. com.example.app gives
        // com.example.app.apps.intent.action.VIEW.
        application.packageName + ".apps.intent.action.VIEW"
    }

    /**
     * Navigate to new module: intent-filter.action=<packageName>.apps.intent.action.VIEW
     * An ActivityNotFoundException is caught and logged.
     */
    protected fun navigateModularActivity(dstUriString: String) {
        navigateModularActivity(dstUriString, null, null)
    }

    protected fun navigateModularActivity(dstUriString: String, bundle: Bundle?) {
        navigateModularActivity(dstUriString, bundle, null)
    }

    /**
     * A missing target is logged with the URI instead of crashing the caller.
     */
    protected fun navigateModularActivity(
        dstUriString: String,
        bundle: Bundle? = null,
        integer: Int? = null
    ) {
        val modularNavigateIntent =
            buildModularNavigateIntent(dstUriString, bundle, integer)
        try {
            startActivity(modularNavigateIntent)
        } catch (e: ActivityNotFoundException) {
            TinyLog.exception(e, dstUriString)
        }
    }

    protected fun buildModularNavigateIntent(
        dstUriString: String,
        bundle: Bundle? = null,
        integer: Int? = null
    ): Intent {
        return Intent(
            navigationAction,
            Uri.parse(dstUriString)
        ).apply {
            // Restricting the package makes the intent resolve only within this app; the integer
            // argument is added as intent flags.
            setPackage(packageName)

            if (bundle != null) {
                putExtras(bundle)
            }

            if (integer != null) {
                addFlags(integer)
            }
        }
    }

    protected fun setViewByTag(view: View, tag: String?) {
        // Delegates to the page listener; nothing happens without one.
        defaultPageListener?.setViewByTag(view, tag)
    }

    override fun onBackPressed() {
        // Order is BackPressHelper first, then the unsaved-data check, then the default back
        // behaviour.
        if (BackPressHelper.handle(this)) {
            return
        }

        if (isPageDataChanged()) {
            onPageDataChanged()
            return
        }

        super.onBackPressed()
    }

    /**
     * Subclasses return true to route back presses to onPageDataChanged instead of leaving.
     */
    protected open fun isPageDataChanged(): Boolean = false

    protected open fun onPageDataChanged() {
        // The listener receives the default action as a callback to run; without a listener the
        // page simply stays open.
        defaultPageListener?.onPageDataChanged(this) {
            onPageDataChangedDefaultAction()
        }
    }

    protected open fun onPageDataChangedDefaultAction() {
        // Default action closes the page, dropping the changed data.
        finish()
    }

    companion object {
        /**
         * Fixed action string, unlike navigationAction, which is built from the runtime package
         * name.
         */
        const val MP_ACTION_VIEW = "com.jaltatia.apps.intent.action.VIEW"
    }
}
