/*
 * A plain ViewPager under another name: both constructors pass straight to ViewPager, and
 * RtlNoScrollViewPager adds its touch handling on top.
 */
package com.jaltatia.tpmifi.libcontrol;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The view pager of the tabbed pages.
 */
public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
