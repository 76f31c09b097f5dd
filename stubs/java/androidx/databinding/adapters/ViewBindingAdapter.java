// Stand-in for the AndroidX data-binding runtime (not served by any registry), written from its callers in this tree.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Binding adapters for View attributes. */
public class ViewBindingAdapter {

    /** android:onClick together with android:clickable. */
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }

    /** android:background. */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** android:paddingStart, in pixels. */
    public static void setPaddingStart(View view, float paddingStart) {
        // Tiny nonzero paddings give 0 here; AndroidX gives 1 or -1.
        final int pixels = Math.round(paddingStart);
        view.setPaddingRelative(pixels, view.getPaddingTop(), view.getPaddingEnd(),
                view.getPaddingBottom());
    }
}
