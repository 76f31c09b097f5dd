/*
 * Defines what a view must offer to be revealed through a growing or shrinking circle. The view
 * exposes and accepts a RevealInfo (center and radius) and a scrim color, and it is told when the
 * reveal starts and ends. RevealInfoEvaluator and RevealInfoProperty let ObjectAnimator animate
 * the RevealInfo: each frame interpolates every field and writes the result back through
 * setRevealInfo. ScrimColorProperty does the same for the scrim color.
 */
package circularreveal;

import android.animation.TypeEvaluator;
import android.graphics.drawable.Drawable;
import android.util.Property;

import com.google.android.material.math.MathUtils;

public interface CircularRevealWidget {
   int getCircularRevealScrimColor();

   CircularRevealWidget.RevealInfo getRevealInfo();

   void onRevealFinished();

   void onRevealStarted();

   void setCircularRevealOverlayDrawable(Drawable drawable);

   void setCircularRevealScrimColor(int color);

   void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo);

   /**
    * A mutable holder whose fields are public, so animators and widgets read and change them in
    * place.
    */
   public static class RevealInfo {
      public float centerX;
      public float centerY;
      public float radius;

      private RevealInfo() {
      }

      public RevealInfo(float centerX, float centerY, float radius) {
         this.centerX = centerX;
         this.centerY = centerY;
         this.radius = radius;
      }

      public void set(float centerX, float centerY, float radius) {
         this.centerX = centerX;
         this.centerY = centerY;
         this.radius = radius;
      }
   }

   public static class RevealInfoEvaluator implements TypeEvaluator<CircularRevealWidget.RevealInfo> {
      public static final TypeEvaluator<CircularRevealWidget.RevealInfo> evaluator = new CircularRevealWidget.RevealInfoEvaluator();
      /**
       * A single instance is filled in and returned on every frame, and the static evaluator is
       * shared, so each call to setRevealInfo receives the same object. Its fields change again on
       * the next frame.
       */
      private final CircularRevealWidget.RevealInfo result = new CircularRevealWidget.RevealInfo();

      public RevealInfoEvaluator() {
      }

      public CircularRevealWidget.RevealInfo evaluate(float fraction, CircularRevealWidget.RevealInfo startValue, CircularRevealWidget.RevealInfo endValue) {
         // Each field is interpolated linearly on its own. For example, at fraction 0.25 a radius
         // going from 0 to 100 gives 25, while the center moves a quarter of the way.
         this.result.set(MathUtils.lerp(startValue.centerX, endValue.centerX, fraction), MathUtils.lerp(startValue.centerY, endValue.centerY, fraction), MathUtils.lerp(startValue.radius, endValue.radius, fraction));
         return this.result;
      }
   }

   public static class RevealInfoProperty extends Property<CircularRevealWidget, CircularRevealWidget.RevealInfo> {
      /**
       * The name is what ObjectAnimator reports for this property; reading and writing go straight
       * to the widget's getter and setter.
       */
      public static final Property<CircularRevealWidget, CircularRevealWidget.RevealInfo> revealInfoProperty = new CircularRevealWidget.RevealInfoProperty("circularReveal");

      private RevealInfoProperty(String name) {
         super(CircularRevealWidget.RevealInfo.class, name);
      }

      public CircularRevealWidget.RevealInfo get(CircularRevealWidget widget) {
         return widget.getRevealInfo();
      }

      public void set(CircularRevealWidget widget, CircularRevealWidget.RevealInfo revealInfo) {
         widget.setRevealInfo(revealInfo);
      }
   }

   public static class ScrimColorProperty extends Property<CircularRevealWidget, Integer> {
      public static final Property<CircularRevealWidget, Integer> scrimColorProperty = new CircularRevealWidget.ScrimColorProperty("circularRevealScrimColor");

      private ScrimColorProperty(String name) {
         super(Integer.class, name);
      }

      public Integer get(CircularRevealWidget widget) {
         return widget.getCircularRevealScrimColor();
      }

      public void set(CircularRevealWidget widget, Integer color) {
         // Passing a null Integer fails when it is unboxed to int.
         widget.setCircularRevealScrimColor(color);
      }
   }
}
