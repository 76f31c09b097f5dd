/*
 * Shows a button label that is swapped for a loading indicator, optionally with a loading label,
 * and blocks input while loading. Init inflates the child layout, reads the button's attributes
 * plus the indicator's own style, and installs an accessibility description provider. setLoading
 * switches between the default and the loading presentation, toggles clickability and the enabled
 * state, and schedules a spoken announcement. Every click listener is wrapped so that a click
 * first enters loading, which lasts until the caller invokes setLoading(false).
 */
package com.jaltatia.design.button

import accessibility.ClickBinder
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import button.ButtonView
import com.jaltatia.design.indicator.TPLoadingIndicator
import resources.DefaultStrings
import resources.DefaultStyles
import resources.Layouts
import app.resources2.ResourceIds
import resources.ViewIds

open class TPIndeterminateProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = defaultStyle,
) : ButtonView(context, attrs, defStyleAttr, if (defStyleRes == 0) defaultStyle else defStyleRes) {

    private var themedContext: Context = context
    private val loadingIndicator: TPLoadingIndicator
    private val textView: TextView
    private var indicatorMarginEnd = 0
    private var defaultTextRes = 0
    /**
     * defaultText and defaultTextRes are read from one attribute, and so are loadingText and
     * textRes. In setButtonText the text wins, and the id is only used when getText returned null.
     */
    private var defaultText: CharSequence? = null
    private var textRes = 0
    private var loadingText: CharSequence? = null
    private var textResOverride: Int? = null
    private var textOverride: CharSequence? = null
    private var loading: Boolean = false

    val isLoading: Boolean
        get() = loading

    val text: CharSequence?
        get() = textView.text

    init {
        themedContext = getContext()
        View.inflate(getContext(), Layouts.indeterminateProgressButton, this)
        loadingIndicator = findViewById(ViewIds.progressIndicator)
        textView = findViewById(ViewIds.progressText)

        val array = getContext().obtainStyledAttributes(
            attrs, ResourceIds.progressButton, defStyleAttr,
            if (defStyleRes == 0) defaultStyle else defStyleRes
        )
        indicatorMarginEnd = array.getDimensionPixelOffset(ResourceIds.progressButtonIndicatorMarginEnd, 0)
        defaultTextRes = array.getResourceId(ResourceIds.progressButtonText, 0)
        defaultText = array.getText(ResourceIds.progressButtonText)
        textRes = array.getResourceId(ResourceIds.progressButtonLoadingText, 0)
        loadingText = array.getText(ResourceIds.progressButtonLoadingText)
        // Never null after this line, because getResourceId defaults to 0.
        textResOverride = array.getResourceId(ResourceIds.progressButtonLoadingDescription, 0)
        textOverride = array.getText(ResourceIds.progressButtonLoadingDescription)
        val buttonTextColor = array.getColorStateList(ResourceIds.progressButtonTextColor)
        val defaultTextAppearance = array.getResourceId(ResourceIds.progressButtonTextAppearance, 0)
        val indicatorResId = array.getResourceId(ResourceIds.progressButtonIndicatorImage, 0)
        val indicatorIconTintRes = array.getResourceId(ResourceIds.progressButtonIndicatorTint, 0)
        val loadingIndicatorStyle = array.getResourceId(ResourceIds.progressButtonIndicatorStyle, DefaultStyles.loadingIndicator)
        array.recycle()

        val layoutParams = loadingIndicator.layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).setMarginEnd(indicatorMarginEnd)

        setButtonText(defaultText, defaultTextRes)

        if (defaultTextAppearance > 0) {
            TextViewCompat.setTextAppearance(textView, defaultTextAppearance)
        }
        buttonTextColor?.let { setTextColorWithIndicator(it) }

        if (indicatorResId != 0) {
            loadingIndicator.setImageResourceId(indicatorResId)
        }

        if (indicatorIconTintRes != 0) {
            loadingIndicator.setIconTintRes(indicatorIconTintRes)
        }

        // The indicator's mode and items are read from its own styleable, resolved against the
        // loadingIndicatorStyle read above.
        val styleArray = getContext().obtainStyledAttributes(attrs, ResourceIds.loadingIndicator, 0, loadingIndicatorStyle)
        val itemsText = styleArray.getString(ResourceIds.loadingIndicatorItems)
        val mode = styleArray.getInt(ResourceIds.loadingIndicatorMode, 0)
        styleArray.recycle()
        loadingIndicator.setItemsText(itemsText)
        loadingIndicator.setMode(mode)

        isClickable = true

        installAccessibilityLabel()
    }

    // Announces the loading state once the indicator has been shown
    private fun scheduleAnnouncement() {
        // Every setLoading(true) posts another announcement. It runs 500 ms later, even if loading
        // has ended by then.
        loadingIndicator.postDelayed({
            loadingIndicator.announceForAccessibility(ClickBinder.joinText(arrayOf(resolveText())))
        }, 500L)
    }

    /**
     * Order of precedence: textRes, loadingText, the description resource, a nonempty description
     * text, then the default loading string. For example, with only a description text of "Saving"
     * set, the result is "Saving".
     */
    private fun resolveText(): String {
        return when {
            textRes != 0 -> themedContext.getString(textRes)
            loadingText != null -> loadingText.toString()
            textResOverride != null && textResOverride != 0 -> themedContext.getString(textResOverride!!)
            textOverride != null && textOverride!!.isNotEmpty() -> textOverride.toString()
            else -> themedContext.getString(DefaultStrings.loading)
        }
    }

    private fun installAccessibilityLabel() {
        // While the label is visible, a nonempty contentDescription replaces the shown text. While
        // it is hidden, which means loading with no loading text, the phrase from resolveText is
        // used.
        ClickBinder.forView(this).setDescriptionProvider {
            if (textView.visibility == View.VISIBLE) {
                if (contentDescription.isNullOrEmpty()) {
                    text.toString()
                } else {
                    contentDescription.toString()
                }
            } else {
                resolveText()
            }
        }
    }

    /**
     * A null text with a 0 id leaves the current text unchanged.
     */
    protected open fun setButtonText(text: CharSequence?, @StringRes resId: Int) {
        when {
            text != null -> textView.text = text
            resId != 0 -> textView.setText(resId)
        }
    }

    open fun setTextColorWithIndicator(colorStateList: ColorStateList) {
        textView.setTextColor(colorStateList)
        loadingIndicator.setLabelTextColor(colorStateList)
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (loading) {
            loadingIndicator.visibility = View.VISIBLE
            val layoutParams = loadingIndicator.layoutParams as ConstraintLayout.LayoutParams
            // With no loading text source, the indicator shows alone: its end margin drops to 0
            // and the label is GONE.
            if ((textRes == 0 && loadingText == null)) {
                layoutParams.setMarginEnd(0)
                textView.visibility = View.GONE
            } else {
                layoutParams.setMarginEnd(indicatorMarginEnd)
                textView.visibility = View.VISIBLE
                setButtonText(loadingText, textRes)
            }
            loadingIndicator.layoutParams = layoutParams
            scheduleAnnouncement()
        } else {
            loadingIndicator.visibility = View.GONE
            textView.visibility = View.VISIBLE
            setButtonText(defaultText, defaultTextRes)
        }
        // Goes through the setEnabled override, so both children are disabled as well.
        isClickable = !loading
        isEnabled = !loading
    }

    override fun setContentDescription(text: CharSequence?) {
        super.setContentDescription(text)
        installAccessibilityLabel()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView.isEnabled = enabled
        loadingIndicator.isEnabled = enabled
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Passing null still installs the wrapper, so a click enters loading even with no
        // listener. The listener already sees isLoading as true.
        super.setOnClickListener { v ->
            setLoading(true)
            listener?.onClick(v)
        }
    }

    companion object {
        private val defaultStyle = DefaultStyles.indeterminateProgressButton
    }
}
