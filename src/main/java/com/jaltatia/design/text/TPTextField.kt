/*
 * Material text input layout that inflates one of two layouts holding an EditText and configures
 * that EditText from styled attributes. It adds a loading spinner, a focus-dependent clear button,
 * copy and cut menu control, and error text colouring. A single internal TextWatcher forwards each
 * callback to registered listeners, skipping repeats of the last value seen. It also drives
 * counter announcements and clear-button visibility. The AccessibilityDelegate installed on the
 * EditText at construction calls back into initializeAccessibilityNodeInfo, which assembles the
 * labels for the accessibility helper. Loading state lives in stateLoading and changes only
 * through setLoading.
 */
package com.jaltatia.design.text

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout

import com.jaltatia.tpmifi.R

import accessibility.bindClick
import accessibility.isAccessibilityEnabled
import accessibility.joinLabels
import androidx.appcompat.content.res.AppCompatResources
import switchmaterial.MaterialUtils
import formatter.InputTextFormatter
import com.jaltatia.design.text.EditTextActionModeKt.addCopyAndCutItems
import com.jaltatia.design.text.EditTextActionModeKt.removeSelectionMenuItems

/**
 * When no style attribute is passed, the Material textInputStyle theme attribute is the default.
 */
open class TPTextField @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : PrefixSuffixTextInputLayout(mContext, attrs, defStyleAttr) {

    val text: String
        get() = internalEditText.text.toString()
    val textLineCount: Int
        get() = internalEditText.lineCount
    /**
     * Handles announcements, label assembly and inner focus for the EditText. It is created in
     * init before attributes are loaded into it.
     */
    private val mTextFieldAccessibilityHelper: TextFieldAccessibilityHelper
    private var context: Context

    /**
     * Chooses between adding copy and cut selection-menu items and stripping the selection menu.
     * It is applied through updateEditTextCopyEnable.
     */
    private var editTextCopyEnable = true

    /**
     * Text colour for the EditText while in error. It is null when the errorTextColor attribute is
     * absent.
     */
    protected var errorViewTextColor: ColorStateList? = null
    /**
     * Colours of the EditText once all attributes are applied. setError uses them to restore
     * normal colouring.
     */
    private val editTextTextColors: ColorStateList
    /**
     * When true, setError(null) also switches error display off. It is forced false at
     * construction if error display is already on.
     */
    var errorHideAuto: Boolean = false
    /**
     * When true, setError(CharSequence) recolours the EditText according to whether the error text
     * is empty.
     */
    var textColorAutoError = false
    /**
     * Gate for setLoading; while false, every loading request is ignored.
     */
    var loadingEnable: Boolean = false

    /**
     * Created on the first loading start and reused afterwards, which is why stopLoading resets it
     * between runs.
     */
    private val loadingAnimation: Animation by lazy(LoadingAnimationProvider)
    private var loadingDrawable: Drawable? = null
    @SuppressLint("RestrictedApi")
    private val endIconView: CheckableImageButton?

    private val internalEditText: EditText
    /**
     * Listeners registered through addTextChangedListener. The list is null until the first add
     * and is kept apart from the EditText so the internal watcher can filter repeats.
     */
    private var internalTextChangeListeners: ArrayList<TextWatcher>? = null
    /**
     * Last text each internal watcher callback forwarded. A callback whose text equals its stored
     * value is not passed on.
     */
    private var lastAfterChangeValue: String? = null
    private var lastBeforeChangeValue: String? = null
    private var lastOnChangingValue: String? = null

    private val loadingIconView: ImageView

    /**
     * Whether loading is showing; only setLoading changes it.
     */
    private var stateLoading = false

    /**
     * Internal focus handling, kept so addFocusChangeListener can run it ahead of a caller's
     * listener.
     */
    private var internalTextFocusChangeListener: View.OnFocusChangeListener? = null

    /**
     * End icon drawables used by passwordMode and setPasswordVisibilityToggleEnabled. Each is 0
     * when its attribute is missing.
     */
    private var customEndIconDrawableId = 0
    private var passwordIconDrawableId = 0

