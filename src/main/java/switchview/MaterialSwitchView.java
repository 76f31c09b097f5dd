package switchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Material switch that can carry a drawable shown in place of its thumb and track.
 */
public class MaterialSwitchView extends SwitchMaterial {
    private Drawable customDrawable;

    public MaterialSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Drawable getCustomDrawable() {
        return customDrawable;
    }

    /**
     * Only stores the drawable and does not redraw; SwitchHelper.setSwitchDrawable calls
     * updateDrawable afterwards.
     */
    public void setCustomDrawable(Drawable drawable) {
        this.customDrawable = drawable;
    }
}
