/*
 * A wheel picker whose items are the integers 0 to 59 in order, so each value equals its position.
 * updateData fills the wheel and refreshes the content description, and setSelectedPosition
 * refreshes it again after each in-range selection through the empty updateContentDescription
 * hook.
 */
package com.jaltatia.design.picker.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.design.picker.TPWheelView;
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of the values 0 to 59 (minutes or seconds); each selection updates the spoken description.
 */
public class Wheel60View extends TPWheelView {

    public Wheel60View(Context context) {
        this(context, null, 0);
    }

    public Wheel60View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Wheel60View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The position of the value, or -1 when it is not between 0 and 59.
     */
    public int indexOf(int value) {
        // Value and position are the same because the data is 0..59 in order: 59 gives 59, while
        // 60 or -1 gives -1.
        return value >= 0 && value < 60 ? value : -1;
    }

    protected void updateData() {
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            data.add(i);
        }
        setData(data);
        updateContentDescription(getAdapter(), getSelectedPosition());
    }

    @Override
    public void setSelectedPosition(int position, boolean smoothScroll, int duration) {
        super.setSelectedPosition(position, smoothScroll, duration);
        // Only a position inside the item list refreshes the description; -1 or 60 leaves it
        // unchanged.
        if (position >= 0 && position < getItemCount()) {
            updateContentDescription(getAdapter(), getSelectedPosition());
        }
    }

    protected void updateContentDescription(ArrayWheelAdapter<?> adapter, int position) {
    }
}
