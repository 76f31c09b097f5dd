/*
 * Shows the strings passed in "array" as a single-choice list, starting on the entry equal to
 * "selected", and returns the chosen string. On confirm, the chosen string is written back into
 * the launching intent's "selected" extra, and that same intent is returned with result code 10.
 * Going back finishes without setting a result. ListDividerDecoration draws the list's separator
 * lines and adds space at the top and bottom of the list.
 */
package com.jaltatia.tpmifi.ui.data_usage

import accessibility.ClickBinder
import app.binding.SelectableListAdapter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.locale.materialedittext.Density
import com.jaltatia.tpmifi.R
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen
import app.util2.LayoutUtils

class SelectOneActivity : BaseActivityWithFullScreen() {
    private var adapter: SelectableListAdapter? = null
    /**
     * Keeps the list so that the adapter's selected position can be turned back into its string on
     * confirm.
     */
    private var items: ArrayList<String>? = null

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onConfirmClick(view: View) {
        // Replaces "selected" only when a row is selected; otherwise the passed value is returned.
        val position = adapter?.selectedPosition?.value
        if (position != null && position in items!!.indices) intent.putExtra("selected", items!![position])
        // Returns the launching intent itself, so every extra it arrived with, including "title"
        // and "array", goes back to the caller.
        setResult(10, getIntent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_one)

        val root = findViewById<View>(R.id.main)
        LayoutUtils.applyInsets(root)

        val nameText = findViewById<TextView>(R.id.title_name)
        nameText.text = intent.getStringExtra("title")

        items = intent.getStringArrayListExtra("array")

        // The "selected" extra is required. indexOf gives -1 when no entry equals it, and that -1
        // is what the adapter receives.
        val selectedItem = intent.getStringExtra("selected")!!
        adapter = SelectableListAdapter(items!!, items!!.indexOf(selectedItem))

        val mRecyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = adapter

        // Sizes are converted from dp to pixels: 16 for the top space, the bottom space and the
        // line inset, and 1 for the line itself.
        mRecyclerView.addItemDecoration(
            ListDividerDecoration(
                topOffset = Density.dp2px(this, 16f).toFloat(),
                dividerHeight = Density.dp2px(this, 1f).toFloat(),
                bottomOffset = Density.dp2px(this, 16f).toFloat(),
                dividerInset = Density.dp2px(this, 16f).toFloat(),
                itemCount = items!!.size
            )
        )

        ClickBinder.of(findViewById<View>(R.id.title_left_icon)).asClickable()
        findViewById<View>(R.id.title_left).setOnClickListener(this::onBackClick)

        findViewById<View>(R.id.title_right).visibility = View.VISIBLE
        findViewById<View>(R.id.title_right_text).setOnClickListener(this::onConfirmClick)
        ClickBinder.of(findViewById<View>(R.id.title_right_text)).asClickable()
    }

    // Draws a line above the first item and below every item, inset on all but the last one.
    class ListDividerDecoration(
        private val topOffset: Float,
        private val dividerHeight: Float,
        private val bottomOffset: Float,
        private val dividerInset: Float,
        private val itemCount: Int
    ) : RecyclerView.ItemDecoration() {
        /**
         * One paint is shared by every divider line.
         */
        private val dividerPaint = Paint()

        init {
            dividerPaint.color = Color.parseColor("#1A000000")
        }

        /**
         * Compares the view against attached children. The first attached row gets the top space,
         * and the row at attached index itemCount - 1 gets the bottom space. With one item, that
         * row matches the first branch, so it gets the top space only.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (view == parent.getChildAt(0)) {
                outRect.set(0, topOffset.toInt(), 0, 0)
            } else if (view == parent.getChildAt(itemCount - 1)) {
                outRect.set(0, 0, 0, bottomOffset.toInt())
            }
        }

        /**
         * getChildAt indexes attached views, so this assumes every item is on screen at once; with
         * fewer than itemCount children, rows that are not attached are skipped.
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // A list with no attached rows draws nothing. Otherwise the first row gets a
            // full-width line at its top and an inset line under it.
            var child: View = parent.getChildAt(0) ?: return
            c.drawRect(
                child.left.toFloat(),
                child.top.toFloat(),
                child.right.toFloat(),
                child.top + dividerHeight,
                dividerPaint
            )
            c.drawRect(
                child.left + dividerInset,
                child.bottom.toFloat(),
                child.right.toFloat(),
                child.bottom + dividerHeight,
                dividerPaint
            )

            val params = child.layoutParams

            // The last row's line runs the full width. Because it is drawn after the first row's
            // inset line, it covers that line when there is a single item.
            val last: View? = parent.getChildAt(itemCount - 1)
            if (last != null) c.drawRect(
                last.left.toFloat(),
                last.bottom.toFloat(),
                last.right.toFloat(),
                last.bottom + dividerHeight,
                dividerPaint
            )

            // Rows between the first and the last get inset lines. For example, with 4 items the
            // loop draws under rows 2 and 1, and with 2 items the range is empty.
            for (i in itemCount - 2 downTo 1) {
                child = parent.getChildAt(i) ?: continue
                c.drawRect(
                    child.left + dividerInset,
                    child.bottom.toFloat(),
                    child.right.toFloat(),
                    child.bottom + dividerHeight,
                    dividerPaint
                )
            }
        }
    }

    companion object
}
