/*
 * Extends the Material text input layout so that long prefix and suffix texts are cut with an
 * ellipsis, while the getters return the full stored strings. Each setter picks its length limit
 * from whether the other affix is shown. Before each layout pass, reflection turns off
 * right-to-left text heuristics in the parent's collapsing text helper.
 */
package com.jaltatia.design.text

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.textfield.TextInputLayout
import resources.Attr

open class PrefixSuffixTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = Attr.textInputLayoutStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    /**
     * These hold the full, uncut text, or null when it is empty; the getters return these first,
     * so callers never see the ellipsized form.
     */
    private var customPrefixText: CharSequence? = null
    private var customSuffixText: CharSequence? = null

    var prefixTextDescription: CharSequence? = null
    var suffixTextDescription: CharSequence? = null

    override fun getPrefixText(): CharSequence? {
        customPrefixText?.let {
            return customPrefixText
        }
        return super.getPrefixText()
    }

    // Long prefixes are ellipsized; the limit is halved while a suffix is shown.
    override fun setPrefixText(value: CharSequence?) {
        customPrefixText = if (TextUtils.isEmpty(value)) null else value
        // For example, a 25-character prefix with no suffix exceeds 20, so it is cut to the pixel
        // width of its first 20 characters; with a suffix shown, the cut is at the width of its
        // first 10.
        var breakPrefixLength = if (suffixText.isNullOrEmpty()) PLACEHOLDER_TEXT_MAX_LENGTH else 10
        val measureText = if (value != null && value.length > breakPrefixLength) {
            val textPaint = prefixTextView.paint
            val prefixText = value.subSequence(0, breakPrefixLength).toString()
            TextUtils.ellipsize(
                value, textPaint, textPaint.measureText(prefixText), TextUtils.TruncateAt.END
            )
        } else value
        super.setPrefixText(measureText)

        // Clearing the prefix re-sets the stored suffix so that its limit is worked out again, now
        // rising from 10 to 20.
        if (value == null) customSuffixText?.let { suffixText = it }
    }

    override fun getSuffixText(): CharSequence? {
        customSuffixText?.let {
            return customSuffixText
        }
        return super.getSuffixText()
    }

    // Long suffixes are ellipsized; the limit is halved while a prefix is shown.
    override fun setSuffixText(value: CharSequence?) {
        customSuffixText = if (TextUtils.isEmpty(value)) null else value
        var breakSuffixLength = if (prefixText.isNullOrEmpty()) PLACEHOLDER_TEXT_MAX_LENGTH else 10
        val measureText = if (value != null && value.length > breakSuffixLength) {
            val textPaint = suffixTextView.paint
            val prefixText = value.subSequence(0, breakSuffixLength).toString()
            TextUtils.ellipsize(
                value, textPaint, textPaint.measureText(prefixText), TextUtils.TruncateAt.END
            )
        } else value
        super.setSuffixText(measureText)

        // This mirrors the prefix case, letting the stored prefix regain the wider limit.
        if (value == null) customPrefixText?.let { prefixText = it }
    }


    @SuppressLint("RestrictedApi")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            var clazz: Class<*>? = javaClass
            // The walk starts at the runtime class and climbs to TextInputLayout, because
            // getDeclaredField only finds fields declared on that exact class.
            while (true) {
                if (clazz?.name == TextInputLayout::class.java.name || clazz?.name == LinearLayout::class.java.name) {
                    break
                }
                clazz = clazz?.superclass
            }

            clazz?.getDeclaredField("collapsingTextHelper")?.apply {
                isAccessible = true
                val helper = this.get(this@PrefixSuffixTextInputLayout)
                (helper as CollapsingTextHelper).setRtlTextDirectionHeuristicsEnabled(false)
            }
        } catch (e: Exception) {
            // A reflection failure is only logged, and layout still runs.
            e.printStackTrace()
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    companion object {
        /**
         * This is the character limit for an affix while the other affix is empty.
         */
        private const val PLACEHOLDER_TEXT_MAX_LENGTH = 20
    }

}
