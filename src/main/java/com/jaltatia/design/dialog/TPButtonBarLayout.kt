/*
 * Lays out dialog buttons in a row and switches to a vertical stack when the row does not fit, if
 * the ButtonBarLayout attribute allows stacking. onMeasure drives the switch: it measures the row
 * with an AT_MOST width so an overflow shows up as MEASURED_STATE_TOO_SMALL, then stacks and
 * measures again; once the width grows past the last one it saw, it unstacks. setStacked changes
 * orientation, gravity, spacer visibility and child order together, then restyles every Button
 * child. onMeasure ends by setting a minimum height from the first visible child.
 */
package com.jaltatia.design.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.appcompat.R

class TPButtonBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var allowStacking: Boolean
    /**
     * Width from the previous measure pass; -1 makes the first pass count as growth.
     */
    private var lastWidth = -1
    private var stacked = false

    init {
        @SuppressLint("PrivateResource")
        val a = context.obtainStyledAttributes(attrs, R.styleable.ButtonBarLayout)
        ViewCompat.saveAttributeDataForStyleable(this, context, R.styleable.ButtonBarLayout, attrs, a, 0, 0)
        allowStacking = a.getBoolean(R.styleable.ButtonBarLayout_allowStacking, true)
        a.recycle()

        // A layout declared vertical starts stacked, unless stacking is disallowed.
        if (orientation == VERTICAL) {
            setStacked(allowStacking)
        }
    }

    private fun indexOfVisibleChild(startIndex: Int): Int {
        for (i in startIndex until childCount) {
            if (getChildAt(i).visibility == VISIBLE) return i
        }
        return -1
    }

    private val isStacked: Boolean get() = stacked

    private fun updateButtonLayouts() {
        repeat(childCount) {
            getChildAt(it).styleButton()
        }
    }

    private fun setStacked(stacked: Boolean) {
        // Does nothing when the state is unchanged, or when stacking is requested but not allowed;
        // unstacking is always permitted.
        if (this.stacked != stacked && !(stacked && !allowStacking)) {
            this.stacked = stacked
            orientation = if (stacked) VERTICAL else HORIZONTAL
            gravity = if (stacked) Gravity.END else Gravity.BOTTOM
            val spacer = findViewById<View>(R.id.spacer)
            if (spacer != null) {
                spacer.visibility = if (stacked) GONE else INVISIBLE
            }

            // Reverses the child order: with [A, B, C], bringing B and then A to the front yields
            // [C, B, A].
            for (i in childCount - 2 downTo 0) {
                bringChildToFront(getChildAt(i))
            }

            updateButtonLayouts()
        }
    }

    private fun View.styleButton() {
        if (this is Button) {
            styleButton()
        }
    }

    private fun Button.styleButton() {
        // Assumes LinearLayout params. Stacked buttons fill the width and align their text to the
        // end; row buttons wrap their content and center it.
        val params = layoutParams as LayoutParams
        params.gravity = Gravity.CENTER_VERTICAL
        params.width = if (isStacked) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams = params
        gravity = if (isStacked) Gravity.END or Gravity.CENTER_VERTICAL else Gravity.CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var childWidthMeasureSpec = widthMeasureSpec
        var measureNeeded = false
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        if (allowStacking) {
            // Only a wider spec can undo stacking; a narrower or equal width keeps the current
            // state.
            if (widthSize > lastWidth) {
                if (isStacked) {
                    setStacked(false)
                } else {
                    updateButtonLayouts()
                }
            }
            lastWidth = widthSize
        }

        // An EXACTLY spec never reports TOO_SMALL, so the row is measured with AT_MOST at the same
        // size to detect overflow.
        if (!isStacked && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST)
            measureNeeded = true
        }

        super.onMeasure(childWidthMeasureSpec, heightMeasureSpec)
        if (allowStacking && !isStacked && measuredWidthAndState and ViewCompat.MEASURED_STATE_MASK == ViewCompat.MEASURED_STATE_TOO_SMALL) {
            setStacked(true)
            measureNeeded = true
        }

        if (measureNeeded) {
            // Final pass with the original spec, after the AT_MOST probe or the change of
            // orientation.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        var buttonHeight = 0
        val firstVisible = indexOfVisibleChild(0)
        if (firstVisible >= 0) {
            val firstButton = getChildAt(firstVisible)
            val firstParams = firstButton.layoutParams as LayoutParams
            buttonHeight = paddingTop + firstButton.measuredHeight + firstParams.topMargin + firstParams.bottomMargin
            if (isStacked) {
                val secondVisible = indexOfVisibleChild(firstVisible + 1)
                if (secondVisible >= 0) {
                    // When stacked, the minimum height reaches past the first button into the
                    // second, by that button's top padding plus 16 dp.
                    buttonHeight += getChildAt(secondVisible).paddingTop + (resources.displayMetrics.density * 16).toInt()
                }
            } else {
                buttonHeight += paddingBottom
            }
        }

        if (ViewCompat.getMinimumHeight(this) != buttonHeight) {
            minimumHeight = buttonHeight
            // A zero spec is UNSPECIFIED with size 0, so the view is measured again and the new
            // minimum height is applied.
            if (heightMeasureSpec == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    companion object
}
