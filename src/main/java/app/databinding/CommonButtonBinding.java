package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import item.ItemViewModel;

/**
 * Base binding for a labelled button row; the click listener is a field here but has no setter
 * declared in this class.
 */
public abstract class CommonButtonBinding extends ViewDataBinding {

    public final LinearLayout layout;

    public final TextView label;

    protected View.OnClickListener clickListener;

    protected ItemViewModel viewModel;

    protected CommonButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
         LinearLayout layout,
         TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.label = label;
    }

    public abstract void setViewModel(ItemViewModel viewModel);
}
