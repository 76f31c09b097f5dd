/*
 * Cross-fades the tab indicator: it fades out on the selected tab's bounds over the first half of
 * positionOffset and back in on the other tab's bounds over the second half.
 */
package app.transition;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.MathUtils;

class FadeTransition extends TransitionBase {
    @Override
    void applyTransition(TransitionHost transitionHost, View selectedTab, View unselectedTab, float positionOffset, Drawable indicator) {
        float alpha;
        if (positionOffset < 0.5f) {
            alpha = MathUtils.interpolateRange(1.0f, 0.0f, 0.0f, 0.5f, positionOffset);
        } else {
            alpha = MathUtils.interpolateRange(0.0f, 1.0f, 0.5f, 1.0f, positionOffset);
        }
        RectF rect = TransitionBase.getViewBounds(transitionHost, positionOffset < 0.5f ? selectedTab : unselectedTab);
        indicator.setBounds((int) rect.left, indicator.getBounds().top, (int) rect.right, indicator.getBounds().bottom);
        // Alpha from 0 to 1 is scaled to the 0 to 255 drawable range and truncated, so 0.5 gives
        // 127.
        indicator.setAlpha((int) (255.0f * alpha));
    }
}
