/*
 * Extends SwitchHelperBase to swap a switch between a custom drawable and its tinted thumb and
 * track. loadFromAttributes stores the track and thumb tint modes, defaulting to MULTIPLY and
 * SRC_IN. updateDrawable then either installs the view's custom drawable and sets both tint modes
 * to CLEAR, or removes it and restores the stored modes. Those modes stay null until
 * loadFromAttributes has run.
 */
package switchmaterial;

import android.content.res.TypedArray;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.resources2.ResourceIds;
import app.resources2.StyleIds;

import appcompatres.StyleableIndices;

import kotlin.jvm.internal.Intrinsics;

import switchview.MaterialSwitchView;

public final class SwitchMaterialHelper extends SwitchHelperBase {
   private final MaterialSwitchView switchMaterial;
   private Mode thumbTintMode;
   private Mode trackTintMode;

   public SwitchMaterialHelper(MaterialSwitchView switchMaterial) {
      super(switchMaterial);
      Intrinsics.checkNotNullParameter(switchMaterial, "switchMaterial");
      this.switchMaterial = switchMaterial;
   }

   @Override
   protected Drawable createDrawable() {
      return this.switchMaterial.getCustomDrawable();
   }

   @Override
   public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      super.loadFromAttributes(attrs, defStyleAttr);
      // The TypedArray is released with recycle only after both tint modes are read from it.
      TypedArray array = this.getView().getContext().obtainStyledAttributes(attrs, ResourceIds.switchMaterialAttrs, defStyleAttr, StyleIds.switchMaterialStyle);
      Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(...)");
      // An unset attribute yields -1, which keeps the default passed in.
      Mode mode = MaterialUtils.toPorterDuffMode(array.getInt(StyleableIndices.switchTrackTintMode, -1), Mode.MULTIPLY);
      this.trackTintMode = mode;
      mode = MaterialUtils.toPorterDuffMode(array.getInt(StyleableIndices.switchThumbTintMode, -1), Mode.SRC_IN);
      this.thumbTintMode = mode;
      array.recycle();
   }

   @Override
   public void updateDrawable() {
      // Acts only on a change. It installs a drawable when one is wanted and none is set, and
      // removes it when it is not wanted and one is set. Any other state leaves the drawable and
      // tint modes untouched, so repeated calls are harmless.
      if (this.isDrawableEnabled() && this.shouldUseDrawable() && this.getCurrentDrawable() == null) {
         this.setCurrentDrawable(this.createDrawable());
         this.switchMaterial.setThumbTintMode(Mode.CLEAR);
         this.switchMaterial.setTrackTintMode(Mode.CLEAR);
      } else if (this.isDrawableEnabled() && !this.shouldUseDrawable() && this.getCurrentDrawable() != null) {
         this.setCurrentDrawable(null);
         this.switchMaterial.setThumbTintMode(this.thumbTintMode);
         this.switchMaterial.setTrackTintMode(this.trackTintMode);
      }
   }
}
