/*
 * Abstract binding base that holds a bar layout and a title text view and declares two variables,
 * a click listener and an ObservableStringPair view model, whose setters each subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.devicedetail.ObservableStringPair;

public abstract class ClickableBinding extends ViewDataBinding {

    public final LinearLayout mBarLayout;
    public final TextView mTitleView;
    // variables
    protected View.OnClickListener mClickListener;
    protected ObservableStringPair mViewModel;
    /**
     * _localFieldCount sets how many observable registration slots the subclass can use with
     * updateRegistration.
     */
    protected ClickableBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout BarLayout
    , TextView TitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.mBarLayout = BarLayout;
        this.mTitleView = TitleView;

    }
    public abstract void setClickListener(View.OnClickListener ClickListener);

    public abstract void setViewModel(ObservableStringPair ViewModel);
}
