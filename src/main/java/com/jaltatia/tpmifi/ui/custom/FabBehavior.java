/*
 * A CoordinatorLayout behavior that hides its child while content scrolls down and shows it again
 * on scroll up. onStartNestedScroll accepts only vertical scrolls, and onNestedPreScroll uses the
 * sign of dy and the child's visibility to pick hide() or show(). Both fade alpha over 300 ms.
 * mIsAnimatorRunning, set by the animation listeners, stops a new fade from starting while one is
 * still in progress.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class FabBehavior extends CoordinatorLayout.Behavior {
    private static final String TAG = "FabBehavior";
    private boolean mIsAnimatorRunning;

    public FabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes){
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // A dy of 0 counts as the downward direction. The visibility checks keep a hidden child
        // from being hidden again and a shown child from being shown again.
        if (dy >= 0 && !mIsAnimatorRunning && child.getVisibility() == View.VISIBLE){
            hide(child);
        } else if (dy < 0 && !mIsAnimatorRunning && child.getVisibility() == View.GONE){
            show(child);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target) {
        
    }

    /**
     * The child becomes GONE only when the fade ends, so it stays visible, fading, while the
     * animation runs.
     */
    private void hide(final View view){
        ViewPropertyAnimator animator = view.animate().alpha(0).setDuration(300);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnimatorRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimatorRunning = false;
                view.setVisibility(View.GONE);
            }

        });;
        animator.start();
    }

    /**
     * The child becomes VISIBLE when the animation starts, so the fade from its current alpha to 1
     * is seen.
     */
    private void show(final View view){
        ViewPropertyAnimator animator = view.animate().alpha(1).setDuration(300);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnimatorRunning = true;
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimatorRunning = false;
            }

        });
        animator.start();
    }
}
