/*
 * Keeps one view's scaleEnabled flag from the ScalableText styleable. Until loadAttributes has
 * run, and when the attribute is absent, isScaleEnabled reports false.
 */
package font;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.jaltatia.tpmifi.R;

/**
 * Reads whether a view follows the font scale with tooltips for its scaled texts.
 */
public final class FontScaleHelper {
    private final View view;
    private boolean scaleEnabled;

    public FontScaleHelper(View view) {
        this.view = view;
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ScalableText, defStyleAttr, defStyleRes);
        scaleEnabled = a.getBoolean(R.styleable.ScalableText_scaleEnabled, false);
        // The value is copied into the field before recycle, because the TypedArray must not be
        // read afterwards.
        a.recycle();
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }
}
