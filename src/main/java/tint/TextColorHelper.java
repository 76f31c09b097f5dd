/*
 * Holds a text view's text color, read from android:textColor by loadAttributes or set later, plus
 * an optional tint list; getResolvedColor returns the tint while one is set, else the color, and
 * loadAttributes$default zeroes omitted style arguments before calling loadAttributes.
 */
package tint;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Keeps a text view's text color and an optional tint that replaces it.
 */
public final class TextColorHelper {
    private static final int[] ATTRS = {android.R.attr.textColor};

    private final TextView view;
    private ColorStateList textColor;
    private ColorStateList tint;

    public TextColorHelper(TextView view) {
        this.view = view;
    }

    /**
     * Mask value 2 zeroes defStyleAttr and value 4 zeroes defStyleRes; for example, mask 6 reads
     * the attributes with no default style.
     */
    public static void loadAttributes$default(TextColorHelper helper, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, Object marker) {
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
        ColorStateList color = a.getColorStateList(0);
        a.recycle();
        // Without a textColor attribute the view's current colors are kept, so textColor is not
        // left null after loading.
        textColor = color != null ? color : view.getTextColors();
    }

    public void setTextColor(ColorStateList color) {
        this.textColor = color;
    }

    public void setTint(ColorStateList list) {
        this.tint = list;
    }

    /**
     * The tint when one is set, else the text color.
     */
    public ColorStateList getResolvedColor() {
        // setTint(null) makes the text color apply again.
        return tint != null ? tint : textColor;
    }
}
