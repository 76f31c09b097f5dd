/*
 * Builds a horizontal time picker from four wheel views inflated from a layout, and hands most
 * settings to a TimePickerDelegate that holds those wheels. The constructor wraps the context with
 * a Material theme overlay and inflates the layout. It then builds the delegate, reads styled
 * attributes, re-adds the wheels in a fixed order, and applies loop, visibility, formatter and
 * measure settings. The weight, cyclic, weighted and rightPaddingOnMinute fields are read only in
 * that constructor sequence, and their setters just store values. The getters return the
 * delegate's wheels, so attribute code works on the same instances that get laid out.
 */
package com.jaltatia.design.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltatia.design.picker.internal.TPWheelAmPmView;
import com.jaltatia.design.picker.internal.TPWheelHourView;
import com.jaltatia.design.picker.internal.TPWheelMinuteView;
import com.jaltatia.design.picker.internal.TPWheelSecondView;
import com.jaltatia.design.picker.internal.TimePickerDelegate;
import com.zyyoona7.wheel.WheelView;

import resources.DefaultAttrs;
import resources.DefaultStyles;
import resources.LayoutIds;
import app.resources2.ResourceIds;
import resources.ViewIds;

import com.zyyoona7.wheel.listener.OnItemSelectedListener;

import com.zyyoona7.wheel.formatter.IntTextFormatter;
import com.zyyoona7.wheel.formatter.TextFormatter;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class TPTimePickerView extends LinearLayout {
    private boolean amPmCyclic;
    private float amPmWeight;
    /**
     * Starts as the caller's context and is replaced in the constructor by getContext(), the
     * theme-wrapped one.
     */
    private Context context;
    private final TimePickerDelegate delegate;
    private boolean hourCyclic;
    private float hourWeight;
    private boolean minuteCyclic;
    private float minuteWeight;
    /**
     * Picks which wheel receives textPaddingRight in applyAttributes: the minute wheel when true,
     * otherwise the am/pm wheel.
     */
    private boolean rightPaddingOnMinute;
    private float secondWeight;
    /**
     * When true, layoutWheels gives each wheel zero width plus its weight so the row is split by
     * weight; when false each wheel wraps its content.
     */
    private boolean weighted;

    public TPTimePickerView(Context context, AttributeSet attributeSet) {
        // Falls back to the picker style attribute and default widget style, so themed defaults
        // apply when the XML sets none.
        this(context, attributeSet, DefaultAttrs.timePickerStyle, DefaultStyles.Widget_TimePicker);
    }

    public TPTimePickerView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // The view is built on the overlay-wrapped context, so getContext() from here on returns
        // the themed context and attributes resolve against the overlay.
        super(MaterialThemeOverlay.wrap(context, attributeSet, defStyleAttr, defStyleRes), attributeSet, defStyleAttr, defStyleRes);
        this.context = context;
        // With all weights at 1, turning weighting on would split the width evenly between the
        // four wheels; the three cyclic flags start true.
        this.amPmWeight = 1.0f;
        this.hourWeight = 1.0f;
        this.minuteWeight = 1.0f;
        this.secondWeight = 1.0f;
        this.hourCyclic = true;
        this.amPmCyclic = true;
        this.minuteCyclic = true;
        Context viewContext = getContext();
        this.context = viewContext;
        // Inflating with this as root attaches the layout's children here and returns this view,
        // so the lookups below search its own children.
        View view = View.inflate(getContext(), LayoutIds.time_picker, this);
        View amPmChild = view.findViewById(ViewIds.wheel_am_pm);
        // Each cast throws ClassCastException if the layout puts a different view type under that
        // id.
        TPWheelAmPmView tPWheelAmPmView = (TPWheelAmPmView) amPmChild;
        View hourChild = view.findViewById(ViewIds.wheel_hour);
        TPWheelHourView tPWheelHourView = (TPWheelHourView) hourChild;
        View minuteChild = view.findViewById(ViewIds.wheel_minute);
        TPWheelMinuteView tPWheelMinuteView = (TPWheelMinuteView) minuteChild;
        View secondChild = view.findViewById(ViewIds.wheel_second);
        TPWheelSecondView tPWheelSecondView = (TPWheelSecondView) secondChild;
        this.delegate = new TimePickerDelegate(this, tPWheelAmPmView, tPWheelHourView, tPWheelMinuteView, tPWheelSecondView);
        Context attrContext = getContext();
        // Attributes come before layout so the padding and curtain color set there land on the
        // same wheel instances that layoutWheels adds.
        applyAttributes(attrContext, attributeSet, defStyleAttr, defStyleRes);
        layoutWheels(tPWheelAmPmView, tPWheelHourView, tPWheelMinuteView, tPWheelSecondView);
        // These run after applyAttributes, whose setLoopEnabled(true) covers all wheels, so the
        // values here are the last applied to the hour, am/pm and minute wheels.
        setHourLoopEnabled(this.hourCyclic);
        setAmPmLoopEnabled(this.amPmCyclic);
        setMinuteLoopEnabled(this.minuteCyclic);
        // rightPaddingOnMinute still holds its default false here, since its setter cannot run
        // before construction ends, so false is passed.
        setSecondVisible(this.rightPaddingOnMinute);
        setInitialTextFormatter(new IntTextFormatter());
        setTextFormatter(new IntTextFormatter());
        // Arguments go in the order am/pm, hour, minute, second, matching the delegate method's
        // parameters.
        setWheelTypes(WheelView.MeasureType.MAX_LENGTH, WheelView.MeasureType.MAX_LENGTH_WITH_NUM, WheelView.MeasureType.SAME_WIDTH_WITH_NUM, WheelView.MeasureType.SAME_WIDTH_WITH_NUM);
    }

    public TPWheelAmPmView getAmPmView() {
        return this.delegate.getAmPmView();
    }

    public TPWheelHourView getHourView() {
        return this.delegate.getHourView();
    }

    public TPWheelMinuteView getMinuteView() {
        return this.delegate.getMinuteView();
    }

    private final void layoutWheels(TPWheelAmPmView tPWheelAmPmView, TPWheelHourView tPWheelHourView, TPWheelMinuteView tPWheelMinuteView, TPWheelSecondView tPWheelSecondView) {
        // 0 is LinearLayout.HORIZONTAL, so the wheels sit side by side.
        setOrientation(0);
        // A width of 0 combined with a weight lets the layout share out the row; -2 is
        // WRAP_CONTENT. During construction weighted is still false, so the wheels wrap.
        int width = this.weighted ? 0 : -2;
        LinearLayout.LayoutParams amPmParams = new LinearLayout.LayoutParams(width, -2);
        LinearLayout.LayoutParams hourParams = new LinearLayout.LayoutParams(width, -2);
        LinearLayout.LayoutParams minuteParams = new LinearLayout.LayoutParams(width, -2);
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(width, -2);
        // 16 is Gravity.CENTER_VERTICAL, which centers wheels of different heights within the row.
        amPmParams.gravity = 16;
        hourParams.gravity = 16;
        minuteParams.gravity = 16;
        secondParams.gravity = 16;
        if (this.weighted) {
            amPmParams.weight = this.amPmWeight;
            hourParams.weight = this.hourWeight;
            minuteParams.weight = this.minuteWeight;
            secondParams.weight = this.secondWeight;
        }
        // Clears what inflation attached and re-adds the wheels as hour, minute, second, am/pm, so
        // the on-screen order comes from here rather than from the layout file.
        removeAllViews();
        addView(tPWheelHourView, hourParams);
        addView(tPWheelMinuteView, minuteParams);
        addView(tPWheelSecondView, secondParams);
        addView(tPWheelAmPmView, amPmParams);
    }

    public void setSecondVisible(boolean visible) {
        this.delegate.setSecondVisible(visible);
    }

    /**
     * Only stored; applyAttributes reads it during construction.
     */
    public final void setRightPaddingOnMinute(boolean rightPaddingOnMinute) {
        this.rightPaddingOnMinute = rightPaddingOnMinute;
    }

    public final void setAmPmCyclic(boolean cyclic) {
        this.amPmCyclic = cyclic;
    }

    public final void setAmPmWeight(float weight) {
        this.amPmWeight = weight;
    }

    public void setLoopEnabled(boolean enabled) {
        this.delegate.setLoopEnabled(enabled);
    }

    public final void setSelectedTextPadding(int padding) {
        this.delegate.setSelectedTextPadding(padding);
    }

    public final void setHourCyclic(boolean cyclic) {
        this.hourCyclic = cyclic;
    }

    public final void setHourWeight(float weight) {
        this.hourWeight = weight;
    }

    public void setWheelTypes(WheelView.MeasureType amPmType, WheelView.MeasureType hourType, WheelView.MeasureType minuteType, WheelView.MeasureType secondType) {
        this.delegate.setWheelTypes(amPmType, hourType, minuteType, secondType);
    }

    public void setInitialTextFormatter(TextFormatter textFormatter) {
        this.delegate.setInitialTextFormatter(textFormatter);
    }

    public final void setMinuteCyclic(boolean cyclic) {
        this.minuteCyclic = cyclic;
    }

    public final void setMinuteWeight(float weight) {
        this.minuteWeight = weight;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.delegate.setOnItemSelectedListener(listener);
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        this.delegate.setTextFormatter(textFormatter);
    }

    public final void setSecondWeight(float weight) {
        this.secondWeight = weight;
    }

    public void setHourLoopEnabled(boolean enabled) {
        this.delegate.setHourLoopEnabled(enabled);
    }

    public void setAmPmLoopEnabled(boolean enabled) {
        this.delegate.setAmPmLoopEnabled(enabled);
    }

    public void setMinuteLoopEnabled(boolean enabled) {
        this.delegate.setMinuteLoopEnabled(enabled);
    }

    public void setTime(int hour, int minute, int second) {
        this.delegate.setTime(hour, minute, second);
    }

    public final void setWeighted(boolean weighted) {
        this.weighted = weighted;
    }

    private final void applyAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // The delegate loads its own styled attributes first, so the picker-level values below can
        // override per-wheel padding and curtain color.
        this.delegate.loadAttributes(attributeSet, defStyleAttr, defStyleRes);
        TPWheelHourView hourView = getHourView();
        TPWheelAmPmView amPmView = getAmPmView();
        TPWheelMinuteView minuteView = getMinuteView();
        // Resolved against the themed context, with the same default style attribute and resource
        // the constructor received.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ResourceIds.TPTimePickerView, defStyleAttr, defStyleRes);
        int paddingLeftIndex = ResourceIds.TPTimePickerView_textPaddingLeft;
        // Left padding goes only to the hour wheel, the leftmost after layoutWheels; the hasValue
        // check keeps the wheel's own padding when the attribute is absent.
        if (obtainStyledAttributes.hasValue(paddingLeftIndex)) {
            hourView.setTextPaddingLeft(obtainStyledAttributes.getDimensionPixelSize(paddingLeftIndex, WheelView.Companion.getDEFAULT_TEXT_PADDING()));
        }
        int paddingRightIndex = ResourceIds.TPTimePickerView_textPaddingRight;
        if (obtainStyledAttributes.hasValue(paddingRightIndex)) {
            // The right padding goes either to the minute wheel or to the am/pm wheel
            if (this.rightPaddingOnMinute) {
                minuteView.setTextPaddingRight(obtainStyledAttributes.getDimensionPixelSize(paddingRightIndex, WheelView.Companion.getDEFAULT_TEXT_PADDING()));
            } else {
                amPmView.setTextPaddingRight(obtainStyledAttributes.getDimensionPixelSize(paddingRightIndex, WheelView.Companion.getDEFAULT_TEXT_PADDING()));
            }
        }
        // Unlike the paddings, this is always applied, using 0 when the attribute is missing.
        setSelectedTextPadding(obtainStyledAttributes.getDimensionPixelSize(ResourceIds.TPTimePickerView_selectedTextPadding, 0));
        int colorIndex = ResourceIds.TPTimePickerView_curtainPrimaryColor;
        // The color reaches the hour, minute and am/pm wheels; the second wheel keeps its own
        // curtain color.
        if (obtainStyledAttributes.hasValue(colorIndex)) {
            int color = obtainStyledAttributes.getColor(colorIndex, 0);
            hourView.setCurtainPrimaryColor(color);
            minuteView.setCurtainPrimaryColor(color);
            amPmView.setCurtainPrimaryColor(color);
        }
        // Releases the TypedArray back to the framework; it must not be read after this.
        obtainStyledAttributes.recycle();
        // Turns looping on for every wheel through the delegate; the constructor then applies the
        // per-wheel flags on top.
        setLoopEnabled(true);
    }
}
