/*
 * Abstract holder for a menu layout of three sections, each with a label, a container and a nested
 * binding of a different type. It also carries a HomeViewModel and a click listener, which a
 * concrete subclass binds through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

public abstract class MainMenuBinding extends ViewDataBinding {

    protected HomeViewModel mViewModel;

    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    /**
     * Nested bindings, each with its own views and variables, reached through these objects rather
     * than directly.
     */
    public final FunctionEntriesBinding firstItem;
    public final TextItemBinding secondItem;
    public final ProgressCardBinding thirdItem;

    protected View.OnClickListener mClickListener;

    /**
     * The parameter order mixes labels, items and layouts and does not match the field order. A
     * caller passing views by position must follow this list exactly, or a label and a layout
     * could swap fields.
     */
    protected MainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstLabel
        , TextView secondLabel
        , FunctionEntriesBinding firstItem
        , TextItemBinding secondItem
        , ProgressCardBinding thirdItem
        , LinearLayout firstLayout
        , TextView thirdLabel
        , LinearLayout secondLayout
        , LinearLayout thirdLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
    }

    public abstract void setViewModel(@Nullable HomeViewModel VM);

    public abstract void setClickListener(@Nullable View.OnClickListener CL);
}
