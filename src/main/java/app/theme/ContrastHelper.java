package app.theme;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.jaltatia.tpmifi.R;

/**
 * Picks a view's background resource for the contrast mode: mode 0 is the normal look, any other
 * mode uses the high-contrast background when one is given.
 */
public final class ContrastHelper {
    private final View view;
    private int backgroundRes;
    private int contrastBackgroundRes;
    private int mode;

    public ContrastHelper(View view) {
        this.view = view;
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // A missing attribute leaves its resource id at 0.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ContrastLayout, defStyleAttr, defStyleRes);
        // 0 stands for no resource; in normal mode getBackgroundRes then returns 0.
        backgroundRes = a.getResourceId(R.styleable.ContrastLayout_android_background, 0);
        contrastBackgroundRes = a.getResourceId(R.styleable.ContrastLayout_contrastBackground, 0);
        // The array must be recycled and not read afterward.
        a.recycle();
    }

    public void updateContrast(int mode) {
        // Only stores the mode; nothing changes on screen until the owner applies
        // getBackgroundRes.
        this.mode = mode;
    }

    public void updateBackground(int resId) {
        // Replaces the normal background only; the high-contrast one from the attributes is kept.
        this.backgroundRes = resId;
    }

    public int getBackgroundRes() {
        // Example: mode 1 with no contrast background set returns backgroundRes.
        return mode != 0 && contrastBackgroundRes != 0 ? contrastBackgroundRes : backgroundRes;
    }
}
