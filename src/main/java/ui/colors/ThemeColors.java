/*
 * Static helpers that turn theme attributes into colors and mix colors together. Attribute lookups
 * go through ThemeAttributes, and every lookup that finds a value ends in resolveTypedColor, which
 * prefers a referenced color resource over the raw data of the TypedValue. The mixing helpers
 * scale alpha, test lightness and lay one color over another. blendViewColors joins the two sides
 * by resolving two attributes on a view and blending them.
 */
package ui.colors;

import app.widget.ThemeAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public class ThemeColors {

    /**
     * Scales the existing alpha instead of replacing it. A color with alpha 128 stays at 128 when
     * alpha is 255, and drops to 128*128/255 = 64 when alpha is 128, after integer division.
     */
    public static int applyAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    @ColorInt
    public static int resolveThemeColor(Context context, @AttrRes int themeAttrId, @ColorInt int defValue) {
        // When resolve returns null, defValue is returned unchanged. Otherwise a resource
        // reference or an inline color is read from the TypedValue.
        TypedValue tv = ThemeAttributes.resolve(context, themeAttrId);
        if (tv != null) {
            return resolveTypedColor(context, tv);
        }
        return defValue;
    }

    @ColorInt
    public static int resolveThemeColorByName(Context context, @AttrRes int defStyleAttrResId, @NonNull String attrName) {
        return resolveTypedColor(context, ThemeAttributes.resolveOrThrow(context, defStyleAttrResId, attrName));
    }

    @ColorInt
    public static int resolveViewColor(@NonNull View view, @AttrRes int defStyleAttr) {
        return resolveTypedColor(view.getContext(), ThemeAttributes.resolveViewOrThrow(view, defStyleAttr));
    }

    @ColorInt
    public static int resolveViewColorOr(@NonNull View view, @AttrRes int defStyleAttr, @ColorInt int fallbackColor) {
        // Although it takes a view, this method resolves defStyleAttr against the view's context
        // through resolveThemeColor, not through resolveViewOrThrow. It returns fallbackColor when
        // nothing is found.
        return resolveThemeColor(view.getContext(), defStyleAttr, fallbackColor);
    }

    @Nullable
    public static ColorStateList resolveColorStateList(@NonNull Context context, @AttrRes int themeAttrId) {
        TypedValue tv = ThemeAttributes.resolve(context, themeAttrId);
        if (tv == null) return null;

        // A resource id comes first, so a color state list resource keeps its states. Otherwise
        // nonzero data becomes a single-color list, and an inline value of 0, which is fully
        // transparent, yields null.
        if (tv.resourceId != 0) {
            return ContextCompat.getColorStateList(context, tv.resourceId);
        }
        if (tv.data != 0) {
            return ColorStateList.valueOf(tv.data);
        }
        return null;
    }

    public static boolean isLightColor(@ColorInt int color) {
        // 0 returns false without any luminance check. A color counts as light only above 0.5, so
        // white (1.0) is light while mid gray 0x808080, at about 0.22, is not.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    @ColorInt
    public static int compositeColors(@ColorInt int background, @ColorInt int foreground) {
        // ColorUtils.compositeColors takes the foreground first, so the arguments are swapped here
        // to keep background-first order for callers.
        return ColorUtils.compositeColors(foreground, background);
    }

    @ColorInt
    public static int blendColors(@ColorInt int from, @ColorInt int to, float fraction) {
        // from_alpha is read from to, not from. The target's alpha is scaled by fraction and the
        // result is laid over from. With an opaque target and fraction 0.25, the alpha becomes
        // round(255*0.25) = 64 before compositing, and fraction 0 leaves from unchanged.
        int from_alpha = Color.alpha(to);
        int adjust_alpha = Math.round(from_alpha * fraction);
        int endColor = ColorUtils.setAlphaComponent(to, adjust_alpha);
        return compositeColors(from, endColor);
    }

    @ColorInt
    public static int blendViewColors(@NonNull View view, @AttrRes int background, @AttrRes int overlay, float fraction) {
        int from = resolveViewColor(view, background);
        int to = resolveViewColor(view, overlay);
        return blendColors(from, to, fraction);
    }

    @ColorInt
    private static int resolveTypedColor(Context context, TypedValue tv) {
        // A nonzero resourceId means the attribute points to a resource, which is loaded with
        // ContextCompat.getColor. Otherwise data is used as the inline color.
        if (tv.resourceId != 0) {
            return ContextCompat.getColor(context, tv.resourceId);
        }
        return tv.data;
    }
}
