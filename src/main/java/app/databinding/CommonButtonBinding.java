/*
 * Declares the view references and the item view model slot for a row layout with a container and
 * a name label; a subclass supplies setViewModel and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodel.ItemViewModel;

public abstract class CommonButtonBinding extends ViewDataBinding {

    public final LinearLayout apnItem;

    public final TextView apnName;

    protected View.OnClickListener clickListener;

    /**
     * Holds the model that a subclass's setViewModel stores.
     */
    protected ItemViewModel viewModel;

    protected CommonButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
         LinearLayout apnItem,
         TextView apnName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.apnItem = apnItem;
        this.apnName = apnName;
    }

    public abstract void setViewModel(ItemViewModel viewModel);
}
