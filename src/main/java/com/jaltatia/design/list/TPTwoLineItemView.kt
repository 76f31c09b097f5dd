/*
 * Builds a selectable list row from the two-line item layout, with three text lines exposed as
 * public properties and filled from TwoLineItemView attributes at construction and through setters
 * later. The lazily created item holder binds the base attributes first. The line views are then
 * found, and each line gets its appearance, text and colors, with the second line's background and
 * style applied after all colors. getDescription merges the parent's text with the non-empty lines
 * and adds an action hint when a widget state requires it.
 */
package com.jaltatia.design.list

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.jaltatia.design.text.TPTextView
import app.ui.selection.ItemViewHolder
import app.ui.selection.SelectableItemView
import com.jaltatia.tpmifi.R
import accessibility.ClickBinder

@Suppress("unused")
open class TPTwoLineItemView(context: Context, set: AttributeSet? = null, defStyleAttr: Int = R.attr.twoLineItemViewStyle, defStyleRes: Int = R.style.Widget_TwoLineItemView) : SelectableItemView(context, set, defStyleAttr, defStyleRes) {
    /**
     * Signature used when the view is inflated from XML; the default style attribute and style
     * fill in unset values.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, set = attrs)

    /**
     * Must stay above init: initializers run in source order, and init reads this Lazy through
     * getItemHolder().
     */
    private val helper: Lazy<ItemViewHolder> = lazy { ItemViewHolder(this, R.layout.view_two_line_item) }
    final override fun getItemHolder(): ItemViewHolder {
        return helper.value
    }

    /**
     * Read-only public references set once in init; the setters below also update visibility, but
     * writing text directly through these references does not.
     */
    val firstLineView : TextView
    val secondLineView : TextView
    val thirdLineView : TextView

