package theme;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Keeps a view's background resource, given directly or through a theme attribute.
 */
public final class BackgroundStyleHelper {
    /**
     * With a single attribute, index 0 of the TypedArray below is android:background.
     */
    private static final int[] ATTRS = {android.R.attr.background};

    private final View view;
    private int backgroundResId;

    public BackgroundStyleHelper(View view) {
        this.view = view;
    }

    /**
     * Bit 2 of mask resets defStyleAttr and bit 4 resets defStyleRes to 0 before loading.
     */
    public static void init$default(BackgroundStyleHelper helper, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, Object marker) {
        // Bit 1 is never checked, so attrs is always passed on as given.
        if ((mask & 2) != 0) {
            defStyleAttr = 0;
        }
        if ((mask & 4) != 0) {
            defStyleRes = 0;
        }
        helper.init(attrs, defStyleAttr, defStyleRes);
    }

    public void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, defStyleRes);
        // 0 when the attribute is absent or holds a color literal rather than a resource.
        backgroundResId = a.getResourceId(0, 0);
        // The TypedArray is pooled and must not be used after recycle.
        a.recycle();
    }

    /**
     * Resolves the theme attribute to the resource it points at; an attribute that does not
     * resolve clears the background resource.
     */
    public void setBackgroundAttr(int attrId) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references, so resourceId is the final resource rather than
        // another attribute.
        backgroundResId = view.getContext().getTheme().resolveAttribute(attrId, value, true) ? value.resourceId : 0;
    }

    public void setBackgroundResId(int resId) {
        this.backgroundResId = resId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }
}
