/*
 * Holds a checkbox's busy state and custom drawable. While busy with a drawable set, beforeDraw
 * makes the button drawable transparent and afterDraw paints the custom drawable into the same
 * bounds. Otherwise the normal button shows.
 */
package helper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

/**
 * Busy state of a checkbox: while the flag is set the box ignores clicks and shows the custom
 * drawable in place of its button.
 */
public final class CheckboxHelper {
    private final CompoundButton view;
    private Drawable customDrawable;
    private boolean busy;

    public CheckboxHelper(CompoundButton view) {
        this.view = view;
    }

    public void init(AttributeSet attrs, int defStyleAttr) {
        // The busy state is set from code only; nothing is read from the attributes.
    }

    public void setCustomDrawable(Drawable drawable) {
        this.customDrawable = drawable;
        // Invalidating makes the next draw use the new drawable.
        view.invalidate();
    }

    public void setHelperFlag(boolean flag) {
        this.busy = flag;
        view.invalidate();
    }

    public boolean blocksClick() {
        return busy;
    }

    public boolean readCheckedState() {
        return view.isChecked();
    }

    public void setEnabledState(boolean enabled) {
        // Disabling clears the busy state; enabling leaves it unchanged.
        if (!enabled) {
            busy = false;
        }
    }

    public void reset() {
        view.invalidate();
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onTouch(MotionEvent event) {
    }

    public void onCheckedChanged(boolean wasChecked, boolean helperChecked, boolean newChecked) {
        // The view is redrawn only when the checked state really changes; helperChecked is not
        // read.
        if (wasChecked != newChecked) {
            view.invalidate();
        }
    }

    private boolean showsCustomDrawable() {
        return busy && customDrawable != null;
    }

    public void beforeDraw() {
        Drawable button = CompoundButtonCompat.getButtonDrawable(view);
        if (button != null) {
            // The alpha stays on the drawable, so it is set back to 255 once the busy state ends,
            // or the button would remain invisible.
            button.setAlpha(showsCustomDrawable() ? 0 : 255);
        }
    }

    public void afterDraw(Canvas canvas) {
        Drawable button = CompoundButtonCompat.getButtonDrawable(view);
        // With no button drawable there are no bounds to copy, so nothing is painted.
        if (!showsCustomDrawable() || button == null) {
            return;
        }
        // The button's bounds are used so the custom drawable sits exactly where the hidden button
        // would be.
        Rect bounds = button.getBounds();
        customDrawable.setBounds(bounds);
        customDrawable.draw(canvas);
    }
}
