package com.jaltatia.apps.architecture

import android.content.Intent

/**
 * A fragment that may handle an intent delivered to its activity; true stops the delivery.
 */
interface NewIntentHandler {
    fun onNewIntent(intent: Intent?): Boolean
}
