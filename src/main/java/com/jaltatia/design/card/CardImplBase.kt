/*
 * Builds and queries a card whose background is a RoundRectDrawable. initialize installs that
 * drawable, sets clipping and elevation on the delegate's view, then hands the maximum elevation
 * to the drawable and recomputes the shadow padding. Radius, color and maximum elevation are read
 * back from the drawable, while the current elevation comes from the view, so initialize must run
 * before any getter.
 */
package com.jaltatia.design.card

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import util.AccessibilityConfig
import kotlin.math.ceil

/**
 * Base implementation for cards.
 */
internal class CardImplBase : CardImpl {

    /**
     * Throws if the delegate is null or its background is not a RoundRectDrawable, which is why
     * the background has to be set first.
     */
    private fun getRoundRectDrawable(cardView: CardDelegate?): RoundRectDrawable =
        cardView!!.cardBackground as RoundRectDrawable

    override fun initStatic() {
    }

    override fun getMaxElevation(cardView: CardDelegate?): Float =
        getRoundRectDrawable(cardView).maxElevation

    override fun updatePadding(cardView: CardDelegate?) {
        // Without compat padding no shadow inset is reserved, so content spans the
        // whole card.
        if (!cardView!!.useCompatPadding) {
            cardView.setShadowPadding(0, 0, 0, 0)
            return
        }

        // Padding follows the drawable's maximum elevation, not the view's current one; each float
        // is rounded up, so 4.2 becomes 5 px on both opposite sides.
        val elevation = this.getMaxElevation(cardView)
        val radius = this.getRadius(cardView)

        val hPadding = ceil(
            ShadowMath.calculateHorizontalPadding(
                elevation,
                radius,
                cardView.preventCornerOverlap
            )
        ).toInt()

        val vPadding = ceil(
            ShadowMath.calculateVerticalPadding(
                elevation,
                radius,
                cardView.preventCornerOverlap
            )
        ).toInt()

        cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding)
    }

    override fun getMinWidth(cardView: CardDelegate?): Float {
        // Two radii, so both rounded corners fit: a 12 px radius gives 24.
        return getRadius(cardView) * 2
    }

    override fun getMinHeight(cardView: CardDelegate?): Float {
        return getRadius(cardView) * 2
    }

    override fun getRadius(cardView: CardDelegate?): Float = getRoundRectDrawable(cardView).radius

    override fun initialize(
        cardView: CardDelegate?,
        context: Context?,
        backgroundColor: ColorStateList?,
        preferredColor: ColorStateList?,
        radius: Float,
        elevation: Float,
        maxElevation: Float,
    ) {
        // The preferred color replaces the background color only when the accessibility flag is on
        // and a preferred color was given.
        val background = if (AccessibilityConfig.isHcmEnabled && preferredColor != null) {
            RoundRectDrawable(preferredColor, radius)
        } else {
            RoundRectDrawable(backgroundColor, radius)
        }
        cardView!!.setCardBackground(background)
        val view: View = cardView.cardView
        view.clipToOutline = true
        view.elevation = elevation
        setElevationAndShadow(cardView, maxElevation)
    }

    override fun getBackgroundColor(cardView: CardDelegate?): ColorStateList? {
        return getRoundRectDrawable(cardView).color
    }

    override fun getElevation(cardView: CardDelegate?): Float {
        return cardView!!.cardView.elevation
    }

    fun setElevationAndShadow(cardView: CardDelegate?, elevation: Float) {
        val drawable = getRoundRectDrawable(cardView)
        // Shadow parameters must reach the drawable before updatePadding, because the padding is
        // derived from the drawable values this call sets.
        drawable.setShadowParams(
            elevation,
            cardView!!.preventCornerOverlap,
            cardView.useCompatPadding
        )
        updatePadding(cardView)
    }
}
