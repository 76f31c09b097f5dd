// Stand-in for the AndroidX data-binding runtime (not served by any registry), written from its callers in this tree.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/** Conversions applied to bound values. */
public class Converters {

    /** A color int given where a drawable is expected. */
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
