/*
 * Computes where the tab indicator sits for a tab view and moves it linearly between two tabs;
 * subclasses override applyTransition for other effects. Only the horizontal edges change, and the
 * indicator's top and bottom are kept.
 */
package app.transition;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.internal.ViewUtils;

import animation.MathUtils;

class TransitionBase {
    private static final int MINIMUM_VIEW_WIDTH_DP = 24;

    // Bounds centered on the child view, at least minimumWidth dp wide.
    static RectF getCenteredBounds(TransitionHost.HostChildView childView, int minimumWidth) {
        // Only width is raised to the minimum; height stays the content height. For a child
        // spanning 100 to 200 with content width 30 and 24 dp at 2 px per dp, width becomes 48 and
        // the bounds run 126 to 174; halving is on ints, so an odd width loses a pixel.
        int width = childView.contentWidth();
        int height = childView.contentHeight();
        int minimumWidthPixels = (int) ViewUtils.dpToPx(childView.getContext(), minimumWidth);
        if (width < minimumWidthPixels) {
            width = minimumWidthPixels;
        }
        int centerX = (childView.getLeft() + childView.getRight()) / 2;
        int centerY = (childView.getTop() + childView.getBottom()) / 2;
        return new RectF((float) (centerX - (width / 2)), (float) (centerY - (height / 2)), (float) (centerX + (width / 2)), (float) (centerY + (height / 2)));
    }

    static RectF getViewBounds(TransitionHost host, View view) {
        if (view == null) {
            // A missing view gives a rect with every edge at 0.
            return new RectF();
        }
        // Flat hosts and plain child views use the whole view frame rather than the centered
        // content bounds.
        if (host.isFlat() || !(view instanceof TransitionHost.HostChildView)) {
            return new RectF((float) view.getLeft(), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom());
        }
        return getCenteredBounds((TransitionHost.HostChildView) view, MINIMUM_VIEW_WIDTH_DP);
    }

    void applyBounds(TransitionHost viewPager, View view, Drawable indicator) {
        RectF bounds = getViewBounds(viewPager, view);
        indicator.setBounds((int) bounds.left, indicator.getBounds().top, (int) bounds.right, indicator.getBounds().bottom);
    }

    void applyTransition(TransitionHost viewPager, View selectedTab, View unselectedTab, float positionOffset, Drawable indicator) {
        RectF start = getViewBounds(viewPager, selectedTab);
        RectF end = getViewBounds(viewPager, unselectedTab);
        indicator.setBounds(MathUtils.lerp((int) start.left, (int) end.left, positionOffset), indicator.getBounds().top, MathUtils.lerp((int) start.right, (int) end.right, positionOffset), indicator.getBounds().bottom);
    }
}
