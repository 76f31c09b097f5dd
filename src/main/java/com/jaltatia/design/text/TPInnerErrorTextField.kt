/*
 * A text field built on ConstraintLayout that inflates one of two layouts into itself and
 * configures an inner EditText, helper text, start icon, password toggle, clear button and divider
 * from styled attributes. The init block copies attribute values into fields first, and the setup
 * methods then read those fields. setupClearButton must run before addTextWatchers, because it
 * creates the focus listener and the text watcher that addTextWatchers installs. All text changes
 * go through one proxy listener on the EditText, which forwards them to the collected watchers.
 * Accessibility node info is built by a delegate set on the EditText, which calls back into
 * initializeAccessibilityInfo.
 */
package com.jaltatia.design.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.resources.Attrs
import app.resources.CommonStrings
import app.resources2.Dimens
import app.resources2.Ids
import app.resources2.Layouts
import app.resources2.ResourceIds
import app.resources2.Strings
import app.resources2.Styles
import com.jaltatia.design.divider.MaterialDivider
import androidx.appcompat.content.res.AppCompatResources
import java.util.ArrayList
import com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap as wrapThemeContext
import androidx.core.widget.TextViewCompat.setTextAppearance as applyTextAppearance
import accessibility.isAccessibilityEnabled
import com.jaltatia.design.text.EditTextActionModeKt.addCopyAndCutItems
import com.jaltatia.design.text.EditTextActionModeKt.removeSelectionMenuItems

/**
 * The constructor wraps the incoming context with the Material theme overlay named by defStyleAttr
 * or DEFAULT_STYLE_RES. The superclass and every obtainStyledAttributes call below therefore
 * resolve attributes against the overlaid theme.
 */
