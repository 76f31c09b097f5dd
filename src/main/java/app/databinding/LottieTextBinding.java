/*
 * Abstract holder exposing a title text view, a description text view and an animation view, with
 * a WanWifiViewModel variable that a concrete subclass binds via setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.design.text.TPTextView;

import app.vm.network.WanWifiViewModel;

public abstract class LottieTextBinding extends ViewDataBinding {

    protected WanWifiViewModel mViewModel;

    public final TPTextView descriptionView;
    public final TextView titleView;
    public final LottieAnimationView animationView;

    /**
     * Arguments arrive as title, description, then animation, which differs from the field order.
     * Callers must follow this parameter list.
     */
    protected LottieTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , TPTextView descriptionView
        , LottieAnimationView animationView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.animationView = animationView;
    }

    public abstract void setViewModel(@Nullable WanWifiViewModel VM);
}
