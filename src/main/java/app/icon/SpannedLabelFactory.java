/*
 * Builds text with an icon drawn before or after it: a placeholder word is added to the string and
 * covered by an image span. Colors and drawables come first from an optional static IconProvider
 * and otherwise from app resources, so a provider set later only affects spans created afterwards.
 * The span factory resolves through the shared singleton, and the span draws the icon vertically
 * centered and reshapes the line's font metrics around it.
 */
package app.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.content.res.AppCompatResources;

public final class SpannedLabelFactory {
    private static final String TAG = SpannedLabelFactory.class.getSimpleName();
    public static final SpannedLabelFactory instance = new SpannedLabelFactory();

    /**
     * Shared by every caller of the singleton; null means resources are used directly.
     */
    private static IconProvider provider = null;

    /**
     * A provider returning null for an id falls through to the resource lookup, so it can override
     * only some ids.
     */
    private int resolveColor(Context context, int colorRes) {
        if (provider != null) {
            Integer color = provider.provideColor(context, colorRes);
            if (color != null) {
                return color;
            }
        }
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }

    private Drawable resolveDrawable(Context context, int drawable) {
        Drawable result = null;

        if (provider != null) {
            result = provider.provideDrawable(context, drawable);
            if (result != null) {
                return result;
            }
        }
        return AppCompatResources.getDrawable(context, drawable);
    }

    private SpannedLabelFactory() {
    }

    public static SpannedLabelFactory getInstance() {
        return instance;
    }

    public static void setProvider(IconProvider provider) {
        SpannedLabelFactory.provider = provider;
    }

    /**
     * Passes color 0, which the span factory treats as no tint, so the icon keeps its own colors.
     */
    public SpannableStringBuilder createIconText(Context context, String origText, int iconResId, boolean leading) {
        return createSpannedIconText(context, origText, iconResId, 0, leading);
    }

    /**
     * Returns null for null or empty text, adding no placeholder or span. For "Save" with leading
     * false the builder holds "Save icon" and the span covers indexes 5 to 9, since 9 minus 4 is
     * where the appended word starts.
     */
    public SpannableStringBuilder createSpannedIconText(Context context, String origText, int iconResId, int color, boolean leading) {
        if (!TextUtils.isEmpty(origText)) {
            // The word "icon" is a placeholder that gets covered by the image span.
            if (leading) {
                origText = "icon " + origText;
            } else {
                origText = origText + " icon";
            }
            final SpannableStringBuilder builder = new SpannableStringBuilder(origText);
            // Only the added placeholder gets the span; an "icon" that origText already contained
            // stays text.
            final Pattern pattern = Pattern.compile("icon");
            final Matcher matcher = pattern.matcher(origText);
            final IconImageSpan span = IconImageSpan.FACTORY.create(context, iconResId, color);

            while (matcher.find()) {
                if (matcher.start() == (leading ? 0 : origText.length() - 4)) {
                    builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return builder;
        }
        return null;
    }

    public interface IconProvider {

        Drawable provideDrawable(Context context, int resId);

        Integer provideColor(Context context, int resId);

    }

    public static final class IconImageSpan extends ImageSpan {
        public static final IconImageSpan.IconSpanFactory FACTORY = new IconImageSpan.IconSpanFactory();

        private int tintColor;

        public static final class IconSpanFactory {
            private IconSpanFactory() {
            }

            /**
             * Color 0 skips resolution and leaves foregroundColor at 0, meaning no tint; a
             * resolved color that is itself 0 is likewise never applied. A resolved drawable gets
             * its intrinsic size as bounds, which getSize and draw rely on; otherwise the span is
             * built from the resource id.
             */
            public IconImageSpan create(Context context, int drawable, int color) {
                int foregroundColor = 0;
                if (color != 0) {
                    foregroundColor = instance.resolveColor(context, color);
                }
                Drawable tintedIcon = instance.resolveDrawable(context, drawable);

                if (tintedIcon != null) {
                    tintedIcon.setBounds(0, 0, tintedIcon.getIntrinsicWidth(), tintedIcon.getIntrinsicHeight());
                    return new IconImageSpan(tintedIcon, foregroundColor);
                }
                return new IconImageSpan(context, drawable, foregroundColor);
            }
        }

        public IconImageSpan(Context context, int resourceId, int tintColor) {
            super(context, resourceId);
            this.tintColor = tintColor;
        }

        public IconImageSpan(Drawable b, int tintColor) {
            super(b);
            this.tintColor = tintColor;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();

            if (this.tintColor != 0) {
                // mutate comes before setTint so the tint lands on this drawable rather than on
                // state shared with other drawables from the same resource.
                b.mutate().setTint(this.tintColor);
            }
            canvas.save();
            // Vertically center the drawable within the line.
            canvas.translate(x, (float) top + (float) ((bottom - top - b.getBounds().bottom) / 2));
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Rect rect = getDrawable().getBounds();

            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = fontHeight / 4;
                int drCenterY = drHeight / 2;
                fm.ascent = -((drCenterY + centerY) / 1);
                fm.descent = drCenterY - centerY;
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
            return rect.right;
        }
    }

}
