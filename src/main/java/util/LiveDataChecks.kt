package util

import androidx.lifecycle.LiveData

/**
 * True only when the value is set and true.
 */
fun LiveData<Boolean>.isTrue(): Boolean = value == true
