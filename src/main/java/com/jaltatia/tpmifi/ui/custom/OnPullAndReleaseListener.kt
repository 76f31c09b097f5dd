/*
 * Watches a RecyclerView for the user dragging past its bottom end and reports it to subclasses
 * through the open hooks pullingUp and released. onScrolled keeps the first RecyclerView it sees
 * and marks the pull-up state once the list can no longer scroll down. It then sums the upward
 * drag in pullDownOffset. Going past 50 calls cancel, and dropping back to 50 or less calls
 * pullingUp again. onScrollStateChanged calls released when the scroll state changes while the
 * drag is under 50. When footerViewInRecyclerView is true, it also hides the scroll bars while the
 * last adapter item is visible.
 */
package com.jaltatia.tpmifi.ui.custom

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class OnPullAndReleaseListener @JvmOverloads constructor(private val footerViewInRecyclerView: Boolean = true) :
    RecyclerView.OnScrollListener() {
    /**
     * Set once the bottom is reached; only the release path in onScrollStateChanged or reset
     * clears it.
     */
    private var isPulledUp = false
    private var recyclerView: RecyclerView? = null
    /**
     * Saved by pullingUp before it switches the mode, and put back by cancel and released.
     */
    private var originalOverScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
    private var isVerticalScrollBarStateModified = false
    private var isHorizontalScrollBarStateModified = false
    /**
     * Grows by minus dy and never drops below zero; for example, dy values of -30 then -25 give
     * 55, which is past the 50 limit.
     */
    private var pullDownOffset = 0
    private val pullDownMaxOffset = 50
    /**
     * Makes cancel and pullingUp run once per crossing of the limit instead of on every scroll
     * event.
     */
    private var overPullDownOffset = false
    open fun cancel() {
        if (recyclerView == null || recyclerView!!.overScrollMode != originalOverScrollMode) {
            recyclerView?.overScrollMode = originalOverScrollMode
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // An offset of 20 triggers released and clears the drag; an offset of 60 leaves the
        // pulled-up state as it is.
        if (isPulledUp && pullDownOffset < pullDownMaxOffset) {
            isPulledUp = false
            pullDownOffset = 0
            released()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Until the first scroll this is null; pullingUp then saves OVER_SCROLL_ALWAYS as the
        // original mode and changes nothing on screen.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView
        }

        // canScrollVertically(1) is false when no content is left below the viewport.
        if (!isPulledUp && !recyclerView.canScrollVertically(1)) {
            isPulledUp = true
            pullingUp()
        }

        if (isPulledUp) {
            // Scrolling toward the top gives a negative dy, so the offset grows as the user keeps
            // dragging up.
            pullDownOffset -= dy
            if (pullDownOffset < 0) pullDownOffset = 0
            if (!overPullDownOffset && pullDownOffset > pullDownMaxOffset) {
                cancel()
                overPullDownOffset = true
            } else if (overPullDownOffset && pullDownOffset <= pullDownMaxOffset) {
                pullingUp()
                overPullDownOffset = false
            }
        }

        // When footer view at the end of RecyclerView.
        // Hide the vertical and horizontal scroll bar.
        if (footerViewInRecyclerView) {
            // Requires a LinearLayoutManager (or a subclass) and an adapter; otherwise the cast or
            // the not-null assertion throws.
            if ((recyclerView.layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
                if (recyclerView.isVerticalScrollBarEnabled) {
                    // Records that this listener turned the bar off, so the branch below
                    // re-enables only bars it disabled itself.
                    isVerticalScrollBarStateModified = true
                    recyclerView.isVerticalScrollBarEnabled = false
                }
                if (recyclerView.isHorizontalScrollBarEnabled) {
                    isHorizontalScrollBarStateModified = true
                    recyclerView.isHorizontalScrollBarEnabled = false
                }
            } else if ((recyclerView.layoutManager as LinearLayoutManager?)!!
                    .findLastVisibleItemPosition() != recyclerView.adapter!!.itemCount - 1
            ) { // Not at the end of RecyclerView.
                // Adjust the state of the vertical and horizontal scroll bar.
                if (isVerticalScrollBarStateModified) {
                    isVerticalScrollBarStateModified = false
                    recyclerView.isVerticalScrollBarEnabled = true
                }
                if (isHorizontalScrollBarStateModified) {
                    isHorizontalScrollBarStateModified = false
                    recyclerView.isHorizontalScrollBarEnabled = true
                }
            }
        }
    }

    open fun pullingUp() {
        // The mode is saved only when it differs from IF_CONTENT_SCROLLS, so a repeated call does
        // not overwrite the saved original with the mode this method sets.
        if (recyclerView == null || recyclerView!!.overScrollMode != View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            originalOverScrollMode = recyclerView?.overScrollMode ?: View.OVER_SCROLL_ALWAYS
            recyclerView?.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }
    }

    open fun released() {
        if (recyclerView == null || recyclerView!!.overScrollMode != originalOverScrollMode) {
            recyclerView?.overScrollMode = originalOverScrollMode
        }

        // Restore the state of the vertical and horizontal scroll bar.
        if (footerViewInRecyclerView) {
            if (recyclerView == null || isVerticalScrollBarStateModified != recyclerView!!.isVerticalScrollBarEnabled) {
                recyclerView?.isVerticalScrollBarEnabled = isVerticalScrollBarStateModified
            }
            if (recyclerView == null || isHorizontalScrollBarStateModified != recyclerView!!.isHorizontalScrollBarEnabled) {
                recyclerView?.isHorizontalScrollBarEnabled = isHorizontalScrollBarStateModified
            }
        }
    }

    /**
     * Clears only the pull-up flag; pullDownOffset and overPullDownOffset keep their values.
     */
    open fun reset() {
        isPulledUp = false
    }
}
