/*
 * Node-info hook that nulls the state description, so the view it decorates announces no state
 * text.
 */
package com.jaltatia.design.text

import android.view.View

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal val ClearLabelDelegate: (View, AccessibilityNodeInfoCompat) -> Unit = { _, nodeInfo ->
    nodeInfo.stateDescription = null
}
