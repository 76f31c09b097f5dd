/*
 * Gives the CardView styleable entries short names, so card code reads its XML attributes through
 * these constants rather than through the longer R.styleable names.
 */
package cardres;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class CardStyleable {

    /**
     * Each value is an index into the CardView styleable array, not a resource id, and is only
     * meaningful on a TypedArray obtained with that array.
     */
    public static final int backgroundColor = R.styleable.CardView_cardBackgroundColor;
    public static final int cornerRadius = R.styleable.CardView_cardCornerRadius;
    public static final int elevation = R.styleable.CardView_cardElevation;
    public static final int maxElevation = R.styleable.CardView_cardMaxElevation;
    public static final int useCompatPadding = R.styleable.CardView_cardUseCompatPadding;
    public static final int preventCornerOverlap = R.styleable.CardView_cardPreventCornerOverlap;
    public static final int contentPadding = R.styleable.CardView_contentPadding;
    public static final int contentPaddingLeft = R.styleable.CardView_contentPaddingLeft;
    public static final int contentPaddingTop = R.styleable.CardView_contentPaddingTop;
    public static final int contentPaddingRight = R.styleable.CardView_contentPaddingRight;
    public static final int contentPaddingBottom = R.styleable.CardView_contentPaddingBottom;
    /**
     * The two minimum sizes are android-namespace attributes, read from the same array as the
     * card's own attributes.
     */
    public static final int minWidth = R.styleable.CardView_android_minWidth;
    public static final int minHeight = R.styleable.CardView_android_minHeight;

    private CardStyleable() {
    }
}
