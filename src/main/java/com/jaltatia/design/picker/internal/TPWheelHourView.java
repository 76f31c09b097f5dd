/*
 * A wheel whose items are the Integers 0 to 23, so each hour sits at the position equal to its
 * value. setSelectedHour relies on this to select by position.
 */
package com.jaltatia.design.picker.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.design.picker.TPWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of the hours 0 to 23.
 */
public class TPWheelHourView extends TPWheelView {

    public TPWheelHourView(Context context) {
        this(context, null, 0);
    }

    public TPWheelHourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPWheelHourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<Integer> data = new ArrayList<>();
        // Position equals value: hour 7 is added seventh from zero and sits at index 7.
        for (int hour = 0; hour < 24; hour++) {
            data.add(hour);
        }
        setData(data);
    }

    public void setSelectedHour(int hour) {
        // Values outside 0 to 23, such as 24 or -1, are ignored and the current selection is left
        // as it was.
        if (hour >= 0 && hour < 24) {
            setSelectedPosition(hour, false, 0);
        }
    }
}
