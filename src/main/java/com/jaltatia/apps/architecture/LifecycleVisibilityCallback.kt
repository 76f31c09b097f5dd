package com.jaltatia.apps.architecture

import androidx.fragment.app.FragmentManager

/**
 * Fragment lifecycle callbacks that also hear when a page fragment becomes visible or invisible
 * to the user.
 */
abstract class LifecycleVisibilityCallback : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Empty defaults, so a subclass overrides only what it needs.
     */
    open fun onFragmentVisible(fm: FragmentManager) {}

    open fun onFragmentInvisible(fm: FragmentManager) {}
}

/**
 * A registered callback and whether it also hears about descendant fragments.
 */
data class LifecycleVisibilityCallbackHolder(val callback: LifecycleVisibilityCallback, val recursive: Boolean)
