/*
 * Builds and maintains a ButtonView's background from styled attributes. loadFromAttributes reads
 * insets, corner radius, stroke, tints, ripple colour and elevation. If a background attribute is
 * set, it hands tinting to the button; otherwise it builds a RippleDrawable whose content is an
 * inset layer of a transparent shape under a tinted, stroked shape, with a white shape as the
 * ripple mask. The getters find those shapes by layer index, and the later setters for tint, mode,
 * shape and elevation update them in place. Before a background is built, or when it is
 * overwritten, the getters return null and the setters only store values that createBackground
 * reads.
 */
package button

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

import app.resources2.ResourceIds

import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MaterialShapeDrawable as ShapeDrawable
import com.google.android.material.shape.Shapeable

import switchmaterial.MaterialUtils

class ButtonBackgroundHelper(
    private val button: ButtonView,
    private var shapeAppearanceModel: ShapeAppearanceModel
) {

    private var insetLeft = 0
    private var insetRight = 0
    private var insetTop = 0
    private var insetBottom = 0
    private var cornerSize = 0
    private var strokeWidth = 0
    private var backgroundTintMode: PorterDuff.Mode? = null
    private var backgroundTint: ColorStateList? = null
    private var strokeColor: ColorStateList? = null
    private var rippleColor: ColorStateList? = null
    private var rippleMask: Drawable? = null
    private var hasCornerSize = false
    /**
     * Holds the RippleDrawable from createBackground, which every layer-reading getter starts
     * from; it stays null until then.
     */
    private var layerDrawable: LayerDrawable? = null
    private var elevation = 0
    /**
     * Set only by overwriteBackground and never cleared in this class.
     */
    var isBackgroundOverwritten = false
        private set

    /**
     * Each call builds new drawables and replaces layerDrawable and rippleMask, so shapes fetched
     * from the getters before the call no longer belong to the button's background.
     */
    private fun createBackground(): Drawable {
        val backgroundDrawable = ShapeDrawable(shapeAppearanceModel)
        backgroundDrawable.initializeElevationOverlay(button.context)
        DrawableCompat.setTintList(
            backgroundDrawable,
            backgroundTint
        )
        backgroundTintMode?.run {
        DrawableCompat.setTintMode(backgroundDrawable, this)
        }
        backgroundDrawable.setStroke(strokeWidth.toFloat(), strokeColor)

        // Same outline as the tinted shape but fully transparent in fill and stroke, so it sits
        // beneath as layer 0 without drawing anything.
        val maskDrawable = ShapeDrawable(shapeAppearanceModel)
        maskDrawable.setTint(Color.TRANSPARENT)
        maskDrawable.setStroke(strokeWidth.toFloat(), Color.TRANSPARENT)

        // An opaque white shape used as the ripple mask, which keeps the ripple inside the shape's
        // outline.
        rippleMask = ShapeDrawable(shapeAppearanceModel).apply {
            DrawableCompat.setTint(this, Color.WHITE)
        }
        val drawable = arrayOf<Drawable>(maskDrawable, backgroundDrawable)
        // Only the content layer is inset; the mask is passed directly and is not wrapped in
        // insetDrawable.
        val rippleDrawable = RippleDrawable(MaterialUtils.nonNullColorStateList(rippleColor),
            insetDrawable(LayerDrawable(drawable)), rippleMask
        )
        layerDrawable = rippleDrawable

        return layerDrawable!!
    }

    // Inside the inset layer, index 1 holds the tinted background and index 0 the transparent one.
    private val shapeDrawable: ShapeDrawable?
        get() {
            var shapeDrawable: ShapeDrawable? = null
            // The casts rely on the layer structure createBackground builds: an InsetDrawable at
            // index 0 that wraps a two-layer LayerDrawable.
            layerDrawable?.run {
                if (numberOfLayers > 0) {
                    shapeDrawable = ((getDrawable(0) as InsetDrawable).drawable as LayerDrawable)
                        .getDrawable(1) as ShapeDrawable
                }
            }
            return shapeDrawable
        }

    private val fillDrawable: ShapeDrawable?
        get() {
            var shapeDrawable: ShapeDrawable? = null
            layerDrawable?.run {
                if (numberOfLayers > 0) {
                    shapeDrawable = ((getDrawable(0) as InsetDrawable).drawable as LayerDrawable)
                        .getDrawable(0) as ShapeDrawable
                }
            }
            return shapeDrawable
        }

    private fun updateBackground() {
        // createBackground must run first, so the elevation goes onto the newly built tinted shape
        // rather than an older one.
        button.superSetBackgroundDrawable(createBackground())
        strokeDrawable?.setElevation(elevation.toFloat())
    }

    /**
     * When no background has been built yet, all three getters return null, and only the stored
     * model (read later by createBackground) takes effect.
     */
    private fun applyShapeAppearance(shapeAppearanceModel: ShapeAppearanceModel) {
        strokeDrawable?.setShapeAppearanceModel(shapeAppearanceModel)
        fillDrawable?.setShapeAppearanceModel(shapeAppearanceModel)
        shapeable?.setShapeAppearanceModel(shapeAppearanceModel)
    }

    fun loadFromAttributes(attributes: TypedArray) {
        insetLeft = attributes.getDimensionPixelOffset(ResourceIds.insetLeft, 0)
        insetRight = attributes.getDimensionPixelOffset(ResourceIds.insetRight, 0)
        insetTop = attributes.getDimensionPixelOffset(ResourceIds.insetTop, 0)
        insetBottom = attributes.getDimensionPixelOffset(ResourceIds.insetBottom, 0)

        // This runs before any background exists, so the new shape reaches the drawables through
        // the shapeAppearanceModel field; for example, a 16px radius becomes withCornerSize(16f).
        if (attributes.hasValue(ResourceIds.cornerRadius)) {
            cornerSize = attributes.getDimensionPixelSize(ResourceIds.cornerRadius, -1)
            val model = shapeAppearanceModel.withCornerSize(cornerSize.toFloat())
            setShapeAppearanceModel(model)
            hasCornerSize = true
        }

        strokeWidth = attributes.getDimensionPixelSize(ResourceIds.strokeWidth, 0)
        backgroundTintMode = MaterialUtils.toPorterDuffMode(
            attributes.getInt(ResourceIds.backgroundTintMode, -1), PorterDuff.Mode.SRC_IN
        )
        backgroundTint = MaterialUtils.readColorStateList(button.context, attributes, ResourceIds.backgroundTint)
        strokeColor = MaterialUtils.readColorStateList(button.context, attributes, ResourceIds.strokeColor)
        rippleColor = MaterialUtils.readColorStateList(button.context, attributes, ResourceIds.rippleColor)
        elevation = attributes.getDimensionPixelSize(ResourceIds.elevation, 0)

        // Padding is captured before the background changes, so the insets are added to the
        // button's own padding.
        val paddingStart = ViewCompat.getPaddingStart(button)
        val paddingTop = button.paddingTop
        val paddingEnd = ViewCompat.getPaddingEnd(button)
        val paddingBottom = button.paddingBottom

        // With an explicit background, no drawable is built, layerDrawable stays null, and tint
        // and mode go to the button's support tint instead.
        if (attributes.hasValue(ResourceIds.background)) {
            overwriteBackground()
        } else {
            updateBackground()
        }

        // Each side grows by its inset, for example paddingStart 12 with insetLeft 4 gives 16, so
        // content clears the inset drawable's edges.
        ViewCompat.setPaddingRelative(
            button, paddingStart + insetLeft,
            paddingTop + insetTop, paddingEnd + insetRight,
            paddingBottom + insetBottom
        )
    }

    // The ripple mask sits at index 2 when present, otherwise at index 1.
    val shapeable: Shapeable?
        get() {
            // The RippleDrawable from createBackground has two layers, content and mask, so this
            // returns rippleMask.
            var shapeable: Shapeable? = null
            layerDrawable?.run {
                if (numberOfLayers > 1) {
                    shapeable =
                        if (numberOfLayers > 2) getDrawable(2) as Shapeable
                        else
                            getDrawable(1) as Shapeable
                }
            }
            return shapeable
        }

    fun setStrokeTint(color: Int) {
        // Applies a single colour to the tinted shape at index 1, replacing any tint list set on
        // it.
        if (strokeDrawable != null) strokeDrawable!!.setTint(color)
    }

    fun overwriteBackground() {
        isBackgroundOverwritten = true
        button.setSupportBackgroundTintList(backgroundTint)
        button.setSupportBackgroundTintMode(backgroundTintMode)
    }

    val strokeDrawable: ShapeDrawable?
        get() = shapeDrawable

    /**
     * Uses the same four insets that loadFromAttributes adds to the padding.
     */
    private fun insetDrawable(drawable: Drawable) =
        InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom)

    fun setShapeAppearanceModel(shapeAppearanceModel: ShapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel
        applyShapeAppearance(shapeAppearanceModel)
    }

    fun setBackgroundTintList(color: ColorStateList?) {
        // An equal tint list is a no-op; a new one is stored for later rebuilds and applied at
        // once if a background exists.
        if (backgroundTint != color) {
            backgroundTint = color
            val strokeDrawable = strokeDrawable
            if (strokeDrawable != null) {
                DrawableCompat.setTintList(
                    strokeDrawable, color
                )
            }
        }
    }

    fun setBackgroundTintMode(tintMode: PorterDuff.Mode?) {
        if (backgroundTintMode != tintMode) {
            backgroundTintMode = tintMode
            val drawable: Drawable? = strokeDrawable
            // A null mode is stored, but the drawable keeps whatever mode it already had.
            if (drawable != null && backgroundTintMode != null) {
                DrawableCompat.setTintMode(drawable, backgroundTintMode!!)
            }
        }
    }

    fun getBackgroundTintList(): ColorStateList? {
        return backgroundTint
    }

    fun getBackgroundTintMode(): PorterDuff.Mode? {
        return backgroundTintMode
    }

    fun setBackgroundElevation(elevation: Int) {
        // Int.MIN_VALUE is ignored and leaves the stored elevation unchanged; any other value is
        // stored and also applied to the tinted shape if one exists.
        if (elevation != Int.MIN_VALUE) {
            this.elevation = elevation
            strokeDrawable?.setElevation(elevation.toFloat())
        }
    }
}
