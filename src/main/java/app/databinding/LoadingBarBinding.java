/*
 * Abstract holder for a layout with a root LinearLayout and a ProgressBar, plus the view model
 * variable that a concrete subclass binds through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingBarBinding extends ViewDataBinding {

    protected com.jaltatia.tpmifi.viewmodel.TwoLineIconViewModel mViewModel;

    public final LinearLayout rootLayout;
    public final ProgressBar progressBar;

    /**
     * Subclasses pass the views in this order; _localFieldCount sets how many observed slots the
     * base binding reserves.
     */
    protected LoadingBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable com.jaltatia.tpmifi.viewmodel.TwoLineIconViewModel VM);
}
