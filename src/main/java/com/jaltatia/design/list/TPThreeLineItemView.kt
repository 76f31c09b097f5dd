/*
 * Builds a selectable list row from the three-line item layout, with four text lines filled from
 * XML style attributes at construction and through setters afterwards. The init block first has
 * the lazily created item holder bind the base attributes. It then looks up the line views, reads
 * the ThreeLineItemView attributes and applies each line's appearance, text and colors, with the
 * second line's background and style applied last. getDescription joins the parent's text with the
 * non-empty lines into one string and appends an action hint when a widget state calls for it.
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

open class TPThreeLineItemView(context: Context, set: AttributeSet? = null, defStyleAttr: Int = R.attr.threeLineItemViewStyle, defStyleRes: Int = R.style.Widget_ThreeLineItemView) : SelectableItemView(context, set, defStyleAttr, defStyleRes) {
    /**
     * Two-argument form matches the signature the layout inflater uses for views declared in XML,
     * and falls back to the default theme attribute and widget style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, set = attrs)

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order; placed below init, the Lazy would still be null when init calls
     * getItemHolder().
     */
    private val helper: Lazy<ItemViewHolder> = lazy { ItemViewHolder(this, R.layout.view_three_line_item) }
    final override fun getItemHolder(): ItemViewHolder {
        return helper.value
    }

    /**
     * Assigned once in init from the layout's ids; init casts all four to TPTextView, so each must
     * be one or construction throws ClassCastException.
     */
    private val firstLine: TextView
    private val secondLine: TextView
    private val thirdLine: TextView
    private val fourthLine: TextView

    fun setSecondLineText(s: String?) {
        secondLine.text = s
        // Null or empty text hides the line with GONE so it takes no space; any other text shows
        // it.
        secondLine.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setSecondLineStyle(backgroundId: Int?, textAppearanceId: Int?) {
        // A null argument leaves that property untouched; init turns the -1 sentinel into null
        // before calling here.
        if (backgroundId != null) (secondLine as TPTextView).setBackgroundResource(backgroundId)
        if (textAppearanceId != null) (secondLine as TPTextView).setTextAppearance(context, textAppearanceId)
    }

    /**
     * Same hide-on-empty rule as the second line; the first and fourth lines have no such setter
     * and stay visible when their text is null.
     */
    fun setThirdLineText(s: String?) {
        thirdLine.setText(s)
        thirdLine.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * Parts are joined in the order textView, second, first, fourth, third; the textView part is
     * added even when empty, but each line is added only when non-empty. With second "3 GB", an
     * empty first line and third "Left", the lines add "3 GB" then "Left".
     */
    override fun getDescription(): String {
        var description = ""
        getTextOrDescription(textView)?.toString()?.let { description = ClickBinder.joinParts(arrayOf("", it), true) }
        getTextOrDescription(secondLine)?.toString()?.let { if (it.isNotEmpty()) description = ClickBinder.join(arrayOf(description, it)) }
        getTextOrDescription(firstLine)?.toString()?.let { if (it.isNotEmpty()) description = ClickBinder.join(arrayOf(description, it)) }
        getTextOrDescription(fourthLine)?.toString()?.let { if (it.isNotEmpty()) description = ClickBinder.join(arrayOf(description, it)) }
        getTextOrDescription(thirdLine)?.toString()?.let { if (it.isNotEmpty()) description = ClickBinder.join(arrayOf(description, it)) }
        // Hint that the item carries an action widget
        if (loadingIndicator.visibility == View.VISIBLE || checkBox.isClickBlocked || radioButton.isLocked || switchButton.isAnimating) {
            // Any one of the four widget states is enough to append the hint, and it always comes
            // after all text.
            description = ClickBinder.join(arrayOf(description, context.getString(R.string.item_has_action)))
        }
        return description
    }

    /**
     * The holder binds attributes before the line ids are looked up, and each appearance is
     * applied before that line's text and colors, so explicit colors override any color the
     * appearance sets.
     */
    init {
        getItemHolder().bindAttributes(set, defStyleAttr, defStyleRes)
        this.firstLine = findViewById(R.id.first_line)
        this.secondLine = findViewById(R.id.second_line)
        this.thirdLine = findViewById(R.id.third_line)
        this.fourthLine = findViewById(R.id.fourth_line)

        // Values resolve from the XML attributes, then the theme's defStyleAttr, then defStyleRes;
        // the array is recycled only after the last read.
        val ta = context.obtainStyledAttributes(set, R.styleable.ThreeLineItemView, defStyleAttr, defStyleRes)
        val firstLineText = ta.getString(R.styleable.ThreeLineItemView_firstLineText)
        val firstLineColor = ta.getColorStateList(R.styleable.ThreeLineItemView_firstLineTextColor)
        val firstLineTitleColor = ta.getColorStateList(R.styleable.ThreeLineItemView_firstLineTitleColor)
        // 0 is the "no appearance" default; only positive ids are applied below.
        val firstLineAppearance = ta.getResourceId(R.styleable.ThreeLineItemView_firstLineTextAppearance, 0)
        val secondLineText = ta.getString(R.styleable.ThreeLineItemView_secondLineText)
        val secondLineColor = ta.getColorStateList(R.styleable.ThreeLineItemView_secondLineTextColor)
        val secondLineTitleColor = ta.getColorStateList(R.styleable.ThreeLineItemView_secondLineTitleColor)
        val secondLineAppearance = ta.getResourceId(R.styleable.ThreeLineItemView_secondLineTextAppearance, 0)
        // -1 marks an unset attribute here; it is turned into null before setSecondLineStyle,
        // which skips null.
        val secondLineBackground = ta.getResourceId(R.styleable.ThreeLineItemView_secondLineBackground, -1)
        val secondLineTextAppearance = ta.getResourceId(R.styleable.ThreeLineItemView_secondLineStyle, -1)
        val thirdLineText = ta.getString(R.styleable.ThreeLineItemView_thirdLineText)
        val thirdLineColor = ta.getColorStateList(R.styleable.ThreeLineItemView_thirdLineTextColor)
        val thirdLineTitleColor = ta.getColorStateList(R.styleable.ThreeLineItemView_thirdLineTitleColor)
        val thirdLineAppearance = ta.getResourceId(R.styleable.ThreeLineItemView_thirdLineTextAppearance, 0)
        val fourthLineText = ta.getString(R.styleable.ThreeLineItemView_fourthLineText)
        val fourthLineColor = ta.getColorStateList(R.styleable.ThreeLineItemView_fourthLineTextColor)
        val fourthLineTitleColor = ta.getColorStateList(R.styleable.ThreeLineItemView_fourthLineTitleColor)
        val fourthLineAppearance = ta.getResourceId(R.styleable.ThreeLineItemView_fourthLineTextAppearance, 0)
        ta.recycle()

        if (firstLineAppearance > 0) TextViewCompat.setTextAppearance(firstLine, firstLineAppearance)
        // Set directly, so a null first line stays visible.
        firstLine.text = firstLineText
        if (secondLineAppearance > 0) TextViewCompat.setTextAppearance(secondLine, secondLineAppearance)
        setSecondLineText(secondLineText)
        if (thirdLineAppearance > 0) TextViewCompat.setTextAppearance(thirdLine, thirdLineAppearance)
        setThirdLineText(thirdLineText)
        if (fourthLineAppearance > 0) TextViewCompat.setTextAppearance(fourthLine, fourthLineAppearance)
        fourthLine.text = fourthLineText
        // A null color is skipped, leaving whatever the appearance set.
        applyTextColors(thirdLine as TPTextView, thirdLineColor, thirdLineTitleColor)
        applyTextColors(firstLine as TPTextView, firstLineColor, firstLineTitleColor)
        applyTextColors(fourthLine as TPTextView, fourthLineColor, fourthLineTitleColor)
        applyTextColors(secondLine as TPTextView, secondLineColor, secondLineTitleColor)
        // Runs last, so a style given here can replace the second line's colors applied just above
        // if it defines its own.
        setSecondLineStyle(secondLineBackground.takeIf { it != -1 }, secondLineTextAppearance.takeIf { it != -1 })
    }

    /**
     * The title color goes to the TPTextView's secondary text color; each argument is applied only
     * when non-null.
     */
    private fun applyTextColors(
            textView: TPTextView,
            textColor: ColorStateList?,
            titleTextColor: ColorStateList?
    ) {
        if (textColor != null) textView.setTextColor(textColor)
        if (titleTextColor != null) textView.setSecondaryTextColor(titleTextColor)
    }
}
