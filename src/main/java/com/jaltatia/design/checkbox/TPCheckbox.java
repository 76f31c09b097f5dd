/*
 * Makes a Material checkbox that routes background changes through a lazily built
 * BackgroundStyleHelper and forwards attach, detach, drawing, touch, click, checked and enabled
 * events to a CheckboxHelper. The CheckboxHelper is created and initialised in the three-argument
 * constructor, after the superclass constructor returns. Drawing wraps super.onDraw with the
 * helper's before and after hooks, but only while enabled. A click can be refused by the helper,
 * and an accepted click first resets the helper and then toggles through setChecked. setChecked
 * then reports the old state, the helper's own reading and the new state.
 */
package com.jaltatia.design.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.R;

import com.google.android.material.checkbox.MaterialCheckBox;

import helper.CheckboxHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import theme.BackgroundStyleHelper;
import theme.BackgroundThemeable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class TPCheckbox extends MaterialCheckBox implements BackgroundThemeable {

    /**
     * Built on first call to getStyleHelper; the three-argument constructor forces that through
     * the init call at its end.
     */
    private final Lazy styleHelperLazy = LazyKt.lazy(new Function0<BackgroundStyleHelper>() {
        @Override
        public final BackgroundStyleHelper invoke() {
            return new BackgroundStyleHelper(TPCheckbox.this);
        }
    });
    /**
     * Any override reached while the superclass constructor is still running sees null here, so
     * each use checks for null.
     */
    private CheckboxHelper stateHelper;

    private final BackgroundStyleHelper getStyleHelper() {
        return (BackgroundStyleHelper) this.styleHelperLazy.getValue();
    }

    /**
     * Called only from performClick, before the click reaches the superclass.
     */
    private final void resetHelperState() {
        CheckboxHelper checkboxHelper = this.stateHelper;
        if (checkboxHelper != null) {
            checkboxHelper.reset();
        }
    }

    @Override
    public void setBackgroundTheme(int resId) {
        // The helper records the theme attribute and then supplies the resource id to apply.
        // Calling super directly keeps the override below from storing that id again as a plain
        // resource.
        getStyleHelper().setBackgroundAttr(resId);
        super.setBackgroundResource(getStyleHelper().getBackgroundResId());
    }

    public TPCheckbox(Context context, AttributeSet attributeSet) {
        // Mask 4 replaces the 0 with the checkboxStyle attribute and keeps the given attribute
        // set.
        this(context, attributeSet, 0, 4, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CheckboxHelper checkboxHelper = this.stateHelper;
        if (checkboxHelper != null) {
            checkboxHelper.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The helper is told before the superclass detaches, while the view is still attached.
        CheckboxHelper checkboxHelper = this.stateHelper;
        if (checkboxHelper != null) {
            checkboxHelper.onDetach();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // When disabled, neither helper hook runs and only the normal drawing happens.
        if (isEnabled()) {
            CheckboxHelper checkboxHelper = this.stateHelper;
            if (checkboxHelper != null) {
                checkboxHelper.beforeDraw();
            }
            super.onDraw(canvas);
            CheckboxHelper drawHelper = this.stateHelper;
            if (drawHelper != null) {
                drawHelper.afterDraw(canvas);
                return;
            }
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        CheckboxHelper checkboxHelper = this.stateHelper;
        if (checkboxHelper != null) {
            // The helper sees every event but cannot consume it; the return value always comes
            // from the superclass.
            checkboxHelper.onTouch(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        CheckboxHelper checkboxHelper = this.stateHelper;
        // A blocked click returns false without resetting the helper, toggling the box or calling
        // click listeners.
        if (checkboxHelper != null && checkboxHelper.blocksClick()) {
            return false;
        }
        // The reset happens before super.performClick toggles the box, so the helper is already
        // cleared when setChecked reports the change.
        resetHelperState();
        return super.performClick();
    }

    @Override
    public void setBackgroundResource(int resId) {
        getStyleHelper().setBackgroundResId(resId);
        super.setBackgroundResource(getStyleHelper().getBackgroundResId());
    }

    @Override
    public void setChecked(boolean newChecked) {
        // Both readings are taken before super.setChecked. For example, checking an unchecked box
        // reports wasChecked false and newChecked true, plus whatever the helper read beforehand.
        boolean wasChecked = isChecked();
        CheckboxHelper checkboxHelper = this.stateHelper;
        boolean helperChecked = checkboxHelper != null ? checkboxHelper.readCheckedState() : false;
        super.setChecked(newChecked);
        CheckboxHelper changeHelper = this.stateHelper;
        if (changeHelper != null) {
            changeHelper.onCheckedChanged(wasChecked, helperChecked, newChecked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only disabling is forwarded; re-enabling leaves the helper's enabled state as it was.
        if (!enabled) {
            CheckboxHelper checkboxHelper = this.stateHelper;
            if (checkboxHelper != null) {
                checkboxHelper.setEnabledState(false);
            }
        }
    }

    public final boolean isClickBlocked() {
        CheckboxHelper checkboxHelper = this.stateHelper;
        if (checkboxHelper != null) {
            return checkboxHelper.blocksClick();
        }
        return false;
    }

    public void setCustomDrawable(Drawable checkBackgroundDrawable) {
        CheckboxHelper checkboxHelper = this.stateHelper;
        if (checkboxHelper != null) {
            checkboxHelper.setCustomDrawable(checkBackgroundDrawable);
        }
    }

    public final void setHelperFlag(boolean flag) {
        CheckboxHelper checkboxHelper = this.stateHelper;
        if (checkboxHelper != null) {
            checkboxHelper.setHelperFlag(flag);
        }
    }

    public TPCheckbox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The context is wrapped with the Material theme overlay for this style attribute, with no
        // default style resource.
        super(MaterialThemeOverlay.wrap(context, attributeSet, defStyleAttr, 0), attributeSet, defStyleAttr);
        CheckboxHelper checkboxHelper = new CheckboxHelper(this);
        this.stateHelper = checkboxHelper;
        // The CheckboxHelper reads the attributes before the background helper does.
        checkboxHelper.init(attributeSet, defStyleAttr);
        BackgroundStyleHelper.init$default(getStyleHelper(), attributeSet, defStyleAttr, 0, 4, null);
    }

    public /* synthetic */ TPCheckbox(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 drops the attribute set and bit 4 swaps in the checkboxStyle attribute. For
        // example, mask 4 with defStyleAttr 0 yields the checkboxStyle attribute.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? R.attr.checkboxStyle : defStyleAttr);
    }
}
