/*
 * Builds a toolbar-style ConstraintLayout with a title and a start and an end button, each button
 * with a loading indicator laid over it. The init block reads styled attributes, creates the child
 * views, adds them with constraints, and schedules a one-time title re-layout after the first
 * layout pass. Setters change a button's icon, text or visibility and then recompute the title's
 * layout params. The title is placed by titleMode together with widths measured in
 * updateTitleWidth. Accessibility importance and font-scale hints are refreshed after these
 * changes so they match the current text and enabled state.
 */
package com.jaltatia.design.topbar

import accessibility.AccessibilityHelper
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.widget.TextViewCompat
import app.resources2.Attrs
import app.resources2.Dimens
import app.resources2.Ids
import app.resources2.Styleables
import app.resources2.Styles
import com.google.android.material.button.MaterialButton
import com.google.android.material.internal.ViewUtils
import com.jaltatia.design.indicator.TPLoadingIndicator
import androidx.appcompat.content.res.AppCompatResources
import fonthint.FontScaleHint
import fontscale.FontScaleHelper
import tabTypes.StyleAttrs
import theme.ThemeOverlayWrapper
import widget.TitleTextView

/**
 * Custom top bar view. A defStyleRes of 0 is replaced by the companion's default style, both for
 * the wrapped context and for the superclass, so passing 0 still applies the bar's default look.
 */
