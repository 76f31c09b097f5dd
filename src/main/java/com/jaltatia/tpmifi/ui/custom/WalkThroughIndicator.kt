/*
 * Shows a page indicator made of fixed-size dots in a LinearLayout, with an indicator view three
 * dot widths wide stacked over them in the FrameLayout. The dot under the indicator gets extra
 * margins adding up to twice dotWidth, which opens the row so the indicator spans that dot without
 * covering its neighbours. scrollIndicator() moves that enlargement and the indicator's start
 * margin. When the offset is zero it snaps to a page; during a swipe it splits the enlargement
 * between two neighbouring dots. The initAccessibility() overloads bind page-turn actions for
 * ViewPager2 or ViewPager that change the pager's page and then snap the indicator.
 */
package com.jaltatia.tpmifi.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import accessibility.ClickBinder
import app.resources.attrs.StyleableAttrs
import app.util2.ScreenUtils
import com.jaltatia.tpmifi.R

class WalkThroughIndicator(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    /**
     * Decides whether the start and end helpers below write rightMargin or leftMargin.
     */
    private val isRTL = ScreenUtils.isRtl(context)

    private val dotsLayoutParams: ArrayList<LinearLayout.LayoutParams> = arrayListOf()
    private val indicatorLayoutParams: FrameLayout.LayoutParams

    private val dotWidth: Int
    private var dotNum: Int
    private val gap: Int
    /**
     * Zero-based index of the dot that carries the enlarged margins and sits under the indicator.
     */
    private var indicateIndex: Int

    init {
        val array = context.obtainStyledAttributes(attributeSet, StyleableAttrs.WalkThroughIndicator)
        val dotHeight = array.getDimensionPixelSize(1, 0)
        dotWidth = array.getDimensionPixelSize(3, 0)
        dotNum = array.getInt(2, 0)
        val dotBg = array.getDrawable(0)
        gap = array.getDimensionPixelSize(4, 0)
        // indicate block
        val indicatorBg = array.getDrawable(6)
        // the attribute is 1-based
        indicateIndex = array.getInt(5, 1)
        // Converts the 1-based attribute to an index, so 3 becomes 2 and anything below 1 becomes
        // 0. The lookup dotsLayoutParams[indicateIndex] below then needs dotNum greater than this
        // index, or it throws.
        indicateIndex = if (indicateIndex < 1) 0 else indicateIndex - 1
        array.recycle()

        // init ui
        // container
        val container = LinearLayout(context)
        // Added first, so the indicator view added after it is drawn on top of the dots.
        addView(container)


        // indicatorLayoutParams
        val indicator = View(context)
        indicator.background = indicatorBg
        addView(indicator)

        // The cast holds because addView() without params gave the child FrameLayout's default
        // LayoutParams; the same applies to the LinearLayout cast for each dot.
        indicatorLayoutParams = indicator.layoutParams as FrameLayout.LayoutParams
        indicatorLayoutParams.height = dotHeight
        indicatorLayoutParams.width = dotWidth * 3

        // Each dot before the indicated one takes dotWidth plus gap, so this lines the indicator
        // up with the slot of dot indicateIndex.
        setStartMargin(indicatorLayoutParams, indicateIndex * (gap + dotWidth))

        for (index in 1..dotNum) {
            val dot = View(context)
            dot.background = dotBg
            container.addView(dot)

            val params = dot.layoutParams as LinearLayout.LayoutParams
            params.height = dotHeight
            params.width = dotWidth

            // The first dot gets no leading gap.
            if (index != 1) {
                setStartMargin(params, gap)
            }
            dotsLayoutParams.add(params)
        }
        // The branches place the indicated dot at the start, middle or end of the indicator. With
        // dotWidth 10, gap 5 and a middle index of 2, the dot starts at 25 + 15 = 40 and ends at
        // 50, inside the indicator span of 30 to 60. Index 0 is tested first, so a single-dot row
        // takes that branch.
        when (indicateIndex) {
            0 -> {
                setEndMargin(dotsLayoutParams[0], dotWidth shl 1)
            }
            dotsLayoutParams.size - 1 -> {
                setStartMargin(dotsLayoutParams[indicateIndex], (dotWidth shl 1) + gap)
            }
            else -> {
                setStartMargin(dotsLayoutParams[indicateIndex], dotWidth + gap)
                setEndMargin(dotsLayoutParams[indicateIndex], dotWidth)
            }
        }
    }

    /**
     * In right-to-left layouts, start maps to the right margin and end to the left margin.
     */
    private fun setStartMargin(params: LinearLayout.LayoutParams, marginStart: Int) {
        if (isRTL) {
            params.rightMargin = marginStart
        } else {
            params.leftMargin = marginStart
        }
    }

    private fun setEndMargin(params: LinearLayout.LayoutParams, marginEnd: Int) {
        if (isRTL) {
            params.leftMargin = marginEnd
        } else {
            params.rightMargin = marginEnd
        }
    }

    private fun setStartMargin(params: FrameLayout.LayoutParams, marginStart: Int) {
        if (isRTL) {
            params.rightMargin = marginStart
        } else {
            params.leftMargin = marginStart
        }
    }

    private fun getStartMargin(params: FrameLayout.LayoutParams): Int {
        return if (isRTL) {
            params.rightMargin
        } else {
            params.leftMargin
        }
    }

    private fun getStartMargin(params: LinearLayout.LayoutParams): Int {
        return if (isRTL) {
            params.rightMargin
        } else {
            params.leftMargin
        }
    }

    private fun getEndMargin(params: LinearLayout.LayoutParams): Int {
        return if (isRTL) {
            params.leftMargin
        } else {
            params.rightMargin
        }
    }


    /**
     * The description reports the 1-based indicated page and dotNum; the forward and backward
     * actions step the pager and then snap the indicator.
     */
    fun initAccessibility(viewPager: ViewPager2) {
        ClickBinder.bind(this)
            .description {
                ClickBinder.join(
                    context.getString(R.string.tpds_page_control),
                    context.getString(R.string.tpds_page_control_tips, (indicateIndex + 1).toString(), dotNum)
                )
            }
            .onForward {
                scrollForward(viewPager)
            }
            .onBackward {
                scrollBackward(viewPager)
            }
    }

    private fun scrollForward(viewPager: ViewPager2) {
        // Moves one page toward index 0 and does nothing on the first page; passing offset 0 makes
        // scrollIndicator() snap rather than slide.
        if (viewPager.currentItem <= 0) {
            return
        }
        val next = viewPager.currentItem - 1
        viewPager.currentItem = next

        scrollIndicator(next, 0f)
    }

    private fun scrollBackward(viewPager: ViewPager2) {
        val total = viewPager.adapter?.itemCount
        // total is null without an adapter; nothing happens on the last page, and otherwise the
        // pager moves one page toward the end.
        if (total != null && viewPager.adapter != null && viewPager.currentItem != total - 1) {
            val next = viewPager.currentItem + 1
            viewPager.currentItem = next

            scrollIndicator(next, 0f)
        }
    }

    fun initAccessibility(viewPager: ViewPager) {
        ClickBinder.bind(this)
            .description {
                ClickBinder.join(
                    context.getString(R.string.tpds_page_control),
                    context.getString(R.string.tpds_page_control_tips, (indicateIndex + 1).toString(), dotNum)
                )
            }
            .onForward {
                scrollForward(viewPager)
            }
            .onBackward {
                scrollBackward(viewPager)
            }
    }

    private fun scrollForward(viewPager: ViewPager) {
        if (viewPager.currentItem <= 0) {
            return
        }
        val next = viewPager.currentItem - 1
        viewPager.currentItem = next

        scrollIndicator(next, 0f)
    }

    private fun scrollBackward(viewPager: ViewPager) {
        val total = viewPager.adapter?.count
        if (total != null && viewPager.adapter != null && viewPager.currentItem != total - 1) {
            val next = viewPager.currentItem + 1
            viewPager.currentItem = next

            scrollIndicator(next, 0f)
        }
    }

    /**
     * position plus positionOffset gives how far the pager is from the page at position toward
     * position + 1. Margin changes take effect only through requestLayout().
     */
    fun scrollIndicator(position: Int, positionOffset: Float) {
        // Margins are mutated in place and followed by requestLayout(), so calls arriving during a
        // layout pass are dropped.
        if (isInLayout) {
            return
        }
        if (positionOffset == 0f) {
            if (position == indicateIndex) {
                return
            }

            // Restores the previously indicated dot to plain spacing before the enlargement moves.
            setEndMargin(dotsLayoutParams[indicateIndex], 0)
            if (indicateIndex != 0) {
                setStartMargin(dotsLayoutParams[indicateIndex], gap)
            }

            indicateIndex = position
            setStartMargin(indicatorLayoutParams, indicateIndex * (gap + dotWidth))

            when (position) {
                0 -> {
                    setEndMargin(dotsLayoutParams[0], dotWidth shl 1)
                }
                dotsLayoutParams.size - 1 -> {
                    setStartMargin(dotsLayoutParams[position], (dotWidth shl 1) + gap)
                }
                else -> {
                    setStartMargin(dotsLayoutParams[position], dotWidth + gap)
                    setEndMargin(dotsLayoutParams[position], dotWidth)
                }
            }
            requestLayout()
            return
        }

        val old: Int
        val new: Int
        // A swipe that starts beyond the indicated dot, or two or more dots before it, first
        // removes the old enlargement. Otherwise indicateIndex is already position or position +
        // 1, and its margins are overwritten below.
        if (position > indicateIndex) {
            old = position
            new = position + 1

            setEndMargin(dotsLayoutParams[indicateIndex], 0)
            if (indicateIndex != 0) {
                setStartMargin(dotsLayoutParams[indicateIndex], gap)
            }

            indicateIndex = position
        } else if (position + 1 < indicateIndex) {
            old = position
            new = position + 1

            setEndMargin(dotsLayoutParams[indicateIndex], 0)
            // indicateIndex is at least 2 here, so it is never the first dot and always gets the
            // gap back.
            setStartMargin(dotsLayoutParams[indicateIndex], gap)

            indicateIndex = new
        } else {
            old = position
            new = position + 1
        }

        // The 2 * dotWidth enlargement is shared: old keeps 2 * left and new gets 2 * modifyOff,
        // and these always add up to 2 * dotWidth. With dotWidth 10, gap 5 and offset 0.4,
        // modifyOff is 4 and left is 6. A middle old dot then gets start 11 and end 6, and a
        // middle new dot start 9 and end 4.
        val modifyOff = (dotWidth * positionOffset).toInt()
        val left = dotWidth - modifyOff
        if (old == 0) {
            setEndMargin(dotsLayoutParams[old], left shl 1)
        } else if (old == dotsLayoutParams.size - 1) {
            setStartMargin(dotsLayoutParams[old], (left shl 1) + gap)
        } else {
            setStartMargin(dotsLayoutParams[old], left + gap)
            setEndMargin(dotsLayoutParams[old], left)
        }

        if (new == 0) {
            setEndMargin(dotsLayoutParams[new], modifyOff shl 1)
        } else if (new == dotsLayoutParams.size - 1) {
            setStartMargin(dotsLayoutParams[new], (modifyOff shl 1) + gap)
        } else {
            setStartMargin(dotsLayoutParams[new], modifyOff + gap)
            setEndMargin(dotsLayoutParams[new], modifyOff)
        }

        // The indicator slides linearly with the fraction: with gap 5, dotWidth 10, position 1 and
        // offset 0.4, it starts at 15 * 1.4 = 21.
        setStartMargin(indicatorLayoutParams, ((gap + dotWidth) * (position + positionOffset)).toInt())
        requestLayout()
    }
}
