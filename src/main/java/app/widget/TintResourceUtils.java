/*
 * Reads values from styled attribute arrays for widgets. For color state lists and drawables given
 * by resource id it prefers AppCompatResources, and falls back to the array's own lookup
 * otherwise. Dimensions that point at a theme attribute are resolved against the Context's theme.
 * Text appearances are built only from a nonzero style id. Two checks compare the configured font
 * scale with fixed thresholds. All methods are static and keep no state.
 */
package app.widget;

import com.google.android.material.resources.TextAppearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

public class TintResourceUtils {

    /**
     * Resolves a nonzero resource id through AppCompatResources.getColorStateList first. It falls
     * back to the array's own value when the attribute is absent, its id is 0, or
     * AppCompatResources.getColorStateList returns null.
     */
    public static ColorStateList loadColorStateList(Context context, TypedArray array, int originalId) {
        if (array.hasValue(originalId)) {
            int id = array.getResourceId(originalId, 0);
            if (id != 0) {
                ColorStateList colors = AppCompatResources.getColorStateList(context, id);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return array.getColorStateList(originalId);
    }

    /**
     * Uses the same lookup order as loadColorStateList, but for AppCompat's TintTypedArray wrapper
     * instead of a plain TypedArray.
     */
    public static ColorStateList loadTintColorStateList(Context context, TintTypedArray array, int originalId) {
        if (array.hasValue(originalId)) {
            int resId = array.getResourceId(originalId, 0);
            if (resId != 0) {
                ColorStateList colors = AppCompatResources.getColorStateList(context, resId);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return array.getColorStateList(originalId);
    }

    public static int loadDimensionPixelSize(Context context, TypedArray array, int originalId, int defaultValue) {
        TypedValue resValue = new TypedValue();
        // Type 2 is a theme attribute reference; resolve it against the current theme
        if (array.getValue(originalId, resValue) && resValue.type == 2) {
            // The attribute list has one element, so the resolved value sits at index 0;
            // defaultValue is returned if the theme gives no dimension for it.
            TypedArray resolveTs = context.getTheme().obtainStyledAttributes(new int[]{resValue.data});
            int result = resolveTs.getDimensionPixelSize(0, defaultValue);
            // The array is recycled before returning so the pooled TypedArray is released.
            resolveTs.recycle();
            return result;
        }
        // Any other value type, or an attribute the array lacks, is read straight from the array
        // with defaultValue as fallback.
        return array.getDimensionPixelSize(originalId, defaultValue);
    }

    /**
     * Follows the same order with AppCompatResources.getDrawable. array.getDrawable is used when
     * the attribute is absent, its id is 0, or AppCompatResources.getDrawable returns null.
     */
    public static Drawable loadDrawable(Context context, TypedArray array, int originalId) {
        if (array.hasValue(originalId)) {
            int id = array.getResourceId(originalId, 0);
            if (id != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, id);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return array.getDrawable(originalId);
    }

    /**
     * Returns an attribute index, not a value: originalId when the array holds it, else defaultId,
     * so callers can then read a fallback attribute.
     */
    static int getIndexOrDefault(TypedArray array, int originalId, int defaultId) {
        if (array.hasValue(originalId)) {
            return originalId;
        }
        return defaultId;
    }

    /**
     * Returns null when the attribute is absent or holds no resource id, such as an inline value;
     * callers must handle null.
     */
    public static TextAppearance loadTextAppearance(Context context, TypedArray array, int attrId) {
        if (array.hasValue(attrId)) {
            int resId = array.getResourceId(attrId, 0);
            if (resId != 0) {
                return new TextAppearance(context, resId);
            }
        }
        return null;
    }


    public static boolean isFontScaleLarge(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        // True from a 130% text scale upward; a scale of exactly 1.3 counts.
        return conf.fontScale >= 1.3f;
    }

    public static boolean isFontScaleExtraLarge(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        // The threshold here is 2.0, so any scale that counts as extra large also passes
        // isFontScaleLarge.
        return conf.fontScale >= 2.0f;
    }
}
