/*
 * Extends SwitchBase with a SwitchMaterialHelper and a track tint built from theme colors. The
 * helper receives attribute loading, attach and detach, drawing, touch, click and checked-state
 * events. Each helper call first copies the field into a local and checks it for null, because the
 * superclass constructor can call these overrides before the field initializer has run. The track
 * tint is built only in onAttachedToWindow, and only when material theme colors are in use and no
 * track tint existed before attach. It is then cached in trackTintList. When the switch is
 * enabled, the helper prepares before the superclass draw and paints after it.
 */
package com.jaltatia.design.switchmaterial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.internal.ViewUtils;

import java.lang.reflect.Field;

import resources.AttrIds;
import resources.DimenIds;

import switchmaterial.CheckedChangeCallback;
import switchmaterial.SwitchHelper;
import switchmaterial.SwitchMaterialHelper;

import theme.ThemeAttrs;
import ui.colors.ThemeColors;
import com.google.android.material.elevation.ElevationOverlayProvider;
import switches.SwitchBase;

public class TPSwitch extends SwitchBase {

    /**
     * A negative attribute id matches a view that lacks that state. Each row must line up with the
     * same index in the color array that buildTrackTint fills.
     */
    private final static int[][] switchStates = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };

    private final static DefaultMarker defaultMarker = new DefaultMarker();

    // Not yet assigned while the superclass constructor runs, hence the null checks below.
    private SwitchMaterialHelper switchHelper = new SwitchMaterialHelper(this);

    /**
     * Cache for the built track tint. Once it is set, buildTrackTint returns it without reading
     * theme colors or elevation again.
     */
    private ColorStateList trackTintList = null;

    public TPSwitch(Context context, AttributeSet attrs) {
        // Uses the theme's switch style attribute as the default style.
        this(context, attrs, ThemeAttrs.switchStyle);
    }

    public TPSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs after super, so the field initializer has assigned the helper by this point.
        switchHelper.loadAttributes(attrs, defStyleAttr);
    }

    public final boolean isAnimating() {
        SwitchHelper util = switchHelper;
        // Reports false while the helper is not yet assigned.
        return util != null ? util.isAnimating() : false;
    }

    public void setSwitchDrawable(Drawable drawable) {
        SwitchHelper util = switchHelper;
        if (util != null) {
            util.setSwitchDrawable(drawable);
        }
    }

    public final void setPreviewEnabled(boolean enabled) {
        SwitchHelper helper = switchHelper;
        if (helper != null) {
            helper.setPreviewEnabled(enabled);
        }
    }

    public final void setSwitchListener(CheckedChangeCallback callback) {
        SwitchHelper helper = switchHelper;
        if (helper != null) {
            helper.setSwitchListener(callback);
        }
    }

    public final void setDrawableShown(boolean isShown) {
        SwitchHelper helper = switchHelper;
        if (helper != null) {
            helper.setDrawableShown(isShown);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Read before super.onAttachedToWindow. Only a switch that had no track tint at that
        // moment gets the built one; an existing tint is left as it is.
        boolean trancked = getTrackTintList() == null;
        super.onAttachedToWindow();

        if (isUseMaterialThemeColors() && trancked) {
            setTrackTintList(buildTrackTint());
        }

        SwitchHelper helper = switchHelper;
        if (helper != null) {
            helper.onAttached();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        SwitchHelper helper = switchHelper;
        if (helper != null) {
            helper.onDetached();
        }

        // The helper detaches before the superclass, the reverse of the order used in
        // onAttachedToWindow.
        super.onDetachedFromWindow();
    }

    @SuppressLint({"RestrictedApi"})
    private final ColorStateList buildTrackTint(){
        // Returns the cached list when present. Otherwise it builds a new list and stores it in
        // trackTintList before returning.
        ColorStateList trackColorList = trackTintList;
        if (trackColorList == null) {
            int thumbColor = ThemeColors.resolveViewColor(this, AttrIds.thumbColor);
            int backgroundColor = ThemeColors.resolveViewColor(this, ThemeAttrs.checkedColor);
            float trackElevation = this.getResources().getDimension(DimenIds.trackElevation);

            ElevationOverlayProvider colorHelper = findColorHelper();

            // The extra elevation from ViewUtils.getParentAbsoluteElevation is added only when the
            // overlay is enabled; without a helper the thumb color is used as is.
            if (colorHelper != null && colorHelper.isThemeElevationOverlayEnabled()) {
                trackElevation += ViewUtils.getParentAbsoluteElevation(this);
            }

            int elevatedThumbColor;
            if (colorHelper != null) {
                elevatedThumbColor = colorHelper.compositeOverlayIfNeeded(thumbColor, trackElevation);
            } else {
                elevatedThumbColor = thumbColor;
            }

            int[][] states = switchStates;
            // One color per state row, so both arrays passed to ColorStateList have the same
            // length.
            int[] colorSet = new int[states.length];

            colorSet[0] = ThemeColors.blendColors(thumbColor, backgroundColor,1.0f);  //enabled, checked
            colorSet[1] = elevatedThumbColor;   //enabled, unchecked
            colorSet[2] = ThemeColors.blendColors(thumbColor, backgroundColor,0.38f);  //disabled, checked
            colorSet[3] = elevatedThumbColor;   //disabled, unchecked

            trackColorList = new ColorStateList(states,colorSet);
            trackTintList = trackColorList;
        }

        return trackColorList;
    }

    // The superclass keeps this helper in a private field, so it is read by reflection.
    private final ElevationOverlayProvider findColorHelper() {
        Field field = null;
        try {
            Class clazz = SwitchBase.class;
            // A missing field or a failed access leaves the result null. buildTrackTint then adds
            // no parent elevation and uses the raw thumb color for unchecked states.
            field = clazz.getDeclaredField("p1");
        } catch (Exception e) {
            //swallow error
        }

        ElevationOverlayProvider colorHelper = null;
        if (field != null) {
            try {
                // The cast assumes the field holds an ElevationOverlayProvider; a failed read is
                // swallowed and yields null.
                colorHelper = (ElevationOverlayProvider) field.get(this);
            } catch (Exception e) {
                //swallow error
            }
        }
        return colorHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A disabled switch skips both helper steps and draws only the superclass content.
        if (isEnabled()) {
            SwitchMaterialHelper helper = switchHelper;
            if (helper != null) {
                helper.prepareDraw();
            }

            super.onDraw(canvas);

            helper = switchHelper;
            if (helper != null) {
                helper.draw(canvas);
            }

        } else {
            super.onDraw(canvas);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        SwitchHelper helper = switchHelper;
        if (helper != null) {
            // The helper sees every touch event first, but the return value always comes from the
            // superclass.
            helper.handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        SwitchHelper helper = switchHelper;
        // While the helper animates, a click returns false without calling the helper or
        // super.performClick, so the superclass click handling is skipped.
        if (helper != null && helper.isAnimating()) {
            return false;
        }

        helper = switchHelper;
        if (helper != null) {
            helper.handleClick();
        }

        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // The previous checked state and the helper's cancel flag are read before super.setChecked
        // changes anything. Both are passed to the helper afterwards together with the new value.
        boolean isCheck = isChecked();
        SwitchHelper helper = switchHelper;
        boolean cancelEvent = false;
        if (helper != null) {
            cancelEvent = helper.isEventCancelled();
        }

        super.setChecked(checked);

        helper = switchHelper;
        if (helper != null) {
            helper.onCheckedChanged(isCheck, cancelEvent, checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        SwitchHelper helper = switchHelper;
        // Disabling hides the helper's drawable; enabling again does not show it.
        if (!enabled && helper != null) {
            helper.setDrawableShown(false);
        }
    }


    private static final class DefaultMarker {
        private DefaultMarker() {
        }
    }

}