open class TPInnerErrorTextField @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = Attrs.innerErrorTextFieldStyle) : ConstraintLayout(
        wrapThemeContext(context, attrs, defStyleAttr, DEFAULT_STYLE_RES), attrs, defStyleAttr) {

    /** 当前上下文
     */
    private val viewContext: Context

    /** 输入框
     */
    private val editText: EditText

    /** 辅助文字
     */
    private val helperTextView: TextView

    /** 左侧图标按钮
     */
    private val startIconView: TPCheckableImageButton

    /** 密码切换按钮
     */
    private val passwordToggle: TPCheckableImageButton

    /** 清理按钮
     */
    private val clearButton: TPCheckableImageButton

    /** 下划线
     */
    private val divider: MaterialDivider

    /** 色彩
     */
    private var errorTintList: ColorStateList? = null

    /** 输入框默认文字色彩
     */
    private val defaultTextColors: ColorStateList

    /** 辅助信息
     */
    private val accessibilityHelper: TextFieldAccessibilityHelper

    private var helperEnabled = false

    /** 文字监听
     */
    private var textWatchers: ArrayList<TextWatcher>? = null

    /**
     * Starts true and is then overwritten by the selectAllOnFocus attribute, whose default is also
     * true. applyFocusSelection reads it to choose between adding copy and cut menu items and
     * removing the selection menu items.
     */
    private var selectAllOnFocusEnabled: Boolean = false

    /**
     * Text appearance that updateHelperStyle applies to the helper text.
     */
    private var normalStyleRes = 0

    private var errorStyleRes = 0

    /** EditText 高度
     */
    private var measuredHeight: Int? = null

    /** 为 false 时，无障碍播报会在辅助文字前加前缀
     */
    private var showLabelPrefix = false

    /** 是否启用密码切换功能
     */
    private var passwordToggleEnabled: Boolean = false

    /** 是否清理功能
     */
    private var clearIconEnabled: Boolean = false

    /** 是否显示Divider
     */
    private var dividerVisible: Boolean = false

    /** 左侧图标描述
     */
    @StringRes
    private var startIconDescriptionRes: Int = 0

    /** 左侧图标资源
     */
    @DrawableRes
    private var startIconRes: Int = 0

    /** 左侧图标着色
     */
    @ColorRes
    private var startIconTintRes: Int = 0

    /** 密码切换图标描述
     */
    @StringRes
    private var toggleDescriptionRes: Int = 0

    /** 密码切换图标资源
     */
    @DrawableRes
    private var toggleIconRes: Int = 0

    /** 密码切换图标着色
     */
    @ColorRes
    private var toggleTintRes: Int = 0

    /** 清除图标描述
     */
    @StringRes
    private var clearDescriptionRes: Int = 0

    /** 清除图标
     */
    @DrawableRes
    private var clearIconRes: Int = 0

    /** 清除图标色彩
     */
    @ColorRes
    private var clearTintRes: Int = 0

    // 焦点事件
    private var focusChangeListener: OnFocusChangeListener? = null

    // 文字变化监听
    private var textWatcher: TextWatcher? = null

    // 文字变化前文字
    private var textBeforeChange: String? = null

    // 文字变化时文字
    private var textOnChanged: String? = null

    // 文字变化后文字
    private var textAfterChange: String? = null

    init {
        viewContext = getContext()

        selectAllOnFocusEnabled = true
        normalStyleRes = Styles.normalStyle
        errorStyleRes = Styles.errorStyle

        // This first read passes no default style and only checks alternateLayout. The layout has
        // to be chosen before inflation, and the later full read depends on that choice.
        var typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.textField)
        val alternate = typedArray.getBoolean(ResourceIds.alternateLayout, false)
        typedArray.recycle()

        // Inflating with this as the root attaches the layout's children directly to this view.
        // Every findViewById below needs the chosen layout to contain that id.
        val root = inflate(getContext(), if (alternate) Layouts.textFieldAlternate else Layouts.textField, this)
        editText = root.findViewById(Ids.editText)
        helperTextView = root.findViewById(Ids.helperText)
        startIconView = root.findViewById(Ids.startIcon)
        passwordToggle = root.findViewById(Ids.passwordToggle)
        clearButton = root.findViewById(Ids.clearButton)
        divider = root.findViewById(Ids.divider)

        // The style that matches the chosen layout is passed as defStyleRes to both the
        // accessibility helper and the second attribute read. Unset attributes therefore fall back
        // to values that suit that layout.
        val currentStyle = if (alternate) Styles.alternateStyle else Styles.defaultStyle
        accessibilityHelper = TextFieldAccessibilityHelper(this, editText)
        accessibilityHelper.loadAttributes(attrs, defStyleAttr, currentStyle)

        typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.textField, defStyleAttr, currentStyle)
        errorTintList = typedArray.getColorStateList(ResourceIds.errorTint)
        // The EditText's text colors are captured right after inflation, before any attribute
        // changes them.
        defaultTextColors = editText.textColors

        helperEnabled = typedArray.getBoolean(ResourceIds.helperEnabled, false)

        // 输入法不使用全屏编辑模式
        editText.imeOptions = editText.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN

        // The initial text is set before addTextWatchers runs, so no forwarded watcher sees it and
        // the clear button stays hidden.
        editText.setText(typedArray.getText(ResourceIds.text))
        editText.hint = typedArray.getText(ResourceIds.hint)

        // The default of -1 means no length filter. A value of 0 would block all input. setFilters
        // replaces any filters the layout declared.
        val maxLength = typedArray.getInt(ResourceIds.maxLength, -1)
        if (maxLength >= 0) {
            editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
        }

        // With digits, the key listener limits which characters are accepted. setRawInputType
        // changes only the keyboard type and leaves that listener in place, whereas setting
        // inputType would replace it. A TYPE_NULL (0) value falls back to TYPE_CLASS_TEXT.
        val digits = typedArray.getText(ResourceIds.digits)
        val inputType = typedArray.getInt(ResourceIds.inputType, InputType.TYPE_NULL)
        if (digits != null) {
            editText.setKeyListener(DigitsKeyListener.getInstance(digits.toString()))
            editText.setRawInputType(if (inputType == 0) InputType.TYPE_CLASS_TEXT else inputType)
        } else if (inputType != 0) {
            // Setting a password input type can switch the EditText to a monospace typeface.
            // Resetting it to DEFAULT keeps the look the same as other inputs.
            editText.inputType = inputType
            editText.typeface = Typeface.DEFAULT
        }

        selectAllOnFocusEnabled = typedArray.getBoolean(ResourceIds.selectAllOnFocus, true)

        // 移除所有的边距
        setPaddingRelative(0, 0, 0, 0)

        passwordToggleEnabled = typedArray.getBoolean(ResourceIds.passwordToggleEnabled, false)
        clearIconEnabled = typedArray.getBoolean(ResourceIds.clearIconEnabled, false)
        dividerVisible = typedArray.getBoolean(ResourceIds.dividerVisible, false)
        startIconDescriptionRes = typedArray.getResourceId(ResourceIds.startIconDescription, 0)
        startIconRes = typedArray.getResourceId(ResourceIds.startIcon, 0)
        startIconTintRes = typedArray.getResourceId(ResourceIds.startIconTint, 0)
        toggleDescriptionRes = typedArray.getResourceId(ResourceIds.passwordToggleDescription, 0)
        toggleIconRes = typedArray.getResourceId(ResourceIds.passwordToggleIcon, 0)
        toggleTintRes = typedArray.getResourceId(ResourceIds.passwordToggleTint, 0)
        clearDescriptionRes = typedArray.getResourceId(ResourceIds.clearIconDescription, 0)
        clearIconRes = typedArray.getResourceId(ResourceIds.clearIcon, 0)
        clearTintRes = typedArray.getResourceId(ResourceIds.clearIconTint, 0)

        // The overridden setEnabled also pushes this state down to every child view.
        isEnabled = typedArray.getBoolean(ResourceIds.enabled, true)

        applyFocusSelection()

        // 初始化图标操作
        updateStartIconStyle()
        // Runs before setupClearButton. The updatePaddings call inside it therefore sees the clear
        // button's visibility as the layout set it.
        setupPasswordToggle()

        // 清理按钮操作
        setupClearButton()

        // 输入框文字监听
        addTextWatchers()

        // Installs the delegate on the EditText, not on this layout.
        installAccessibilityDelegate()

        // INVISIBLE keeps the divider's space in the layout, so hiding it does not change the
        // field's height.
        divider.visibility = if (dividerVisible) View.VISIBLE else View.INVISIBLE

        typedArray.recycle()
    }

    protected fun getClearButton() = clearButton

    open fun getEditText() = editText

    /**
     * Returns null here. Subclasses can override it to supply a placeholder for the accessibility
     * info.
     */
    open fun getPlaceholderText(): CharSequence? = null

    fun getHint(): CharSequence? {
        return editText.hint
    }

    fun getTextString(): String {
        return editText.text.toString()
    }

    /**
     * textWatcher and focusChangeListener are non-null only when setupClearButton ran with the
     * clear icon enabled. Otherwise the list stays empty and the EditText keeps its own focus
     * listener.
     */
    private fun addTextWatchers() {
        if (textWatchers == null) {
            textWatchers = ArrayList()
        }
        if (textWatcher != null && textWatchers != null) {
            textWatchers!!.add(textWatcher!!)
        }
        if (focusChangeListener != null) {
            editText.onFocusChangeListener = focusChangeListener
        }
        // Each callback skips forwarding when the current text equals the text it last forwarded.
        // For example, after "ab" becomes "abc" and is forwarded, calling setText("abc") again
        // reaches no watcher.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (s.toString() == textBeforeChange) {
                    return
                }
                textWatchers?.forEach { watcher -> watcher.beforeTextChanged(s, start, count, after) }
                textBeforeChange = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() == textOnChanged) {
                    return
                }
                textWatchers?.forEach { watcher -> watcher.onTextChanged(s, start, before, count) }
                textOnChanged = s.toString()
            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString() == textAfterChange) {
                    return
                }
                textWatchers?.forEach { watcher -> watcher.afterTextChanged(s) }
                // Records the EditText's current text, which normally equals s, for the next
                // comparison.
                textAfterChange = getTextString()
            }
        })
    }

    /**
     * Children are updated first, recursively, and then this layout's own state is set.
     */
    override fun setEnabled(enabled: Boolean) {
        setChildrenEnabled(this, enabled)
        super.setEnabled(enabled)
    }

    // 设置子 view 的可用状态
    private fun setChildrenEnabled(viewGroup: ViewGroup, enabled: Boolean) {
        // Recursion reaches views nested in inner ViewGroups, so every descendant gets the same
        // enabled state.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            child.isEnabled = enabled;
            if (child is ViewGroup) {
                setChildrenEnabled(child, enabled)
            }
        }
    }

    private fun applyFocusSelection() {
        if (selectAllOnFocusEnabled) {
            addCopyAndCutItems(editText)
        } else {
            removeSelectionMenuItems(editText)
        }
    }

    // 更新辅助文字的样式
    open fun updateHelperStyle() {
        // The helper text keeps its own text appearance whichever icon shows: password toggle,
        // clear button or none.
        if (helperTextView.visibility == View.VISIBLE) {
            if (passwordToggle.visibility == View.VISIBLE) {
                applyTextAppearance(helperTextView, normalStyleRes)
            } else if (clearButton.visibility == View.VISIBLE) {
                applyTextAppearance(helperTextView, normalStyleRes)
            } else {
                applyTextAppearance(helperTextView, normalStyleRes)
            }
        }
    }

    // 清理按钮业务实现
    private fun setupClearButton() {
        // When disabled, the method returns before the listener and the watcher are created, so
        // addTextWatchers installs neither.
        if (!clearIconEnabled) {
            clearButton.visibility = View.GONE
            return
        }
        // The button starts GONE even when enabled. Only the focus listener and the watcher make
        // it visible, when the field is focused and its text is non-empty.
        if (clearIconRes != 0) {
            clearButton.visibility = View.GONE
            clearButton.setImageResource(clearIconRes)
            clearButton.setOnClickListener { view: View -> onClearClick(view) }
        }
        // A tint resource of 0 keeps whatever tint the layout gave the button.
        if (clearTintRes != 0) {
            val colorStateList = AppCompatResources.getColorStateList(viewContext, clearTintRes)
            if (colorStateList != null) {
                clearButton.imageTintList = AppCompatResources.getColorStateList(viewContext, clearTintRes)
            }
        }
        if (clearDescriptionRes != 0) {
            clearButton.contentDescription = viewContext.getString(clearDescriptionRes)
        }

        // 焦点事件
        focusChangeListener = OnFocusChangeListener { view: View, hasFocus: Boolean -> onFocusChanged(view, hasFocus) }

        // 文字变化事件
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(ch: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(ed: Editable) {
                val text = ed.toString()
                getClearButton().visibility = if (TextUtils.isEmpty(text) || !editText.isFocused) View.GONE else View.VISIBLE
                updatePaddings()
            }
        }
    }

    /**
     * Works only while the EditText is enabled. setText("") also triggers the watcher, which hides
     * the button as well. The accessibility helper is asked for inner focus only when
     * accessibility is enabled.
     */
    private fun onClearClick(view: View) {
        if (editText.isEnabled) {
            editText.setText("")
            clearButton.visibility = View.GONE
            if (isAccessibilityEnabled(viewContext)) {
                updateAccessibilityState()
            }
            updatePaddings()
        }
    }

    /**
     * Uses the same rule as the watcher. The button shows only when the field has focus and
     * non-empty text.
     */
    private fun onFocusChanged(view: View?, hasFocus: Boolean) {
        clearButton.visibility = if (hasFocus && !TextUtils.isEmpty(getTextString())) View.VISIBLE else View.GONE

        // 自身不参与无障碍，由输入框负责
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
        // On every focus change the layout is set as not important for accessibility and the
        // EditText as important, so screen readers treat the EditText as the node.
        editText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        // 输入框添加焦点，主动移动光标到结尾
        if (hasFocus) {
            moveCursorToEnd()
        }
        updatePaddings()
    }

    // 根据当前显示的图标更新图标的内间距
    private fun updatePaddings() {
        // With both icons visible, the toggle gets iconSpacing at its start and iconPadding at its
        // end. The clear button gets the mirror image. Each takes top and bottom padding from the
        // other so the two line up. With one icon visible it gets iconPadding on both sides. With
        // neither, nothing changes.
        if (clearButton.visibility == View.VISIBLE && passwordToggle.visibility == View.VISIBLE) {
            passwordToggle.setPaddingRelative(resources.getDimensionPixelSize(Dimens.iconSpacing),
                    clearButton.paddingTop,
                    resources.getDimensionPixelSize(Dimens.iconPadding),
                    clearButton.paddingBottom)
            clearButton.setPaddingRelative(resources.getDimensionPixelSize(Dimens.iconPadding),
                    passwordToggle.paddingTop,
                    resources.getDimensionPixelSize(Dimens.iconSpacing),
                    passwordToggle.paddingBottom)
        } else if (clearButton.visibility == View.VISIBLE) {
            clearButton.setPaddingRelative(resources.getDimensionPixelSize(Dimens.iconPadding),
                    clearButton.paddingTop,
                    resources.getDimensionPixelSize(Dimens.iconPadding),
                    clearButton.paddingBottom)
        } else if (passwordToggle.visibility == View.VISIBLE) {
            passwordToggle.setPaddingRelative(resources.getDimensionPixelSize(Dimens.iconPadding),
                    passwordToggle.paddingTop,
                    resources.getDimensionPixelSize(Dimens.iconPadding),
                    passwordToggle.paddingBottom)
        }
    }

    // 密码图标业务逻辑
    private fun setupPasswordToggle() {
        if (!passwordToggleEnabled) {
            passwordToggle.visibility = View.GONE
            return
        }
        // The post runs after the current message, which is after construction finishes. Measuring
        // and masking then happen on a fully built view.
        editText.post { measureEditTextHeight() }
        // The toggle is made visible and clickable only when an icon resource is set. Without one,
        // it keeps the visibility the layout gave it.
        if (toggleIconRes != 0) {
            passwordToggle.visibility = View.VISIBLE
            passwordToggle.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE)
            updatePaddings()
            passwordToggle.setImageResource(toggleIconRes)
            passwordToggle.setOnClickListener { view: View -> onPasswordToggleClick(view) }
        }
        // A missing description falls back to a common string. The posted measureEditTextHeight
        // later replaces this description with the hidden-state one.
        if (toggleDescriptionRes != 0) {
            passwordToggle.contentDescription = viewContext.getString(toggleDescriptionRes)
        } else {
            passwordToggle.contentDescription = viewContext.getString(CommonStrings.passwordToggleDescription)
        }
        if (toggleTintRes != 0) {
            val colorStateList = AppCompatResources.getColorStateList(viewContext, toggleTintRes)
            if (colorStateList != null) {
                passwordToggle.imageTintList = AppCompatResources.getColorStateList(viewContext, toggleTintRes)
            }
        }
    }

    /**
     * Measuring with UNSPECIFIED in both dimensions gives the EditText's natural height. The field
     * then starts in the masked, unchecked state, and its height is fixed to that value. Until
     * this posted call runs, measuredHeight stays null.
     */
    private fun measureEditTextHeight() {
        editText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        measuredHeight = editText.measuredHeight
        passwordToggle.isChecked = false
        passwordToggle.contentDescription = viewContext.getString(Strings.passwordHiddenDescription)
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        editText.height = measuredHeight!!;
    }

    // 密码图标点击事件
    private fun onPasswordToggleClick(view: View) {
        if (!passwordToggle.isChecked) {
            passwordToggle.isChecked = true
            passwordToggle.contentDescription = viewContext.getString(Strings.passwordVisibleDescription)
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            passwordToggle.isChecked = false
            passwordToggle.contentDescription = viewContext.getString(Strings.passwordHiddenDescription)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            val editTextHeight = measuredHeight
            if (editTextHeight != null) {
                editText.height = editTextHeight;
            }
        }

        // 切换显示后，移动光标到文字末尾
        moveCursorToEnd()
    }

    // 设置左侧 icon 样式
    private fun updateStartIconStyle() {
        if (startIconDescriptionRes != 0) {
            startIconView.contentDescription = viewContext.getString(startIconDescriptionRes)
        }
        if (startIconRes != 0) {
            startIconView.setImageResource(startIconRes)
            startIconView.visibility = View.VISIBLE
            if (startIconTintRes != 0) {
                val colorStateList = AppCompatResources.getColorStateList(viewContext, startIconTintRes)
                if (colorStateList != null) {
                    startIconView.imageTintList = colorStateList
                }
            }
        } else {
            startIconView.visibility = View.GONE
        }
    }

    // 初始化无障碍实现
    private fun installAccessibilityDelegate() {
        setCompatAccessibilityDelegate(InnerAccessibilityDelegate(this))
    }

    /**
     * super fills in the default node info first, and then the field's overridable method adds its
     * own details. Subclasses can change the result by overriding initializeAccessibilityInfo.
     */
    open class InnerAccessibilityDelegate(private val textField: TPInnerErrorTextField): AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            textField.initializeAccessibilityInfo(host, info)
        }
    }

    /**
     * Helper text counts only when the helper view is visible and its text is non-empty. Otherwise
     * it is passed as null. With showLabelPrefix false, a helper such as "8 characters" becomes
     * the common prefix string, then ": ", then "8 characters". The class name is reported as
     * EditText.
     */
    protected open fun initializeAccessibilityInfo(host: View, info: AccessibilityNodeInfoCompat) {
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
        editText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        // Runs on every node info request, so the helper appearance is reapplied before it is
        // read.
        updateHelperStyle()
        val text = getTextString()
        val hint = getHint()
        var helper: CharSequence? = ""
        if (helperTextView.visibility == View.VISIBLE) {
            helper = helperTextView.text
        }
        if (!TextUtils.isEmpty(helper)) {
            if (!showLabelPrefix) {
                helper = viewContext.getString(CommonStrings.helperTextPrefix) + ": " + helper
            }
        } else {
            helper = null
        }
        val announcement = accessibilityHelper.getAnnouncementText(hint)
        info.className = EditText::class.java.name
        val placeholderText = getPlaceholderText()
        accessibilityHelper.populateAccessibilityInfo(info, editText, text, hint, null, helper, placeholderText,
                announcement, announcement, true)
    }

    /**
     * Public entry that asks the accessibility helper for inner focus. onClearClick calls it after
     * the button disappears.
     */
    fun updateAccessibilityState() {
        accessibilityHelper.requestInnerFocus();
    }

    /**
     * The delegate goes on the EditText. Passing another delegate replaces
     * InnerAccessibilityDelegate, and passing null removes it.
     */
    fun setCompatAccessibilityDelegate(delegate: AccessibilityDelegateCompat?) {
        ViewCompat.setAccessibilityDelegate(editText, delegate)
    }

    /**
     * When the layout does not consume the touch, a tap anywhere on it focuses the EditText and
     * puts the cursor at the end. The result of super is still returned. A false result on
     * ACTION_DOWN stops the rest of the gesture from reaching this view, so focus is requested on
     * the down event.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val superTouch = super.onTouchEvent(event)
        if (!superTouch) {
            if (!editText.isFocused) {
                editText.requestFocus()
                moveCursorToEnd()
            }
        }
        return superTouch
    }

    // 移动输入框光标到文字尾部
    fun moveCursorToEnd() {
        val text = getTextString()
        // The text length is always a valid selection index, so the cursor lands after the last
        // character. For example, "abc" puts it at 3.
        editText.setSelection(text.length)
    }

    /**
     * The new text passes through the proxy watcher, so the clear button's visibility updates.
     * TextView treats a null value as empty text.
     */
    fun setInputText(text: String?) {
        editText.setText(text)
    }

    companion object {
        /**
         * Kept in the companion because the constructor's superclass call uses it before any
         * instance field exists.
         */
        private val DEFAULT_STYLE_RES = Styles.defaultStyle
    }
}
