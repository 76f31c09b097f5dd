/*
 * Holds two text fields, exposed as firstField and secondField. CredentialFieldsBinding fills them
 * from its slots 2 and 1 and implements setViewModel, storing the WifiInputViewModel in mViewModel
 * and rebinding the fields' visibility and filters from it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;

import wifi.settings.WifiInputViewModel;

public abstract class DualTextFieldBinding extends ViewDataBinding {
    public final TPTextField firstField;
    public final TPTextField secondField;
    protected WifiInputViewModel mViewModel;

    protected DualTextFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TPTextField firstField, TPTextField secondField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstField = firstField;
        this.secondField = secondField;
    }

    public abstract void setViewModel(WifiInputViewModel viewModel);
}
