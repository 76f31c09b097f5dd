/*
 * Provides a base for fragments built on a view binding, with a visibility model layered over the
 * fragment lifecycle. bindView inflates the binding in onCreateView, then subscribeViewModel runs
 * once the view exists. Resume, pause, hidden changes and user-visible hints all go through
 * checkFragmentVisible or checkFragmentInvisible, which fire onUserVisible, onUserVisibleFirst and
 * onUserInvisible, cascade to child BaseFragments and notify registered lifecycle callbacks up the
 * parent chain. Resource getters ask customResourcesDelegate first and fall back to the platform.
 * Back and up navigation go through isPageDataChanged, the global page handler, BackPressHelper
 * and a posted back-stack pop.
 */
package com.jaltatia.apps.architecture

import app.accessibility2.AccessibilityHelper
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.appcompat.content.res.AppCompatResources
import config.ArchitectureConfig
import app.crash.WeakMainHandler
import tinylog.TinyLog
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseFragment<T : ViewBinding> : Fragment(), WeakMainHandler.MessageListener, BackPressListener {
    /**
     * Assigned only when bindView returns a non-null binding; being lateinit, it keeps referring
     * to the last binding after onDestroyView clears the nullable mirror below.
     */
    protected lateinit var viewBinding: T

    private var _viewBinding: T? = null

    private var fragmentVisible = false
    /**
     * The Lazy object is kept apart from the delegated property so that onDestroyView can test
     * isInitialized() without creating a handler just to clear it.
     */
    private val _fragmentHandlerDelegate = lazy {
        WeakMainHandler(this)
    }

    protected val fragmentHandler by _fragmentHandlerDelegate

    /**
     * Starts true and is cleared on the first visible transition and never set again, so
     * onUserVisibleFirst runs at most once per fragment instance.
     */
    private var fragmentVisibleFirst = true

    // 注册监听fragment相关回调
    private val mLifecycleVisibilityCallbacks: CopyOnWriteArrayList<LifecycleVisibilityCallbackHolder> =
        CopyOnWriteArrayList()

    protected val defaultPageGlobalHandler by lazy { ArchitectureConfig.getDefaultPageGlobalHandler() }

    protected val customResourcesDelegate by lazy { ArchitectureConfig.getCustomResourcesDelegate() }

    /**
     * Built from the runtime package name; with package "com.example" the action is
     * "com.example.apps.intent.action.VIEW".
     */
    private val navigationAction by lazy {
        "${requireContext().packageName}.apps.intent.action.VIEW"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        tinylog.TinyLog.verbose("Fragment Action:${javaClass.simpleName} onCreateView!")
        // A null binding makes this fall back to the default Fragment view creation and leaves
        // viewBinding uninitialized.
        _viewBinding = bindView(inflater, container, savedInstanceState)
        return if (_viewBinding == null) {
            super.onCreateView(inflater, container, savedInstanceState)
        } else {
            viewBinding = _viewBinding!!
            viewBinding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tinylog.TinyLog.verbose("Fragment Action:${javaClass.simpleName} onViewCreated!")
        super.onViewCreated(view, savedInstanceState)
        // The accessibility action bar setup runs before subscribeViewModel, so subclasses see it
        // already applied when they start observing.
        autoSetSupportActionBarForTalkback()
        subscribeViewModel(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The isInitialized guard keeps unbindView from running in a fragment that never got a
        // binding, which would throw on the lateinit access.
        if (this::viewBinding.isInitialized) unbindView()
        _viewBinding = null
        if (_fragmentHandlerDelegate.isInitialized()) {
            // Drops pending messages and posted runnables, including a pending finish pop, so none
            // outlive the view.
            fragmentHandler.removeCallbacksAndMessages(null)
        }
        // Every callback is unregistered from the parent manager and the list is cleared, so a
        // recreated view starts with no callbacks.
        for ((mCallback, _) in mLifecycleVisibilityCallbacks) {
            getParentFragmentManager().unregisterFragmentLifecycleCallbacks(mCallback)
        }
        mLifecycleVisibilityCallbacks.clear()
    }

    protected abstract fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): T

    protected open fun unbindView() {}

    protected abstract fun subscribeViewModel(savedInstanceState: Bundle?)

    override fun handleMessage(message: Message?) {}

    protected open fun disableChildViewFitSystemWindows(): Boolean {
        // True from API level 35 (VANILLA_ICE_CREAM) up; subclasses may override either flag.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
    }

    protected open fun disableContentViewFitSystemWindows(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
    }

    protected open fun autoSetSupportActionBarForTalkback() {
        val context = requireContext()
        // Runs only while touch exploration is active, the host is a BaseViewBindingActivity and a
        // binding exists; otherwise it does nothing.
        if (AccessibilityHelper.isTouchExplorationActive(requireContext()) && activity is BaseViewBindingActivity<*> && _viewBinding != null) {
            defaultPageGlobalHandler?.autoSetSupportActionBarForTalkback(_viewBinding!!.root)
        }
    }

    protected fun gotoActivity(clazz: Class<*>?) {
        if (activity == null) return
        val intent = Intent(activity, clazz)
        startActivity(intent)
    }

    protected fun gotoActivityWithoutAnimation(clazz: Class<*>?) {
        if (activity == null) return
        val intent = Intent(activity, clazz)
        startActivity(intent)
        // Passing 0 for both animations suppresses the transition for the activity just started.
        requireActivity().overridePendingTransition(0, 0)
    }

    protected fun buildModularNavigateIntent(dstUriString: String, bundle: Bundle? = null, flags: Int? = null): Intent {
        return Intent(navigationAction, Uri.parse(dstUriString)).apply {
            // Limiting the intent to this app's package means only the app's own activities can
            // resolve it; with no context the package is set to null.
            setPackage(context?.packageName)
            if (bundle != null) putExtras(bundle)
            if (flags != null) addFlags(flags)
        }
    }

    /**
     * JvmOverloads creates Java overloads for the default arguments; an unmatched URI is logged
     * with the URI rather than thrown.
     */
    @JvmOverloads
    protected fun navigateModularActivity(dstUriString: String, bundle: Bundle? = null, flags: Int? = null) {
        try {
            val intent = buildModularNavigateIntent(dstUriString, bundle, flags)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            TinyLog.exception(e, dstUriString)
        }
    }

    protected fun getAttrValue(attrId: Int): Int {
        val value = TypedValue()
        val theme = activity?.theme
        theme?.resolveAttribute(attrId, value, true)
        // Returns the resolved resource id, which is 0 when there is no activity, the attribute
        // does not resolve, or it resolves to a literal value rather than a resource.
        return value.resourceId
    }

    protected fun getAttrValueColorPrimary() = getAttrValue(androidx.appcompat.R.attr.colorPrimary)

    protected fun getAttrValueColorPrimaryVariant() = getAttrValue(com.google.android.material.R.attr.colorPrimaryVariant)

    protected fun getCustomColor(@ColorRes colorId: Int): Int {
        val context = context
        var color: Int?
        if (context != null) {
            // A null color from the delegate, or a missing delegate, falls through to
            // ContextCompat; requireContext there throws if the fragment is detached.
            color = customResourcesDelegate?.getColor(context, colorId)
            if (color != null) {
                return color
            }
        }
        return ContextCompat.getColor(requireContext(), colorId)
    }

    protected fun getCustomDrawable(@DrawableRes id: Int): Drawable? {
        val context = context
        var drawable: Drawable?
        if (context != null) {
            drawable = customResourcesDelegate?.getDrawable(context, id)
            if (drawable != null) {
                return drawable
            }
        }
        // AppCompatResources is the fallback, so vector and theme-tinted drawables inflate the
        // same way on older API levels.
        return AppCompatResources.getDrawable(requireContext(), id)
    }

    protected fun getCustomString(@StringRes id: Int): String {
        val context = context
        var string: String?
        if (context != null) {
            string = customResourcesDelegate?.getString(context, id)
            if (string != null) {
                return string
            }
        }
        // Fragment.getString throws when the fragment is not attached, like the requireContext
        // fallbacks above.
        return getString(id)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        tinylog.TinyLog.verbose("Fragment Action:${javaClass.simpleName} onHiddenChanged!")
        super.onHiddenChanged(hidden)
        // Hide and show toggle visibility alongside resume and pause; the checks inside the
        // helpers stop duplicate callbacks.
        if (hidden) {
            checkFragmentInvisible()
        } else {
            checkFragmentVisible()
        }
    }

    override fun onResume() {
        tinylog.TinyLog.verbose("Fragment Action:${javaClass.simpleName} onResume!")
        super.onResume()
        checkFragmentVisible()
    }

    override fun onPause() {
        tinylog.TinyLog.verbose("Fragment Action:${javaClass.simpleName} onPause!")
        super.onPause()
        checkFragmentInvisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        tinylog.TinyLog.verbose("Fragment Action:${javaClass.simpleName} setUserVisibleHint!")
        // The legacy visible hint is one of the conditions checkFragmentVisible requires, so a
        // false hint keeps a resumed fragment invisible.
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            checkFragmentVisible()
        } else {
            checkFragmentInvisible()
        }
    }

    protected open fun isUserVisible(): Boolean {
        return fragmentVisible
    }

    protected open fun isUserVisibleFirst(): Boolean {
        return fragmentVisibleFirst
    }

    protected open fun onUserVisibleFirst() {
        tinylog.TinyLog.verbose("Fragment Action:${javaClass.simpleName} onUserVisibleFirst!")
    }

    /**
     * Subclasses that override this should call super, or screen tracking and callback dispatch
     * are skipped.
     */
    protected open fun onUserVisible() {
        tinylog.TinyLog.verbose("Fragment Action:${javaClass.simpleName} onUserVisible!")

        onDataTrackScreen()

        dispatchOnFragmentVisible(this, false)
    }

    protected open fun onUserInvisible() {
        tinylog.TinyLog.verbose("Fragment Action:${javaClass.simpleName} onUserInvisible!")
        dispatchOnFragmentInvisible(this, false)
    }

    /**
     * 设置页面埋点
     */
    protected open fun getFragmentScreenName(): String? = null

    protected open fun onDataTrackScreen() {
        val fragmentScreenName = getFragmentScreenName()
        // Screens are tracked only for subclasses that return a name; with no handler or no
        // tracker the call is skipped.
        if (fragmentScreenName != null) {
            defaultPageGlobalHandler?.getDataTracker()?.trackScreen(this, fragmentScreenName)
        }
    }

    protected open fun setSupportActionBar(toolbar: Toolbar?) {
        // Enables the up arrow, whose android.R.id.home selection onOptionsItemSelected turns into
        // finish.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
    }

    private fun checkFragmentVisible() {
        val parent = parentFragment
        // A child never becomes visible while a parent BaseFragment is invisible; when the parent
        // later turns visible, checkChildFragmentVisible retries the child.
        if (parent is BaseFragment<*> && !parent.isUserVisible()) return
        // All four conditions must hold; checking fragmentVisible makes repeated calls from
        // onResume, onHiddenChanged and setUserVisibleHint produce only one onUserVisible.
        if (isResumed && !isHidden && userVisibleHint && !fragmentVisible) {
            fragmentVisible = true
            onUserVisible()
            // Runs after onUserVisible, so on the first show onUserVisible comes before
            // onUserVisibleFirst.
            if (fragmentVisibleFirst) {
                fragmentVisibleFirst = false
                onUserVisibleFirst()
            }
            checkChildFragmentVisible()
        }
    }

    private fun checkFragmentInvisible() {
        // Only a visible fragment turns invisible, so a pause followed by hide fires
        // onUserInvisible once, then cascades to children.
        if (fragmentVisible) {
            fragmentVisible = false
            onUserInvisible()
            checkChildFragmentInvisible()
        }
    }

    private fun checkChildFragmentVisible() {
        val fragments = getChildFragmentManager().fragments
        for (child in fragments) {
            if (child is BaseFragment<*>) {
                child.checkFragmentVisible()
            }
        }
    }

    private fun checkChildFragmentInvisible() {
        val fragments = getChildFragmentManager().fragments
        for (child in fragments) {
            if (child is BaseFragment<*>) {
                child.checkFragmentInvisible()
            }
        }
    }

    fun registerLifecycleVisibilityCallback(cb: LifecycleVisibilityCallback, recursive: Boolean) {
        mLifecycleVisibilityCallbacks.add(LifecycleVisibilityCallbackHolder(cb, recursive))
        // The recursive flag goes both to the FragmentManager registration and to the holder,
        // which dispatch uses to decide whether descendant events reach this callback.
        getParentFragmentManager().registerFragmentLifecycleCallbacks(cb, recursive)
    }

    fun unregisterLifecycleVisibilityCallback(cb: LifecycleVisibilityCallback) {
        val mCallbacks = mLifecycleVisibilityCallbacks
        // Removes the first matching holder only; the FragmentManager unregister runs whether or
        // not a holder was found.
        synchronized(mCallbacks) {
            val count = mLifecycleVisibilityCallbacks.size
            for (i in 0 until count) {
                val (mCallback, _) = mLifecycleVisibilityCallbacks[i]
                if (mCallback == cb) {
                    mLifecycleVisibilityCallbacks.removeAt(i)
                    break
                }
            }
        }
        getParentFragmentManager().unregisterFragmentLifecycleCallbacks(cb)
    }

    private fun dispatchOnFragmentVisible(fragment: Fragment, recursive: Boolean) {
        val parent = parentFragment
        if (parent != null && parent is BaseFragment<*>) {
            // Ancestors are notified before this fragment's own callbacks; for a visible child,
            // the parent's recursive callbacks fire first, then all of the child's callbacks.
            parent.dispatchOnFragmentVisible(fragment, true)
        }
        for ((mCallback, mRecursive) in mLifecycleVisibilityCallbacks) {
            // For a fragment's own event (recursive false) every callback fires; for a
            // descendant's event only holders registered as recursive fire.
            if (!recursive || mRecursive) {
                // The callback receives the parent manager of the fragment that holds it.
                mCallback.onFragmentVisible(getParentFragmentManager())
            }
        }
    }

    private fun dispatchOnFragmentInvisible(fragment: Fragment, recursive: Boolean) {
        val parent = parentFragment
        if (parent != null && parent is BaseFragment<*>) {
            parent.dispatchOnFragmentInvisible(fragment, true)
        }
        for ((mCallback, mRecursive) in mLifecycleVisibilityCallbacks) {
            if (!recursive || mRecursive) {
                mCallback.onFragmentInvisible(getParentFragmentManager())
            }
        }
    }

    protected open fun isPageDataChanged(): Boolean {
        return false
    }

    protected open fun onPageDataChangedDefaultAction() {
        // When BackPressHelper does not consume the back, the fragment pops its back stack entry
        // if one exists, otherwise the whole activity finishes.
        if (!BackPressHelper.handleBack(this)) {
            if (parentFragmentManager.backStackEntryCount > 0) {
                finish()
            } else {
                activity?.finish()
            }
        }
    }

    protected open fun onPageDataChanged() {
        defaultPageGlobalHandler?.let {
            // The global handler decides how to react to unsaved data and receives the default
            // action as a continuation; with no handler nothing happens.
            it.onPageDataChanged(this) {
                onPageDataChangedDefaultAction()
            }
        }
    }

    protected open fun onPageReadOnly(
        view: View,
    ) {
        defaultPageGlobalHandler?.let {
            it.onPageReadOnly(view, null)
        }
    }

    @JvmOverloads
    protected open fun onDataTrackEvent(
        category: String,
        action: String,
        label: String? = null
    ) {
        defaultPageGlobalHandler?.getDataTracker()?.trackEvent(category, action, label)
    }

    override fun onBackPressed(): Boolean {
        // Unsaved data consumes the back press (returns true) and hands control to
        // onPageDataChanged instead of navigating.
        return if (isPageDataChanged()) {
            onPageDataChanged()
            true
        } else {
            BackPressHelper.handleBack(this)
        }
    }

    open fun finish() {
        // The pop is posted, so it runs later on the main thread; the isAdded check skips it if
        // the fragment was removed before then.
        fragmentHandler.post {
            if (isAdded) {
                try {
                    parentFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                    TinyLog.fatal("Fragment Action:${javaClass.simpleName} finish error!")
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    open fun onNewIntent(intent: Intent?): Boolean {
        val fragments = this.childFragmentManager.fragments
        // Offers the intent to BaseFragment children, then NewIntentHandler children, but this
        // method itself always returns false whatever a child reports.
        if (!fragments.isEmpty()) {
            // stops at the first child that handles the intent
            for (child in fragments) {
                if (child is BaseFragment<*> && child.onNewIntent(intent)) {
                    break
                }
                if (child is NewIntentHandler<*> && child.onNewIntent(intent)) {
                    break
                }
            }
        }
        return false
    }
}
