package textviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

/**
 * Base text view of the design widgets; it also keeps a secondary text color for subclasses and
 * rows that show a second line.
 */
public class TextViewBase extends MaterialTextView {

    private ColorStateList secondaryTextColor;

    /**
     * Only constructors taking an AttributeSet exist, so creating this view in code means passing
     * one.
     */
    public TextViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr names the theme attribute that holds the default style.
     */
    public TextViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSecondaryTextColor(ColorStateList color) {
        this.secondaryTextColor = color;
    }
}
