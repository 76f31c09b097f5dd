package com.jaltatia.apps.architecture

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Offers a back press to the visible fragments, the last added first; the first one that handles
 * it stops the walk.
 */
object BackPressHelper {

    fun handle(activity: FragmentActivity): Boolean = dispatch(activity.supportFragmentManager)

    /**
     * Only the fragment's direct children are asked; their own children are not.
     */
    fun handleBack(fragment: Fragment): Boolean = dispatch(fragment.childFragmentManager)

    private fun dispatch(manager: FragmentManager): Boolean {
        val fragments = manager.fragments
        // The manager lists fragments in the order they were added, so walking backwards asks the
        // newest first.
        for (index in fragments.indices.reversed()) {
            val fragment = fragments[index]
            // Hidden fragments and fragments that are not listeners are skipped.
            if (fragment.isVisible && fragment is BackPressListener && fragment.onBackPressed()) {
                return true
            }
        }
        return false
    }
}
