package binding

import android.view.View
import accessibility.ClickBinder

/**
 * The text screen readers speak for a view, given as a supplier read each time the view is
 * described.
 */
class TextBinder internal constructor(private val view: View) {

    /**
     * Returns this same instance.
     */
    fun asTextBinder(): TextBinder = this

    /**
     * The supplier is kept and read each time the view is described, so the text may change
     * without binding again.
     */
    fun bindText(text: () -> CharSequence): TextBinder {
        ClickBinder.bind(view).description(text)
        return this
    }
}

/**
 * Each call makes a new binder around the view.
 */
fun View.bind(): TextBinder = TextBinder(this)
