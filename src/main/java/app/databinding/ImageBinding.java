/*
 * Abstract data-binding base holding one ImageView and a protected ItemState slot that a subclass
 * fills through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.velrero.ItemState;

public abstract class ImageBinding extends ViewDataBinding {
    public final ImageView imageView;
    protected ItemState mViewModel;

    /**
     * Hands the first three arguments to ViewDataBinding and stores the view as given.
     */
    protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setViewModel(ItemState viewModel);
}
