package com.jaltatia.tpmifi.ui.custom

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces and divides list rows. Rows are grouped by the type at their adapter position in [types]
 * (consecutive rows of one type form a group): each group gets [groupTopBlank] above it and
 * [groupBottomBlank] below it, rows inside a group are separated by a line of [dividerHeight],
 * inset by [dividerInset] from the start. [paddingStart]/[paddingEnd] pad every row, and
 * [headerDivider]/[footerDivider] add space before the first and after the last row.
 */
class BlankAndDividerDecoration(
    private val groupTopBlank: Float = 0f,
    private val groupBottomBlank: Float = 0f,
    private val groupStartEndBlank: Float = 0f,
    private val dividerColor: Int? = null,
    private val dividerHeight: Float = 0f,
    private val dividerInset: Float = 0f,
    private val types: List<*>? = null,
    private val paddingStart: Float = 0f,
    private val paddingEnd: Float = 0f,
    private val headerDivider: Float = 0f,
    private val footerDivider: Float = 0f,
    private val showLastDivider: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * For Java callers that pass a mask of the parameters to leave at their defaults (bit n set:
     * parameter n takes its default), as Kotlin's own default-argument constructor does.
     */
    constructor(
        groupTopBlank: Float, groupBottomBlank: Float, groupStartEndBlank: Float, dividerColor: Int?,
        dividerHeight: Float, dividerInset: Float, types: List<*>?, paddingStart: Float, paddingEnd: Float,
        headerDivider: Float, footerDivider: Float, showLastDivider: Boolean, mask: Int, unused: Any?
    ) : this(
        if (mask and 1 != 0) 0f else groupTopBlank,
        if (mask and 2 != 0) 0f else groupBottomBlank,
        if (mask and 4 != 0) 0f else groupStartEndBlank,
        if (mask and 8 != 0) null else dividerColor,
        if (mask and 16 != 0) 0f else dividerHeight,
        if (mask and 32 != 0) 0f else dividerInset,
        if (mask and 64 != 0) null else types,
        if (mask and 128 != 0) 0f else paddingStart,
        if (mask and 256 != 0) 0f else paddingEnd,
        if (mask and 512 != 0) 0f else headerDivider,
        if (mask and 1024 != 0) 0f else footerDivider,
        if (mask and 2048 != 0) false else showLastDivider
    )

    /**
     * Light gray unless a divider color is given.
     */
    private val paint = Paint().apply { color = dividerColor ?: Color.LTGRAY }

    /**
     * A null types list, or a position past its end, gives null; such rows compare equal and so
     * fall into one group.
     */
    private fun typeAt(position: Int): Any? = types?.getOrNull(position)

    /**
     * The first row always starts a group.
     */
    private fun isGroupStart(position: Int) = position == 0 || typeAt(position) != typeAt(position - 1)

    /**
     * The last row always ends a group, whatever its type.
     */
    private fun isGroupEnd(position: Int, count: Int) =
        position == count - 1 || typeAt(position) != typeAt(position + 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        var top = if (isGroupStart(position)) groupTopBlank else 0f
        // Inside a group the bottom offset reserves dividerHeight for the line onDraw puts there;
        // a group's last row gets groupBottomBlank instead.
        var bottom = if (isGroupEnd(position, count)) groupBottomBlank else dividerHeight
        if (position == 0) top += headerDivider
        // Example: groupBottomBlank 8, footerDivider 16, dividerHeight 1 and showLastDivider true
        // give the last row a bottom of 25.
        if (position == count - 1) bottom += footerDivider + if (showLastDivider) dividerHeight else 0f
        // Offsets are truncated to whole pixels: 1.5 becomes 1.
        outRect.set(
            (groupStartEndBlank + paddingStart).toInt(), top.toInt(),
            (groupStartEndBlank + paddingEnd).toInt(), bottom.toInt()
        )
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // No height means no lines; the reserved space (zero) matches.
        if (dividerHeight <= 0f) return
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            // Rows that end a group get no line, except the very last row when showLastDivider is
            // set.
            if (isGroupEnd(position, count) && !(showLastDivider && position == count - 1)) continue
            val top = child.bottom.toFloat()
            // The line sits just below the child, inset from its left edge and running to its
            // right edge, in the space getItemOffsets reserved.
            canvas.drawRect(child.left + dividerInset, top, child.right.toFloat(), top + dividerHeight, paint)
        }
    }
}
