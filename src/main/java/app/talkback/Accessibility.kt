package app.talkback

import accessibility.ClickBinder
import accessibility.HeaderBinder
import android.view.View

/**
 * What screen readers get from this view (description, heading, ...), as accessibility.ClickBinder
 * keeps it.
 */
fun View.accessibility(): HeaderBinder? = ClickBinder.with(this)
