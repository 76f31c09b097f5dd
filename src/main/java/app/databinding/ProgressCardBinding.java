/*
 * Abstract data-binding base for a card showing a title, subtitle, value and footer text with a
 * CircularProgressBar inside a TPContrastLayout. It keeps final references to these seven views,
 * plus protected slots for a HomeViewModel and a click listener that subclasses fill through the
 * two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

import com.jaltatia.design.layout.TPContrastLayout;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.ui.custom.CircularProgressBar;

public abstract class ProgressCardBinding extends ViewDataBinding {
    public final TPContrastLayout contrastLayout;
    public final LinearLayout dataItemView;
    public final CircularProgressBar thirdItemIcon;
    protected HomeViewModel mViewModel;
    public final TPTextView titleText;
    public final TextView subtitleText;
    public final TPTextView valueText;
    public final TPTextView footerText;
    protected View.OnClickListener mClickListener;

    /**
     * Forwards the binding component, root and local field count to ViewDataBinding and stores the
     * seven views in parameter order without checking them.
     */
    protected ProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TPContrastLayout contrastLayout, LinearLayout dataItemView, CircularProgressBar thirdItemIcon
            , TPTextView titleText, TextView subtitleText, TPTextView valueText, TPTextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contrastLayout = contrastLayout;
        this.dataItemView = dataItemView;
        this.thirdItemIcon = thirdItemIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(HomeViewModel viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
