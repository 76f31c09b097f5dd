/*
 * Draws a circular progress gauge made of a filled ring, two waves clipped to a smaller circle,
 * and a dot that circles the edge. The waves' water level follows progress out of max. onMeasure
 * forces a square and derives nested boxes from it: the content area, an inner ring at 60% and a
 * wave ball at 80% of that. It also rebuilds the clip and ring paths and the gradient shaders. An
 * infinite 2-second animator, started on attach and cancelled on detach, sets the wave phase and
 * the rotation angle and requests a redraw on every frame.
 */
package com.jaltatia.design.indicator

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.resources2.ResourceIds
import com.google.android.material.theme.overlay.MaterialThemeOverlay as ThemeWrapper
import kotlin.math.abs
import kotlin.math.min

@Suppress("unused")
internal class TPWaveBallProgressView @JvmOverloads constructor(
    c: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(ThemeWrapper.wrap(c, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {
    /**
     * Replaced in init by getContext(), the theme-wrapped context passed to the superclass, so
     * attributes resolve against the overlay.
     */
    private var context: Context = c

    /**
     * Fraction runs from 0 to 1 every 2000 ms. With a linear interpolator animatedValue equals the
     * fraction, so rotationAngle makes one full turn per cycle; 0.25 gives 90 degrees.
     */
    private val waveAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2000
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { animation: ValueAnimator ->
            progressFraction = animation.animatedFraction
            rotationAngle = 360 * (animation.animatedValue as Float)
            postInvalidate()
        }
    }

    private val backWavePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val frontWavePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val ringPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val circlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val backWavePath = Path()
    private val frontWavePath = Path()
    private val innerCirclePath = Path()

    private val clipPath: Path = Path()

    private var progressFraction = 0f
    private var rotationAngle = 0f
    private var progressValue = 0f
    private var maxProgress = 0

    private var backWaveWidth = 0
    private var backWaveHeight = 0
    private var backDirection = 0

    private var frontWaveWidth = 0
    private var frontWaveHeight = 0
    private var frontDirection = 0

    private var indicatorRadius = 0
    private var ringColor = Color.WHITE

    private var waveStartColor = 0
    private var waveEndColor = 0
    private var frontStartColor = 0
    private var frontEndColor = 0

    private var contentWidth = 0
    private var contentHeight = 0
    private var contentLeft = 0
    private var contentRight = 0
    private var contentTop = 0
    private var contentBottom = 0

    private var rotationAnimator: ValueAnimator? = null

    private var innerWidth = 0
    private var innerHeight = 0
    private var innerLeft = 0
    private var innerRight = 0
    private var innerTop = 0
    private var innerBottom = 0

    private var ballWidth = 0
    private var ballHeight = 0
    private var waveLeft = 0
    private var waveRight = 0
    private var waveTop = 0
    private var waveBottom = 0

    init {
        context = getContext()
        context.obtainStyledAttributes(
            attrs,
            ResourceIds.WaveBallProgressView,
            defStyleAttr,
            defStyleRes,
        ).apply {
            progressValue = getFloat(ResourceIds.WaveBallProgressView_progress, 0f)
            maxProgress = getInteger(ResourceIds.WaveBallProgressView_max, 100)

            waveStartColor = getColor(ResourceIds.WaveBallProgressView_backWaveStartColor, Color.BLUE)
            waveEndColor = getColor(ResourceIds.WaveBallProgressView_backWaveEndColor, Color.RED)
            // Width is the full wavelength of one crest and trough, height the bulge of each
            // half-wave, both in pixels. The default direction is 1 for the back wave and 0 for
            // the front, so by default the two drift opposite ways.
            backWaveWidth = getDimensionPixelOffset(ResourceIds.WaveBallProgressView_backWaveWidth, 400)
            backWaveHeight = getDimensionPixelOffset(ResourceIds.WaveBallProgressView_backWaveHeight, 30)
            backDirection = getInt(ResourceIds.WaveBallProgressView_backWaveDirection, 1)

            frontStartColor = getColor(ResourceIds.WaveBallProgressView_frontWaveStartColor, Color.BLUE)
            frontEndColor = getColor(ResourceIds.WaveBallProgressView_frontWaveEndColor, Color.RED)
            frontWaveWidth = getDimensionPixelOffset(ResourceIds.WaveBallProgressView_frontWaveWidth, 400)
            frontWaveHeight = getDimensionPixelOffset(ResourceIds.WaveBallProgressView_frontWaveHeight, 30)
            frontDirection = getInt(ResourceIds.WaveBallProgressView_frontWaveDirection, 0)

            setRingColor(getColor(ResourceIds.WaveBallProgressView_ringColor, Color.WHITE))
            indicatorRadius = getDimensionPixelOffset(ResourceIds.WaveBallProgressView_indicatorRadius, 0)
            recycle()
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        canvas.save()
        // Rotating by the negated angle about the content center turns the dot counterclockwise;
        // save and restore keep the rotation off the ring and waves.
        canvas.rotate(
            -rotationAngle,
            (contentLeft + contentWidth / 2).toFloat(),
            (contentTop + contentHeight / 2).toFloat()
        )

        val outerRadius = min(
            contentWidth / 2f,
            contentHeight / 2f
        )

        val indicatorCenterX = contentLeft + contentWidth / 2f
        // Puts the dot at the top of the largest circle in the content box. For a square box
        // contentHeight / 2 equals outerRadius, so the center sits indicatorRadius below
        // contentTop.
        val indicatorCenterY = (contentTop + indicatorRadius) + contentHeight / 2f - outerRadius

        canvas.drawCircle(
            indicatorCenterX,
            indicatorCenterY,
            indicatorRadius.toFloat(),
            circlePaint
        )
        canvas.restore()
    }

    private fun drawRing(canvas: Canvas) {
        canvas.drawPath(innerCirclePath, ringPaint)
    }

    private fun drawWave(canvas: Canvas, wavePath: Path, wavelength: Int, amplitude: Int, verticalOffset: Int, direction: Int, paint: Paint) {
        // Direction 1 moves the phase forward with the animation; any other value runs it
        // backwards from a full wavelength.
        val speed = if (direction == 1) progressFraction else (1f - progressFraction)
        var currentPhase = (wavelength * speed).toInt()
        val halfWavelength = wavelength / 2

        var currentAmplitude = amplitude
        // inv() flips the bits, giving -amplitude - 1 (30 becomes -31), so the half-wave bulges
        // upward. With wavelength 400 at fraction 0.25, the phase is 100, under the half
        // wavelength of 200, so the first bulge is -31. At 0.75 the phase is 300, so it keeps 30
        // and is cut back to 100 below.
        if (abs(currentPhase) < halfWavelength) {
            currentAmplitude = currentAmplitude.inv()
        }

        // The level drops as progress rises. Progress 50 of 100 gives a ratio of 0.5, so with
        // waveTop 130 and ballHeight 240 the level is 130 + 120 = 250.
        val ratio = 1f - progressValue.toFloat() / maxProgress
        val baseWaterLevel = (waveTop + ballHeight * ratio + verticalOffset).toInt()

        if (abs(currentPhase) >= halfWavelength) {
            currentPhase -= halfWavelength
        }

        // Starting left of the ball by the phase shifts the waves sideways each frame without
        // leaving a gap at the left edge.
        var x = waveLeft - currentPhase

        wavePath.reset()
        wavePath.moveTo(x.toFloat(), baseWaterLevel.toFloat())

        var targetX = x + halfWavelength
        while (true) {
            // Each pass adds one half-wave as a quadratic curve whose control point sits amplitude
            // away from the level at the half-wave's midpoint; the sign then flips for the next
            // one.
            wavePath.quadTo((x + halfWavelength / 2).toFloat(), (baseWaterLevel + currentAmplitude).toFloat(), targetX.toFloat(), baseWaterLevel.toFloat())

            currentAmplitude = currentAmplitude.inv()

            // After the half-wave that reaches the right edge, the shape is closed down the right
            // side, along the bottom and back up the left. This fills the water below the curve,
            // and the ball clip trims it round.
            if (targetX >= waveRight) {
                wavePath.lineTo(waveRight.toFloat(), waveBottom.toFloat())
                wavePath.lineTo(waveLeft.toFloat(), waveBottom.toFloat())
                wavePath.lineTo(waveLeft.toFloat(), baseWaterLevel.toFloat())

                canvas.clipPath(clipPath)
                //draw wave path
                canvas.drawPath(wavePath, paint)
                break
            }

            x += halfWavelength
            targetX += halfWavelength
        }
    }

    /**
     * Called from onMeasure because the gradients span the wave box. The back wave and the dot
     * share a gradient that starts progress / max of the ball height below waveTop; the front
     * wave's gradient spans the full box.
     */
    private fun updateShaders() {
        backWavePaint.shader = LinearGradient(
            waveLeft.toFloat(), waveTop + ballHeight * (progressValue / maxProgress),
            waveRight.toFloat(), waveBottom.toFloat(),
            waveStartColor, waveEndColor,
            Shader.TileMode.CLAMP
        )

        frontWavePaint.shader = LinearGradient(
            waveLeft.toFloat(), waveTop.toFloat(),
            waveRight.toFloat(), waveBottom.toFloat(),
            frontStartColor, frontEndColor,
            Shader.TileMode.CLAMP
        )

        circlePaint.shader = LinearGradient(
            waveLeft.toFloat(), waveTop + ballHeight * (progressValue / maxProgress),
            waveRight.toFloat(), waveBottom.toFloat(),
            waveStartColor, waveEndColor,
            Shader.TileMode.CLAMP
        )
    }

    private fun startAnimation() {
        // Cancelling first makes a re-attach restart the cycle at fraction 0.
        waveAnimator.cancel()
        waveAnimator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        waveAnimator.cancel()
        rotationAnimator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = measuredHeight
        val width = measuredWidth
        if (height < 0 || width < 0) {
            return
        }

        // Drawing order sets the layering: dot, then ring, then the front wave, with the back wave
        // on top. Both waves are drawn inside the ball clip.
        drawIndicator(canvas)
        drawRing(canvas)

        drawWave(
            canvas = canvas,
            wavePath = frontWavePath,
            wavelength = frontWaveWidth,
            amplitude = frontWaveHeight,
            verticalOffset = 0,
            direction = frontDirection,
            paint = frontWavePaint
        )

        drawWave(
            canvas = canvas,
            wavePath = backWavePath,
            wavelength = backWaveWidth,
            amplitude = backWaveHeight,
            verticalOffset = 0,
            direction = backDirection,
            paint = backWavePaint
        )
    }

    @SuppressLint("SwitchIntDef")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Without an exact size the view asks for its minimum, or 1000 px if none is set, capped
        // by any AT_MOST limit. For example, AT_MOST 600 with no minimum gives 600.
        val width = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST -> min(if (minimumWidth > 0) minimumWidth else 1000, MeasureSpec.getSize(widthMeasureSpec))
            else -> if (minimumWidth > 0) minimumWidth else 1000
        }
        val height = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.AT_MOST -> min(if (minimumHeight > 0) minimumHeight else 1000, MeasureSpec.getSize(heightMeasureSpec))
            else -> if (minimumHeight > 0) minimumHeight else 1000
        }
        val size = min(width, height)
        // The measured size and the geometry below both use the square min(width, height).
        setMeasuredDimension(size, size)

        contentWidth = size - (paddingStart + paddingEnd)
        contentHeight = size - (paddingTop + paddingBottom)
        contentLeft = paddingStart
        contentRight = size - paddingEnd
        contentTop = paddingTop
        contentBottom = size - paddingBottom

        // For a 500 px square with no padding, the inner box spans 100 to 400 (300 px) and the
        // ball 130 to 370 (240 px). The clip circle then has radius 120 and the ring radius 150,
        // both centered at 250.
        innerWidth = (contentWidth * 0.6).toInt()
        innerHeight = (contentHeight * 0.6).toInt()

        val deltaX = (contentWidth - innerWidth) / 2
        val deltaY = (contentHeight - innerHeight) / 2

        innerLeft = contentLeft + deltaX
        innerRight = contentRight - deltaX
        innerTop = contentTop + deltaY
        innerBottom = contentBottom - deltaY

        ballWidth = (innerWidth * 0.8).toInt()
        ballHeight = (innerHeight * 0.8).toInt()

        val innerDeltaX = (innerWidth - ballWidth) / 2
        val innerDeltaY = (innerHeight - ballHeight) / 2

        waveLeft = innerLeft + innerDeltaX
        waveRight = innerRight - innerDeltaX
        waveTop = innerTop + innerDeltaY
        waveBottom = innerBottom - innerDeltaY

        clipPath.reset()
        clipPath.addCircle(
            (waveLeft + ballWidth / 2).toFloat(),
            (waveTop + ballHeight / 2).toFloat(),
            (min(ballWidth, ballHeight) / 2).toFloat(),
            Path.Direction.CCW
        )

        innerCirclePath.reset()
        innerCirclePath.addCircle(
            (innerLeft + innerWidth / 2).toFloat(),
            (innerTop + innerHeight / 2).toFloat(),
            (min(innerHeight, innerWidth) / 2).toFloat(),
            Path.Direction.CCW
        )
        updateShaders()
    }

    fun setRingColor(ringColor: Int) {
        // Keeps the field and the paint color in step; the ring picks up the new color on the next
        // draw.
        this.ringColor = ringColor
        ringPaint.color = ringColor
    }

    companion object
}
