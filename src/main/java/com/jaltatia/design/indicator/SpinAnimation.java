/*
 * Builds the loading indicator's spin animation on demand: one turn about the view's own centre
 * per second, repeated without end at constant speed.
 */
package com.jaltatia.design.indicator;

import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SpinAnimation extends Lambda<RotateAnimation> implements Function0<RotateAnimation> {
    public static final SpinAnimation INSTANCE = new SpinAnimation();

    SpinAnimation() {
        super(0);
    }

    @Override
    public final RotateAnimation invoke() {
        // Pivot types of 1 with 0.5f mean the centre of the view itself.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(1000L);
        // -1 is infinite repeats and 1 is restart, so each turn starts again from 0 degrees.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }
}
