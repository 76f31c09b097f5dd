/*
 * Tracks the text size units of a Toolbar's title, subtitle and action menu text appearances, plus
 * two zoom tool-tip strings, so callers can decide whether to add tool tips. loadFromAttributes
 * reads the toolbar styleable attributes and turns each text appearance resource into its unit
 * through getTextSizeUnitFromAp. setTitleTextAppearance and setSubTitleTextAppearance later
 * refresh a single unit. The shouldAddZoomToolTip checks return true only for px or dp, which do
 * not follow the system font scale; sp, the default, gives false.
 */
package com.jaltatia.tpmifi.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.Toolbar
import app.resources.attrs.StyleableAttrs
import com.jaltatia.tpmifi.ui.custom.TPToolbar

class TPToolbarHelper(private val mView: Toolbar) {
    /** 标题文本相对显示单位  */
    var titleTextSizeUnit: Int

    /** 副标题文本相对显示单位  */
    var subTitleTextSizeUnit: Int

    /** ActionMenu文本相对显示单位  */
    private var actionMenuTextSizeUnit: Int

    /** 标题缩放提示文字  */
    /** 获取标题缩放导航提示文字  */
    /** 设置标题缩放导航提示文字  */
    var titleZoomToolTipText: String?

    /** 副标题缩放提示文字  */
    /** 获取副标题缩放导航提示文字  */
    /** 设置副标题缩放导航提示文字  */
    var subTitleZoomToolTipText: String?
    private val TAG = TPToolbar::class.java.simpleName

    /**
     * Reads the first entry of textAppearanceAttrs from the given style and takes its complex
     * unit; sp is returned when resourceId is 0 or that entry has no value.
     */
    private fun getTextSizeUnitFromAp(context: Context, resourceId: Int): Int {
        var unit = TypedValue.COMPLEX_UNIT_SP
        if (resourceId != 0) {
            val typedArray = context.obtainStyledAttributes(resourceId, StyleableAttrs.textAppearanceAttrs)
            val typedValue = typedArray.peekValue(0)
            if (typedValue != null) {
                unit = typedValue.complexUnit
            }
            // The value must be read before recycle, because a recycled array goes back to the
            // pool and must not be used again.
            typedArray.recycle()
        }

        return unit
    }

    /**
     * With null attrs nothing is read, so the defaults set in init stay in place; the numbers
     * passed to the getters are positions in StyleableAttrs.toolbarAttrs.
     */
    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        if (attrs != null) {
            val typedArray = mView.context.obtainStyledAttributes(
                attrs, StyleableAttrs.toolbarAttrs, defStyleAttr, defStyleRes
            )

            // 获取标题文字相对单位
            titleTextSizeUnit = getTextSizeUnitFromAp(mView.context, typedArray.getResourceId(3, 0))

            // 获取子标题文字相对单位
            subTitleTextSizeUnit = getTextSizeUnitFromAp(
                mView.context,
                typedArray.getResourceId(2, 0)
            )

            // 获取ActionMenu相对单位
            actionMenuTextSizeUnit =
                getTextSizeUnitFromAp(mView.context, typedArray.getResourceId(0, 0))

            // 获取缩放提示文字
            titleZoomToolTipText = typedArray.getString(4)
            // getString returns null when the attribute is not set, which leaves the tool-tip text
            // empty.
            subTitleZoomToolTipText = typedArray.getString(1)
            typedArray.recycle()
        }
    }

    fun setSubTitleTextAppearance(context: Context, subTitleTextResId: Int) {
        subTitleTextSizeUnit = getTextSizeUnitFromAp(context, subTitleTextResId)
    }

    fun setTitleTextAppearance(context: Context, titleTextAppearance: Int) {
        titleTextSizeUnit = getTextSizeUnitFromAp(context, titleTextAppearance)
    }

    /**
     * For example, action menu text set in 14dp gives true, while 14sp gives false.
     */
    fun shouldAddZoomToolTipForActionMenu(): Boolean {
        return actionMenuTextSizeUnit == TypedValue.COMPLEX_UNIT_PX || actionMenuTextSizeUnit == TypedValue.COMPLEX_UNIT_DIP
    }

    fun shouldAddZoomToolTipForSubTitle(): Boolean {
        return subTitleTextSizeUnit == TypedValue.COMPLEX_UNIT_PX || subTitleTextSizeUnit == TypedValue.COMPLEX_UNIT_DIP
    }

    fun shouldAddZoomToolTipForTitle(): Boolean {
        return titleTextSizeUnit == TypedValue.COMPLEX_UNIT_PX || titleTextSizeUnit == TypedValue.COMPLEX_UNIT_DIP
    }

    /**
     * Every unit starts as sp, so all three shouldAddZoomToolTip checks return false until a px or
     * dp appearance is loaded.
     */
    init {
        // 默认使用sp单位
        subTitleTextSizeUnit = TypedValue.COMPLEX_UNIT_SP
        actionMenuTextSizeUnit = TypedValue.COMPLEX_UNIT_SP
        subTitleZoomToolTipText = null
        titleZoomToolTipText = null
        titleTextSizeUnit = TypedValue.COMPLEX_UNIT_SP
    }
}
