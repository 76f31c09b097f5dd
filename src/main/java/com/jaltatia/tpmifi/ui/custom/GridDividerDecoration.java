/*
 * Splits each gap between columns across the two neighbouring cells so that every cell keeps the
 * same width, and puts a gap above every row except the first.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of dividerWidth pixels between the cells of a grid with spanCount columns.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int dividerWidth;
    private final int spanCount;

    public GridDividerDecoration(Context context, int dividerWidth, int spanCount) {
        this.dividerWidth = dividerWidth;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and dividerWidth 30, columns 0, 1 and 2 get left 0, 10, 20 and right
        // 20, 10, 0, so each inner gap is 30 and each cell gives up 20.
        outRect.left = column * dividerWidth / spanCount;
        outRect.right = dividerWidth - (column + 1) * dividerWidth / spanCount;
        outRect.top = position < spanCount ? 0 : dividerWidth;
    }
}
