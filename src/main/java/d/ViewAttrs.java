package d;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class ViewAttrs {

    /**
     * An index into the ItemView styleable, so it is valid only on a TypedArray obtained with
     * R.styleable.ItemView.
     */
    public static final int View_background = R.styleable.ItemView_android_background;

    private ViewAttrs() {
    }
}
