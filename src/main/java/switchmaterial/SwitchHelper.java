/*
 * Holds a switch's preview flag, its drawable-shown flag and a one-shot user-click flag, and
 * leaves the choice of drawable to subclasses through updateDrawable. Every state setter calls
 * updateDrawable right away. handleClick must come before the matching onCheckedChanged for that
 * change to be reported as the user's.
 */
package switchmaterial;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import switchview.MaterialSwitchView;

/**
 * Busy state of a switch: while the preview is on, the switch shows its custom drawable, ignores
 * clicks, and reports checked changes to the listener with whether the user caused them.
 */
public abstract class SwitchHelper {
    private final MaterialSwitchView view;
    private CheckedChangeCallback listener;
    private boolean previewEnabled;
    private boolean drawableShown = true;
    private boolean userClick;

    protected SwitchHelper(MaterialSwitchView view) {
        this.view = view;
    }

    public final MaterialSwitchView getView() {
        return view;
    }

    public abstract void loadFromAttributes(AttributeSet attrs, int defStyleAttr);

    public abstract void updateDrawable();

    public abstract Drawable getCurrentDrawable();

    /**
     * Reads the attributes before the first updateDrawable, so the first drawable already reflects
     * them.
     */
    public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        loadFromAttributes(attrs, defStyleAttr);
        updateDrawable();
    }

    /**
     * Both flags must be on. drawableShown starts true, so turning preview on is enough unless the
     * drawable was hidden.
     */
    protected final boolean shouldUseDrawable() {
        return previewEnabled && drawableShown;
    }

    /**
     * Counts as animating whenever the subclass currently has a drawable.
     */
    public boolean isAnimating() {
        return getCurrentDrawable() != null;
    }

    public final void setSwitchDrawable(Drawable drawable) {
        view.setCustomDrawable(drawable);
        updateDrawable();
    }

    public final void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        updateDrawable();
    }

    public final void setDrawableShown(boolean shown) {
        drawableShown = shown;
        updateDrawable();
    }

    public final void setSwitchListener(CheckedChangeCallback callback) {
        listener = callback;
    }

    public final void handleClick() {
        userClick = true;
    }

    public final boolean isEventCancelled() {
        return false;
    }

    /**
     * The click flag is read and cleared on every call, even when nothing is reported, so one
     * click marks one change only. For example, handleClick then onCheckedChanged(false, false,
     * true) reports true with fromUser true, and a later change made from code reports fromUser
     * false.
     */
    public final void onCheckedChanged(boolean wasChecked, boolean cancelled, boolean checked) {
        boolean fromUser = userClick;
        userClick = false;
        // Nothing is reported if the value did not change, if the change was cancelled, or if no
        // listener is set.
        if (wasChecked != checked && !cancelled && listener != null) {
            listener.onCheckedChanged(view, checked, fromUser);
        }
    }

    public final void handleTouch(MotionEvent event) {
    }

    /**
     * Recomputes the drawable on attach, so state set while detached is shown.
     */
    public final void onAttached() {
        updateDrawable();
    }

    public final void onDetached() {
    }
}
