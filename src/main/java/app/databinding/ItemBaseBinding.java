/*
 * Abstract binding with no view references of its own, whose subclasses must implement
 * setViewModel to store an item view model in itemViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import viewmodel.ItemViewModel;

public abstract class ItemBaseBinding extends ViewDataBinding {
    protected ItemViewModel itemViewModel;

    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable ItemViewModel viewModel);

}
