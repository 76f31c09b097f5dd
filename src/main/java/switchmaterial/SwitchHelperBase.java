package switchmaterial;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import switchview.MaterialSwitchView;

/**
 * Draws the switch's custom drawable over the switch while it is installed.
 */
public abstract class SwitchHelperBase extends SwitchHelper {
    private Drawable currentDrawable;

    protected SwitchHelperBase(MaterialSwitchView view) {
        super(view);
    }

    protected abstract Drawable createDrawable();

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The busy state is set from code only; subclasses read their own attributes.
    }

    /**
     * True whenever the view has a custom drawable, whatever the preview state.
     */
    protected final boolean isDrawableEnabled() {
        return getView().getCustomDrawable() != null;
    }

    @Override
    public final Drawable getCurrentDrawable() {
        return currentDrawable;
    }

    /**
     * Invalidates, so a new drawable, or its removal with null, shows on the next draw.
     */
    protected final void setCurrentDrawable(Drawable drawable) {
        currentDrawable = drawable;
        getView().invalidate();
    }

    /**
     * The drawable spans the whole view. Call this before draw, and again after a size change.
     */
    public final void prepareDraw() {
        if (currentDrawable != null) {
            currentDrawable.setBounds(0, 0, getView().getWidth(), getView().getHeight());
        }
    }

    public final void draw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }
}
