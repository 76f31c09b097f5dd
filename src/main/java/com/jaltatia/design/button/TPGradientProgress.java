/*
 * Draws a horizontal progress bar whose filled part uses a left-to-right gradient from startColor
 * to endColor. setProgress stores the fill fraction and asks for a redraw. Each draw builds a
 * rounded-rectangle path for the whole view, intersects it with a rectangle as wide as the view
 * width times progress, and fills the result with a paint created lazily. The two paths and both
 * rectangles are fields that are reset and refilled on every draw rather than created anew.
 */
package com.jaltatia.design.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class TPGradientProgress extends View {
    private final Path clipPath;
    private float cornerRadius;
    private final RectF bounds = new RectF();
    private final RectF progressBounds = new RectF();
    private final Path progressPath = new Path();
    /**
     * Opaque white (0xFFFFFFFF), the gradient's left color.
     */
    private int startColor = -1;
    /**
     * Opaque black (0xFF000000), the gradient's right color.
     */
    private int endColor = -16777216;
    /**
     * Fraction of the width to fill, where 1.0 fills the whole track. It is not clamped, but
     * values above 1 still fill only the track, because the fill is intersected with it.
     */
    private float progress = 1.0f;
    /**
     * Created on the first getPaint call, which happens in draw, so the gradient takes its width
     * from the first draw. The shader is not rebuilt after that.
     */
    private final Lazy<Paint> paint = LazyKt.lazy(new PaintInitializer());

    // Builds the gradient paint on first use, spanning the view's width at that moment.
    private final class PaintInitializer extends Lambda<Paint> implements Function0<Paint> {
        PaintInitializer() {
            super(0);
        }

        @Override
        public final Paint invoke() {
            // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded edges.
            Paint paint = new Paint(1);
            // CLAMP repeats the edge colors to the left of x=0 and to the right of x=width.
            paint.setShader(new LinearGradient(0.0f, 0.0f, TPGradientProgress.this.getWidth(), 0.0f, TPGradientProgress.this.getStartColor(), TPGradientProgress.this.getEndColor(), Shader.TileMode.CLAMP));
            return paint;
        }
    }

    public TPGradientProgress(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0);
    }

    public TPGradientProgress(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // Wrapping the context applies any Material theme overlay named in the attributes or
        // default style before the View reads its theme.
        super(MaterialThemeOverlay.wrap(context, attributeSet, defStyleAttr, defStyleRes), attributeSet, defStyleAttr, defStyleRes);
        this.clipPath = new Path();
    }

    private final Paint getPaint() {
        return this.paint.getValue();
    }

    public final int getEndColor() {
        return this.endColor;
    }

    public final int getStartColor() {
        return this.startColor;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        // Schedules a redraw so the new fill width shows on the next draw.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The view's own background draws first, and the bar is painted over it.
        super.draw(canvas);
        // Fill width in pixels. For example, a width of 200 and progress of 0.4 give 80.
        float width = getWidth() * this.progress;
        this.clipPath.reset();
        RectF rectF = this.bounds;
        rectF.left = 0.0f;
        rectF.right = getWidth();
        RectF rectF2 = this.bounds;
        rectF2.top = 0.0f;
        rectF2.bottom = getHeight();
        Path path = this.clipPath;
        RectF rectF3 = this.bounds;
        float radius = this.cornerRadius;
        Path.Direction direction = Path.Direction.CCW;
        // Rounded track covering the whole view, with the same corner radius on both axes.
        path.addRoundRect(rectF3, radius, radius, direction);
        this.progressPath.reset();
        RectF rectF4 = this.progressBounds;
        rectF4.left = 0.0f;
        rectF4.right = width;
        rectF4.top = 0.0f;
        rectF4.bottom = getHeight();
        // Fill rectangle from x=0 to the fill width at full height. For example, intersecting
        // 0..80 with a 200-wide track keeps the left corners rounded and leaves a straight right
        // edge.
        this.progressPath.addRect(this.progressBounds, direction);
        // Cut the rounded track down to the filled part.
        this.clipPath.op(this.progressPath, Path.Op.INTERSECT);
        canvas.drawPath(this.clipPath, getPaint());
    }
}