    /**
     * Unlike the three-line row, the first line here also collapses with GONE when null or empty.
     */
    fun setFirstLineText(s: String?) {
        firstLineView.text = s
        firstLineView.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setSecondLineText(s: String?) {
        secondLineView.text = s
        secondLineView.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * Each null argument is skipped. Because init calls this after the colors, an appearance that
     * defines a color replaces secondLineTextColor.
     */
    fun setSecondLineStyle(backgroundId: Int?, textAppearanceId: Int?) {
        if (backgroundId != null) (secondLineView as TPTextView).setBackgroundResource(backgroundId)
        if (textAppearanceId != null) (secondLineView as TPTextView).setTextAppearance(context, textAppearanceId)
    }

    fun setThirdLineText(s: String?) {
        thirdLineView.setText(s)
        thirdLineView.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * Public route to the same rule init uses: null arguments keep the current colors, and the
     * view must be a TPTextView.
     */
    fun setThirdLineColors(textColor: ColorStateList?, titleTextColor: ColorStateList?) {
        applyTextColors(thirdLineView as TPTextView, textColor, titleTextColor)
    }

    /**
     * Order is textView (added even if empty), then second, first and third lines when non-empty;
     * with second "Online", first "" and third "2 users", only "Online" and "2 users" follow the
     * textView part.
     */
    override fun getDescription(): String {
        var description = ""
        getTextOrDescription(textView)?.toString()?.let { description = ClickBinder.joinParts(arrayOf("", it), true) }
        getTextOrDescription(secondLineView)?.toString()?.let { if (it.isNotEmpty()) description = ClickBinder.join(arrayOf(description, it)) }
        getTextOrDescription(firstLineView)?.toString()?.let { if (it.isNotEmpty()) description = ClickBinder.join(arrayOf(description, it)) }
        getTextOrDescription(thirdLineView)?.toString()?.let { if (it.isNotEmpty()) description = ClickBinder.join(arrayOf(description, it)) }
        // Hint that the item carries an action widget
        if (loadingIndicator.visibility == View.VISIBLE || checkBox.isClickBlocked || radioButton.isLocked || switchButton.isAnimating) {
            // Appended after every text part whenever any one of the four widget conditions holds.
            description = ClickBinder.join(arrayOf(description, context.getString(R.string.item_has_action)))
        }
        return description
    }

    /**
     * Attribute binding on the holder comes first, then id lookups, then per-line appearance
     * before text and colors.
     */
    init {
        getItemHolder().bindAttributes(set, defStyleAttr, defStyleRes)
        this.firstLineView = findViewById(R.id.first_line)
        this.secondLineView = findViewById(R.id.second_line)
        this.thirdLineView = findViewById(R.id.third_line)

        // Resolved from XML, then the theme's defStyleAttr, then defStyleRes; recycled right after
        // the final read.
        val ta = context.obtainStyledAttributes(set, R.styleable.TwoLineItemView, defStyleAttr, defStyleRes)
        val firstLineText = ta.getString(R.styleable.TwoLineItemView_firstLineText)
        val firstLineColor = ta.getColorStateList(R.styleable.TwoLineItemView_firstLineTextColor)
        val firstLineTitleColor = ta.getColorStateList(R.styleable.TwoLineItemView_firstLineTitleColor)
        // 0 means no appearance, and only positive ids are applied.
        val firstLineAppearance = ta.getResourceId(R.styleable.TwoLineItemView_firstLineTextAppearance, 0)
        val secondLineText = ta.getString(R.styleable.TwoLineItemView_secondLineText)
        val secondLineColor = ta.getColorStateList(R.styleable.TwoLineItemView_secondLineTextColor)
        val secondLineTitleColor = ta.getColorStateList(R.styleable.TwoLineItemView_secondLineTitleColor)
        val secondLineAppearance = ta.getResourceId(R.styleable.TwoLineItemView_secondLineTextAppearance, 0)
        // -1 means unset; it is mapped to null before setSecondLineStyle, so the
        // property is skipped there.
        val secondLineBackground = ta.getResourceId(R.styleable.TwoLineItemView_secondLineBackground, -1)
        val secondLineTextAppearance = ta.getResourceId(R.styleable.TwoLineItemView_secondLineStyle, -1)
        val thirdLineText = ta.getString(R.styleable.TwoLineItemView_thirdLineText)
        val thirdLineColor = ta.getColorStateList(R.styleable.TwoLineItemView_thirdLineTextColor)
        val thirdLineTitleColor = ta.getColorStateList(R.styleable.TwoLineItemView_thirdLineTitleColor)
        val thirdLineAppearance = ta.getResourceId(R.styleable.TwoLineItemView_thirdLineTextAppearance, 0)
        ta.recycle()

        if (firstLineAppearance > 0) TextViewCompat.setTextAppearance(firstLineView, firstLineAppearance)
        // Routed through the setter, so an unset first line starts hidden.
        setFirstLineText(firstLineText)
        if (secondLineAppearance > 0) TextViewCompat.setTextAppearance(secondLineView, secondLineAppearance)
        setSecondLineText(secondLineText)
        if (thirdLineAppearance > 0) TextViewCompat.setTextAppearance(thirdLineView, thirdLineAppearance)
        setThirdLineText(thirdLineText)
        // Colors come after appearances so explicit colors win; null colors leave the appearance's
        // values.
        applyTextColors(thirdLineView as TPTextView, thirdLineColor, thirdLineTitleColor)
        applyTextColors(firstLineView as TPTextView, firstLineColor, firstLineTitleColor)
        applyTextColors(secondLineView as TPTextView, secondLineColor, secondLineTitleColor)
        // takeIf maps the -1 sentinel to null so unset values are skipped.
        setSecondLineStyle(secondLineBackground.takeIf { it != -1 }, secondLineTextAppearance.takeIf { it != -1 })
    }

    /**
     * Text color and title color (the secondary text color) are each applied only when non-null.
     */
    private fun applyTextColors(textView: TPTextView, textColor: ColorStateList?, titleTextColor: ColorStateList?) {
        if (textColor != null) textView.setTextColor(textColor)
        if (titleTextColor != null) textView.setSecondaryTextColor(titleTextColor)
    }
}
