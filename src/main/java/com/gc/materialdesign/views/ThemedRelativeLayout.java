/*
 * A RelativeLayout that keeps redrawing while a view animation runs and swaps its background
 * colour when it is enabled or disabled. The animation callbacks set and clear the animating flag,
 * and onDraw keeps invalidating while it is set.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ThemedRelativeLayout extends RelativeLayout {

    int enabledColor;
    /**
     * Fixed grey used whenever the layout is disabled.
     */
    final int disabledColor = Color.parseColor("#E2E2E2");

    public boolean selected = false;
    boolean animating = false;

    public ThemedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Invalidating from onDraw requests another frame, so redrawing repeats until
        // onAnimationEnd clears the flag.
        if (animating) {
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // enabledColor is 0, which is transparent, unless something else has assigned it.
        if (enabled) {
            setBackgroundColor(enabledColor);
        } else {
            setBackgroundColor(disabledColor);
        }
        invalidate();
    }
}
