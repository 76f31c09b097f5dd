/*
 * Holds the animation view, title text view and toolbar that a concrete subclass finds in its
 * layout and passes to the constructor. setViewModel is left abstract, and mViewModel is the
 * protected field where a subclass can keep the LoginViewModel2. The view fields are final, so
 * they cannot be replaced after construction.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.design.topbar.TPMaterialToolBar;

import app.status.LoginViewModel2;

public abstract class AnimatedToolbarBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;
    public final TPTextView titleView;
    public final TPMaterialToolBar toolbar;
    protected LoginViewModel2 mViewModel;

    protected AnimatedToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LottieAnimationView animationView, TPTextView titleView, TPMaterialToolBar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(LoginViewModel2 viewModel);
}
