package com.jaltatia.tpmifi.libcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager whose pages are changed only by its tabs: swiping does not move it.
 */
public class RtlNoScrollViewPager extends RtlViewPager {

    public RtlNoScrollViewPager(Context context) {
        super(context);
    }

    public RtlNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never intercepting leaves touches to the page's own views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Not consuming the touch means no drag; setCurrentItem still changes pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
