/*
 * Keeps a radio button's lock flag and locked drawable. updateDrawState hides the normal button
 * drawable through its alpha, and draw paints the locked drawable in that drawable's bounds. The
 * host view has to call both while drawing for the lock to show. Each setter invalidates the view,
 * so a change appears on the next frame.
 */
package switchmaterial;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

/**
 * Lock state of a radio button: while locked the button ignores clicks and shows the button
 * drawable given for that state in place of its own.
 */
public final class RadioButtonHelper {
    private final CompoundButton view;
    private Drawable lockedDrawable;
    private boolean locked;

    public RadioButtonHelper(CompoundButton view) {
        this.view = view;
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        // The lock state is set from code only; nothing is read from the attributes.
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        view.invalidate();
    }

    /**
     * Stores the drawable to show while locked. The button's own drawable is not replaced, only
     * hidden.
     */
    public void setButtonDrawable(Drawable drawable) {
        this.lockedDrawable = drawable;
        view.invalidate();
    }

    public boolean isAnimating() {
        return false;
    }

    public void setHighlighted(boolean highlighted) {
        view.setPressed(highlighted);
    }

    /**
     * A click only clears the pressed highlight; the checked state is left to the button itself.
     */
    public void handleClick() {
        setHighlighted(false);
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
        setHighlighted(false);
    }

    public void onTouchEvent(MotionEvent event) {
    }

    /**
     * Redraws only when the checked value actually changed, so setting the same value again causes
     * no invalidate.
     */
    public void onCheckedChanged(boolean oldState, boolean wasAnimating, boolean checked) {
        if (oldState != checked) {
            view.invalidate();
        }
    }

    private boolean showsLockedDrawable() {
        return locked && lockedDrawable != null;
    }

    /**
     * Alpha 0 hides the button drawable while the locked drawable stands in for it. Alpha 255
     * restores it when the button is unlocked or no locked drawable is set.
     */
    public void updateDrawState() {
        Drawable button = CompoundButtonCompat.getButtonDrawable(view);
        if (button != null) {
            button.setAlpha(showsLockedDrawable() ? 0 : 255);
        }
    }

    public void draw(Canvas canvas) {
        Drawable button = CompoundButtonCompat.getButtonDrawable(view);
        // Draws nothing when the button is unlocked, has no locked drawable, or has no button
        // drawable to take bounds from.
        if (!showsLockedDrawable() || button == null) {
            return;
        }
        // Copying the bounds places the locked drawable exactly where the hidden button drawable
        // sits.
        lockedDrawable.setBounds(button.getBounds());
        lockedDrawable.draw(canvas);
    }
}
