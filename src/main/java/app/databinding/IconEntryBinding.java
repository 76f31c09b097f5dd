/*
 * Declares the views and variables shared by bindings of a layout with a container, an icon and a
 * title, bound to a CarrierItemViewModel and a click listener. Subclasses implement the two
 * setters and decide how each value reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodel.CarrierItemViewModel;

public abstract class IconEntryBinding extends ViewDataBinding {
    public final RelativeLayout container;

    public final ImageView icon;

    public final TextView title;

    protected CarrierItemViewModel viewModel;

    protected View.OnClickListener clickListener;

    protected IconEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               RelativeLayout container, ImageView icon, TextView title) {
        // The field count is the number of observable slots the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.title = title;
    }

    public abstract void setViewModel(CarrierItemViewModel viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
