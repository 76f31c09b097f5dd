/*
 * A themed check box whose extra behaviour (a locked state, a custom button drawable, animated
 * check changes, highlight and overlay drawing) is handed to a RadioButtonHelper built right after
 * the super constructor returns. Every lifecycle, drawing, touch, click and state override first
 * runs the platform behaviour or the helper in a fixed order. Each override skips the helper while
 * it is still null.
 */
package com.jaltatia.design.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import attrs.AttrRes;

import switchmaterial.RadioButtonHelper;

import app.widget2.ThemedCheckBox;

public class TPRadioButton extends ThemedCheckBox {

    // May still be null while the super constructor calls overridden methods
    private RadioButtonHelper radioHelper;


    public TPRadioButton(Context context, AttributeSet attrs) {
        // Uses the radio button style attribute as the default style, so a layout-inflated button
        // picks up the theme's radio styling.
        this(context, attrs, AttrRes.radioButtonStyle);
    }

    public TPRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is created only after super returns, and loadAttributes receives the same
        // attrs and defStyleAttr the view was styled with.
        radioHelper = new RadioButtonHelper(this);
        radioHelper.loadAttributes(attrs, defStyleAttr);
    }

    public final boolean isLocked() {
        // Reports unlocked until the helper exists.
        return radioHelper != null ? radioHelper.isLocked() : false;
    }

    public void applyButtonDrawable(Drawable button) {
        if (radioHelper != null) {
            radioHelper.setButtonDrawable(button);
        }
    }

    private void prepareForClick() {
        if (radioHelper != null) {
            radioHelper.handleClick();
        }
    }

    public final void setLocked(boolean locked) {
        if (radioHelper != null) {
            radioHelper.setLocked(locked);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Attach runs super first and then the helper, while detach runs the helper first and then
        // super, so the helper's lifetime is nested inside the view's.
        super.onAttachedToWindow();

        if (radioHelper != null) {
            radioHelper.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (radioHelper != null) {
            radioHelper.onDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // A disabled button skips the helper's state update and overlay and draws only the
        // standard content.
        if (!isEnabled()) {
            super.onDraw(canvas);
        } else {
            if (radioHelper != null) {
                radioHelper.updateDrawState();
            }
            super.onDraw(canvas);
            if (radioHelper != null) {
                // The helper draws after super, so its output lies on top of the standard button.
                radioHelper.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (radioHelper != null) {
            radioHelper.onTouchEvent(event);
        }
        // The helper observes every touch event, but the return value comes only from super.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // A locked button returns false without calling super, so its checked state does not
        // toggle and its click listeners are not run.
        if (radioHelper == null || !radioHelper.isLocked()) {
            prepareForClick();
            return super.performClick();
        } else {
            return false;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The old checked state and animation flag are read before super changes them, so the
        // helper can compare before and after.
        boolean oldState = isChecked();
        boolean wasAnimating = radioHelper != null ? radioHelper.isAnimating() : false;
        super.setChecked(checked);
        if (radioHelper != null) {
            radioHelper.onCheckedChanged(oldState, wasAnimating, checked);
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabling always clears the highlight; enabling leaves it as it is.
        if (!enabled && radioHelper != null) {
            radioHelper.setHighlighted(false);
        }
    }
}