@SuppressLint("RestrictedApi")
open class TPTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Attrs.topBarStyle,
    defStyleRes: Int = defaultStyleRes
) : ConstraintLayout(ThemeOverlayWrapper.wrap(context, attrs, defStyleAttr, if (defStyleRes == 0) defaultStyleRes else defStyleRes), attrs, defStyleAttr, if (defStyleRes == 0) defaultStyleRes else defStyleRes) {
    /**
     * Starts as the constructor argument but is reassigned in init to getContext(), the wrapped
     * context, so later resource and style lookups go through it.
     */
    private var mContext = context
    /**
     * Only setTitleMode changes this. titleLayoutParams and the icon-visibility helpers read it to
     * choose constraints and padding.
     */
    private var titleMode = TitleMode.TITLE_CENTER
    /**
     * Holds per-view hint settings. Attributes are loaded at the start of init, and
     * updateFontScaleText reads them.
     */
    private val fontScaleHelper = FontScaleHelper(this)

    lateinit var titleView: TextView
        private set
    lateinit var startButton: MaterialButton
        private set
    private lateinit var startLoadingIndicator: TPLoadingIndicator
    lateinit var endButton: MaterialButton
        private set
    private lateinit var endLoadingIndicator: TPLoadingIndicator

    /**
     * Read-only alias of titleView for subclasses. setupAccessibility reads the title's text and
     * description through it.
     */
    protected val titleTextView: TextView
        get() = titleView

    enum class TitleMode {
        TITLE_CENTER,
        TITLE_START
    }

    /**
     * Single-method callback. setStartClickListener wraps it in a View click listener, so a second
     * call replaces the first listener.
     */
    interface OnStartClickListener {
        fun onClick()
    }

    fun setStartClickListener(listener: OnStartClickListener) {
        startButton.setOnClickListener { listener.onClick() }
    }

    /**
     * The resource id is resolved with the wrapped context before being delegated.
     */
    fun setStartContentDescriptionRes(stringRes: Int) {
        setStartContentDescription(mContext.getString(stringRes))
    }

    /**
     * Accessibility importance is recomputed because a non-empty description keeps even a
     * disabled, text-less button announced.
     */
    fun setStartContentDescription(description: String?) {
        startButton.contentDescription = description
        updateAccessibilityImportance(startButton)
    }

    fun setStartButtonEnabled(enabled: Boolean) {
        startButton.isEnabled = enabled
        updateAccessibilityImportance(startButton)
    }

    /**
     * Resolves the drawable through AppCompatResources and then follows the same path as
     * setStartIcon.
     */
    open fun setStartIconRes(iconRes: Int) {
        setStartIcon(AppCompatResources.getDrawable(mContext, iconRes))
    }

    /**
     * The icon is rasterized through toBitmapDrawable. Visibility depends on whether the argument
     * was null, not on whether the conversion succeeded. A non-null drawable clears the button's
     * text and shows it, and null hides the button. Hints are refreshed afterwards because the
     * text may have been cleared.
     */
    open fun setStartIcon(drawable: Drawable?) {
        startButton.setIcon(toBitmapDrawable(drawable))
        setStartTextVisible(drawable != null)
        updateFontScaleText()
    }

    /**
     * A resource id of 0 clears the tint by passing null, instead of trying to resolve a color.
     */
    open fun setStartIconTintRes(colorRes: Int) {
        setStartIconTintList(if (colorRes == 0) null else AppCompatResources.getColorStateList(mContext, colorRes))
    }

    open fun setStartIconTintList(tintList: ColorStateList?) {
        startButton.setIconTint(tintList)
    }

    /**
     * End-side counterpart of OnStartClickListener, wrapped the same way by setEndClickListener.
     */
    interface OnEndClickListener {
        fun onClick()
    }

    fun setEndClickListener(listener: OnEndClickListener) {
        endButton.setOnClickListener { listener.onClick() }
    }

    fun setEndContentDescriptionRes(stringRes: Int) {
        setEndContentDescription(mContext.getString(stringRes))
    }

    /**
     * Same importance rule as the start side: a description keeps the button important for
     * accessibility even when it is disabled and has no text.
     */
    fun setEndContentDescription(description: String?) {
        endButton.contentDescription = description
        updateAccessibilityImportance(endButton)
    }

    fun setEndButtonEnabled(enabled: Boolean) {
        endButton.isEnabled = enabled
        updateAccessibilityImportance(endButton)
    }

    open fun setEndIconRes(iconRes: Int) {
        setEndIcon(AppCompatResources.getDrawable(mContext, iconRes))
    }

    /**
     * Mirrors setStartIcon. A non-null drawable clears the end text and shows the button, and null
     * hides it. The title layout is recomputed through setEndTextVisible.
     */
    open fun setEndIcon(drawable: Drawable?) {
        endButton.setIcon(toBitmapDrawable(drawable))
        setEndTextVisible(drawable != null)
        updateFontScaleText()
    }

    /**
     * A resource id of 0 means no tint.
     */
    open fun setEndIconTintRes(colorRes: Int) {
        setEndIconTintList(if (colorRes == 0) null else AppCompatResources.getColorStateList(mContext, colorRes))
    }

    open fun setEndIconTintList(tintList: ColorStateList?) {
        endButton.setIconTint(tintList)
    }

    /**
     * Both indicators share the same description text, so a single call covers either side.
     */
    fun setLoadingText(text: CharSequence?) {
        startLoadingIndicator.setContentDescriptionText(text)
        endLoadingIndicator.setContentDescriptionText(text)
    }

    /**
     * Order matters here. The buttons and indicators must exist before addChildViews assigns ids
     * and constraints, and the title is added last because its constraints refer to both button
     * ids.
     */
    init {
        // Switches to the themed context passed to the superclass, so every later attribute and
        // drawable lookup resolves against the wrapped theme.
        mContext = getContext()
        fontScaleHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)

        val typedArray = mContext.obtainStyledAttributes(attrs, Styleables.TPTopBar, defStyleAttr, defStyleRes)
        // Defaults to true when the attribute is absent. The same value is applied to both
        // buttons.
        val startAllCaps = typedArray.getBoolean(Styleables.TPTopBar_buttonAllCaps, true)
        titleView = createTitleView(
            typedArray.getString(Styleables.TPTopBar_titleText),
            typedArray.getResourceId(Styleables.TPTopBar_titleTextAppearance, 0),
            typedArray.getColorStateList(Styleables.TPTopBar_titleTextColor)
        )
        // -1 marks a missing icon attribute. Only a real id is resolved into a drawable, and
        // otherwise createButton receives null and treats the button as text-only.
        val startIconResId = typedArray.getResourceId(Styleables.TPTopBar_startIcon, -1)
        // parseTintMode turns the raw enum int into a PorterDuff mode and falls back to SRC_IN for
        // -1. The end button always uses SRC_IN instead.
        val startResId = typedArray.getInt(Styleables.TPTopBar_startIconTintMode, -1)
        // The start button passes its horizontal padding in the first slot and the end button in
        // the second. Because createButton takes the larger of the two, both end up with the same
        // padding.
        startButton = createButton(
            if (startIconResId != -1) AppCompatResources.getDrawable(getContext(), startIconResId) else null,
            typedArray.getColorStateList(Styleables.TPTopBar_startIconTint),
            ViewUtils.parseTintMode(startResId, PorterDuff.Mode.SRC_IN),
            typedArray.getString(Styleables.TPTopBar_startText),
            typedArray.getResourceId(Styleables.TPTopBar_startTextAppearance, 0),
            typedArray.getColorStateList(Styleables.TPTopBar_startTextColor),
            resources.getDimensionPixelSize(Dimens.topBarTextButtonPadding),
            0
        )
        startButton.setAllCaps(startAllCaps)

        startLoadingIndicator = TPLoadingIndicator(getContext())
        // Equal padding on all four sides of the indicator, read from one dimension.
        val startTextPadding = resources.getDimensionPixelSize(Dimens.topBarLoadingPadding)
        startLoadingIndicator.setPadding(startTextPadding, startTextPadding, startTextPadding, startTextPadding)

        val endIconResId = typedArray.getResourceId(Styleables.TPTopBar_endIcon, -1)
        endButton = createButton(
            if (endIconResId != -1) AppCompatResources.getDrawable(getContext(), endIconResId) else null,
            typedArray.getColorStateList(Styleables.TPTopBar_endIconTint),
            PorterDuff.Mode.SRC_IN,
            typedArray.getString(Styleables.TPTopBar_endText),
            typedArray.getResourceId(Styleables.TPTopBar_endTextAppearance, 0),
            typedArray.getColorStateList(Styleables.TPTopBar_endTextColor),
            0,
            resources.getDimensionPixelSize(Dimens.topBarTextButtonPadding)
        )
        endButton.setAllCaps(startAllCaps)

        endLoadingIndicator = TPLoadingIndicator(getContext())
        val endTextPadding = resources.getDimensionPixelSize(Dimens.topBarLoadingPadding)
        endLoadingIndicator.setPadding(endTextPadding, endTextPadding, endTextPadding, endTextPadding)

        // Falls back to the default indicator style when the bar's style names none. The
        // attributes are then read with defStyleAttr 0, so values set in the layout XML override
        // that style.
        val styleId = typedArray.getResourceId(Styleables.TPTopBar_loadingIndicatorStyle, Styles.loadingIndicatorDefault)
        val indicatorArray = getContext().obtainStyledAttributes(attrs, Styleables.TPLoadingIndicator, 0, styleId)
        val loadingText = indicatorArray.getString(Styleables.TPLoadingIndicator_itemsText)
        val mode = indicatorArray.getInt(Styleables.TPLoadingIndicator_mode, 0)
        val innerText = indicatorArray.getText(Styleables.TPLoadingIndicator_loadingText)
        indicatorArray.recycle()

        startLoadingIndicator.setItemsText(loadingText)
        startLoadingIndicator.setMode(mode)
        endLoadingIndicator.setItemsText(loadingText)
        endLoadingIndicator.setMode(mode)
        // Applies the style's loading text as the content description of both indicators.
        setLoadingText(innerText)

        addChildViews()
        typedArray.recycle()

        // Before the first layout the buttons report width 0, which would skew the icon-width
        // branch in updateTitleWidth. The listener removes itself on its first callback, so the
        // title params are recomputed exactly once with real widths.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateTitleLayoutParams()
            }
        })
        // Run once the buttons and title hold their styled text, so any hint falls back to that
        // text.
        updateFontScaleText()
        setupAccessibility()
    }

    /**
     * Each button gets its id before its indicator is added, because the indicator's constraints
     * name that id.
     */
    private fun addChildViews() {
        startButton.id = Ids.topBarStart
        // The start button's cap comes from a dimension, while the end button's cap scales with
        // the display.
        startButton.maxWidth = resources.getDimensionPixelOffset(Dimens.topBarButtonMaxWidth)
        addView(startButton, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })
        // The indicator starts GONE and is constrained on all four sides to the start button, so
        // it overlays that button. A horizontal bias of 0 keeps it at the start edge when it is
        // narrower than the button. It is made focusable so accessibility can reach it once shown.
        addView(startLoadingIndicator.apply {
            visibility = GONE
            isFocusable = true
        }, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToTop = Ids.topBarStart
            startToStart = Ids.topBarStart
            bottomToBottom = Ids.topBarStart
            endToEnd = Ids.topBarStart
            horizontalBias = 0.0f
        })
        endButton.id = Ids.topBarEnd
        // The cap is 60% of the display width. For example, on a 1080 px display the end button is
        // limited to 648 px.
        endButton.maxWidth = (screenWidth * 0.6).toInt()
        addView(endButton, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })
        // Same overlay as the start indicator, but a bias of 1 pins it to the end edge of the end
        // button.
        addView(endLoadingIndicator.apply {
            visibility = GONE
            isFocusable = true
        }, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToTop = Ids.topBarEnd
            startToStart = Ids.topBarEnd
            bottomToBottom = Ids.topBarEnd
            endToEnd = Ids.topBarEnd
            horizontalBias = 1.0f
        })
        titleView.id = Ids.topBarTitle
        // titleLayoutParams runs updateTitleWidth in centered mode, so the title's gravity and
        // maxWidth are set during this call.
        addView(titleView, titleLayoutParams())
    }

    // Centers the title when the side buttons leave enough room, otherwise aligns it to the start.
    private fun updateTitleWidth() {
        // Each side's used width comes from one of three cases. A button whose k() result is
        // non-null contributes its laid-out width. A button with text contributes its measured
        // text plus padding on both sides, capped at maxWidth plus that padding. Otherwise it
        // contributes just the padding.
        val screenWidth = screenWidth
        val startWidth = resources.getDimensionPixelOffset(Dimens.topBarTextButtonPadding)
        val endWidth = resources.getDimensionPixelOffset(Dimens.topBarTextButtonPadding)
        val canCenter = resources.getDimensionPixelOffset(Dimens.topBarButtonMaxWidth)
        val startUsedWidth = when {
            startButton.k() != null -> startButton.width
            !TextUtils.isEmpty(startButton.text) -> minOf(
                (measureTextWidth(startButton) + startWidth * 2).toInt(),
                startButton.maxWidth + startWidth * 2
            )
            else -> startWidth
        }
        val endUsedWidth = when {
            endButton.k() != null -> endButton.width
            !TextUtils.isEmpty(endButton.text) -> minOf(
                (measureTextWidth(endButton) + endWidth * 2).toInt(),
                endButton.maxWidth + endWidth * 2
            )
            else -> endWidth
        }
        val maxSideWidth = maxOf(startUsedWidth, endUsedWidth)
        // Example: display 1080, padding 16, start width 120, end text measuring 200. The end side
        // uses 232, so maxSide is 232, which is at most 540. If 232 is below the max-width
        // dimension, the title is centered with maxWidth 1080 − 464 = 616. Otherwise it is
        // start-aligned with maxWidth 1080 − 120 − 232 = 728.
        val canCenterTitle = maxSideWidth <= screenWidth / 2 && (TextUtils.isEmpty(endButton.text) || endUsedWidth < canCenter)
        if (canCenterTitle) {
            titleView.gravity = Gravity.CENTER
            // Subtracting the wider side twice keeps a centered title clear of both buttons, even
            // though it is constrained to the parent's edges.
            titleView.maxWidth = screenWidth - maxSideWidth * 2
        } else {
            titleView.gravity = Gravity.START
            titleView.maxWidth = screenWidth - startUsedWidth - endUsedWidth
        }
    }

    /**
     * Uses a new Paint carrying only the view's text size, so the width reflects the default
     * typeface rather than the button's text appearance. A null view measures as 0.
     */
    private fun measureTextWidth(textView: TextView?): Float {
        if (textView == null) {
            return 0f
        }
        val paint = Paint()
        paint.textSize = textView.textSize
        return paint.measureText(textView.text.toString())
    }

    /**
     * Reads the system display metrics, so this is the full display width, not the width of this
     * view or its parent.
     */
    private val screenWidth: Int
        get() {
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            return screenWidth
        }

    /**
     * A button is hidden from accessibility only when it is disabled and has neither text nor a
     * content description at the same time.
     */
    private fun updateAccessibilityImportance(button: MaterialButton) {
        button.importantForAccessibility =
            if (button.isEnabled || !TextUtils.isEmpty(button.text) || !TextUtils.isEmpty(button.contentDescription)) {
                IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                IMPORTANT_FOR_ACCESSIBILITY_NO
            }
    }

    private fun createButton(
        iconDrawable: Drawable?,
        tintList: ColorStateList?,
        iconTintMode: PorterDuff.Mode?,
        text: String?,
        textAppearance: Int,
        textColor: ColorStateList?,
        textPadding: Int,
        textPaddingHorizontal: Int
    ): MaterialButton {
        // Creates the button with the style attribute and no AttributeSet, so its look comes only
        // from that theme style and the setters that follow.
        val button = MaterialButton(mContext, null, StyleAttrs.buttonStyle)
        button.setIcon(toBitmapDrawable(iconDrawable))
        button.setIconTint(tintList)
        button.setIconTintMode(iconTintMode)
        button.setIconGravity(4)
        button.setIconPadding(0)
        button.textAlignment = View.TEXT_ALIGNMENT_CENTER
        button.minHeight = resources.getDimensionPixelSize(Dimens.topBarButtonMinSize)
        button.minWidth = resources.getDimensionPixelSize(Dimens.topBarButtonMinSize)
        val verticalPadding = resources.getDimensionPixelSize(Dimens.topBarButtonVerticalPadding)
        // Takes the larger of the two padding arguments. For example, (16, 0) and (0, 16) both
        // give 16.
        val horizontalPadding = textPadding.coerceAtLeast(textPaddingHorizontal)
        // Text is applied only when there is no icon. An icon button keeps its existing horizontal
        // padding and gets only the vertical padding.
        if (iconDrawable == null) {
            button.text = text
            button.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        } else {
            button.setPaddingRelative(button.paddingStart, verticalPadding, button.paddingEnd, verticalPadding)
        }
        TextViewCompat.setTextAppearance(button, textAppearance)
        button.setTextColor(textColor)
        button.ellipsize = TextUtils.TruncateAt.END
        button.isClickable = true
        button.gravity = Gravity.CENTER
        // A button with neither an icon nor text starts GONE, and its indicator and the title
        // constraints then see a gone view.
        button.visibility = if (iconDrawable == null && TextUtils.isEmpty(text)) GONE else VISIBLE
        updateAccessibilityImportance(button)
        return button
    }

    /**
     * Title text appearance and color come from styled attributes. An empty or null title starts
     * GONE.
     */
    private fun createTitleView(text: String?, textAppearance: Int, color: ColorStateList?): TextView {
        val textView = TitleTextView(mContext)
        textView.text = text
        textView.ellipsize = TextUtils.TruncateAt.END
        TextViewCompat.setTextAppearance(textView, textAppearance)
        textView.setTextColor(color)
        textView.visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
        return textView
    }

    /**
     * In TITLE_CENTER mode, the gravity set by updateTitleWidth decides the constraints. A
     * centered title is pinned to both parent edges. Otherwise the title sits between the two
     * buttons with a start margin and a bias of 0.
     */
    private fun titleLayoutParams(): ConstraintLayout.LayoutParams {
        val lp: ConstraintLayout.LayoutParams
        if (titleMode == TitleMode.TITLE_CENTER) {
            updateTitleWidth()
            lp = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            lp.constrainedWidth = true
            if (titleView.gravity == Gravity.CENTER) {
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                lp.startToEnd = Ids.topBarStart
                lp.endToStart = Ids.topBarEnd
                lp.setMarginStart(resources.getDimensionPixelOffset(Dimens.topBarTextButtonPadding))
                lp.horizontalBias = 0.0f
            }
        } else {
            // TITLE_START always places the title between the buttons, aligned to the start. The
            // gone margins apply padding only on a side whose button is GONE.
            lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            titleView.gravity = Gravity.START
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            lp.constrainedWidth = true
            lp.startToEnd = Ids.topBarStart
            lp.endToStart = Ids.topBarEnd
            lp.horizontalBias = 0.0f
            lp.goneStartMargin = resources.getDimensionPixelOffset(Dimens.topBarTextButtonPadding)
            lp.goneEndMargin = resources.getDimensionPixelOffset(Dimens.topBarTextButtonPadding)
        }
        return lp
    }

    /**
     * Drawables with non-positive intrinsic size return null, because toBitmap defaults to the
     * intrinsic size and a bitmap needs positive dimensions. A null input also returns null.
     */
    private fun toBitmapDrawable(drawable: Drawable?): BitmapDrawable? {
        if (drawable != null && (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0)) {
            return null
        }
        val bmp = drawable?.toBitmap()
        return bmp?.let { BitmapDrawable(mContext.resources, it) }
    }

    private fun updateFontScaleText() {
        // A hint is set only when the feature is enabled for that view and the font scale is above
        // 1.0. It uses the configured hint text, or else the view's current text. In every other
        // case the hint is cleared with null.
        if (fontScaleHelper.isTitleHintEnabled() && mContext.resources.configuration.fontScale > 1.0f) {
            FontScaleHint.setHint(titleView, fontScaleHelper.getTitleHint() ?: titleView.text)
        } else {
            FontScaleHint.setHint(titleView, null)
        }
        if (fontScaleHelper.isStartHintEnabled() && mContext.resources.configuration.fontScale > 1.0f) {
            FontScaleHint.setHint(startButton, fontScaleHelper.getStartHint() ?: startButton.text)
        } else {
            FontScaleHint.setHint(startButton, null)
        }
        if (fontScaleHelper.isEndHintEnabled() && mContext.resources.configuration.fontScale > 1.0f) {
            FontScaleHint.setHint(endButton, fontScaleHelper.getEndHint() ?: endButton.text)
        } else {
            FontScaleHint.setHint(endButton, null)
        }
    }

    // Exposes the title's content description, or else its text, to accessibility services.
    private fun setupAccessibility() {
        // The description is computed each time node info is built, so later changes to the title
        // text or description are picked up without re-registering.
        AccessibilityHelper.forView(titleView).delegate().onInitializeNodeInfo { _, info ->
            val description = titleTextView.contentDescription?.toString()
                ?: titleTextView.text?.toString().orEmpty()
            info.z0(description)
        }
    }

    /**
     * Called after every visibility or mode change, because the centered-versus-start choice
     * depends on the current buttons.
     */
    private fun updateTitleLayoutParams() {
        val titleParams = titleLayoutParams()
        titleView.layoutParams = titleParams
    }

    /**
     * Switches the end button to icon-only: its text is cleared and it is shown. In TITLE_START
     * mode it gets the icon padding and an end margin. In centered mode its horizontal padding is
     * 0.
     */
    private fun setEndTextVisible(visible: Boolean) {
        if (visible) {
            endButton.text = ""
            endButton.visibility = VISIBLE
            endButton.setPaddingRelative(
                if (titleMode == TitleMode.TITLE_START) resources.getDimensionPixelSize(Dimens.topBarIconButtonPadding) else 0,
                endButton.paddingTop,
                if (titleMode == TitleMode.TITLE_START) resources.getDimensionPixelSize(Dimens.topBarIconButtonPadding) else 0,
                endButton.paddingBottom
            )
            if (titleMode == TitleMode.TITLE_START) {
                (endButton.layoutParams as ConstraintLayout.LayoutParams).setMarginEnd(
                    resources.getDimensionPixelSize(Dimens.topBarIconButtonPadding)
                )
            }
        } else {
            endButton.visibility = GONE
        }
        updateAccessibilityImportance(endButton)
        updateTitleLayoutParams()
    }

    /**
     * Switches the end button to text-only: the icon is removed and the text-button padding is
     * applied. Hiding it only sets GONE.
     */
    private fun showEndButton(show: Boolean) {
        if (show) {
            endButton.setIcon(null)
            endButton.visibility = VISIBLE
            endButton.setPaddingRelative(
                resources.getDimensionPixelSize(Dimens.topBarTextButtonPadding),
                endButton.paddingTop,
                resources.getDimensionPixelSize(Dimens.topBarTextButtonPadding),
                endButton.paddingBottom
            )
        } else {
            endButton.visibility = GONE
        }
        updateAccessibilityImportance(endButton)
        updateTitleLayoutParams()
    }

    /**
     * Start-side counterpart of setEndTextVisible. The margin goes on the start edge in
     * TITLE_START mode.
     */
    private fun setStartTextVisible(visible: Boolean) {
        if (visible) {
            startButton.text = ""
            startButton.visibility = VISIBLE
            startButton.setPaddingRelative(
                if (titleMode == TitleMode.TITLE_START) resources.getDimensionPixelSize(Dimens.topBarIconButtonPadding) else 0,
                startButton.paddingTop,
                if (titleMode == TitleMode.TITLE_START) resources.getDimensionPixelSize(Dimens.topBarIconButtonPadding) else 0,
                startButton.paddingBottom
            )
            if (titleMode == TitleMode.TITLE_START) {
                (startButton.layoutParams as ConstraintLayout.LayoutParams).setMarginStart(
                    resources.getDimensionPixelSize(Dimens.topBarIconButtonPadding)
                )
            }
        } else {
            startButton.visibility = GONE
        }
        updateAccessibilityImportance(startButton)
        updateTitleLayoutParams()
    }

    /**
     * Start-side counterpart of showEndButton. It is called by setStartText, which decides
     * visibility from whether the text is empty.
     */
    private fun showStartButton(show: Boolean) {
        if (show) {
            startButton.setIcon(null)
            startButton.visibility = VISIBLE
            startButton.setPaddingRelative(
                resources.getDimensionPixelSize(Dimens.topBarTextButtonPadding),
                startButton.paddingTop,
                resources.getDimensionPixelSize(Dimens.topBarTextButtonPadding),
                startButton.paddingBottom
            )
        } else {
            startButton.visibility = GONE
        }
        updateAccessibilityImportance(startButton)
        updateTitleLayoutParams()
    }

    /**
     * Changes only visibility. The icon, text and padding stay as they were, unlike
     * showStartButton.
     */
    fun setStartButtonVisible(show: Boolean) {
        if (show) {
            startButton.visibility = VISIBLE
        } else {
            startButton.visibility = GONE
        }
        updateTitleLayoutParams()
    }

    fun setStartTextRes(@StringRes stringRes: Int) {
        setStartText(resources.getString(stringRes))
    }

    /**
     * Setting empty or null text hides the button through showStartButton, which also removes any
     * icon.
     */
    fun setStartText(text: String?) {
        startButton.text = text
        showStartButton(!TextUtils.isEmpty(text))
        updateFontScaleText()
    }

    fun setTitleRes(@StringRes stringRes: Int) {
        setTitle(resources.getString(stringRes))
    }

    /**
     * Visibility follows whether the text is empty. The hint is refreshed because it may fall back
     * to the title text.
     */
    fun setTitle(title: String?) {
        titleView.text = title
        titleView.visibility = if (TextUtils.isEmpty(title)) GONE else VISIBLE
        updateFontScaleText()
    }

    fun setTitleContentDescriptionRes(@StringRes stringRes: Int) {
        setTitleContentDescription(mContext.getString(stringRes))
    }

    /**
     * setupAccessibility prefers this description over the title text when it builds node info.
     */
    fun setTitleContentDescription(description: String?) {
        titleView.contentDescription = description
    }

    /**
     * Params are recomputed for the new mode first. In TITLE_START, both buttons' minimum widths
     * are then cleared so they shrink to their content.
     */
    fun setTitleMode(mode: TitleMode) {
        titleMode = mode
        updateTitleLayoutParams()
        if (titleMode == TitleMode.TITLE_START) {
            startButton.minWidth = 0
            startButton.minimumWidth = 0
            endButton.minWidth = 0
            endButton.minimumWidth = 0
        }
    }

    fun setEndTextRes(@StringRes stringRes: Int) {
        setEndText(resources.getString(stringRes))
    }

    /**
     * Empty or null text hides the end button. Non-empty text shows it as a text button without an
     * icon.
     */
    fun setEndText(text: String?) {
        endButton.text = text
        showEndButton(!TextUtils.isEmpty(text))
        updateFontScaleText()
    }

    /**
     * Changes only visibility, then re-lays out the title.
     */
    fun setEndButtonVisible(show: Boolean) {
        if (show) {
            endButton.visibility = VISIBLE
        } else {
            endButton.visibility = GONE
        }
        updateTitleLayoutParams()
    }

    companion object {
        /**
         * Used when the constructor receives 0 or no defStyleRes.
         */
        private val defaultStyleRes = Styles.topBarDefault
    }
}
