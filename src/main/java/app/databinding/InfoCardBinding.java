/*
 * Holds the five views of an info card: an icon, a container layout, a title and two text views. A
 * concrete subclass maps them from its layout and passes them in. setViewModel is declared for an
 * InfoCardViewModel, which the subclass can keep in the protected mViewModel. The final fields fix
 * the view references at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextView;

import app.viewmodel.InfoCardViewModel;

public abstract class InfoCardBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final LinearLayout container;
    public final TPTextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    protected InfoCardViewModel mViewModel;

    protected InfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconView, LinearLayout container, TPTextView titleView, TextView subtitleView,
        TextView detailView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

    public abstract void setViewModel(InfoCardViewModel viewModel);
}
