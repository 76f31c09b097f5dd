/*
 * Draws a row of mItemCount round dots as a loading indicator, cycling which dot is fully opaque.
 * The first draw() starts an endless ValueAnimator whose integer value becomes mCurrentProgress,
 * and each change of that value calls invalidate(), which runs draw() again with new alphas.
 * onDetachedFromWindow() cancels the animator and clears mIsLoading, so the next draw after
 * reattaching starts a new one.
 */
package com.jaltatia.tpmifi.ui.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.locale.materialedittext.Density

class TpProgressDot(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {

    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mDuration = 1000
    var mItemCount = 3
    var dotRadius = 0
    var dotMargin = 0
    var mCurrentProgress = 1
    var mIsLoading = false
    private var mAnimator: ValueAnimator? = null

    init {
        dotRadius = Density.dp2px(context, 2.5f)
        dotMargin = Density.dp2px(context, 10f)
        //paint
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.parseColor("#ffffff")
        mPaint.strokeWidth = 0f
    }

    private fun getDotAreaStartCoordinateX(): Int {
        // Half the width left over after the dots and the margins between them: with width 100,
        // dotRadius 5 and dotMargin 20 for three dots, (100 - (30 + 40)) / 2 = 15.
        return (width - ((dotRadius shl 1) * mItemCount + (mItemCount - 1) * dotMargin)) / 2
    }

    private fun getDotAreaStartCoordinateY(): Int {
        return (height - dotRadius) / 2
    }

    private fun startLoading() {
        // draw() calls this on every frame, so the flag keeps it to one animator until detach.
        if (!mIsLoading) {
            mIsLoading = true
            mAnimator = ValueAnimator.ofInt(0, mItemCount).apply {
                interpolator = LinearInterpolator()
                duration = mDuration.toLong()
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    val nowProgress = it.animatedValue as Int
                    if (nowProgress != mCurrentProgress) {
                        mCurrentProgress = nowProgress
                        invalidate()
                    }
                }
                start()
            }
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        var startX = getDotAreaStartCoordinateX()
        val startY = getDotAreaStartCoordinateY()
        for (i in 0 until mItemCount) {
            // dots up to the current progress wrap around so the alpha fades behind it
            var current = i
            if (i <= mCurrentProgress) {
                current = i + mItemCount
            }
            val times = current - mCurrentProgress
            // With three dots and mCurrentProgress 1, dot 0 gets times 2 and alpha 180, dot 1 gets
            // times 3 and alpha 255, and dot 2 gets times 1 and alpha 105.
            mPaint.alpha = ((225f / mItemCount) * times).toInt() + 30
            canvas.drawCircle(
                startX.toFloat(),
                startY.toFloat(),
                dotRadius.toFloat(),
                mPaint
            )
            startX += (dotRadius shl 1) + dotMargin
        }
        startLoading()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mAnimator?.cancel()
        mAnimator = null
        mIsLoading = false
    }
}
