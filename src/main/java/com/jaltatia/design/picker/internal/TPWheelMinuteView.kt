/*
 * Provides a minute-picking wheel. It converts minute values to wheel positions with indexOf
 * before passing them to the inherited selection and range calls. At construction it reads an
 * initial minute and optional bounds from XML attributes. It also sets an accessibility
 * description for the shown position.
 */
package com.jaltatia.design.picker.internal

import android.content.Context
import android.util.AttributeSet
import com.zyyoona7.wheel.WheelView
import app.resources2.ResourceIds
import resources.StringIds
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter as WheelAdapter

/**
 * 分钟时间轮
 */
open class TPWheelMinuteView : Wheel60View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors chain here, so attribute reading and updateData run once per view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        var initSelectedMinute = 0
        // -1 is the default bound when an attribute is absent, and it still goes through indexOf
        // like any other minute.
        var minSelectedMinute = -1
        var maxSelectedMinute = -1
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, ResourceIds.wheelMinuteView)
            initSelectedMinute = typedArray.getInt(ResourceIds.wheelMinuteViewSelectedMinute, 0)
            minSelectedMinute = typedArray.getInt(ResourceIds.wheelMinuteViewMinSelectedMinute, -1)
            maxSelectedMinute = typedArray.getInt(ResourceIds.wheelMinuteViewMaxSelectedMinute, -1)
            typedArray.recycle()
            initSelectedPositionAndRange(
                this.indexOf(initSelectedMinute),
                this.indexOf(minSelectedMinute),
                this.indexOf(maxSelectedMinute))
        }
        // Runs even when attrs is null, so a view built in code still gets its data, just without
        // an XML selection or range.
        updateData()
    }

    /**
     * 选择第几分钟
     */
    @JvmOverloads
    fun setSelectedMinute(minute: Int, smoothScroll: Boolean = false, duration: Int = 250) {
        setSelectedPosition(this.indexOf(minute), smoothScroll, duration)
    }

    /**
     * 设置分钟可选择范围
     *
     * @param minMinute 最小可选分钟
     * @param maxMinute 最大可选分钟
     * @param overRangeMode 溢出范围模式
     */
    @JvmOverloads
    fun setSelectedMinuteRange(minMinute: Int, maxMinute: Int, overRangeMode: WheelView.OverRangeMode = WheelView.OverRangeMode.NORMAL) {
        setSelectableRange(
                this.indexOf(minMinute),
                this.indexOf(maxMinute),
                overRangeMode)
    }

    override fun updateContentDescription(adapter: WheelAdapter<*>, position: Int) {
        // Positions 0 and 1 take the singular string and every other position takes the plural
        // one; for example, position 5 picks minutePluralDescription.
        val stringResId = if (position == 0 || position == 1) {
            StringIds.minuteSingularDescription
        } else {
            StringIds.minutePluralDescription
        }
        val format = context.getString(stringResId)
        // The format string is filled with the item at this position after it passes through
        // formatMinute.
        val desc = String.format(format, adapter.getItem(position).formatMinute())
        this.contentDescription = desc
    }
}
