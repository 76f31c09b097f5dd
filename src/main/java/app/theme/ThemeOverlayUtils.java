/*
 * Returns a context themed by the themeOverlay style attribute, with the view's theme attribute
 * layered on top. If no style is found, or the context already uses it, the original context comes
 * back unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import resources.AppAttr;

/**
 * Wraps a context with the theme overlay given by its XML attributes.
 */
public class ThemeOverlayUtils {

  /**
   * android:theme first, then the app's own theme attribute.
   */
  private static final int[] themeAttrs = {android.R.attr.theme, AppAttr.theme};
  private static final int[] styleAttrs = {AppAttr.themeOverlay};

  private static int readThemeOverlayId(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
    int theme = a.getResourceId(0, 0);
    int overlay = a.getResourceId(1, 0);
    a.recycle();
    // A zero id means the attribute is unset. android:theme wins when both are present, so the
    // app's theme attribute is used only as a fallback.
    return theme == 0 ? overlay : theme;
  }

  private static int readStyleAttrId(
    Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // defStyleAttr and defStyleRes supply the style when the XML attributes leave it out.
    TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
    int style = a.getResourceId(0, 0);
    a.recycle();
    return style;
  }

  public static Context wrapWithThemeOverlay(
    Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int styleId = readStyleAttrId(context, attrs, defStyleAttr, defStyleRes);
    // Prevents wrapping a context a second time with the same style.
    boolean isStyleApplied = context instanceof ContextThemeWrapper
      && ((ContextThemeWrapper) context).getThemeResId() == styleId;
    if (styleId != 0 && !isStyleApplied) {
      // Wrap with the custom style.
      ContextThemeWrapper contextThemeWrapper =
        new ContextThemeWrapper(context, styleId);
      // Apply the theme overlay.
      int themeOverlayId = readThemeOverlayId(context, attrs);
      if (themeOverlayId != 0) {
        // Passing true lets the overlay override values the style already set.
        contextThemeWrapper.getTheme().applyStyle(themeOverlayId, true);
      }
      return contextThemeWrapper;
    } else {
      return context;
    }
  }
}
