/*
 * Builds a fresh spinner animation that turns once about the view's own centre every 1000 ms at
 * constant speed and repeats without end.
 */
package com.jaltatia.design.text

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

internal val LoadingAnimationProvider: () -> RotateAnimation = {
    RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1000
        repeatCount = Animation.INFINITE
        repeatMode = Animation.RESTART
        interpolator = LinearInterpolator()
    }
}
