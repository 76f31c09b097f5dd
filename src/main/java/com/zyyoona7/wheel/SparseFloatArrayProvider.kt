/*
 * Function object that creates a new, empty float SparseArray per call.
 */
package com.zyyoona7.wheel

import android.util.SparseArray

private object SparseFloatArrayProvider : () -> SparseArray<Float> {
    override fun invoke() = SparseArray<Float>()
}
