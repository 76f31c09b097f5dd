/*
 * Holds the four wheels of a time picker and fans settings out to them. Some setters reach every
 * wheel through wheels(), while others reach only the named ones. The constructor hides the am/pm
 * wheel at once, but wheels() still includes it, so text size, loop and listener settings reach it
 * too. loadAttributes reads the picker's styled text size, and setTime hands each time part to its
 * own wheel.
 */
package com.jaltatia.design.picker.internal;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.jaltatia.design.picker.TPTimePickerView;
import com.zyyoona7.wheel.WheelView;
import com.zyyoona7.wheel.formatter.TextFormatter;
import com.zyyoona7.wheel.listener.OnItemSelectedListener;

import app.resources2.ResourceIds;

/**
 * The wheels of a TPTimePickerView and what is set on them. The clock is the 24-hour one, so the
 * am/pm wheel stays hidden.
 */
public class TimePickerDelegate {
    private final TPTimePickerView picker;
    private final TPWheelAmPmView amPmView;
    private final TPWheelHourView hourView;
    private final TPWheelMinuteView minuteView;
    private final TPWheelSecondView secondView;

    public TimePickerDelegate(TPTimePickerView picker, TPWheelAmPmView amPmView, TPWheelHourView hourView,
                              TPWheelMinuteView minuteView, TPWheelSecondView secondView) {
        this.picker = picker;
        this.amPmView = amPmView;
        this.hourView = hourView;
        this.minuteView = minuteView;
        this.secondView = secondView;
        // Only visibility changes here; the hidden wheel still receives every setting applied
        // through wheels().
        amPmView.setVisibility(View.GONE);
    }

    public TPWheelAmPmView getAmPmView() {
        return amPmView;
    }

    public TPWheelHourView getHourView() {
        return hourView;
    }

    public TPWheelMinuteView getMinuteView() {
        return minuteView;
    }

    /**
     * The text size of the picker, given to every wheel.
     */
    public void loadAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Styled values are resolved from the XML attributes first, then the default style
        // attribute, then the default style resource.
        TypedArray typedArray = picker.getContext().obtainStyledAttributes(attrs, ResourceIds.TPTimePickerView, defStyleAttr, defStyleRes);
        int textSize = typedArray.getDimensionPixelSize(ResourceIds.TPTimePickerView_textSize, 0);
        // The array is recycled right after its single read and must not be touched afterwards.
        typedArray.recycle();
        // An absent attribute reads as 0, which leaves each wheel's own text size unchanged.
        if (textSize > 0) {
            for (WheelView wheel : wheels()) {
                wheel.setTextSize(textSize);
            }
        }
    }

    public void setSecondVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden seconds wheel takes no space in the layout.
        secondView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLoopEnabled(boolean enabled) {
        for (WheelView wheel : wheels()) {
            // Applies to all four wheels, the hidden am/pm one included.
            wheel.setCyclic(enabled);
        }
    }

    public void setHourLoopEnabled(boolean enabled) {
        hourView.setCyclic(enabled);
    }

    public void setAmPmLoopEnabled(boolean enabled) {
        amPmView.setCyclic(enabled);
    }

    public void setMinuteLoopEnabled(boolean enabled) {
        minuteView.setCyclic(enabled);
    }

    /**
     * The space between the hour text and the minute text.
     */
    public void setSelectedTextPadding(int padding) {
        // The hour gets padding on its right and the minute on its left, so the extra space falls
        // between the two texts.
        hourView.setTextPaddingRight(padding);
        minuteView.setTextPaddingLeft(padding);
    }

    public void setWheelTypes(WheelView.MeasureType amPmType, WheelView.MeasureType hourType,
                              WheelView.MeasureType minuteType, WheelView.MeasureType secondType) {
        amPmView.setMaxTextWidthMeasureType(amPmType);
        hourView.setMaxTextWidthMeasureType(hourType);
        minuteView.setMaxTextWidthMeasureType(minuteType);
        secondView.setMaxTextWidthMeasureType(secondType);
    }

    public void setInitialTextFormatter(TextFormatter textFormatter) {
        // Same as setTextFormatter, which leaves the am/pm wheel out, so its locale words are not
        // reformatted.
        setTextFormatter(textFormatter);
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        hourView.setTextFormatter(textFormatter);
        minuteView.setTextFormatter(textFormatter);
        secondView.setTextFormatter(textFormatter);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // The same listener instance is set on all four wheels.
        for (WheelView wheel : wheels()) {
            wheel.setOnItemSelectedListener(listener);
        }
    }

    public void setTime(int hour, int minute, int second) {
        // An hour outside 0 to 23 is dropped by setSelectedHour, while the minute and second still
        // go to their own wheels.
        hourView.setSelectedHour(hour);
        minuteView.setSelectedMinute(minute);
        secondView.setSelectedSecond(second);
    }

    private WheelView[] wheels() {
        // A new array is built on each call, in the order am/pm, hour, minute, second.
        return new WheelView[]{amPmView, hourView, minuteView, secondView};
    }
}
