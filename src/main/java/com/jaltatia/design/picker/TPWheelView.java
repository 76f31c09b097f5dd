/*
 * Extends the library wheel with a curtain drawn as a rectangle behind the selected item, with
 * each corner rounded or square on its own. The constructor reads corner size, corner flags and
 * curtain color from styled attributes. The color moves into a private Paint, while the base
 * class's curtain color is set to 0. The curtain bounds come from four private int fields of the
 * base class read by reflection. The path is rebuilt after each measure, and lazily on draw after
 * a shape setter clears it. It is painted before the base class draws.
 */
package com.jaltatia.design.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.lang.reflect.Field;

import app.resources2.ResourceIds;

public class TPWheelView extends WheelView {

    /**
     * Anti-aliased paint holding curtainPrimaryColor, used to fill curtainPath.
     */
    private final Paint curtainPaint;

    /**
     * Cached curtain outline; null means it must be rebuilt before the next draw.
     */
    private Path curtainPath;

    private Context context;
    private boolean curtainCornerBottomLeft;
    private boolean curtainCornerBottomRight;
    /**
     * Corner radius in pixels, used for both x and y; buildRoundedRect treats negatives as 0.
     */
    private int curtainCornerSize;
    private boolean curtainCornerTopLeft;
    private boolean curtainCornerTopRight;
    private int curtainPrimaryColor;

    public TPWheelView(Context context) {
        this(context, null, 0);
    }

    /**
     * Traces the outline counterclockwise on screen, starting on the right edge just below the
     * top. A flagged corner is a quadratic curve with the corner point as control; an unflagged
     * one is two straight lines through the corner. Radii are clamped to 0 up to half the width or
     * height. Example: bounds 0,10,100,50 with rx=ry=30 gives width 100, height 40 and ry clamped
     * to 20. It starts at (100,30), curves to (70,10), runs the top edge to (30,10), then curves
     * to (0,30), to (30,50) and round to (100,30).
     */
    private final Path buildRoundedRect(float left, float top, float right, float bottom, float rx, float ry, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        Path path = new Path();
        if (rx < 0.0f) {
            rx = 0.0f;
        }
        if (ry < 0.0f) {
            ry = 0.0f;
        }
        float f = right - left;
        float f2 = bottom - top;
        if (rx > f / 2) {
            rx = f / 2;
        }
        if (ry > f2 / 2) {
            ry = f2 / 2;
        }
        path.moveTo(right, ry + top);
        if (topRight) {
            float f3 = -ry;
            path.rQuadTo(0.0f, f3, -rx, f3);
        } else {
            path.rLineTo(0.0f, -ry);
            path.rLineTo(-rx, 0.0f);
        }
        path.rLineTo(-((f - (2 * rx)) + 0), 0.0f);
        if (topLeft) {
            float f4 = -rx;
            path.rQuadTo(f4, 0.0f, f4, ry);
        } else {
            path.rLineTo(-rx, 0.0f);
            path.rLineTo(0.0f, ry);
        }
        path.rLineTo(0.0f, f2 - (2 * ry));
        if (bottomLeft) {
            path.rQuadTo(0.0f, ry, rx, ry);
        } else {
            path.rLineTo(0.0f, ry);
            path.rLineTo(rx, 0.0f);
        }
        path.rLineTo(f - (2 * rx), 0.0f);
        if (bottomRight) {
            path.rQuadTo(rx, 0.0f, rx, -ry);
        } else {
            path.rLineTo(rx, 0.0f);
            path.rLineTo(0.0f, -ry);
        }
        path.rLineTo(0.0f, -(f2 - (2 * ry)));
        path.close();
        return path;
    }

    /**
     * Draws nothing while the base curtain is off; otherwise rebuilds a cleared path on demand, so
     * setter changes show on the next draw.
     */
    private final void drawCurtainRect(Canvas canvas) {
        if (isShowCurtain()) {
            if (this.curtainPath == null) {
                updateCurtainPath();
            }
            Path path = this.curtainPath;
            if (path != null) {
                canvas.drawPath(path, this.curtainPaint);
            }
        }
    }

    private final float getClipLeft() {
        return getInternalIntFieldValue("clipLeft");
    }

    private final float getClipRight() {
        return getInternalIntFieldValue("clipRight");
    }

    // Reads a private int field of the base wheel view through reflection
    private final int getInternalIntFieldValue(String fieldName) {
        try {
            // Looked up on WheelView itself because getDeclaredField sees only fields declared by
            // that exact class; the lookup repeats on every call.
            Field declaredField = WheelView.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return declaredField.getInt(this);
        } catch (Throwable throwable) {
            // Any failure, such as a missing field name or a non-int field, leaves here as the
            // original throwable.
            throw sneakyThrow(throwable);
        }
    }

    private final float getSelectedItemBottomLimit() {
        return getInternalIntFieldValue("selectedItemBottomLimit");
    }

    private final float getSelectedItemTopLimit() {
        return getInternalIntFieldValue("selectedItemTopLimit");
    }

    /**
     * Horizontal bounds are the base view's clip edges and vertical bounds the selected item's top
     * and bottom limits, so the curtain spans the selected row; the int fields are widened to
     * float.
     */
    private final void updateCurtainPath() {
        float f = getClipLeft();
        float f2 = getSelectedItemTopLimit();
        float f3 = getClipRight();
        float f4 = getSelectedItemBottomLimit();
        int cornerSize = this.curtainCornerSize;
        this.curtainPath = buildRoundedRect(f, f2, f3, f4, cornerSize, cornerSize, this.curtainCornerTopLeft, this.curtainCornerTopRight, this.curtainCornerBottomRight, this.curtainCornerBottomLeft);
    }

