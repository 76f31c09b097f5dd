/*
 * Forces a height measurement by calling the view's onMeasure through reflection, with an
 * unbounded height, and then reads the measured height it stored.
 */
package app.util2;

import android.view.View;

import java.lang.reflect.Method;

public class ViewMeasureUtils {
    public static int getMeasuredHeightForced(View view) {
        try {
            // Call the view's own onMeasure, bounded by the parent's measured width
            Method measure = View.class.getDeclaredMethod("onMeasure", int.class, int.class);
            measure.setAccessible(true);
            measure.invoke(view, View.MeasureSpec.makeMeasureSpec(((View) view.getParent())
                            .getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
        }
        // Any failure, including a missing parent, is swallowed, and the view's previously
        // measured height is returned.
        return view.getMeasuredHeight();
    }
}
