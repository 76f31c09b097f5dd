package com.jaltatia.apps.architecture

/**
 * A page part that may consume the back press; true means it was handled.
 */
interface BackPressListener {
    /**
     * Return false to let the back press go on to other fragments.
     */
    fun onBackPressed(): Boolean
}
