/*
 * Declares the views shared by bindings of a settings layout with a toolbar, a title, three
 * two-line items and four text fields. It also holds an ApnEditViewModel and a click listener,
 * which subclasses bind through the two abstract setters. The constructor only stores the views it
 * is given.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.vm.network.ApnEditViewModel;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

public abstract class ToolbarSettingsBinding extends ViewDataBinding {
    public final TPTwoLineItemView firstItem;

    public final TPTwoLineItemView secondItem;

    public final TPTextField firstField;

    public final TPTwoLineItemView thirdItem;

    public final TPTextField secondField;

    public final TPTextField thirdField;

    public final TPTextField fourthField;

    public final TPToolbar toolbar;

    public final TPTextView titleView;

    /**
     * Set through the subclass's setViewModel; null until then.
     */
    protected ApnEditViewModel viewModel;

    protected View.OnClickListener clickListener;

    /**
     * Subclasses must pass the views in this fixed order. Four parameters share the TPTextField
     * type and three the TPTwoLineItemView type, so a swapped pair still compiles but binds the
     * wrong view.
     */
    protected ToolbarSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TPTwoLineItemView firstItem, TPTwoLineItemView secondItem,
                                     TPTextField firstField, TPTwoLineItemView thirdItem,
                                     TPTextField secondField, TPTextField thirdField,
                                     TPTextField fourthField, TPToolbar toolbar,
                                     TPTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.firstField = firstField;
        this.thirdItem = thirdItem;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public abstract void setViewModel(ApnEditViewModel viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