    init {
        this.context = mContext

        context = getContext()

        // The first pass reads only the flags that pick the layout and padding, with no default
        // style, and the array is recycled before the second pass.
        var array: TypedArray =
            getContext().obtainStyledAttributes(
                attrs,
                R.styleable.InputTextField
            )
        val textInputStyled = array.getBoolean(R.styleable.InputTextField_textInputStyled, false)
        val layoutTopMargin = array.getDimension(R.styleable.InputTextField_layoutTopMargin, 0F)
        val layoutBottomMargin =
            array.getDimension(R.styleable.InputTextField_layoutBottomMargin, 0F)
        array.recycle()

        // The styled flag selects the wrapper layout. Inflation attaches it under this view, and
        // the layout must contain an EditText with id inputText for the cast below to succeed.
        val layoutId =
            if (textInputStyled) R.layout.impl_50_stylewrapper_layout else R.layout.impl_50_layout
        val contentView: View = View.inflate(getContext(), layoutId, this)

        val findViewById: View = contentView.findViewById(R.id.inputText)
        internalEditText = findViewById as EditText
        // 禁止全屏输入模式
        val imeOptions = internalEditText.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN
        internalEditText.imeOptions = imeOptions

        // The spinner view is built here but only added to the hierarchy in addLoadingIconLayout.
        loadingIconView = ImageView(context)

        // 当前控件背景透明时，将间距转移到内部输入框上
        if (background is ColorDrawable) {
            val color = background as ColorDrawable
            if (color.alpha == 0) {
                // The EditText takes the container's start padding, plus the attribute top and
                // bottom values when they are non-zero. Example: a layoutTopMargin of 12.7 px
                // becomes a top padding of 12, while 0 keeps the EditText's own padding.
                internalEditText.setPaddingRelative(
                    paddingStart,
                    if (layoutTopMargin == 0F) internalEditText.paddingTop else layoutTopMargin.toInt(),
                    internalEditText.paddingEnd,
                    if (layoutBottomMargin == 0F) internalEditText.paddingBottom else layoutBottomMargin.toInt()
                )
                // The container's start padding is zeroed so it is not applied twice.
                setPaddingRelative(0, paddingTop, paddingEnd, paddingBottom)
            }
        }

        // 默认样式
        val defStyleRes =
            if (textInputStyled) R.style.AppDesignInputTextFieldStyleInCCEdittext else R.style.AppDesignInputTextFieldStyle
        // The helper must exist before its attributes load with the same default style used by the
        // second attribute pass.
        mTextFieldAccessibilityHelper = TextFieldAccessibilityHelper(this, internalEditText)
        mTextFieldAccessibilityHelper.loadAttributes(attrs, defStyleAttr, defStyleRes)
        // The second pass reads the styleable with the theme attribute and the chosen default
        // style, so values can come from that style.
        array =
            getContext().obtainStyledAttributes(attrs, R.styleable.InputTextField, defStyleAttr, defStyleRes)
        // 错误状态下的文字颜色
        errorViewTextColor =
            array.getColorStateList(R.styleable.InputTextField_errorTextColor)

        // Automatic hiding stays off whenever error display is already enabled when the view is
        // built.
        errorHideAuto = if (isErrorEnabled) {
            false
        } else {
            array.getBoolean(R.styleable.InputTextField_errorHideAuto, false)
        }

        textColorAutoError = array.getBoolean(R.styleable.InputTextField_textColorAutoError, false)

        editTextCopyEnable = array.getBoolean(R.styleable.InputTextField_editTextCopyEnabled, true)

        // 设置默认文字
        internalEditText.setText(array.getText(R.styleable.InputTextField_text))

        // 设置默认hint
        if (isHintEnabled) {
            // With the floating hint enabled, the EditText hint comes from hintText; otherwise
            // android:hint is placed on the EditText directly.
            internalEditText.setHint(array.getText(R.styleable.InputTextField_hintText))
        } else {
            internalEditText.setHint(array.getText(R.styleable.InputTextField_android_hint))
        }

        // 输入字符串限制
        val maxLength = array.getInt(R.styleable.InputTextField_maxLength, -1)
        // The default of -1 leaves length unlimited. Zero or more replaces all existing filters
        // with one length filter, so 0 blocks all input.
        if (maxLength >= 0) {
            internalEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }

        // 输入的合法字符
        val allowCharacters =
            array.getText(R.styleable.InputTextField_allowCharacters)
        // 输入类型
        val inputType = array.getInt(R.styleable.InputTextField_android_inputType, 0)
        // allowCharacters wins: the key listener accepts only those characters. The raw input type
        // only picks the keyboard and falls back to plain text when inputType is 0.
        if (allowCharacters != null) {
            internalEditText.keyListener =
                DigitsKeyListener
                    .getInstance(allowCharacters.toString())
            internalEditText.setRawInputType(if (inputType == 0) InputType.TYPE_CLASS_TEXT else inputType)
        } else if (inputType != 0) {
            // Setting a password variation switches the typeface to monospace, so it is set back
            // to the default.
            internalEditText.inputType = inputType
            internalEditText.typeface = Typeface.DEFAULT
        }

        // loading默认为true，若需要加载状态，调用setLoading(true)方法即可。
        loadingEnable = array.getBoolean(R.styleable.InputTextField_loadingEnable, true)

        // The built-in loading drawable is used when the attribute is absent or the lookup yields
        // null.
        val loadingRes = array.getResourceId(R.styleable.InputTextField_loadingIcon, -1)
        if (loadingRes != -1) {
            loadingDrawable = AppCompatResources.getDrawable(getContext(), loadingRes)
        }

        if (loadingDrawable == null) {
            loadingDrawable =
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_comm_loading
                )
        }
        // Material's end icon button, looked up among this layout's descendants; null when there
        // is none.
        endIconView = findViewById(com.google.android.material.R.id.text_input_end_icon)

