/*
 * Implements a ConstraintLayout that presents itself as a button. It themes its context, reads
 * button attributes and a shape model, and hands them to a ButtonBackgroundHelper that paints the
 * background. Every background and tint getter or setter checks shouldUseTintHelper, so the helper
 * handles tint, color and elevation until a different drawable is set; after that, the View
 * implementation takes over. Accessibility events and node info report the platform Button class,
 * so services treat the layout as a button. The helper is created only after the superclass
 * constructor returns.
 */
package button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.MaterialShapeUtils;

import androidx.appcompat.content.res.AppCompatResources;

import resources.DefaultStyles;
import app.resources2.ResourceIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ButtonView extends ConstraintLayout {
   /**
    * Starts as the caller's context and is replaced in the constructor by the themed context from
    * getContext(), which setBackgroundResource then uses to resolve drawables.
    */
   private Context context;
   /**
    * Still null while the superclass constructor runs, because Java assigns fields only after
    * super returns; shouldUseTintHelper treats null as "use View behaviour", so background calls
    * made during construction go to View.
    */
   private ButtonBackgroundHelper tintHelper;

   public ButtonView(Context context, AttributeSet attrs) {
      // Mask 12 sets bits 4 and 8, so defStyleAttr becomes 0 and defStyleRes becomes
      // DefaultStyles.defaultStyleRes, while attrs is passed through.
      this(context, attrs, 0, 0, 12, (DefaultConstructorMarker)null);
   }

   private final String getButtonClassName() {
      String name = Button.class.getName();
      Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
      return name;
   }

   /**
    * True only when a helper exists and no other drawable has replaced its background; every tint,
    * color and drawable method branches on this.
    */
   private final boolean shouldUseTintHelper() {
      ButtonBackgroundHelper helper = this.tintHelper;
      if (helper != null) {
         Intrinsics.checkNotNull(helper);
         if (!helper.isBackgroundOverwritten()) {
            return true;
         }
      }

      return false;
   }

   public final ColorStateList getSupportBackgroundTintList() {
      ColorStateList result;
      if (this.shouldUseTintHelper()) {
         ButtonBackgroundHelper helper = this.tintHelper;
         ColorStateList tintList = helper != null ? helper.getBackgroundTintList() : null;
         result = tintList;
      } else {
         // super is required here: getBackgroundTintList is overridden to call this method, so
         // calling it on this would recurse without end.
         result = super.getBackgroundTintList();
      }

      return result;
   }

   public final PorterDuff.Mode getSupportBackgroundTintMode() {
      PorterDuff.Mode result;
      if (this.shouldUseTintHelper()) {
         ButtonBackgroundHelper helper = this.tintHelper;
         PorterDuff.Mode tintMode = helper != null ? helper.getBackgroundTintMode() : null;
         result = tintMode;
      } else {
         result = super.getBackgroundTintMode();
      }

      return result;
   }

   /**
    * Sets the drawable directly on View and skips the overwrite check in setBackgroundDrawable, so
    * the helper stays active.
    */
   public final void superSetBackgroundDrawable(Drawable background) {
      super.setBackgroundDrawable(background);
   }

   public final void setSupportBackgroundTintList(ColorStateList tintList) {
      if (this.shouldUseTintHelper()) {
         ButtonBackgroundHelper helper = this.tintHelper;
         if (helper != null) {
            helper.setBackgroundTintList(tintList);
         }
      } else {
         super.setBackgroundTintList(tintList);
      }

   }

   public final void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
      if (this.shouldUseTintHelper()) {
         ButtonBackgroundHelper helper = this.tintHelper;
         if (helper != null) {
            helper.setBackgroundTintMode(tintMode);
         }
      } else {
         super.setBackgroundTintMode(tintMode);
      }

   }

   @Override
   public ColorStateList getBackgroundTintList() {
      return this.getSupportBackgroundTintList();
   }

   @Override
   public PorterDuff.Mode getBackgroundTintMode() {
      return this.getSupportBackgroundTintMode();
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (this.shouldUseTintHelper()) {
         ButtonBackgroundHelper helper = this.tintHelper;
         Intrinsics.checkNotNull(helper);
         // checkNotNull throws if the helper has no stroke drawable, so the helper must have built
         // one by the time the view is attached.
         MaterialShapeDrawable strokeDrawable = helper.getStrokeDrawable();
         Intrinsics.checkNotNull(strokeDrawable);
         // Passes the elevation of this view's ancestors to the stroke drawable, so the drawable's
         // elevation is measured from the window rather than from the parent.
         MaterialShapeUtils.setParentAbsoluteElevation(this, strokeDrawable);
      }

   }

   @Override
   public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
      super.onInitializeAccessibilityEvent(event);
      if (event != null) {
         // Reporting Button's class name makes accessibility services announce this layout as a
         // button and not as a plain layout.
         event.setClassName(this.getButtonClassName());
      }

   }

   @Override
   public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
      super.onInitializeAccessibilityNodeInfo(info);
      if (info != null) {
         info.setClassName(this.getButtonClassName());
      }

      if (info != null) {
         // Mirrors isClickable, so services know whether the button can be activated.
         info.setClickable(this.isClickable());
      }

   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      ButtonBackgroundHelper helper = this.tintHelper;
      if (helper != null) {
         // Syncs the helper with the current elevation on every measure pass. The cast truncates,
         // so an elevation of 4.7f is passed as 4.
         helper.setBackgroundElevation((int) this.getElevation());
      }

   }

   @Override
   public void setBackground(Drawable background) {
      Intrinsics.checkNotNullParameter(background, "background");
      // Routes through setBackgroundDrawable, so replacing the background still marks the helper
      // as overwritten.
      this.setBackgroundDrawable(background);
   }

   @Override
   public void setBackgroundColor(int color) {
      if (this.shouldUseTintHelper()) {
         ButtonBackgroundHelper helper = this.tintHelper;
         if (helper != null) {
            // Tints the helper's drawable instead of replacing it, so the helper stays in control.
            helper.setStrokeTint(color);
         }
      } else {
         super.setBackgroundColor(color);
      }

   }

   @Override
   public void setBackgroundDrawable(Drawable background) {
      Intrinsics.checkNotNullParameter(background, "background");
      if (this.shouldUseTintHelper()) {
         // A different drawable takes over. The helper is marked overwritten, which makes
         // shouldUseTintHelper return false for later tint and color calls.
         if (background != this.getBackground()) {
            ButtonBackgroundHelper helper = this.tintHelper;
            if (helper != null) {
               helper.overwriteBackground();
            }

            super.setBackgroundDrawable(background);
         } else {
            // Setting the current drawable again only copies its state and leaves the helper in
            // charge.
            this.getBackground().setState(background.getState());
         }
      } else {
         super.setBackgroundDrawable(background);
      }

   }

   @Override
   public void setBackgroundResource(int resid) {
      Drawable drawable = null;
      if (resid != 0) {
         // Uses the themed context, so theme attributes inside the drawable resolve against this
         // view's overlay.
         drawable = AppCompatResources.getDrawable(this.context, resid);
      }

      // A resid of 0 clears the background.
      if (drawable == null) {
         // A failed lookup also ends up here. The clear goes straight to super because
         // setBackgroundDrawable rejects null.
         if (this.shouldUseTintHelper() && this.tintHelper != null) {
            this.tintHelper.overwriteBackground();
         }

         super.setBackgroundDrawable(null);
         return;
      }

      Intrinsics.checkNotNull(drawable);
      this.setBackgroundDrawable(drawable);
   }

   @Override
   public void setBackgroundTintList(ColorStateList tint) {
      this.setSupportBackgroundTintList(tint);
   }

   @Override
   public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
      this.setSupportBackgroundTintMode(tintMode);
   }

   @Override
   public void setElevation(float elevation) {
      // The View elevation is set first and then copied to the stroke drawable so they match. When
      // the helper is inactive, only the View changes.
      super.setElevation(elevation);
      if (this.shouldUseTintHelper()) {
         ButtonBackgroundHelper helper = this.tintHelper;
         MaterialShapeDrawable strokeDrawable;
         if (helper != null) {
            strokeDrawable = helper.getStrokeDrawable();
         } else {
            strokeDrawable = null;
         }

         if (strokeDrawable != null) {
            strokeDrawable.setElevation(elevation);
         }
      }

   }

   // Bits 2, 4 and 8 of the mask select the default for attrs, defStyleAttr and defStyleRes.
   public ButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 1 is never tested, so context is always passed through unchanged.
      this(context,
            (defaultsMask & 2) != 0 ? null : attrs,
            (defaultsMask & 4) != 0 ? 0 : defStyleAttr,
            (defaultsMask & 8) != 0 ? DefaultStyles.defaultStyleRes : defStyleRes);
   }

   public ButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      // The theme overlay is applied before super, so the superclass is built with the wrapped
      // context; the attributes below are read from that themed context.
      super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes);
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      Context themedContext = this.getContext();
      Intrinsics.checkNotNullExpressionValue(themedContext, "getContext(...)");
      this.context = themedContext;
      // Resolves the button attributes with the usual precedence: explicit attrs first, then
      // defStyleAttr, then defStyleRes.
      TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, ResourceIds.buttonAttrs, defStyleAttr, defStyleRes);
      Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
      // The shape model comes from the same attrs and styles, so shape appearance set in a style
      // reaches the helper's drawables.
      ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder(this.getContext(), attrs, defStyleAttr, defStyleRes).build();
      Intrinsics.checkNotNullExpressionValue(shapeAppearanceModel, "build(...)");
      this.tintHelper = new ButtonBackgroundHelper(this, shapeAppearanceModel);
      // The helper must read its values before recycle; the TypedArray must not be used after
      // recycle returns.
      this.tintHelper.loadFromAttributes(typedArray);
      typedArray.recycle();
   }
}
