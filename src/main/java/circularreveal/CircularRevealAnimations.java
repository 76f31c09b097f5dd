/*
 * Builds the animators and listener that drive a circular reveal on a widget. createRevealAnimator
 * runs two animations together in one AnimatorSet: an ObjectAnimator that moves the widget's
 * RevealInfo toward the target center and radius, and a platform circular-reveal clip. The widget
 * must already hold a RevealInfo, whose radius becomes the clip's start radius.
 * createRevealListener forwards animation start and end to the widget's reveal callbacks.
 */
package circularreveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularRevealAnimations {
   public CircularRevealAnimations() {
   }

   public static Animator createRevealAnimator(final CircularRevealWidget widget, float centerX, float centerY, float endRadius) {
      // Only an end value is given, so ObjectAnimator reads the start value through the property's
      // getter when the animation starts.
      ObjectAnimator revealInfoAnimator = ObjectAnimator.ofObject(widget, CircularRevealWidget.RevealInfoProperty.revealInfoProperty, CircularRevealWidget.RevealInfoEvaluator.evaluator, new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius)});
      CircularRevealWidget.RevealInfo revealInfo = widget.getRevealInfo();
      if (revealInfo != null) {
         float startRadius = revealInfo.radius;
         // The center is truncated to whole pixels for the clip, so 10.7 becomes 10. The cast
         // requires the widget to be a View, or it throws ClassCastException.
         Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal((View) widget, (int)centerX, (int)centerY, startRadius, endRadius);
         AnimatorSet set = new AnimatorSet();
         set.playTogether(new Animator[]{revealInfoAnimator, circularRevealAnimator});
         return set;
      } else {
         throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
      }
   }

   public static Animator.AnimatorListener createRevealListener(final CircularRevealWidget widget) {
      return new AnimatorListenerAdapter() {
         public void onAnimationEnd(Animator animator) {
            widget.onRevealFinished();
         }

         public void onAnimationStart(Animator animator) {
            widget.onRevealStarted();
         }
      };
   }
}
