/*
 * Shows an empty-state panel with an icon, a title and an action button, or a loading indicator in
 * their place. The constructor wraps the context in a Material theme overlay, inflates the layout
 * into this ConstraintLayout, reads the styled attributes and passes them through the public
 * setters, so XML and code configure the view the same way. Title and action visibility follow
 * whether their text is empty. setLoading swaps the content views for the indicator and restores
 * them afterward.
 */
package com.jaltatia.design.blank

import accessibility.ClickBinder
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.jaltatia.design.button.TPUnderlineButton
import com.jaltatia.design.indicator.TPLoadingIndicator
import androidx.appcompat.content.res.AppCompatResources
import resources.DefaultAttrs
import resources.DefaultStyles
import resources.Layouts
import app.resources2.ResourceIds
import resources.ViewIds
import com.google.android.material.theme.overlay.MaterialThemeOverlay as ThemeOverlay

open class TPBlankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DefaultAttrs.blankViewStyle,
    defStyleRes: Int = DefaultStyles.blankView,
) : ConstraintLayout(ThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {

    /**
     * Replaced in init by getContext(), which returns the theme-overlay-wrapped context that was
     * handed to the superclass.
     */
    private var themedContext: Context = context
    private val icon: ImageView
    private val titleView: TextView
    private val actionButton: Button
    private val loadingIndicator: TPLoadingIndicator

    /**
     * Returns null whenever the title is hidden, including when its text is empty and during
     * loading, so callers only read text that is on screen.
     */
    val titleText: CharSequence?
        get() = if (titleView.visibility == View.VISIBLE) titleView.text else null

    init {
        themedContext = getContext()
        val view = View.inflate(getContext(), Layouts.blankView, this)

        icon = view.findViewById(ViewIds.blankIcon)
        titleView = view.findViewById(ViewIds.blankTitle)
        actionButton = view.findViewById(ViewIds.blankAction)
        loadingIndicator = view.findViewById(ViewIds.blankLoading)
        // Values resolve from XML first, then from defStyleAttr in the theme, then from
        // defStyleRes. Resource ids default to 0 and texts to null, and the checks below treat
        // both as unset.
        val array = getContext().obtainStyledAttributes(attrs, ResourceIds.blankView, defStyleAttr, defStyleRes)
        val iconRes = array.getResourceId(ResourceIds.blankViewIcon, 0)
        val title = array.getText(ResourceIds.blankViewTitle)
        val titleAppearance = array.getResourceId(ResourceIds.blankViewTitleTextAppearance, 0)
        val titleColor = array.getResourceId(ResourceIds.blankViewTitleTextColor, 0)
        val loadingImageRes = array.getResourceId(ResourceIds.blankViewLoadingImage, 0)
        val loadingText = array.getText(ResourceIds.blankViewLoadingText)
        val loadingMode = array.getInt(ResourceIds.blankViewLoadingMode, 0)
        val loadingLabel = array.getText(ResourceIds.blankViewLoadingLabel)
        val loading = array.getBoolean(ResourceIds.blankViewLoading, false)
        val actionText = array.getText(ResourceIds.blankViewActionText)
        val actionAppearance = array.getResourceId(ResourceIds.blankViewActionTextAppearance, 0)
        val actionColor = array.getResourceId(ResourceIds.blankViewActionTextColor, 0)
        val loadingItems = array.getString(ResourceIds.blankViewLoadingItems)
        val isActionUnderline = array.getBoolean(ResourceIds.blankViewActionUnderline, false)
        val isActionBold = array.getBoolean(ResourceIds.blankViewActionBold, false)
        val isActionDefaultPressable = array.getBoolean(ResourceIds.blankViewActionUnderlineDefault, true)
        // Recycled before any setter runs, which is why every value needed later is first copied
        // into a local.
        array.recycle()
        setActionUnderlined(isActionUnderline)
        setActionBold(isActionBold)
        setActionPressable(isActionDefaultPressable)
        if (iconRes != 0) {
            setIconResource(iconRes)
        }
        if (titleAppearance != 0) {
            // The appearance is applied before the color, so an explicit titleTextColor overrides
            // the color that comes with the text appearance. The action uses the same order below.
            setTitleTextAppearance(titleAppearance)
        }
        if (titleColor != 0) {
            setTitleTextColor(AppCompatResources.getColorStateList(getContext(), titleColor))
        }
        if (title != null) {
            setTitle(title)
        }
        if (actionAppearance != 0) {
            setActionTextAppearance(actionAppearance)
        }
        if (actionColor != 0) {
            setActionTextColor(AppCompatResources.getColorStateList(getContext(), actionColor))
        }
        if (actionText != null) {
            setActionText(actionText)
        }
        // setTitle leaves visibility unchanged, unlike setActionText, so visibility is recomputed
        // here once the texts are set. For example, XML with no title leaves the title GONE.
        setTitleVisible(titleView.text.isNotEmpty())
        setActionVisible(actionButton.text.isNotEmpty())
        if (loadingImageRes != 0) {
            setIndicatorTextRes(loadingImageRes)
        }
        if (loadingText != null) {
            setLoadingText(loadingText)
        }
        if (loadingLabel != null) {
            setIndicatorText(loadingLabel)
        }
        setLoadingTextRes(loadingMode)
        setLoadingDescription(loadingItems)
        // Runs last, so a true loading attribute hides the content views after their visibility
        // was decided above.
        setLoading(loading)
    }

    /**
     * Throws ClassCastException if the inflated action view is not a TPUnderlineButton. The same
     * holds for setActionBold and setActionPressable.
     */
    fun setActionUnderlined(z: Boolean) {
        (actionButton as TPUnderlineButton).setUnderlineEnabled(z)
    }

    fun setActionClickListener(onClickListener: View.OnClickListener?) {
        actionButton.setOnClickListener(onClickListener)
    }

    /**
     * An empty text hides the button and any nonempty text shows it.
     */
    open fun setActionText(text: CharSequence) {
        actionButton.text = text
        setActionVisible(actionButton.text.isNotEmpty())
    }

    fun setActionTextAppearance(style: Int) {
        TextViewCompat.setTextAppearance(actionButton, style)
    }

    open fun setActionTextColor(colorStateList: ColorStateList) {
        actionButton.setTextColor(colorStateList)
    }

    fun setActionVisible(visible: Boolean) {
        actionButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setIconResource(resId: Int) {
        icon.setImageResource(resId)
    }

    /**
     * Visibility is not changed here; call setTitleVisible when the title switches between empty
     * and nonempty.
     */
    open fun setTitle(text: CharSequence) {
        titleView.text = text
    }

    fun setTitleTextAppearance(style: Int) {
        TextViewCompat.setTextAppearance(titleView, style)
    }

    open fun setTitleTextColor(colorStateList: ColorStateList) {
        titleView.setTextColor(colorStateList)
    }

    fun setTitleVisible(visible: Boolean) {
        titleView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setActionBold(z: Boolean) {
        (actionButton as TPUnderlineButton).setBold(z)
    }

    fun setActionPressable(underlineDefault: Boolean) {
        (actionButton as TPUnderlineButton).setUnderlineDefault(underlineDefault)
    }

    /**
     * Turning loading on hides all three content views. Turning it off always shows the icon, even
     * if no icon resource was set, and works out title and action visibility again from their
     * text.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            icon.visibility = View.GONE
            titleView.visibility = View.GONE
            actionButton.visibility = View.GONE
            loadingIndicator.visibility = View.VISIBLE
        } else {
            icon.visibility = View.VISIBLE
            setTitleVisible(titleView.text.isNotEmpty())
            setActionVisible(actionButton.text.isNotEmpty())
            // Move accessibility focus away from the indicator before it is hidden
            if (visibility == View.VISIBLE && loadingIndicator.isAccessibilityFocused) {
                // The title is the preferred focus target, then the action. If both are hidden,
                // focus is not moved.
                if (titleView.visibility == View.VISIBLE) {
                    ClickBinder.focusAccessibility(titleView)
                } else if (actionButton.visibility == View.VISIBLE) {
                    ClickBinder.focusAccessibility(actionButton)
                }
            }
            // Hidden only after the focus hand-off, so the isAccessibilityFocused check above
            // still sees the indicator holding focus.
            loadingIndicator.visibility = View.GONE
        }
    }

    fun setIndicatorText(text: CharSequence?) {
        loadingIndicator.setLabelText(text)
    }

    fun setIndicatorTextRes(resId: Int) {
        loadingIndicator.setImageResourceId(resId)
    }

    open fun setLoadingText(text: CharSequence) {
        loadingIndicator.setContentDescriptionText(text)
    }

    open fun setLoadingTextRes(mode: Int) {
        loadingIndicator.setMode(mode)
    }

    open fun setLoadingDescription(itemsText: String?) {
        loadingIndicator.setItemsText(itemsText)
    }
}
