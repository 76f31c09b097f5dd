/*
 * Slides the indicator between two tabs with its left and right edges on different eased curves,
 * so it stretches toward the target and then catches up.
 */
package app.transition;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.MathUtils;

class SlideTransition extends TransitionBase {
    private static float easeIn(float input) {
        return (float) (1.0d - Math.cos((input * 3.141592653589793d) / 2.0d));
    }

    private static float easeOut(float input) {
        return (float) Math.sin((input * 3.141592653589793d) / 2.0d);
    }

    @Override
    void applyTransition(TransitionHost transitionHost, View selectedTab, View unselectedTab, float transition, Drawable indicator) {
        float interpolatedRightTransition;
        float interpolatedLeftTransition;
        RectF start = TransitionBase.getViewBounds(transitionHost, selectedTab);
        RectF end = TransitionBase.getViewBounds(transitionHost, unselectedTab);
        // The leading edge uses easeOut, which moves fast early, and the trailing edge uses
        // easeIn; at transition 0.5 these are about 0.707 and 0.293. Both are 0 at 0 and 1 at 1,
        // so the ends match the plain tab bounds.
        if (start.left < end.left) {
            interpolatedLeftTransition = easeIn(transition);
            interpolatedRightTransition = easeOut(transition);
        } else {
            interpolatedLeftTransition = easeOut(transition);
            interpolatedRightTransition = easeIn(transition);
        }
        indicator.setBounds(MathUtils.lerp((int) start.left, (int) end.left, interpolatedLeftTransition), indicator.getBounds().top, MathUtils.lerp((int) start.right, (int) end.right, interpolatedRightTransition), indicator.getBounds().bottom);
    }
}
