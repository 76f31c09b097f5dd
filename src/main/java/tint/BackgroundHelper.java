/*
 * Holds a view's background resource id, read from android:background by loadAttributes or set
 * later, plus a tint resource id; getResolvedResource picks between them, and the
 * loadAttributes$default entry point fills in the style arguments a caller omitted before calling
 * loadAttributes.
 */
package tint;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * Keeps a view's background resource and an optional tint resource that replaces it.
 */
public final class BackgroundHelper {
    private static final int[] ATTRS = {android.R.attr.background};

    private final View view;
    private int backgroundResId;
    /**
     * 0 means no tint, so setTint(0) brings the plain background back.
     */
    private int tintResId;

    public BackgroundHelper(View view) {
        this.view = view;
    }

    /**
     * Mask value 2 replaces defStyleAttr with 0 and value 4 replaces defStyleRes with 0; for
     * example, mask 4 keeps defStyleAttr but reads no default style resource.
     */
    public static void loadAttributes$default(BackgroundHelper helper, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, Object marker) {
        if ((mask & 2) != 0) {
            defStyleAttr = 0;
        }
        if ((mask & 4) != 0) {
            defStyleRes = 0;
        }
        helper.loadAttributes(attrs, defStyleAttr, defStyleRes);
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, defStyleRes);
        // 0 when the attribute is absent or not a resource reference.
        backgroundResId = a.getResourceId(0, 0);
        a.recycle();
    }

    public void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
    }

    public void setTint(int resId) {
        this.tintResId = resId;
    }

    /**
     * The tint resource when one is set, else the background resource.
     */
    public int getResolvedResource() {
        // For example, with a background id set and tintResId 0 the background id is returned;
        // once setTint gives a nonzero id, that id wins until it is reset to 0.
        return tintResId != 0 ? tintResId : backgroundResId;
    }
}
