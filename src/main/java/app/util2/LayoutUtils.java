package app.util2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Every child must already have layout params, or setting width throws.
 */
public final class LayoutUtils {
    /**
     * Utility method to configure the children of a linear layout.
     * When isLandscape, vertical, with a top margin between children
     * When not isLandscape, horizontal with equal weight
     * @param helper The layout whose children are arranged.
     * @param isLandscape When the screen is landscape mode.
     * @param verticalMargin Top margin for every child but the first in vertical mode.
     */
    public static final void configureLinearLayout(LinearLayout helper, boolean isLandscape, int verticalMargin) {
        if (isLandscape) {
            helper.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0, count = helper.getChildCount(); i < count; i++) {
                View child = helper.getChildAt(i);
                ViewGroup.LayoutParams params = child.getLayoutParams();

                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                // Weight and margins exist only on LinearLayout params; other param types get just
                // width and height.
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = 0;
                    // The first child keeps its top margin so the gap appears only between
                    // children.
                    if (i != 0) {
                        ((LinearLayout.LayoutParams) params).topMargin = verticalMargin;
                    }
                }
                // Reassigning the params makes the child pick up the changes.
                child.setLayoutParams(params);
            }
        } else {
            helper.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0, count = helper.getChildCount(); i < count; i++) {
                View child = helper.getChildAt(i);
                ViewGroup.LayoutParams params = child.getLayoutParams();

                // Width comes from the weight
                params.width = 0;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = 1f;
                    ((LinearLayout.LayoutParams) params).topMargin = 0;
                }
                child.setLayoutParams(params);
            }
        }
        helper.requestLayout();
    }

    /**
     * On API 35 and above, applies the bottom window inset as bottom padding of the view.
     * @param parentView The parent containing all contents in a window.
     */
    public final static void applyBottomInsets(@NonNull View parentView) {
        // The listener is registered only on API 35 and above.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(parentView, (v, insets) -> {
                androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Left, top and right padding are overwritten with 0. The insets are returned
                // unchanged so child views still receive them.
                v.setPadding(0, 0, 0, bars.bottom);
                return insets;
            });
        }
    }

    /**
     * The same as applyBottomInsets, under the names the screens call it by.
     */
    public static void adjustRoot(@NonNull View parentView) {
        applyBottomInsets(parentView);
    }

    public static void initRootView(@NonNull View parentView) {
        applyBottomInsets(parentView);
    }

    public static void adjustContentLayout(@NonNull View parentView) {
        applyBottomInsets(parentView);
    }

    public static void applyInsets(@NonNull View parentView) {
        applyBottomInsets(parentView);
    }
}
