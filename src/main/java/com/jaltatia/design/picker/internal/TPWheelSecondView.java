/*
 * A seconds wheel built on Wheel60View. The constructor fills its items through updateData, and
 * setSelectedSecond selects the position that indexOf finds for the value.
 */
package com.jaltatia.design.picker.internal;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wheel of the seconds 0 to 59.
 */
public class TPWheelSecondView extends Wheel60View {

    public TPWheelSecondView(Context context) {
        this(context, null, 0);
    }

    public TPWheelSecondView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPWheelSecondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateData();
    }

    public void setSelectedSecond(int second) {
        // The position comes from indexOf rather than from the raw second.
        setSelectedPosition(indexOf(second), false, 0);
    }
}
