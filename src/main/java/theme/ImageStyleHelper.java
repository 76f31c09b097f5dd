/*
 * Reads an image view's android:src resource id once through init and keeps it until setImageResId
 * replaces it; init$default fills in the style arguments a caller left out, then calls init.
 */
package theme;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Keeps an image view's image resource as given in its attributes or set later.
 */
public final class ImageStyleHelper {
    /**
     * A single entry, so index 0 of the TypedArray in init is android:src.
     */
    private static final int[] ATTRS = {android.R.attr.src};

    private final ImageView view;
    private int imageResId;

    public ImageStyleHelper(ImageView view) {
        this.view = view;
    }

    /**
     * Mask value 2 zeroes defStyleAttr and value 4 zeroes defStyleRes; for example, mask 6 calls
     * init(attrs, 0, 0).
     */
    public static void init$default(ImageStyleHelper helper, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, Object marker) {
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
        // 0 when no src is given or it is not a resource reference.
        imageResId = a.getResourceId(0, 0);
        a.recycle();
    }

    public void setImageResId(int resId) {
        this.imageResId = resId;
    }

    public int getImageResId() {
        return imageResId;
    }
}