        // 自定义icon资源Id
        customEndIconDrawableId =
            array.getResourceId(R.styleable.InputTextField_customEndIconDrawable, 0)
        // 密码icon状态资源Id
        passwordIconDrawableId =
            array.getResourceId(R.styleable.InputTextField_passwordIconDrawable, 0)
        // 是否以密码模式输入
        val passwordMode = array.getBoolean(R.styleable.InputTextField_passwordMode, false)
        // Password mode only swaps in the password drawable here; the end icon mode is left
        // unchanged.
        if (passwordMode) {
            setEndIconDrawable(passwordIconDrawableId)
        }

        prefixTextDescription =
            array.getText(R.styleable.InputTextField_prefixTextDescription)
        suffixTextDescription =
            array.getText(R.styleable.InputTextField_suffixTextDescription)
        array.recycle()

        // 复制TextColor
        editTextTextColors = internalEditText.textColors

        // The copy setting, spinner placement, text listeners and accessibility delegate are
        // applied last, once the EditText is fully configured.
        updateEditTextCopyEnable()

        addLoadingIconLayout()

        initTextListeners()

        // The final override ignores this argument and installs this class's AccessibilityDelegate
        // on the EditText.
        setTextInputAccessibilityDelegate(null)
    }

    /**
     * Places the hidden spinner at the end of the row, inset by Material's minimum touch target
     * size, at least 48 dp square, with its drawable centred.
     */
    private fun addLoadingIconLayout() {
        loadingIconView.setImageDrawable(loadingDrawable)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.END
        )
        lp.marginStart = resources.getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_min_touch_target_size)
        loadingIconView.layoutParams = lp

        val scale = context.resources.displayMetrics.density
        val dpMinIconWidth = 48
        // Example: at density 2.75, 48 × 2.75 + 0.5 = 132.5, truncated to 132 px. Adding 0.5 makes
        // the truncation round to the nearest pixel.
        val minIconSize = (dpMinIconWidth * scale + 0.5f).toInt()
        loadingIconView.minimumWidth = minIconSize
        loadingIconView.minimumHeight = minIconSize

        loadingIconView.scaleType = ImageView.ScaleType.CENTER
        loadingIconView.setVisibility(View.GONE)

        // The first child must be a FrameLayout. If it has more than one child, the spinner goes
        // into its third child, which must be a LinearLayout; otherwise it goes into the
        // FrameLayout itself.
        var view: ViewGroup = getChildAt(0) as FrameLayout
        if (view.childCount > 1) {
            view = view.getChildAt(2) as LinearLayout
        }

        view.addView(loadingIconView)
    }

    /**
     * Hands the old error, the new enabled state and the tip to the helper. It does nothing until
     * an EditText is attached.
     */
    private fun announceErrorTip(
        lastError: CharSequence?, errorEnable: Boolean,
        tip: CharSequence?
    ) {
        val edit = editText ?: return
        mTextFieldAccessibilityHelper.announceChange(edit, lastError, errorEnable, tip)
    }

    /**
     * Runs on every node-info initialization, so the label, live region and clear click handler
     * follow the current end icon mode.
     */
    private fun initEndIconAccessibility() {
        // 处理当前最后一个Icon的无障碍行为
        endIconView?.accessibilityLiveRegion =
            if (END_ICON_PASSWORD_TOGGLE == endIconMode) View.ACCESSIBILITY_LIVE_REGION_POLITE else View.ACCESSIBILITY_LIVE_REGION_NONE
        endIconView?.let {
            // 设置图标的无障碍标签
            it.bindClick().clearLabel().delegate(ClearLabelDelegate).label {
                if (END_ICON_PASSWORD_TOGGLE == endIconMode) {
                    context.getString(if (endIconView!!.isChecked) R.string.plus_password_visible_str else R.string.plus_password_hide_str)
                } else if (END_ICON_CLEAR_TEXT == endIconMode) {
                    context.getString(R.string.cet_clear_icon_content_description)
                } else {
                    endIconView?.getContentDescription()?.toString() ?: ""
                }
            }
        }

        if (END_ICON_CLEAR_TEXT == endIconMode) {
            // Replaces the clear action: it empties the text and hides the icon. When
            // isAccessibilityEnabled reports true, it also returns accessibility focus to inside
            // the field.
            setEndIconOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    // 清除文案
                    internalEditText.setText("")
                    setEndIconVisible(false)

                    if (isAccessibilityEnabled(context)) {
                        requestInnerAccessibilityFocus()
                    }
                }
            })
        }
    }

    /**
     * Fills the EditText's node from the field's state. AccessibilityDelegate calls it after the
     * Material delegate has populated the node.
     */
    open fun initializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        initEndIconAccessibility()
        val edit = editText ?: return
        // The error and helper views are reset to automatic importance (0). The helper view also
        // gets a bare delegate in place of any earlier one.
        val tipView = findViewById<TextView>(com.google.android.material.R.id.textinput_error)
        tipView?.let {
            ViewCompat.setImportantForAccessibility(it, 0)
        }

        val helperView = findViewById<TextView>(com.google.android.material.R.id.textinput_helper_text)
        helperView?.let {
            ViewCompat.setImportantForAccessibility(it, 0)
            ViewCompat.setAccessibilityDelegate(it, AccessibilityDelegateCompat())
        }

        val content = edit.text
        val error = getError()
        val hint = getHint()

        // The label is the placeholder text, else the EditText hint, else null.
        val label = if (TextUtils.isEmpty(placeholderText)) {
            if (TextUtils.isEmpty(edit.hint)) null else edit.hint
        } else {
            placeholderText
        }

        // A non-empty error wins and is prefixed with the error icon description and ': '. Helper
        // text is used only when it is enabled and non-empty.
        val errorLabel = if (!TextUtils.isEmpty(error)) {
            context.getString(com.google.android.material.R.string.error_icon_content_description) + ": " + error
        } else if (isHelperTextEnabled && !TextUtils.isEmpty(helperText)) {
            helperText
        } else {
            null
        }

        val emptyFlag = TextUtils.isEmpty(content)

        val contentMaxLength = counterMaxLength
        // The max length is reported only when the text exactly fills the counter limit. Example:
        // with a limit of 10, ten characters report 10 and nine report -1.
        info.setMaxTextLength(if (content != null && content.length == contentMaxLength) contentMaxLength else -1)

        // Prefix and suffix each prefer their description over the visible text, and are null when
        // the visible text is empty.
        val prefixLabel: CharSequence? = if (!TextUtils.isEmpty(prefixText)) {
            if (TextUtils.isEmpty(prefixTextDescription)
            ) prefixText else prefixTextDescription
        } else {
            null
        }
        val suffixLabel: CharSequence? = if (!TextUtils.isEmpty(suffixText)) {
            if (TextUtils.isEmpty(suffixTextDescription)
            ) suffixText else suffixTextDescription
        } else {
            null
        }

        // With a suffix, the description combines the prefix label with the connector string and
        // the suffix label, space-separated; without one it is the prefix label alone.
        var pDescription = prefixLabel
        if (!TextUtils.isEmpty(suffixText)) {
            pDescription = MaterialUtils.joinIfNotEmpty(
                prefixLabel,
                MaterialUtils.joinIfNotEmpty(
                    context.getString(R.string.suffix_prefix_connect),
                    suffixLabel,
                    " "
                ),
                " "
            )
        }

        // Across every branch below, this ends true exactly when the announcement is non-empty.
        var allowShowContent = false

        val announcement = mTextFieldAccessibilityHelper.getAnnouncementText(label)

        // Non-empty text with the hint disabled uses the announcement alone. Otherwise the hint is
        // used, with a differing announcement added after ', '. Example: hint Phone with
        // announcement Phone gives Phone, and announcement 11 digits gives Phone, 11 digits.
        var contentLabel: CharSequence?
        if (!emptyFlag && !isHintEnabled) {
            contentLabel = if (TextUtils.isEmpty(announcement)) null else announcement
            allowShowContent = !TextUtils.isEmpty(contentLabel)
        } else if (!emptyFlag && isHintEnabled || emptyFlag) {
            contentLabel = if (!TextUtils.isEmpty(hint)) hint else null

            allowShowContent = if (!TextUtils.isEmpty(contentLabel)) {
                TextUtils.equals(contentLabel, announcement)
            } else {
                false
            }

            if (!TextUtils.isEmpty(announcement) && !allowShowContent) {
                contentLabel = MaterialUtils.joinIfNotEmpty(contentLabel, announcement, ", ")
                allowShowContent = true
            }
        } else {
            contentLabel = null
            allowShowContent = false
        }

        // Reporting EditText as the class makes accessibility services present the node as an
        // editable field.
        info.setClassName(EditText::class.java.name)
        val extra = extrasLabel
        mTextFieldAccessibilityHelper.populateAccessibilityInfo(
            info,
            edit,
            content,
            label,
            pDescription,
            errorLabel,
            extra,
            contentLabel,
            announcement,
            allowShowContent
        )
    }

    /**
     * Extra text passed to the helper with the other labels. It is null here and open for
     * subclasses.
     */
    open val extrasLabel: CharSequence?
        get() = null

    /**
     * Restarts the spinner when loading was requested before attachment. Detaching runs
     * setLoading(false), which clears stateLoading and re-enables the field, so a re-attached
     * field comes back not loading.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this.stateLoading) {
            startLoading()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setLoading(false)
    }

    private fun startLoading() {
        loadingIconView.visibility = View.VISIBLE
        loadingIconView.startAnimation(loadingAnimation)
    }

    private fun stopLoading() {
        loadingIconView.visibility = View.GONE
        loadingIconView.clearAnimation()
        // Resetting the shared animation makes the next start begin again from 0 degrees.
        loadingAnimation.reset()
    }

    /**
     * Swaps the spinner drawable. Passing null makes later setLoading calls do nothing.
     */
    open fun setLoadingIcon(loadingDrawable: Drawable?) {
        this.loadingDrawable = loadingDrawable
        loadingIconView.setImageDrawable(this.loadingDrawable)
    }

    fun setHintTextColor(color: Int) {
        internalEditText.setHintTextColor(color)
    }

    fun setInputType(type: Int) {
        internalEditText.inputType = type
        // The typeface is reset for the same password-variation reason as in init.
        internalEditText.typeface = Typeface.DEFAULT
    }

    fun setMaxLineCount(maxLine: Int) {
        internalEditText.maxLines = maxLine
    }

    fun setEditTextCopyEnable(enable: Boolean) {
        editTextCopyEnable = enable
        updateEditTextCopyEnable()
    }

    /**
     * Applies editTextCopyEnable to the EditText's selection menu.
     */
    private fun updateEditTextCopyEnable() {
        if (editTextCopyEnable) addCopyAndCutItems(internalEditText) else removeSelectionMenuItems(
            internalEditText
        )
    }

    fun setText(text: String?) {
        internalEditText.setText(text)
    }

    fun setLoading(loading: Boolean) {
        // Acts only when loading is enabled, a drawable exists and the state really changes.
        // Example: calling setLoading(true) twice starts the animation once, and the field stays
        // disabled until loading stops.
        if (loadingEnable && this.loadingDrawable != null && stateLoading != loading) {
            stateLoading = loading
            if (stateLoading) {
                startLoading()
            } else {
                stopLoading()
            }

            isEnabled = !stateLoading
        }
    }

    /**
     * 为输入框设置无障碍代理
     */
    fun setCustomAccessibilityDelegate(delegate: TextInputLayout.AccessibilityDelegate?) {
        // Does nothing until an EditText is present.
        if (editText != null) {
            ViewCompat.setAccessibilityDelegate(editText!!, delegate)
        }
    }

    /**
     * Any delegate passed in is ignored; the EditText always gets this class's
     * AccessibilityDelegate.
     */
    final override fun setTextInputAccessibilityDelegate(delegate: TextInputLayout.AccessibilityDelegate?) {
        setCustomAccessibilityDelegate(AccessibilityDelegate(this))
    }

    private fun initTextListeners() {
        internalEditText.addTextChangedListener(object : TextWatcher {
            // Skips listeners when the text equals the last value this callback recorded. Example:
            // setting the current text again produces no afterTextChanged for listeners.
            override fun afterTextChanged(s: Editable) {
                // 去除重复
                if (s.toString() == lastAfterChangeValue) {
                    return
                }

                internalTextChangeListeners?.let { listeners ->
                    for (i in 0 until listeners.size) {
                        listeners[i].afterTextChanged(s)
                    }
                }

                // Recorded from the EditText after the listeners ran, so text changed by a
                // listener becomes the new reference.
                lastAfterChangeValue = text

                // Announces the limit only when isAccessibilityEnabled is true, the counter is on,
                // the field is focused and the length exceeds the counter maximum. Example: a
                // limit of 10 and 11 characters announces.
                if (isAccessibilityEnabled(context) && isCounterEnabled()
                    && internalEditText.isFocused && s.toString().length > counterMaxLength
                ) {
                    announceForAccessibility(context.getString(R.string.max_length_tip))
                }
                // The clear button is re-evaluated on every forwarded change, not only on focus.
                updateClearButtonVisible(internalEditText.isFocused)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Compares the pre-change text with the last pre-change text forwarded, so this
                // filter can pass where onTextChanged and afterTextChanged skip.
                if (s.toString() == lastBeforeChangeValue) {
                    return
                }
                internalTextChangeListeners?.let { listeners ->
                    for (i in 0 until listeners.size) {
                        listeners[i].beforeTextChanged(s, start, count, after)
                    }
                }
                lastBeforeChangeValue = s.toString()
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Compares the post-change text with the last value this callback forwarded.
                if (s.toString() == lastOnChangingValue) {
                    return
                }
                internalTextChangeListeners?.let { listeners ->
                    for (i in 0 until listeners.size) {
                        listeners[i].onTextChanged(s, start, before, count)
                    }
                }
                lastOnChangingValue = s.toString()
            }
        })

        internalTextFocusChangeListener = object : OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Clear button visibility is re-evaluated on each gain or loss of focus.
                updateClearButtonVisible(hasFocus)
                if (hasFocus){
                    //获取焦点时，默认设置光标位置到文本末尾
                    internalEditText.setSelection(internalEditText.text.length)
                }
            }
        }

        internalEditText.onFocusChangeListener = internalTextFocusChangeListener
    }

    /**
     * After the Material counter is set up, its view gets a click binding and a label built when
     * read: the counter description, a current and maximum length tip, and an exceeded tip when
     * over the limit. Example: 12 characters with a limit of 10 add the exceeded tip. The method
     * returns early when no counter view exists.
     */
    override fun setCounterEnabled(enable: Boolean) {
        super.setCounterEnabled(enable)
        val counterView = findViewById<TextView>(com.google.android.material.R.id.textinput_counter) ?: return
        counterView.bindClick().label {
            val content = context.getString(R.string.cet_counter_limit_description)
            val curLength =
                editText?.text?.length ?: 0
            val lengthTip = context.getString(
                R.string.max_length_tip2,
                curLength,
                counterMaxLength
            )
            if (curLength > counterMaxLength) {
                joinLabels(arrayOf(content, lengthTip, context.getString(R.string.max_length_exceeded_tip)))
            } else {
                joinLabels(arrayOf(content, lengthTip))
            }
        }
    }

    /**
     * Manual error colouring, ignored while error display is enabled. Otherwise it swaps between
     * the error colour and the colours captured at construction.
     */
    fun setError(hasError: Boolean) {
        if (isErrorEnabled) {
            return
        }
        if (hasError) {
            internalEditText.setTextColor(errorViewTextColor)
        } else {
            internalEditText.setTextColor(editTextTextColors)
        }
    }

    override fun setErrorEnabled(enable: Boolean) {
        // The previous error is read before the superclass changes state, so the announcement can
        // compare old and new.
        val lastError = error
        super.setErrorEnabled(enable)

        // 状态改变的时候，播报一下
        announceErrorTip(lastError, enable, null)
    }

    override fun setError(error: CharSequence?) {
        val lastError = getError()
        super.setError(error)

        // With errorHideAuto, only a null error turns error display off; an empty string leaves it
        // on.
        if (errorHideAuto && error == null) {
            // 确认有错误状态，才清除
            if (isErrorEnabled) {
                isErrorEnabled = false
            }
        }

        // Reported as an active error only when the text is non-empty and display is still on, so
        // an auto-hidden error is announced as cleared.
        announceErrorTip(
            lastError,
            !TextUtils.isEmpty(error) && isErrorEnabled,
            error
        )

        if (!textColorAutoError) {
            return
        }

        // The colour follows the emptiness of the error text, not whether error display is
        // enabled.
        if (!TextUtils.isEmpty(error)) {
            internalEditText.setTextColor(errorViewTextColor)
        } else {
            internalEditText.setTextColor(editTextTextColors)
        }
    }

    /**
     * Either stored id may be 0 when its attribute was not set.
     */
    override fun setPasswordVisibilityToggleEnabled(passwordVisibilityToggleEnabled: Boolean) {
        super.setPasswordVisibilityToggleEnabled(passwordVisibilityToggleEnabled)

        if (passwordVisibilityToggleEnabled) {
            setEndIconDrawable(passwordIconDrawableId)
        } else {
            setEndIconDrawable(customEndIconDrawableId)
        }
    }

    /**
     * Each call replaces the EditText's focus listener with one that runs internal handling first
     * and then only this listener. An earlier added listener therefore stops receiving events.
     */
    fun addFocusChangeListener(listener: OnFocusChangeListener) {
        internalEditText.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus ->
                internalTextFocusChangeListener?.onFocusChange(view, hasFocus)
                listener.onFocusChange(view, hasFocus)
            }
    }

    /**
     * Null is ignored. The same listener may be added twice and is then called once per entry.
     */
    fun addTextChangedListener(listener: TextWatcher?) {
        if (listener == null) {
            return
        }

        if (internalTextChangeListeners == null) {
            internalTextChangeListeners = ArrayList()
        }

        internalTextChangeListeners?.add(listener)
    }

    /**
     * Removes one occurrence only. It does nothing when the listener is absent or none were ever
     * added.
     */
    fun removeTextChangedListener(listener: TextWatcher?) {
        if (listener == null) {
            return
        }

        internalTextChangeListeners?.let {
            val index = it.indexOf(listener)
            if (index >= 0) {
                it.removeAt(index)
            }
        }
    }

    fun requestInnerAccessibilityFocus() {
        mTextFieldAccessibilityHelper.requestInnerFocus()
    }

    private fun updateClearButtonVisible(hasFocus: Boolean) {
        // Acts only in clear-text mode with an end icon present. The icon shows when the field is
        // focused and holds text, with no visible suffix and no visible error icon carrying error
        // text.
        if (endIconView != null && END_ICON_CLEAR_TEXT == endIconMode) {
            val suffixVisible = suffixTextView.visibility == View.VISIBLE
                    && suffixText != null
            val errorIconView =
                findViewById<CheckableImageButton>(com.google.android.material.R.id.text_input_error_icon)
            val errorVisible =
                errorIconView != null && errorIconView.visibility == View.VISIBLE && !TextUtils.isEmpty(
                    error
                )
            val editText = internalEditText.text
            val shouldVisible = (hasFocus && editText != null && !TextUtils.isEmpty(editText)
                    && !suffixVisible && !errorVisible)

            val visible = endIconView.visibility == View.VISIBLE

            setEndIconVisible(shouldVisible)
            // When the icon goes from hidden to shown, the mode is cycled through END_ICON_NONE so
            // clear-text mode is applied again rather than treated as unchanged.
            if (shouldVisible && !visible) {
                // 重置清除图标模式
                setEndIconMode(END_ICON_NONE)
                setEndIconMode(END_ICON_CLEAR_TEXT)
            }
        }
    }

    fun setPlaceholderTextForAccessibilityLabel(flag: Boolean) {
        mTextFieldAccessibilityHelper.setAppendDescription(flag)
    }

    fun setPlaceholderTextLabel(label: CharSequence?) {
        mTextFieldAccessibilityHelper.setHint(label)
    }

    fun setPlaceholderTextImportantForAccessibility(flag: Boolean) {
        mTextFieldAccessibilityHelper.setShowHint(flag)
    }

    override fun setPlaceholderText(placeholder: CharSequence?) {
        super.setPlaceholderText(placeholder)

        // 占位文本单行显示，超出部分省略
        var placeholderView: View? = findViewById(com.google.android.material.R.id.textinput_placeholder)
        // If the placeholder view does not exist yet, the lookup is retried after the next
        // message-queue pass; if it is still absent then, nothing changes.
        if (placeholderView == null) {
            post {
                placeholderView = findViewById(com.google.android.material.R.id.textinput_placeholder)
                (placeholderView as TextView?)?.maxLines = 1
                (placeholderView as TextView?)?.ellipsize = TextUtils.TruncateAt.END
            }
        } else {
            (placeholderView as TextView?)?.maxLines = 1
            (placeholderView as TextView?)?.ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun setInputTextFormatter(formatter: InputTextFormatter?) {
        mTextFieldAccessibilityHelper.updateState(formatter)
    }

    /**
     * Delegate installed on the EditText. After Material fills the node, prefix and suffix views
     * stop announcing live changes and are hidden from accessibility unless the importance hooks
     * return true. The field then adds its own labels.
     */
    open class AccessibilityDelegate(layout: TPTextField) :
        TextInputLayout.AccessibilityDelegate(layout) {
        private val textField: TPTextField = layout

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            textField.getSuffixTextView().setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE)
            textField.getPrefixTextView().setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE)
            textField.getSuffixTextView().setImportantForAccessibility(
                if (isSuffixImportant()) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            )
            textField.getPrefixTextView().setImportantForAccessibility(
                if (isPrefixImportant()) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            )

            textField.initializeAccessibilityNodeInfo(host, info)
        }

        /**
         * Subclasses return true to keep the suffix view visible to accessibility; the default
         * hides it.
         */
        open fun isSuffixImportant(): Boolean {
            return false
        }

        /**
         * Subclasses return true to keep the prefix view visible to accessibility; the default
         * hides it.
         */
        open fun isPrefixImportant(): Boolean {
            return false
        }
    }
}
