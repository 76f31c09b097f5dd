// Stand-in for the WheelView library (com.zyyoona7:wheelview, not served by any registry): the members the app's pickers use.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;
import com.zyyoona7.wheel.formatter.TextFormatter;
import com.zyyoona7.wheel.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of items with the selected one in the middle row. It draws the visible rows and
 * the curtain behind the middle row, and a drag moves the selection by whole rows; there is no
 * fling, 3D curve or sound.
 */
public class WheelView extends View {
    /**
     * Fields hold the data, selection, range and styling that the setters change; onMeasure sizes
     * the view and fixes the middle-row bounds, onDraw paints the rows around the selection, and
     * when a drag ends the selection snaps by whole rows through setSelectedPosition.
     */
    public static final Companion Companion = new Companion();

    private static final int VISIBLE_ITEMS = 5;

    private final ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedPosition;
    private int curtainColor;
    private boolean showCurtain = true;
    private boolean cyclic;
    private int textPaddingLeft = Companion.getDEFAULT_TEXT_PADDING();
    private int textPaddingRight = Companion.getDEFAULT_TEXT_PADDING();
    private int minSelectedPosition = -1;
    private int maxSelectedPosition = -1;
    private MeasureType measureType = MeasureType.MAX_LENGTH;
    private TextFormatter textFormatter;
    private OnItemSelectedListener onItemSelectedListener;
    private int itemHeight;
    private float lastTouchY;
    private float dragOffsetY;
    // Bounds of the drawing area and of the middle row, set on each measure.
    private int clipLeft;
    private int clipRight;
    private int selectedItemTopLimit;
    private int selectedItemBottomLimit;

    public WheelView(Context context) {
        this(context, null, 0);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public <T> void setData(List<T> data) {
        adapter.setData(new ArrayList<Object>(data));
        if (selectedPosition >= data.size()) {
            selectedPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter<Object> getAdapter() {
        return adapter;
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, false, 0);
    }

    /**
     * smoothScroll and duration are ignored in this stub, so the selection jumps at once, unlike
     * the library, which can animate the scroll over the given duration.
     */
    public void setSelectedPosition(int position, boolean smoothScroll, int duration) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        if (minSelectedPosition >= 0 && position < minSelectedPosition) {
            position = minSelectedPosition;
        }
        if (maxSelectedPosition >= 0 && position > maxSelectedPosition) {
            position = maxSelectedPosition;
        }
        selectedPosition = position;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, adapter, position);
        }
    }

    public Object getSelectedItem() {
        return adapter.getItem(selectedPosition);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getCurtainColor() {
        return curtainColor;
    }

    public void setCurtainColor(int color) {
        this.curtainColor = color;
        invalidate();
    }

    public boolean isShowCurtain() {
        return showCurtain;
    }

    public void setShowCurtain(boolean showCurtain) {
        this.showCurtain = showCurtain;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getTextPaddingLeft() {
        return textPaddingLeft;
    }

    public void setTextPaddingLeft(int padding) {
        this.textPaddingLeft = padding;
        requestLayout();
    }

    public int getTextPaddingRight() {
        return textPaddingRight;
    }

    public void setTextPaddingRight(int padding) {
        this.textPaddingRight = padding;
        requestLayout();
    }

    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        itemHeight = (int) Math.ceil(metrics.descent - metrics.ascent) * 2;
        requestLayout();
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        this.textFormatter = textFormatter;
        requestLayout();
        invalidate();
    }

    public void setMaxTextWidthMeasureType(MeasureType measureType) {
        // The type is only stored here: onMeasure always uses the widest formatted item text,
        // unlike the library, where the type chooses how the text width is measured.
        this.measureType = measureType;
        requestLayout();
    }

    /**
     * Positions outside min..max cannot be selected; -1 leaves that end open.
     */
    public void setSelectableRange(int minPosition, int maxPosition, OverRangeMode overRangeMode) {
        // overRangeMode is ignored in this stub, and the current selection is only clamped into
        // the new range.
        this.minSelectedPosition = minPosition;
        this.maxSelectedPosition = maxPosition;
        setSelectedPosition(selectedPosition);
    }

    public void initSelectedPositionAndRange(int selectedPosition, int minPosition, int maxPosition) {
        this.selectedPosition = Math.max(selectedPosition, 0);
        this.minSelectedPosition = minPosition;
        this.maxSelectedPosition = maxPosition;
    }

    /**
     * The text of the item at the position: the formatter's, else the listener's, else the item
     * itself.
     */
    private String itemText(int position) {
        Object item = adapter.getItem(position);
        if (textFormatter != null) {
            return textFormatter.formatText(item);
        }
        if (onItemSelectedListener != null) {
            return onItemSelectedListener.getItemText(this, adapter, position);
        }
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            textWidth = Math.max(textWidth, textPaint.measureText(itemText(i)));
        }
        int width = (int) textWidth + textPaddingLeft + textPaddingRight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        clipLeft = getPaddingLeft();
        clipRight = getMeasuredWidth() - getPaddingRight();
        int centerY = getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        selectedItemTopLimit = centerY - itemHeight / 2;
        selectedItemBottomLimit = centerY + itemHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showCurtain && curtainColor != Color.TRANSPARENT) {
            curtainPaint.setColor(curtainColor);
            canvas.drawRect(clipLeft, selectedItemTopLimit, clipRight, selectedItemBottomLimit, curtainPaint);
        }
        int count = adapter.getItemCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        float centerX = textPaddingLeft + clipLeft + (clipRight - clipLeft - textPaddingLeft - textPaddingRight) / 2f;
        float centerY = (selectedItemTopLimit + selectedItemBottomLimit) / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2;
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int position = selectedPosition + row;
            if (cyclic) {
                position = ((position % count) + count) % count;
            } else if (position < 0 || position >= count) {
                continue;
            }
            float y = centerY + row * itemHeight + dragOffsetY;
            textPaint.setColor(row == 0 && dragOffsetY == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(itemText(position), centerX, y + baselineOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter.getItemCount() == 0 || itemHeight == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffsetY = event.getY() - lastTouchY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int rows = Math.round(-dragOffsetY / itemHeight);
                dragOffsetY = 0;
                int count = adapter.getItemCount();
                int position = selectedPosition + rows;
                position = cyclic ? ((position % count) + count) % count : Math.max(0, Math.min(count - 1, position));
                setSelectedPosition(position, false, 0);
                return true;
            default:
                return false;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public int getDEFAULT_TEXT_PADDING() {
            return (int) (2 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
        }
    }

    public enum MeasureType {
        MAX_LENGTH,
        MAX_LENGTH_WITH_NUM,
        SAME_WIDTH_WITH_NUM
    }

    public enum OverRangeMode {
        NORMAL
    }
}
