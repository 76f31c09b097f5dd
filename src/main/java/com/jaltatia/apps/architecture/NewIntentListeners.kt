package com.jaltatia.apps.architecture

import android.app.Activity
import android.content.Intent
import androidx.core.util.Consumer
import java.util.WeakHashMap

// The served androidx.activity (1.3.1) has no new-intent listener API on ComponentActivity; these
// keep each activity's registered listeners in its place (activities deliver new intents to their
// fragments themselves, see BaseViewBindingActivity.onNewIntent).
private val newIntentListeners = WeakHashMap<Activity, MutableList<Consumer<Intent>>>()

/**
 * Activities are held weakly, so the list of a discarded activity goes with it. A listener added
 * twice is stored twice.
 */
fun Activity.addOnNewIntentListener(listener: Consumer<Intent>) {
    newIntentListeners.getOrPut(this) { mutableListOf() }.add(listener)
}

fun Activity.removeOnNewIntentListener(listener: Consumer<Intent>) {
    // Removes one copy of the listener; nothing happens when the activity has no listeners.
    newIntentListeners[this]?.remove(listener)
}
