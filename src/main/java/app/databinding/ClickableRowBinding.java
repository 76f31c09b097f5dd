/*
 * Holds the root relative layout and the label text view that a concrete subclass maps from its
 * layout. It declares setters for a click listener and an ActionRowViewModel, and subclasses can
 * keep both in the protected mClickListener and mViewModel fields between rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.rows.ActionRowViewModel;

public abstract class ClickableRowBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final TextView labelView;
    protected View.OnClickListener mClickListener;
    protected ActionRowViewModel mViewModel;

    protected ClickableRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout rootLayout, TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.labelView = labelView;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(ActionRowViewModel viewModel);
}