    public final boolean getCurtainCornerBottomLeft() {
        return this.curtainCornerBottomLeft;
    }

    public final boolean getCurtainCornerBottomRight() {
        return this.curtainCornerBottomRight;
    }

    public final int getCurtainCornerSize() {
        return this.curtainCornerSize;
    }

    public final boolean getCurtainCornerTopLeft() {
        return this.curtainCornerTopLeft;
    }

    public final boolean getCurtainCornerTopRight() {
        return this.curtainCornerTopRight;
    }

    public final int getCurtainPrimaryColor() {
        return this.curtainPrimaryColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painting the curtain before super.onDraw keeps it beneath what the base class draws.
        drawCurtainRect(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilt after super.onMeasure so the path uses the bounds the base class holds once
        // measuring is done.
        updateCurtainPath();
    }

    /**
     * The corner setters clear the cached path, so the next draw rebuilds it with the new
     * shape.
     */
    public final void setCurtainCornerBottomLeft(boolean curtainCornerBottomLeft) {
        if (curtainCornerBottomLeft == this.curtainCornerBottomLeft) {
            return;
        }
        this.curtainCornerBottomLeft = curtainCornerBottomLeft;
        this.curtainPath = null;
        if (isShowCurtain()) {
            invalidate();
        }
    }

    public final void setCurtainCornerBottomRight(boolean curtainCornerBottomRight) {
        if (curtainCornerBottomRight == this.curtainCornerBottomRight) {
            return;
        }
        this.curtainCornerBottomRight = curtainCornerBottomRight;
        this.curtainPath = null;
        if (isShowCurtain()) {
            invalidate();
        }
    }

    /**
     * Follows the same rule as the corner setters; the size becomes both radii of the path.
     */
    public final void setCurtainCornerSize(int curtainCornerSize) {
        if (curtainCornerSize == this.curtainCornerSize) {
            return;
        }
        this.curtainCornerSize = curtainCornerSize;
        this.curtainPath = null;
        if (isShowCurtain()) {
            invalidate();
        }
    }

    public final void setCurtainCornerTopLeft(boolean curtainCornerTopLeft) {
        if (curtainCornerTopLeft == this.curtainCornerTopLeft) {
            return;
        }
        this.curtainCornerTopLeft = curtainCornerTopLeft;
        this.curtainPath = null;
        if (isShowCurtain()) {
            invalidate();
        }
    }

    public final void setCurtainCornerTopRight(boolean curtainCornerTopRight) {
        if (curtainCornerTopRight == this.curtainCornerTopRight) {
            return;
        }
        this.curtainCornerTopRight = curtainCornerTopRight;
        this.curtainPath = null;
        if (isShowCurtain()) {
            invalidate();
        }
    }

    public final void setCurtainPrimaryColor(int curtainPrimaryColor) {
        // Compares with the stored primary color, which starts at 0, so a call with 0 returns
        // before setCurtainColor(0) runs.
        if (curtainPrimaryColor == this.curtainPrimaryColor) {
            return;
        }
        this.curtainPrimaryColor = curtainPrimaryColor;
        this.curtainPaint.setColor(curtainPrimaryColor);
        // Sets the base class curtain color to 0, fully transparent, so the color appears only
        // through curtainPaint.
        setCurtainColor(0);
        if (isShowCurtain()) {
            invalidate();
        }
    }

    public TPWheelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TPWheelView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        boolean hasCorners = true;
        this.context = context;
        // 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved corners.
        this.curtainPaint = new Paint(1);
        Context viewContext = getContext();
        this.context = viewContext;
        TypedArray obtainStyledAttributes = viewContext.obtainStyledAttributes(attributeSet, ResourceIds.TPWheelView, defStyleAttr, 0);
        // The size is set first because the corner flag defaults below depend on it.
        setCurtainCornerSize(obtainStyledAttributes.getDimensionPixelSize(ResourceIds.TPWheelView_curtainCornerSize, 0));
        // A zero or negative size makes every unset corner flag default to false, giving a plain
        // rectangle; a positive size defaults all four to rounded.
        if (this.curtainCornerSize <= 0) {
            hasCorners = false;
        }
        setCurtainCornerTopLeft(obtainStyledAttributes.getBoolean(ResourceIds.TPWheelView_curtainCornerTopLeft, hasCorners));
        setCurtainCornerTopRight(obtainStyledAttributes.getBoolean(ResourceIds.TPWheelView_curtainCornerTopRight, hasCorners));
        setCurtainCornerBottomLeft(obtainStyledAttributes.getBoolean(ResourceIds.TPWheelView_curtainCornerBottomLeft, hasCorners));
        setCurtainCornerBottomRight(obtainStyledAttributes.getBoolean(ResourceIds.TPWheelView_curtainCornerBottomRight, hasCorners));
        int colorIndex = ResourceIds.TPWheelView_curtainColor;
        // setCurtainColor(0) is repeated because setCurtainPrimaryColor returns early when the
        // attribute color equals the stored 0. Without the attribute, the base class's current
        // curtain color moves into the paint.
        if (obtainStyledAttributes.hasValue(colorIndex)) {
            setCurtainPrimaryColor(obtainStyledAttributes.getColor(colorIndex, getCurtainColor()));
            setCurtainColor(0);
        } else {
            setCurtainPrimaryColor(getCurtainColor());
        }
        obtainStyledAttributes.recycle();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable is thrown unchanged;
        // the RuntimeException return type lets callers write throw so the compiler sees the path
        // end.
        throw (T) thrown;
    }
}
