package util

import android.text.TextUtils
import android.widget.TextView

/**
 * Ends a text too long for the view with an ellipsis.
 */
fun TextView.ellipsize() {
    // Has an effect only when the lines are limited, e.g. by maxLines or singleLine.
    ellipsize = TextUtils.TruncateAt.END
}
