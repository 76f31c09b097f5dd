/*
 * Draws a row of gradient bars, one per stored value, with each bar's height scaled by maxValue,
 * and lets a horizontal drag move a selected index. onSizeChanged records the size, works out the
 * bar width, the gap and how many bars fit, and fills an empty value list with that many zeros.
 * onDraw places the bars from the right edge and shifts them left by the selected index, moving
 * one shared drawable for each bar. When touchMode is 1, onTouchEvent turns the drag distance into
 * an index change through setSelectedIndex, which triggers a redraw.
 */
package com.jaltatia.design.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ColorRes;
import app.resources2.ResourceIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TPSoundWaveView extends View {
    public static final SoundWaveCompanion Companion = new SoundWaveCompanion(null);
    private int activeColor;
    private float barHeight;
    private GradientDrawable barDrawable;
    /**
     * Read from the barWidth attribute in pixels, 2 dp by default; updateBarLayout uses it as the
     * bar width.
     */
    private final float barCornerRadius;
    private float barTop;
    private float barSpacing;
    private float halfBarWidth;
    private float barX;
    private float barWidth;
    private float firstBarX;
    private final int startColor;
    private final int endColor;
    private final int highlightColor;
    private int inactiveColor;
    /**
     * Holds one entry per bar in drawing order, where index 0 is the leftmost. It is filled with
     * zeros only while it is empty.
     */
    private List<Float> values;
    /**
     * The number of bars that fit across the view; the drag handler also uses it to turn a drag
     * distance into an index change.
     */
    private int visibleCount;
    private final Paint paint;
    private int startIndex;
    private float currentValue;
    private float touchDownX;

    private int maxValue;
    private Context context;
    private int viewWidth;
    private int viewHeight;
    /**
     * Only the value 1 enables dragging; with any other value, touches go to View's default
     * handling.
     */
    private int touchMode;
    private int selectedIndex;

    public TPSoundWaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    private void updateBarLayout() {
        // The width is barCornerRadius, already in pixels, and the gap is twice the width. Example:
        // width 1000, bar 6, gap 12 gives (1000 - 12) / 18 = 54 bars.
        barWidth = this.barCornerRadius;
        barSpacing = barWidth * 2;

        visibleCount = (int) ((viewWidth - barSpacing) / (barWidth + barSpacing));

        // This runs after visibleCount is set, so the zero fill matches the bar count. Once values
        // has entries it adds nothing, so a later resize keeps the old count.
        fillValues();
    }

    private void fillValues() {
        if (values.isEmpty())
            for (int i = 0; i < visibleCount; i++)
                values.add(0.0F);
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until values has been filled, which first happens in onSizeChanged.
        if (values.isEmpty()) return;

        halfBarWidth = barWidth / 2;
        // Bar index selectedIndex always lands at viewWidth - halfBarWidth, so the selected bar
        // sits at the right edge. Example with width 1000, bar 6 and gap 12: selectedIndex 10 puts
        // bar 0 at 997 - 180 = 817 and bar 10 at 997.
        firstBarX = viewWidth - halfBarWidth;

        if (selectedIndex > 0) {
            firstBarX -= (barWidth + barSpacing) * selectedIndex;
        }

        for (int i = 0, valuesSize = values.size(); i < valuesSize; i++) {
            currentValue = values.get(i);

            barX = firstBarX + (barWidth + barSpacing) * i;

            // Bars to the left of the view are skipped. Because x grows with i, the first bar past
            // the right edge ends the loop.
            if (barX < 0) continue;

            if (barX > viewWidth) break;

            // Sets the paint to activeColor for the selected bar and every bar before it.
            if (i <= selectedIndex) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }

            // Example: value 20 with maxValue 40 and height 100 gives a bar 50 tall.
            barHeight = currentValue / maxValue * viewHeight;
            // A zero value still draws a bar as tall as barWidth.
            barHeight = (float) Math.max((double) barHeight, (double) barWidth);
            // Centers the bar vertically: its bottom is viewHeight - barTop.
            barTop = (viewHeight - barHeight) / 2;

            if (barDrawable != null) {
                barDrawable.setBounds(
                        (int) (barX - halfBarWidth),
                        (int) barTop,
                        (int) (barX + halfBarWidth),
                        (int) (viewHeight - barTop)
                );
            }
            if (barDrawable != null) {
                barDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // The bar geometry depends on the real size, so it is recomputed on every size change.
        // This replaces the initial 1000 x 100 values set in the constructor.
        this.updateBarLayout();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (touchMode != 1)
            return super.onTouchEvent(event);

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // Moves are measured from this x and from the index that was selected at touch down.
            touchDownX = event.getX();
            startIndex = selectedIndex;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Dragging left raises the index, and a drag across the full width moves visibleCount
            // bars. Example: width 1000 with 54 bars and a 250 px leftward drag gives 13.5, which
            // truncates to 13.
            int dragCount = (int) ((touchDownX - event.getX()) / viewWidth * visibleCount);
            int nextIndex = (int) Math.max(0.0, startIndex + dragCount);
            // Clamps the index to the range 0 to values.size() - 1.
            double maxIndex = Math.min((double) nextIndex, (double) (values.size() - 1));

            this.setSelectedIndex((int) maxIndex);
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.onGestureEnd();

            startIndex = selectedIndex;
        }

        // Every event is consumed while dragging is enabled, so move and up events keep arriving
        // after the down event.
        return true;
    }

    private void onGestureEnd() {
    }

    // Kotlin default-arguments constructor: bits 2, 4 and 8 of mask select the defaults.
    public TPSoundWaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
    }

    public TPSoundWaveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Wrapping the context with MaterialThemeOverlay lets a theme overlay given in the
        // attributes or style apply to this view.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes);

        this.context = context;

        values = new ArrayList<>();

        // Placeholder geometry, used until onSizeChanged calls updateBarLayout.
        barWidth = 3.0F;
        barSpacing = barWidth / 2;
        visibleCount = 1;

        viewWidth = 1000;
        viewHeight = 100;

        paint = new Paint();
        activeColor = 0xff00ff00;
        inactiveColor = 0xffcccccc;

        startColor = ContextCompat.getColor(this.context, ColorRes.soundWaveStart);
        endColor = ContextCompat.getColor(this.context, ColorRes.soundWaveEnd);

        int[] colors = {startColor, endColor};

        paint.setColor(0xff0000ff);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // A top-to-bottom gradient from startColor to endColor. onDraw draws every bar with this
        // one drawable by moving its bounds.
        barDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        barDrawable.setCornerRadius(2f);

        Context context1 = getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
        // From here on, this.context holds the wrapped context from getContext, not the one passed
        // in.
        this.context = context1;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.TPSoundWaveView, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");

        // Defaults: maxValue 40, touchMode 0 (no dragging), bar width 2 dp.
        maxValue = typedArray.getInt(ResourceIds.TPSoundWaveView_maxValue, 40);
        touchMode = typedArray.getInt(ResourceIds.TPSoundWaveView_touchMode, 0);
        barCornerRadius = typedArray.getDimension(ResourceIds.TPSoundWaveView_barWidth, TPDensityLayout.Companion.dpToPx(2f));
        highlightColor = typedArray.getColor(ResourceIds.TPSoundWaveView_highlightColor, 0xff00ff00);
        // All four attributes are read before recycling, and the array is not used after it.
        typedArray.recycle();
    }

    public static final class SoundWaveCompanion {
        private SoundWaveCompanion() {
        }

        public /* synthetic */ SoundWaveCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
