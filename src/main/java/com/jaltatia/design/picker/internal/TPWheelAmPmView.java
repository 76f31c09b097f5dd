package com.jaltatia.design.picker.internal;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import com.jaltatia.design.picker.TPWheelView;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Wheel of the two halves of the day, in the words of the current locale.
 */
public class TPWheelAmPmView extends TPWheelView {

    public TPWheelAmPmView(Context context) {
        this(context, null, 0);
    }

    public TPWheelAmPmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPWheelAmPmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 holds the morning word and index 1 the afternoon one, matching Calendar.AM (0)
        // and Calendar.PM (1), so a position equals its Calendar value.
        setData(Arrays.asList(DateUtils.getAMPMString(Calendar.AM), DateUtils.getAMPMString(Calendar.PM)));
    }
}
